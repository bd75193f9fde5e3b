package net.zalvelix.smarthome;

import android.content.Intent;

/**
 * Leaves the splash for the main screen, without the install and sign-in steps.
 */
class SplashFallbackRunnable implements Runnable {

    final ActivitySplash splash;

    SplashFallbackRunnable(ActivitySplash splash) {
        this.splash = splash;
    }

    public void run() {
        splash.startActivity(new Intent(splash, ActivityMain.class));
        splash.finish();
    }
}
