/*
 * SQLite access for the user table, one row per install id, using the database that the
 * constructor gets from SignupDbHelper. Reads turn rows into User objects through getRecord, which
 * reads columns by position. insert first looks the install id up, then either calls update or
 * inserts a new row. The schema has no unique key, so that lookup is the only thing that keeps
 * install ids from repeating.
 */
package net.zalvelix.signin.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class UserDb {
    public static final String TABLE_USER = "user";
    public static final String COL_INSTALLID = "install_id";
    public static final String COL_EMAIL = "email";
    public static final String COL_PASSWORD = "password";
    public static final String COL_NAME = "name";
    public static final String COL_FULLNAME = "fullname";
    public static final String COL_ROLE = "role";
    public static final String COL_MOBILE = "mobile";
    public static final String COL_MOBILECC = "mobilecc";
    public static final String COL_ADDRESS = "address";
    /**
     * getRecord reads columns by position in this order when a query passes a null projection, so
     * reordering columns or adding one before address shifts every field. install_id and mobile
     * are NOT NULL, so an insert without either one fails.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_USER + " (" +
            COL_INSTALLID + " TEXT NOT NULL, " +
            COL_EMAIL + " TEXT " +
            ", " +
            COL_PASSWORD + " TEXT " + ", " +
            COL_NAME + " TEXT  " + ", " +
            COL_FULLNAME + " TEXT" + ", " +
            COL_MOBILE + " TEXT  NOT NULL " + ", " +
            COL_MOBILECC + " TEXT " + ", " +
            COL_ROLE + " TEXT " + ", " +
            COL_ADDRESS + " TEXT " +
            ")";

    private SQLiteDatabase db;

    public UserDb(Context context) {
        SignupDbHelper sihelper = SignupDbHelper.getInstance(context);
        db = sihelper.getDatabase();
    }

    /**
     * Positions 0 to 8 map to installId, email, password, name, fullname, mobile, mobilecc, role
     * and address. This matches both the explicit projection in findUserByEmail and the table
     * order.
     */
    private User getRecord(Cursor cursor) {
        User user = new User();
        user.installId = cursor.getString(0);
        user.email = cursor.getString(1);
        user.passwd = cursor.getString(2);
        user.name = cursor.getString(3);

        user.fullName = cursor.getString(4);
        user.mobileNumber = cursor.getString(5);
        user.mobileCc = cursor.getString(6);
        user.role = cursor.getString(7);
        user.address = cursor.getString(8);

        return user;
    }

    public void close() {
        db.close();
    }

    /**
     * String.valueOf passes a null id as the text "null". Returns true when one or more rows were
     * removed.
     */
    public boolean delete(String installId) {
        String where = COL_INSTALLID + "= ?";
        return db.delete(TABLE_USER, where, new String[] {String.valueOf(installId)}) > 0;
    }

    public User findUserByEmail(String email) {
        User user = null;
        Cursor cursor = db.query(TABLE_USER,
                new String[] {COL_INSTALLID,
                        COL_EMAIL, COL_PASSWORD, COL_NAME, COL_FULLNAME, COL_MOBILE, COL_MOBILECC, COL_ROLE, COL_ADDRESS},
                COL_EMAIL + " = ?",
                new String[] {email},
                null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            user = getRecord(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return user;
    }

    /**
     * Uses only the first matching row, and returns null when no row matches.
     */
    public User findUserByInstallId(String installId) {
        User user = null;
        String where = COL_INSTALLID + "= ?";
        Cursor cursor = db.query(TABLE_USER, null, where, new String[] {String.valueOf(installId)}, null, null, null, null);

        if (cursor.moveToFirst()) {
            user = getRecord(cursor);
            user.installId = installId;
        }
        cursor.close();
        return user;
    }

    public List<User> getAll() {
        List<User> users = new ArrayList<>();
        Cursor cursor = db.query(TABLE_USER, null, null, null, null, null, null, null);
        // The cursor starts before the first row, so moveToNext visits each row; an empty table
        // gives an empty list.
        while (cursor.moveToNext()) {
            User record = getRecord(cursor);
            users.add(record);
        }
        cursor.close();
        return users;
    }

    /**
     * Returns the same User it was given, whether updated or inserted. The result of db.insert is
     * ignored, and SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so
     * a failed insert leaves no row and raises no error here.
     */
    public User insert(User user) {
        if (findUserByInstallId(user.getInstallId()) != null) {
            update(user);
        } else {
            ContentValues values = new ContentValues();
            values.put(COL_INSTALLID, user.getInstallId());
            values.put(COL_EMAIL, user.getEmail());
            values.put(COL_PASSWORD, user.getPasswd());
            values.put(COL_NAME, user.getName());
            values.put(COL_FULLNAME, user.getFullName());
            values.put(COL_MOBILE, user.getMobile());
            values.put(COL_MOBILECC, user.getMobileCc());
            values.put(COL_ROLE, user.getRole());
            values.put(COL_ADDRESS, user.getAddress());

            db.insert(TABLE_USER, null, values);
        }
        return user;
    }

    /**
     * install_id is only the match key and is never changed. Returns true when at least one row
     * matched.
     */
    public boolean update(User user) {
        ContentValues values = new ContentValues();
        values.put(COL_EMAIL, user.getEmail());
        values.put(COL_PASSWORD, user.getPasswd());
        values.put(COL_NAME, user.getName());
        values.put(COL_FULLNAME, user.getFullName());
        values.put(COL_MOBILE, user.getMobile());
        values.put(COL_MOBILECC, user.getMobileCc());
        values.put(COL_ROLE, user.getRole());
        values.put(COL_ADDRESS, user.getAddress());

        String where = COL_INSTALLID + "= ?";
        return db.update(TABLE_USER, values, where, new String[] {String.valueOf(user.getInstallId())}) > 0;
    }

}
