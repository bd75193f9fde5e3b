/*
 * Opens the security flow only when a current camera exists: a main-camera security status of 1
 * shows the password prompt first, and any other status opens the section dialog directly.
 */
package net.zalvelix.smarthome;

import android.view.View;

class SecurityClickListener implements View.OnClickListener {

    final ActivitySmartHome_v3 activity;

    SecurityClickListener(ActivitySmartHome_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.curCamera != null) {
            if (activity.mainCamera.securityStatus == 1) activity.showPasswordDialog();
            else activity.showSectionDialog();
        }
    }
}
