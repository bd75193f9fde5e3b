/*
 * Runnable posted by AppUtils.showDialogThenFinish. When run, it dismisses the shown dialog and
 * then finishes its activity.
 */
package net.zalvelix.signin.api;

import android.app.Activity;
import android.app.AlertDialog;

final class DismissTask implements Runnable {
    final AlertDialog dialog;
    final Activity activity;

    DismissTask(AlertDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void run() {
        dialog.dismiss();
        activity.finish();
    }
}
