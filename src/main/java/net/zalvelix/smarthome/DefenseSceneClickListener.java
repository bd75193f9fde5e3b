/*
 * Handles the back and save buttons of the defense scene editor. Back unregisters the page and
 * finishes it. Save shows a progress dialog, starts SaveProgressThread, which closes the dialog
 * and the page after one second, and then calls applySceneSettings on the UI thread.
 */
package net.zalvelix.smarthome;

import android.app.ProgressDialog;
import android.view.View;

class DefenseSceneClickListener implements View.OnClickListener {
    final IPCSettingDefenseSceneEdit owner;

    DefenseSceneClickListener( final IPCSettingDefenseSceneEdit owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yc_btn_back:
                owner.unregisterPage();
                // unregisterPage runs before finish so the page is unregistered before the
                // activity ends.
                owner.finish();
                break;
            case R.id.tv_btn_save:
                // The dialog must exist before the thread starts, because the thread dismisses
                // owner.progressDialog.
                owner.progressDialog = ProgressDialog.show(owner, null, owner.getString(R.string.settings_saving));
                new SaveProgressThread(this).start();
                // applySceneSettings runs right after the timer thread starts, so it works while
                // the one-second wait is already counting.
                owner.applySceneSettings();
                break;
        }
    }
}
