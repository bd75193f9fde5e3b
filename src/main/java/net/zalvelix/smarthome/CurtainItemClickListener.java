/*
 * Forwards a tap on a curtain item to the list activity, opening the curtain of its target device
 * with the view's tag string as the argument.
 */
package net.zalvelix.smarthome;

import android.view.View;

class CurtainItemClickListener implements View.OnClickListener {
    final ActListCurtain curtainActivity;

    CurtainItemClickListener(ActListCurtain activity) {
        this.curtainActivity = activity;
    }

    public void onClick(View v) {
        this.curtainActivity.openCurtain(this.curtainActivity.targetDevice, v.getTag().toString());
    }
}
