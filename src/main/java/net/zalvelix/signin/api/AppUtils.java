/*
 * Static helpers for the sign-in screens: building the Retrofit client, showing dialogs, reading
 * and writing the local user through UserDb by install id, keeping login flags in the login-status
 * preferences, and storing cameras sent by the server through SmartHomeDao. The storage helpers
 * get the application context from wiflyhome, so they take no context argument. A key counts as
 * authorized only while saveIntPref has stored 1 for it.
 */
package net.zalvelix.signin.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.zalvelix.mqtt.InstallIdStore;
import net.zalvelix.signin.task.IpcamService;
import net.zalvelix.signin.model.IpcamData;
import net.zalvelix.signin.model.User;
import net.zalvelix.signin.model.UserDb;
import net.zalvelix.smarthome.SmartHomeDao;
import net.zalvelix.smarthome.wiflyhome;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AppUtils {

    /**
     * Install id cached by the first getInstallId call, so later calls skip InstallIdStore.
     */
    private static String installId;

    public static AlertDialog createDialog(Context context, String title,
                                           String message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton("ok", null)
                .create();
    }

    public static String getInstallId() {
        if (installId == null) {
            installId = InstallIdStore.getInstallId(wiflyhome.getAppContext());
        }
        return installId;
    }

    public static User saveUser(User user) {
        return new UserDb(wiflyhome.getAppContext()).insert(user);
    }

    /**
     * Scalars is registered before Gson, so String bodies and String replies pass through as raw
     * text, while types such as Result are parsed as JSON. Calls return RxJava Observables.
     */
    public static Retrofit buildRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The Handler binds to the calling thread's looper, so call this on a looper thread such as
     * the main thread. After delayMillis, DismissTask closes the dialog and finishes the activity.
     */
    public static void showDialogThenFinish(Activity activity, String title,
                                            String message, int delayMillis) {
        AlertDialog dialog = AppUtils.createDialog(activity, title, message);
        dialog.show();
        new Handler().postDelayed(new DismissTask(dialog, activity),
                delayMillis);
    }

    public static void showMessage(Context context, String message) {
        new IpcamService(context).deleteIpcam(message);
    }


    public static void saveIntPref(String key, int value) {
        SharedPreferences.Editor editor = wiflyhome.getLoginStatusPrefs().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * deviceName and owned must be non-null. An owned value of "Y" stores reserv4 as 1 and any
     * other value stores 0. The id and password pass through SmartHomeDao.encryptText, and an
     * insert failure is only printed, not thrown.
     */
    public static void saveCamera(String deviceId, String deviceName,
                                  String password, String owned) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("cam_name", deviceName.trim());
        contentValues.put("dev_id1", SmartHomeDao.encryptText(deviceId));
        contentValues.put("dev_id2", "c");
        contentValues.put("view_pwd", SmartHomeDao.encryptText(password));
        if (owned.equals("Y")) {
            contentValues.put("reserv4", Integer.valueOf(1));
        } else {
            contentValues.put("reserv4", Integer.valueOf(0));
        }
        try {
            SmartHomeDao.insertCamera(wiflyhome.getAppContext(), contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null array or a null element is skipped, and each other camera goes through saveCamera.
     */
    public static void saveIpcams(IpcamData[] ipcams) {
        if (ipcams != null) {
            for (IpcamData ipcam : ipcams) {
                if (ipcam != null) {
                    saveCamera(ipcam.getDid(), ipcam.getName(), ipcam.getPass(), ipcam.getOwned());

                }
            }
        }
    }

    /**
     * A ret of 0 counts as success, and any other code, positive or negative, does not.
     */
    public static boolean isSuccess(int ret) {
        return ((ret  == 0));
    }

    /**
     * Reads the install id from InstallIdStore directly rather than from the cached value, and
     * returns null when no row matches.
     */
    public static User findCurrentUser() {
        return new UserDb(wiflyhome.getAppContext()).findUserByInstallId(InstallIdStore.getInstallId(wiflyhome.getAppContext()));
    }

    public static void showAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton("ok", null)
                .show();
    }

    public static boolean isEmpty(String str) {
        return (str == null || str.isEmpty());
    }

    public static boolean deleteCurrentUser() {
        return new UserDb(wiflyhome.getAppContext()).delete(AppUtils.getInstallId());
    }

    public static boolean isValidEmail(String email) {
        boolean isValid = false;
        String expression = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$";
        CharSequence inputStr = email;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * A key missing from the preferences reads as -1, so it is unauthorized. The log reads it
     * again with a -100 default to tell an unset key from a stored value.
     */
    public static boolean isAuthorized(String who) {
        boolean res = wiflyhome.getLoginStatusPrefs().getInt(who, -1) == 1;
        Log.d(AppUtils.class.getSimpleName(), "isAuthoorized: " + res + "/" + wiflyhome.getLoginStatusPrefs().getInt(who, -100));
        return res;
    }
}
