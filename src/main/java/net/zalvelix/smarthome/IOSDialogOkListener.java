/*
 * On OK, returns to ActivityMain with the dialog's mode as the "Preset" extra, then finishes this
 * activity and dismisses its dialog.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

class IOSDialogOkListener implements View.OnClickListener {
    final IOS_Dialog activity;

    IOSDialogOkListener(IOS_Dialog activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ActivityMain.class);
        intent.putExtra("Preset", activity.mode);
        // An existing ActivityMain is brought back
        // instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        // The dialog is dismissed after finish has been called.
        activity.dialog.dismiss();
    }
}
