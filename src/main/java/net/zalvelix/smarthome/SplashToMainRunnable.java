package net.zalvelix.smarthome;

import android.content.Intent;

import net.zalvelix.signin.view.AuthLoginActivity;

/**
 * Leaves the splash for the main screen when the user is signed in, else for the login screen.
 */
class SplashToMainRunnable implements Runnable {

    final ActivitySplash splash;

    SplashToMainRunnable(ActivitySplash splash) {
        this.splash = splash;
    }

    /**
     * LOGIN_STATUS 2 (registration verified), 3 (logged in) and 4 (registered without
     * verification) mean signed in.
     */
    static boolean isSignedIn() {
        int status = wiflyhome.getLoginStatusPrefs().getInt("LOGIN_STATUS", 0);
        return status == 2 || status == 3 || status == 4;
    }

    public void run() {
        Class<?> next = isSignedIn() ? ActivityMain.class : AuthLoginActivity.class;
        splash.startActivity(new Intent(splash, next));
        splash.finish();
    }
}
