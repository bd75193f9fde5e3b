package net.zalvelix.smarthome;

import android.view.View;

/**
 * Each click calls requestData(0). No state is checked first.
 */
class ZePwrClickListener implements View.OnClickListener {
    final ActZePwr control;

    ZePwrClickListener(ActZePwr control) {
        this.control = control;
    }

    @Override
    public void onClick(View view) {
        control.requestData(0);
    }
}
