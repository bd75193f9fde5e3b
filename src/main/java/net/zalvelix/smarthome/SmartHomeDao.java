/*
 * Holds the SQL text for the app's tables and the calls that read and write three of them:
 * cameras, parameters and WS sort settings. The static insert, update, delete and clear methods
 * each open a writable database through CameraDbHelper and close it in finally, so they need no
 * instance. The instance methods share the one database opened in the constructor, which stays
 * open until close(). Updates and deletes match a row by its _id. encryptText and decryptText
 * convert strings for storage by Base64 encoding and reversing the text.
 */
package net.zalvelix.smarthome;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class SmartHomeDao
{
	/**
	 * CameraDbHelper creates this table together with TabPara and TabSettingSortWS; it does not
	 * run the Dev and EZ statements below.
	 */
	public static String CREATE_TABLE_CAMERAS = "create table if not exists TabCameras(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,cam_name\tVARCHAR(30) NULL, dev_id1\tVARCHAR(30) NULL, dev_id2\tVARCHAR(10) NULL, dev_id3  \tVARCHAR(10) NULL, view_pwd \tVARCHAR(30) NULL, dev_id\t\tVARCHAR(30) NULL, snapshot\tBLOB, reserv1\tVARCHAR(30) NULL, reserv2 \tVARCHAR(50) NULL, isverify \tNUMERIC DEFAULT 0,reserv4 \tNUMERIC DEFAULT 0);";
	public static String INSERT_CAMERAS = "insert into TabCameras(cam_name) values('');";
	public static String DROP_CAMERAS = "drop table if EXISTS TabCameras;";

    public static String CREATE_TABLE_PARA = "create table if not exists TabPara(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,pin_code\tVARCHAR(30) NULL, reserv1\tVARCHAR(30) NULL, reserv2 \tVARCHAR(50) NULL, first_time NUMERIC DEFAULT 0,reserv4 \tNUMERIC DEFAULT 0);";
	public static String INSERT_PARA = "insert into TabPara(pin_code) values('');";
	public static String DROP_PARA = "drop table if EXISTS TabPara;";

    public static String CREATE_TABLE_CAMERAS_DEV = "create table if not exists TabCamerasDev(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,cam_name\tVARCHAR(30) NULL, dev_id1\tVARCHAR(30) NULL, dev_id2\tVARCHAR(10) NULL, dev_id3  \tVARCHAR(10) NULL, view_pwd \tVARCHAR(30) NULL, dev_id\t\tVARCHAR(30) NULL, snapshot\tBLOB, reserv1\tVARCHAR(30) NULL, reserv2 \tVARCHAR(50) NULL, isverify \tNUMERIC DEFAULT 0,reserv4 \tNUMERIC DEFAULT 0);";
    public static String INSERT_CAMERAS_DEV = "insert into TabCamerasDev(cam_name) values('');";
    public static String DROP_CAMERAS_DEV = "drop table if EXISTS TabCamerasDev;";

    public static String CREATE_TABLE_PARA_DEV = "create table if not exists TabParaDev(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,pin_code\tVARCHAR(30) NULL, reserv1\tVARCHAR(30) NULL, reserv2 \tVARCHAR(50) NULL, first_time NUMERIC DEFAULT 0,reserv4 \tNUMERIC DEFAULT 0);";
    public static String INSERT_PARA_DEV = "insert into TabParaDev(pin_code) values('');";
    public static String DROP_PARA_DEV = "drop table if EXISTS TabParaDev;";

    public static String CREATE_TABLE_SETTING_SORT_EZ = "create table if not exists TabSettingSortEZ(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,dev_id VARCHAR(32) NULL, set_id\tNUMERIC DEFAULT 0, data BLOB, reserve NUMERIC DEFAULT 0, reserve1 NUMERIC DEFAULT 0);";
    public static String DROP_SETTING_SORT_EZ = "drop table if EXISTS TabSettingSortEZ;";

    public static String CREATE_TABLE_SETTING_SORT_DEV = "create table if not exists TabSettingSortDev(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,dev_id VARCHAR(32) NULL, set_id\tNUMERIC DEFAULT 0, data BLOB, reserve NUMERIC DEFAULT 0, reserve1 NUMERIC DEFAULT 0);";
    public static String DROP_SETTING_SORT_DEV = "drop table if EXISTS TabSettingSortDev;";

    public static String CREATE_TABLE_SETTING_SORT_WS = "create table if not exists TabSettingSortWS(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,dev_id VARCHAR(32) NULL, set_id\tNUMERIC DEFAULT 0, data BLOB, reserve NUMERIC DEFAULT 0, reserve1 NUMERIC DEFAULT 0);";
    public static String DROP_SETTING_SORT_WS = "drop table if EXISTS TabSettingSortWS;";

	/**
	 * Opened once in the constructor and shared by the query and count methods until close().
	 */
	public SQLiteDatabase database;
	private Context context = null;

	public SmartHomeDao(Context context) {
		this.context = context;
		// getWritableDatabase has CameraDbHelper create the tables when the file is new, or
		// rebuild them when its version is older.
		database = new CameraDbHelper(this.context).getWritableDatabase();
	}
	
	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert fails, for example because cv names
	 * a column TabCameras lacks.
	 */
	public static long insertCamera(Context context,ContentValues cv) throws Exception
	{
		long row = 0;
		SQLiteDatabase db = null;
		try 
		{
			db = new CameraDbHelper(context).getWritableDatabase();
			row = db.insert("TabCameras", null, cv);
		} catch (Exception e) {
			throw e;
		}finally{
			if(db != null)
				db.close();
		}
		return row;
	}
	
	/**
	 * Changes the row whose _id equals cameraId and returns how many rows changed, 0 when none
	 * match. cv holds only the columns to overwrite.
	 */
	public static long updateCamera(Context context,ContentValues cv,int cameraId) throws Exception
	{
		long row = 0;
		SQLiteDatabase db = null;
		try 
		{
			db = new CameraDbHelper(context).getWritableDatabase();
			String[] args = { String.valueOf(cameraId) };
			Log.v("db", "update val:" + cv);
			row = db.update("TabCameras", cv, " _id = ?", args);
		} catch (Exception e) {
			throw e;
		}finally{
			if(db != null)
				db.close();
		}
		return row;
	}

    /**
     * Same open-insert-close pattern as insertCamera, applied to TabPara.
     */
    public static long insertPara(Context context,ContentValues cv) throws Exception
    {
        long row = 0;
        SQLiteDatabase db = null;
        try
        {
            db = new CameraDbHelper(context).getWritableDatabase();
            row = db.insert("TabPara", null, cv);
        } catch (Exception e) {
            throw e;
        }finally{
            if(db != null)
                db.close();
        }
        return row;
    }

    /**
     * Here cameraId is the _id of a TabPara row.
     */
    public static long updatePara(Context context,ContentValues cv,int cameraId) throws Exception
    {
        long row = 0;
        SQLiteDatabase db = null;
        try
        {
            db = new CameraDbHelper(context).getWritableDatabase();
            String[] args = { String.valueOf(cameraId) };
            Log.v("db", "update val:" + cv);
            row = db.update("TabPara", cv, " _id = ?", args);
        } catch (Exception e) {
            throw e;
        }finally{
            if(db != null)
                db.close();
        }
        return row;
    }

    /**
     * Returns the new TabSettingSortWS row id, or -1 on failure.
     */
    public static long insertSettingSortWs(Context context,ContentValues cv) throws Exception
    {
        long row = 0;
        SQLiteDatabase db = null;
        try
        {
            db = new CameraDbHelper(context).getWritableDatabase();
            row = db.insert("TabSettingSortWS", null, cv);
        } catch (Exception e) {
            throw e;
        }finally{
            if(db != null)
                db.close();
        }
        return row;
    }

    /**
     * Same as updateCamera but on TabSettingSortWS, with cameraId as the row's _id.
     */
    public static long updateSettingSortWs(Context context,ContentValues cv,int cameraId) throws Exception
    {
        long row = 0;
        SQLiteDatabase db = null;
        try
        {
            db = new CameraDbHelper(context).getWritableDatabase();
            String[] args = { String.valueOf(cameraId) };
            Log.v("db", "update val:" + cv);
            row = db.update("TabSettingSortWS", cv, " _id = ?", args);
        } catch (Exception e) {
            throw e;
        }finally{
            if(db != null)
                db.close();
        }
        return row;
    }

	/**
	 * Deleting an id that does not exist changes nothing and does not throw.
	 */
	public static void deleteCamera(Context context,int cameraId) throws Exception
	{
        SQLiteDatabase db = null;
		try 
		{
			db = new CameraDbHelper(context).getWritableDatabase();
			db.delete("TabCameras", " _id = ?", new String[]{String.valueOf(cameraId)});
		} catch (Exception e) {
			throw e;
		}finally{
			if(db != null)
				db.close();
		}
	}
	
	/**
	 * A null selection deletes every row of TabCameras and TabPara; TabSettingSortWS is left as it
	 * is.
	 */
	public static void clearAll(Context context) throws Exception
	{
        SQLiteDatabase db = null;
		try 
		{
			db = new CameraDbHelper(context).getWritableDatabase();
			db.delete("TabCameras", null, null);
			db.delete("TabPara", null, null);
		} catch (Exception e) {
			throw e;
		}finally{
			if(db != null)
				db.close();
		}
	}
	
	/**
	 * Base64-encodes the text's bytes in the platform default charset, then reverses the encoded
	 * characters. An empty string stays empty, and null throws NullPointerException.
	 */
	public static String encryptText(String text) {
		String encrypt_text = "";
		StringBuffer sb = null;
		if (text.length() == 0) {
			encrypt_text = "";
		} else {
			encrypt_text = Base64Codec.encode(text.getBytes());
			sb = new StringBuffer(encrypt_text);
			sb.reverse();
			encrypt_text = sb.toString();
		}
		return encrypt_text;
	}
	
	/**
	 * Undoes encryptText in the opposite order: reverse first, then decode, then turn the bytes
	 * back into text in the default charset.
	 */
	public static String decryptText(String encrypt_text) {
		String text = "";
		StringBuffer sb = null;
		if (encrypt_text.length() == 0) {
			text = "";
		} else {
			sb = new StringBuffer(encrypt_text);
			sb.reverse();
			byte[] camera1 = sb.toString().getBytes();
			byte[] camera2 = Base64Codec.decode(camera1, 0, camera1.length);

			text = new String(camera2);
		}
		return text;
	}

	/**
	 * The caller owns the returned cursor and must close it. Rows are sorted by dev_id2
	 * descending, with ties broken by _id ascending. dev_id and reserv4 are not selected.
	 */
	public Cursor queryCameras() throws Exception 
	{
		try 
		{
			return database.query("TabCameras", new String[] { "_id", "cam_name", "dev_id1", "dev_id2", "dev_id3", "view_pwd", "snapshot", "reserv1", "reserv2", "isverify" },
										null, null, null, null, "dev_id2 DESC, _id ASC");
		} catch (Exception e) {
			throw e;
		}
	}

    /**
     * Rows come in _id order; the caller closes the cursor.
     */
    public Cursor queryPara() throws Exception
    {
        try
        {
            return database.query("TabPara", new String[] { "_id", "pin_code" },
                    null, null, null, null, "_id ASC");
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Rows come in _id order with the data blob included; the caller closes the cursor.
     */
    public Cursor querySettingSortWs() throws Exception
    {
        try
        {
            return database.query("TabSettingSortWS", new String[] { "_id", "dev_id", "set_id", "data" },
                    null, null, null, null, "_id ASC");
        } catch (Exception e) {
            throw e;
        }
    }

	/**
	 * Counts rows by querying them all and reading the cursor size; the cursor is closed here.
	 */
	public int countCameras() throws Exception
	{
		Cursor cursor = null;
		int count = 0;
		final String[] columns = new String[] { "_id","cam_name" };
		try 
		{
			cursor = database.query("TabCameras", columns,
										null, null, null, null, null);
			if (cursor != null) 
			{
				count = cursor.getCount();
				cursor.close();
			}
		} catch (Exception e) {
			throw e;
		}
		return count;
	}

    /**
     * Same counting approach as countCameras, on TabPara.
     */
    public int countPara() throws Exception
    {
        Cursor cursor = null;
        int count = 0;
        final String[] columns = new String[] { "_id","pin_code" };
        try
        {
            cursor = database.query("TabPara", columns,
                    null, null, null, null, null);
            if (cursor != null)
            {
                count = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {
            throw e;
        }
        return count;
    }

    /**
     * Same counting approach as countCameras, on TabSettingSortWS.
     */
    public int countSettingSortWs() throws Exception
    {
        Cursor cursor = null;
        int count = 0;
        final String[] columns = new String[] { "_id","set_id" };
        try
        {
            cursor = database.query("TabSettingSortWS", columns,
                    null, null, null, null, null);
            if (cursor != null)
            {
                count = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {
            throw e;
        }
        return count;
    }

	/**
	 * After this the instance's query and count methods can no longer run, while the static
	 * methods still open their own database.
	 */
	public void close() {
		if (database != null)
			database.close();
	}

    /**
     * IF NOT EXISTS makes repeated calls harmless; errors are printed and swallowed rather than
     * thrown.
     */
    public void createSettingSortWsTable(){
        try
        {
            database.execSQL(CREATE_TABLE_SETTING_SORT_WS);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
