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
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing ActivityMain is brought back
        // instead of stacking a new one.
        intent.setFlags(67108864);
        activity.startActivity(intent);
        activity.finish();
        // The dialog is dismissed after finish() has been requested.
        activity.dialog.dismiss();
    }
}
