package net.zalvelix.smarthome;

import android.view.View;

/**
 * Each click calls requestData(0) when the screen has a device.
 */
class ZePwrClickListener implements View.OnClickListener {
    final ActZePwr control;

    ZePwrClickListener(ActZePwr control) {
        this.control = control;
    }

    @Override
    public void onClick(View view) {
        if (control.device != null) control.requestData(0);
    }
}
