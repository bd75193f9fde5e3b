/*
 * Lazily creates one SQLiteOpenHelper per process for the account database. The user table is
 * built the first time the database file is created.
 */
package net.zalvelix.signin.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the account database that holds the user table, once per process.
 */
public class SignupDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "signup.db";
    private static final int DB_VERSION = 1;
    /**
     * Set by the first getInstance call. Synchronization keeps two threads from each building a
     * helper.
     */
    private static SignupDbHelper instance;

    private SignupDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized SignupDbHelper getInstance(Context context) {
        if (instance == null) {
            // Holds the application context so the shared helper does not keep an Activity alive.
            instance = new SignupDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        // The first call creates the file and runs onCreate.
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(UserDb.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
