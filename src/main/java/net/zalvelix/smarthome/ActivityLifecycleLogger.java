/*
 * Forwards each activity lifecycle callback to one helper, which logs the activity's local class
 * name and the event name at debug level under the application's log tag. Nothing is written while
 * the application's enabled flag is false.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * Logs each activity's lifecycle under the application's log tag, when the application enables it.
 */
class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {

    final wiflyhome app;

    ActivityLifecycleLogger(wiflyhome app) {
        this.app = app;
    }

    /**
     * The flag is read on every call, so changing it at run time starts or stops the logging
     * without registering this object again.
     */
    private void log(Activity activity, String event) {
        if (app.enabled) {
            Log.d(app.logTag, activity.getLocalClassName() + " " + event);
        }
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "onCreate");
    }

    public void onActivityStarted(Activity activity) {
        log(activity, "onStart");
    }

    public void onActivityResumed(Activity activity) {
        log(activity, "onResume");
    }

    public void onActivityPaused(Activity activity) {
        log(activity, "onPause");
    }

    public void onActivityStopped(Activity activity) {
        log(activity, "onStop");
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        log(activity, "onSaveInstanceState");
    }

    public void onActivityDestroyed(Activity activity) {
        log(activity, "onDestroy");
    }
}
