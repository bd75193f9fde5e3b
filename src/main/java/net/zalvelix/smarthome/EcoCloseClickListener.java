/*
 * Handles the back and close buttons of the ECO switch edit screen; both return a canceled result
 * with an empty Intent and finish the activity.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

class EcoCloseClickListener implements View.OnClickListener {
    final IPCSettingECOSwitchEdit editActivity;

    EcoCloseClickListener(IPCSettingECOSwitchEdit activity) {
        this.editActivity = activity;
    }

    public void onClick(View v) {
        // Any other view id matches no case and is ignored.
        switch (v.getId()) {
            case R.id.yc_btn_back:
                // Result code 0 is RESULT_CANCELED, so the caller sees no change.
                this.editActivity.setResult(0, new Intent());
                this.editActivity.finish();
                break;
            case R.id.yc_btn_close:
                this.editActivity.setResult(0, new Intent());
                this.editActivity.finish();
                break;
        }
    }
}
