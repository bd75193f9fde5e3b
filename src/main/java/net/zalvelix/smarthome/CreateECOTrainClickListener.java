/*
 * Routes taps on the training screen: start-training vibrates and asks for confirmation, back and
 * close both unbind the device and finish the activity, and save runs checks before asking to
 * confirm. Save checks, in order, that the three address bytes are not all zero, that the name
 * field is not empty, and that no entry in the shared currentDevice2's taskList or logList already
 * uses the address. Each failed check shows its own alert, and the alert's OK does nothing. Only
 * when every check passes does the confirm dialog hand off to SaveDeviceConfirmListener, which
 * builds and sends the profile.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.os.Vibrator;
import android.view.View;

import com.p2p.frame.DeviceSettings;

import java.util.Iterator;

class CreateECOTrainClickListener implements View.OnClickListener {

    /**
     * Owning training activity; this class and its dialog listeners read its addressBytes and
     * nameEdit and call unbindDevice and finish on it through parent.activity.
     */
    final CreateECOTrain activity;

    CreateECOTrainClickListener(CreateECOTrain train) {
        activity = train;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.tv_start_train:
                // A 100 ms vibration as tap feedback before the training prompt appears.
                Vibrator vibrator = (Vibrator) activity.getApplication().getSystemService("vibrator");
                vibrator.vibrate(100L);
                android.app.AlertDialog.Builder trainBuilder = new android.app.AlertDialog.Builder(activity);
                trainBuilder.setTitle(activity.getText(R.string.txt_train_device_title));
                trainBuilder.setMessage(activity.getText(R.string.txt_train_device));
                // The OK label is on the negative button and Cancel on the positive one.
                // TrainDeviceConfirmListener stays bound to OK and does the work, while the cancel
                // listener does nothing.
                trainBuilder.setNegativeButton(activity.getText(R.string.btn_ok), new TrainDeviceConfirmListener(this));
                trainBuilder.setPositiveButton(R.string.btn_cancel, new TrainDeviceCancelListener(this));
                android.app.AlertDialog alertdialog = trainBuilder.create();
                alertdialog.show();
                break;
            case R.id.btn_back:
                // Unbinds before finishing so the device link is released; the close button
                // repeats the same two steps.
                activity.unbindDevice();
                activity.finish();
                break;
            case R.id.yc_btn_save:
                // Either duplicate scan can set this flag. It starts false, so when currentDevice2
                // is null both scans are skipped and saving is allowed.
                boolean addressDuplicated = false;
                // Only bytes 0 to 2 are compared here and in the scans, the same three bytes
                // CreateECOTrainHandler fills from trained data.
                if (activity.addressBytes[0] == 0 && activity.addressBytes[1] == 0 && activity.addressBytes[2] == 0) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                    builder.setMessage(R.string.dev_need_train);
                    builder.setNeutralButton(activity.getText(R.string.btn_ok), new DevNeedTrainOkListener(this));
                    builder.show();
                } else if (activity.nameEdit.getText().toString().length() == 0) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                    builder.setMessage(R.string.dev_name_empty);
                    builder.setNeutralButton(activity.getText(R.string.btn_ok), new DevNameEmptyOkListener2(this));
                    builder.show();
                } else {
                    // currentDevice2 is static state shared through ActivityLiveView_v3, so this
                    // check sees whatever device the live view last set.
                    if (ActivityLiveView_v3.currentDevice2 != null) {
                        Iterator<DeviceSettings> iterator = ActivityLiveView_v3.currentDevice2.taskList.iterator();
                        while (iterator.hasNext()) {
                            DeviceSettings nexts = iterator.next();
                            byte[] bytes = nexts.getCode();
                            int j = 0;
                            for (; j < 3; j++) {
                                // A stored code matches when its first three bytes equal the
                                // trained address, e.g. 0x12-0x34-0x56 in both.
                                if (bytes[0] == activity.addressBytes[0] && bytes[1] == activity.addressBytes[1] && bytes[2] == activity.addressBytes[2]) {
                                    addressDuplicated = true;
                                    break;
                                }
                            }
                        }
                    }

                    // logList is scanned only when taskList had no match, because one hit is
                    // enough to block the save.
                    if (!addressDuplicated) {
                        if (ActivityLiveView_v3.currentDevice2 != null) {
                            Iterator<DeviceSettings> iterator2 = ActivityLiveView_v3.currentDevice2.logList.iterator();
                            while (iterator2.hasNext()) {
                                DeviceSettings data = iterator2.next();
                                byte[] bytes2 = data.getCode();
                                int j = 0;
                                for (; j < 3; j++) {
                                    if (bytes2[0] == activity.addressBytes[0] && bytes2[1] == activity.addressBytes[1] && bytes2[2] == activity.addressBytes[2]) {
                                        addressDuplicated = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // A duplicate blocks saving; the alert's OK does nothing, so the screen stays
                    // as it was.
                    if (addressDuplicated) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                        builder.setMessage(R.string.add_fsk_ret_addr_duplicated);
                        builder.setNeutralButton(activity.getText(R.string.btn_ok), new AddressDuplicatedOkListener(this));
                        builder.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(activity.getText(R.string.fsk_create_defense_device_title));
                        builder.setMessage(activity.getText(R.string.fsk_create_defense_device));
                        // As with training, OK sits on the negative button;
                        // SaveDeviceConfirmListener sends the profile and SaveDeviceCancelListener
                        // does nothing.
                        builder.setNegativeButton(activity.getText(R.string.btn_ok), new SaveDeviceConfirmListener(this));
                        builder.setPositiveButton(R.string.btn_cancel, new SaveDeviceCancelListener(this));
                        builder.create().show();
                    }
                }
                break;
            case R.id.yc_btn_close:
                activity.unbindDevice();
                activity.finish();
                break;
        }
    }
}
