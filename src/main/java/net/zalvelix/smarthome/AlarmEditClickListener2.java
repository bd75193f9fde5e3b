/*
 * Handles the back, close, delete and save buttons of the alarm edit screen. Back and close
 * unregister the page and finish the screen. Delete shows a confirm dialog that hands the work to
 * DeleteConfirmListener2. Save checks the name and, for device types 120, 121 and 123, the
 * threshold. It then shows a progress dialog, starts SaveWaitThread, copies the form into
 * activity.device and sends it with command 205. SaveWaitThread finishes the screen about a second
 * later, whatever the send returns.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

class AlarmEditClickListener2 implements View.OnClickListener {
    /**
     * The screen whose device, inputs, adapter and progressDialog every branch reads and writes;
     * the helper listeners and threads reach it through this field.
     */
    final IPCSettingECOAlarmEdit activity;

    AlarmEditClickListener2(IPCSettingECOAlarmEdit activityIn) {
        activity = activityIn;
    }

    public void onClick(View v) {
        switch (v.getId()) {
        // Back and close do the same two steps, so the screen stops listening before it goes away.
        case R.id.yc_btn_back:
            activity.unregisterPage();
            activity.finish();
            break;
        case R.id.yc_btn_close:
            activity.unregisterPage();
            activity.finish();
            break;
        case R.id.yc_btn_del:
            // Both the edited device and the shared connection must be present; otherwise the
            // click does nothing.
            if (activity.device != null && ActivityLiveView_v3.currentDevice2 != null) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(activity.getText(R.string.tips_del2)).append(" \'");
                buffer.append(activity.device.getName()).append("\' ?");
                // The yes text sits on the negative button and no on the positive, so the delete
                // runs from the negative button.
                new AlertDialog.Builder(activity).setTitle(activity.getText(R.string.tips_del1)).
                                                        setMessage(buffer.toString()).
                                                        setNegativeButton(activity.getText(R.string.btn_yes),
                                                                new DeleteConfirmListener2(AlarmEditClickListener2.this)).
                                                        setPositiveButton(activity.getText(R.string.btn_no),
                                                                new PositiveNoOpListener(AlarmEditClickListener2.this)).show();
            }

            break;
        case R.id.yc_btn_save:
            if (activity.device != null && ActivityLiveView_v3.currentDevice2 != null) {
                AlarmEditAdapter adapter = (AlarmEditAdapter) activity.settingList.getAdapter();
                // Trimming makes a name of only spaces count as empty, e.g. "   " shows
                // dev_name_empty and stops the save.
                if ("".equals(activity.alarmNameInput.getText().toString().trim())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(R.string.dev_name_empty);
                    builder.setNeutralButton(activity.getText(R.string.btn_ok),
                            new NeutralNoOpListener(AlarmEditClickListener2.this));
                    builder.show();
                    return;
                }
    
                // These zone types need a threshold value
                if (activity.device.getDeviceType() == 120
                        || activity.device.getDeviceType() == 121
                        || activity.device.getDeviceType() == 123) {
                    String input = activity.thresholdInput.getText().toString();
                    // Only an empty string is rejected here; any other text goes on to
                    // Integer.parseInt below.
                    if (input.length() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(R.string.threshold_empty);
                        builder.setNeutralButton(activity.getText(R.string.btn_ok), new ThresholdEmptyListener2(AlarmEditClickListener2.this));
                        builder.show();
                        return;
                    }
                }
    
                // The dialog is stored before the thread starts because SaveWaitThread dismisses
                // it through activity.progressDialog after about one second and then finishes the
                // screen.
                activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.settings_saving));
                new SaveWaitThread(this).start();
                activity.device.setName(activity.alarmNameInput.getText().toString());
                // setInterval receives selectedRoomId, and for the threshold types setDelay
                // receives the parsed threshold; all fields are set before toBytes serialises the
                // device.
                activity.device.setInterval(activity.selectedRoomId);
                if (activity.device.getDeviceType() == 120
                        || activity.device.getDeviceType() == 121
                        || activity.device.getDeviceType() == 123) {
                    String thresh = activity.thresholdInput.getText().toString();
                    int value = Integer.parseInt(thresh);
                    activity.device.setDelay(value);
                }
    
                // The cast keeps the low eight bits, so -1, the no-selection value that
                // DurationConfirmListener2 checks for, is stored as byte -1.
                activity.device.setScale((byte)activity.selectedDuration);
                activity.device.setActive(adapter.getAlarmEnabled());
                activity.device.setOptionA(adapter.getSoundEnabled());
                activity.device.setOptionB(adapter.getMotionEnabled());
                activity.device.setOptionC(adapter.getPushEnabled());
                activity.device.setOptionD(adapter.getRecordEnabled());
                // When selectedValues[0] is zero or more, level is copied from the device's own
                // min value.
                if (activity.selectedValues[0] >= 0) {
                    activity.device.setLevel(activity.device.getMinValue());
                }

                byte[] data = activity.device.toBytes();
                // A negative result opens IOS_Dialog and unregisters the page, while
                // SaveWaitThread still closes this screen.
                int nres = ActivityLiveView_v3.currentDevice2.sendIoCtrl(205, data, data.length);
                if (nres < 0) {
                    Intent intent = new Intent(activity, IOS_Dialog.class);
                    activity.startActivity(intent);
                    activity.unregisterPage();
                }
            }

            break;
        }
    }
}
