/*
 * Handles device replies for the training screen. Each Message carries its payload as a byte array
 * under the bundle key "data". What 208 delivers trained RF data: it is shown, stored in the
 * activity's addressBytes and defaultType for the save button, and used to suggest a name. What
 * 258 turns a returned sequence number into a result alert whose OK finishes the activity. What
 * 101 opens IOS_Dialog and unbinds the device.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.p2p.frame.ChannelConfig2;
import com.p2p.frame.DeviceProfile;

class CreateECOTrainHandler extends Handler {
    final CreateECOTrain activity;

    CreateECOTrainHandler(CreateECOTrain train) {
        activity = train;
    }

    public void handleMessage(Message message) {
        Bundle bundle = message.getData();
        // Stays null when there is no bundle or no "data" entry; case 101 never reads it.
        byte[] payload = null;
        if (bundle != null) {
            payload = bundle.getByteArray("data");
        }
        switch (message.what) {
            case 208:
                ChannelConfig2 chnlcfg = new ChannelConfig2(payload, 0);
                // Logs the three address bytes masked with 0xff, so byte -1 logs as 255;
                // append(int) writes decimal after the 0x text.
                Log.i("CreateAlarmTrain", (new StringBuilder("IOCTRL_TYPE_RF_TRAINED_DATA addr: 0x")).append(0xff & chnlcfg.data[0]).append(" 0x").append(0xff & chnlcfg.data[1]).append(" 0x").append(0xff & chnlcfg.data[2]).toString());
                // Only data lengths 126 or 127 update the form; any other reply is only logged.
                // dataLength also acts as the device type: it picks the type name and becomes
                // defaultType.
                if (chnlcfg.dataLength == 126 || chnlcfg.dataLength == 127) {
                    // Builds text such as 0x1f-0xa-0x3; toHexString adds no leading zero.
                    StringBuilder stringbuilder = (new StringBuilder("0x")).append(Integer.toHexString(0xff & chnlcfg.data[0])).append('-');
                    stringbuilder.append("0x").append(Integer.toHexString(0xff & chnlcfg.data[1])).append('-');
                    stringbuilder.append("0x").append(Integer.toHexString(0xff & chnlcfg.data[2]));
                    activity.typeView.setText(activity.getDeviceTypeName(activity, chnlcfg.dataLength, (byte) 0));
                    activity.addressView.setText(stringbuilder.toString());
                    activity.defaultType = chnlcfg.dataLength;
                    // These three bytes are what the save button checks for duplicates and what
                    // SaveDeviceConfirmListener sends.
                    activity.addressBytes[0] = chnlcfg.data[0];
                    activity.addressBytes[1] = chnlcfg.data[1];
                    activity.addressBytes[2] = chnlcfg.data[2];
                    if (ActivityLiveView_v3.currentDevice2 != null) {
                        // The suggested name is the type name plus taskList size plus one, e.g. 3
                        // stored entries give the type name followed by 4.
                        int size = ActivityLiveView_v3.currentDevice2.taskList.size() + 1;
                        activity.nameEdit.setText((new StringBuilder(String.valueOf(activity.getDeviceTypeName(activity, chnlcfg.dataLength, (byte) 0)))).append(size).toString());
                    }
                }
                break;
            case 258:
                DeviceProfile profile = new DeviceProfile(payload, 0);
                // 0 selects the success text and -1 through -6 select specific error texts. Any
                // other value sets no message, but the dialog is still shown.
                int i = profile.getSequenceNumber();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                if (i == 0) {
                    builder.setMessage(R.string.Store_Success);
                } else if (i == -1) {
                    builder.setMessage(R.string.add_fsk_ret_wait);
                } else if (i == -2) {
                    builder.setMessage(R.string.add_fsk_ret_exist);
                } else if (i == -3) {
                    builder.setMessage(R.string.add_fsk_ret_password);
                } else if (i == -4) {
                    builder.setMessage(R.string.add_fsk_ret_communication);
                } else if (i == -5) {
                    builder.setMessage(R.string.add_fsk_ret_internal);
                } else if (i == -6) {
                    builder.setMessage(R.string.add_fsk_ret_no_idle_error);
                }
                // Whatever the result, OK finishes the training activity through
                // TrainResultOkListener.
                builder.setNeutralButton(activity.getText(R.string.btn_ok), new TrainResultOkListener(this));
                builder.show();
                break;
            case 101:
                // Same response the listeners give when sendIoCtrl returns a negative value: show
                // IOS_Dialog, then unbind.
                activity.startActivity(new Intent(activity, IOS_Dialog.class));
                activity.unbindDevice();
                break;
        }
        super.handleMessage(message);
    }
}
