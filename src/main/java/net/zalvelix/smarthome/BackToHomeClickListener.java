package net.zalvelix.smarthome;

import android.view.View;

class BackToHomeClickListener implements View.OnClickListener {
    private final ActCamControl_v3 camControl;

    BackToHomeClickListener(ActCamControl_v3 acc) {
        camControl = acc;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the parent activity to be an ActivitySmartHome; any other parent
        // throws ClassCastException.
        ActivitySmartHome p = (ActivitySmartHome) camControl.getParent();
        p.takeSnapshot();
    }
}
