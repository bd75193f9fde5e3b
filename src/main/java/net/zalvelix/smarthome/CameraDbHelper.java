/*
 * Opens the app's SQLite database at schema version 4 and creates the cameras, parameters and WS
 * sort-settings tables from SmartHomeDao's statements.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class CameraDbHelper extends SQLiteOpenHelper
{
	private Context context = null;
	public CameraDbHelper(Context context) {
		super(context, "CameraDB1", null, 4);
		this.context = context;
	}
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		try
		{
			db.execSQL(SmartHomeDao.CREATE_TABLE_CAMERAS);	
			db.execSQL(SmartHomeDao.CREATE_TABLE_PARA);
            db.execSQL(SmartHomeDao.CREATE_TABLE_SETTING_SORT_WS);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Any version change drops all three tables and rebuilds them empty, so stored rows are lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		db.execSQL(SmartHomeDao.DROP_CAMERAS);
		db.execSQL(SmartHomeDao.DROP_PARA);
        db.execSQL(SmartHomeDao.DROP_SETTING_SORT_WS);
		this.onCreate(db);
	}

}
