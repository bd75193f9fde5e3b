package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.util.Log;

class DefenseDelayCancelListener2 implements DialogInterface.OnClickListener {
    final DefenseDelayDialogClickListener parent;

    DefenseDelayCancelListener2(DefenseDelayDialogClickListener parentIn) { parent = parentIn; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses; counter keeps the last tapped item and is not restored.
        Log.i("ActivityLiveView_v3", "Arm delay dialog, positive button click");
        dialog.dismiss();
    }
}
