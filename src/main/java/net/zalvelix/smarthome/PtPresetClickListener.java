/*
 * Handles short clicks on the live view's preset buttons. After a 150 ms vibration, and only when
 * a device is selected, buttons 1 to 4 pass their number to liveView.sendPowerCommand. The monitor
 * and private buttons instead send control request 192 directly, with an eight-byte parameter
 * holding the integer 1 or 0. Other ids do nothing beyond the vibration.
 */
package net.zalvelix.smarthome;

import android.view.View;

import java.util.Arrays;

class PtPresetClickListener implements View.OnClickListener {
    final ActivityLiveView_v3 liveView;

    PtPresetClickListener(final ActivityLiveView_v3 liveView)
    {
        super();
        this.liveView = liveView;
    }

    @Override
    public void onClick(View v) {
        ActivityLiveView_v3.vibrator.vibrate(150);
        if (ActivityLiveView_v3.currentDevice2 != null) {
            System.out.println("PT Preset click");
            // The buffer stays null for the numbered buttons, which send through the live view
            // instead.
            byte[] arrSocketCmdParamTemp = null;
            switch (v.getId()) {
                case R.id.tv_lv_ptpreset_1:
                    liveView.sendPowerCommand(1);
                    break;
                case R.id.tv_lv_ptpreset_2:
                    liveView.sendPowerCommand(2);
                    break;
                case R.id.tv_lv_ptpreset_3:
                    liveView.sendPowerCommand(3);
                    break;
                case R.id.tv_lv_ptpreset_4:
                    liveView.sendPowerCommand(4);
                    break;
                case R.id.tv_lv_ptpreset_monitor:
                    arrSocketCmdParamTemp = new byte[8];
                    Arrays.fill(arrSocketCmdParamTemp, (byte) 0);
                    // The bytes from ByteUtils.intToBytes are copied in from offset 0, and any
                    // bytes past their length keep the zero fill.
                    byte[] temp = ByteUtils.intToBytes(1);
                    System.arraycopy(temp, 0, arrSocketCmdParamTemp, 0, temp.length);
                    ActivityLiveView_v3.currentDevice2.sendIoCtrl(192, arrSocketCmdParamTemp,
                            arrSocketCmdParamTemp.length);
                    break;
                case R.id.tv_lv_ptpreset_private:
                    arrSocketCmdParamTemp = new byte[8];
                    Arrays.fill(arrSocketCmdParamTemp, (byte) 0);
                    // Same layout as the monitor case, carrying the value 0.
                    temp = ByteUtils.intToBytes(0);
                    System.arraycopy(temp, 0, arrSocketCmdParamTemp, 0, temp.length);
                    ActivityLiveView_v3.currentDevice2.sendIoCtrl(192, arrSocketCmdParamTemp,
                            arrSocketCmdParamTemp.length);
                    break;
                default:
                    break;
            }
        }
    }
}
