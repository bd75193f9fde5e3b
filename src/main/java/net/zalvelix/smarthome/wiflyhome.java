/*
 * At startup, keeps a static application context and sets up the Parse SDK with an automatic user
 * and a default ACL. It also registers lifecycle callbacks, opens the FET and login_status
 * preferences, and sets buildType from the running package name.
 */
package net.zalvelix.smarthome;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

/**
 * Application class for WiFly Home.
 * 应用程序入口类
 */
public class wiflyhome extends Application {

    String logTag = "WFLY";
    Boolean enabled = false;
    private ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleLogger(this);
    public static int buildType = 0;
    /**
     * Set in onCreate; until then it is null, and so is loginPrefs.
     */
    private static Context appContext;
    static SharedPreferences loginPrefs;
    SharedPreferences fetPrefs;
    SharedPreferences.Editor fetEditor;

    public static Context getAppContext() {
        return appContext;
    }

    public static SharedPreferences getLoginStatusPrefs() {
        return loginPrefs;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;

        // Initialize Parse SDK / 初始化 Parse SDK
        Parse.Configuration config = new Parse.Configuration.Builder(this)
                .server("https://parse-server.example/api/")
                .build();
        Parse.initialize(config);

        ParseUser.enableAutomaticUser();
        // Objects created afterwards get this ACL by default, with access for the current user.
        ParseACL.setDefaultACL(new ParseACL(), true);
        ParseInstallation currentInstallation = ParseInstallation.getCurrentInstallation();
        currentInstallation.saveInBackground();

        registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        this.fetPrefs = getSharedPreferences("FET", Context.MODE_PRIVATE);
        this.fetEditor = this.fetPrefs.edit();
        loginPrefs = getSharedPreferences("login_status", Context.MODE_PRIVATE);

        String pkgName = getPackageName();
        // Example: if the package equals the debug_package_name string, buildType becomes 1; a
        // package matching neither name leaves the current value, 0 by default.
        if (pkgName.equals(getString(R.string.release_package_name))) {
            buildType = 0;
        } else if (pkgName.equals(getString(R.string.debug_package_name))) {
            buildType = 1;
        }
    }

    public void onTerminate() {
        // Android does not call onTerminate on production devices, so this unregister runs only in
        // emulated processes.
        unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        super.onTerminate();
    }
}
