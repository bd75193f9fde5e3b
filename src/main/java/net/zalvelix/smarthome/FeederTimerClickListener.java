/*
 * Handles the feeder timer screen's back and save buttons. Back leaves at once unless the timer
 * adapter reports edits, in which case the give-up dialog decides.
 */
package net.zalvelix.smarthome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

class FeederTimerClickListener implements View.OnClickListener {
    final IPCSettingFeederTimerEdit feederView;

    FeederTimerClickListener(IPCSettingFeederTimerEdit tv) {
        feederView = tv;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yc_btn_back:
                if (feederView.timerAdapter != null) {
                    // Only the first four changed flags are checked, so changed must hold at least
                    // four entries.
                    if (!feederView.timerAdapter.changed[0] && !feederView.timerAdapter.changed[1] && !feederView.timerAdapter.changed[2] &&
                            !feederView.timerAdapter.changed[3]) {
                        feederView.unregisterCallback();
                        feederView.finish();
                    } else {
                        feederView.showGiveUpDialog();
                    }
                } else {
                    feederView.unregisterCallback();
                    feederView.finish();
                }
                break;
            case R.id.tv_btn_save:
                // Order matters: the dialog exists before the wait thread that dismisses it, and
                // that thread finishes the screen about a second later whatever sendTimerSettings
                // does.
                feederView.progressDialog = ProgressDialog.show(feederView, null, feederView.getString(R.string.settings_saving));
                new FeederSaveWaitThread(this).start();
                feederView.sendTimerSettings();
                Intent intent = new Intent();
                // 0 is Activity.RESULT_CANCELED.
                feederView.setResult(0, intent);
                break;
        }
    }
}
