/*
 * Handles taps on the radio-controlled air-conditioner page for devices in the current gateway's
 * wifiCache. A tap finds the device whose serial equals the view's Integer tag, gives click and
 * vibration feedback, and encodes the button as one command byte and one value byte. These go into
 * a fixed 20-byte request sent with code 154, after which the pager adapter is notified.
 * Temperature buttons also update the label, maxCount and byte 1 of the schedule.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;

import java.util.Iterator;

import com.p2p.frame.DevicePacket;

import org.apache.http.util.ByteArrayBuffer;

class RfAcButtonListener implements View.OnClickListener {
    final ActivityLiveView_v3 host;

    RfAcButtonListener(ActivityLiveView_v3 host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Integer deviceId = (Integer) view.getTag();
        DevicePacket device = null;
        if (ActivityLiveView_v3.currentDevice2 != null) {
            // No break, so the last entry with a matching serial is used; without one the tap does
            // nothing at all.
            Iterator<DevicePacket> iterator = ActivityLiveView_v3.currentDevice2.wifiCache.iterator();

            while (iterator.hasNext()) {
                DevicePacket candidate = iterator.next();
                if (candidate.getSerial() == deviceId.intValue()) {
                    device = candidate;
                }
            }

            if (device != null) {
                view.playSoundEffect(SoundEffectConstants.CLICK);
                ActivityLiveView_v3.vibrator.vibrate(150L);
                Log.i("ActivityLiveView", "btnListener_ac_rf devid=" + deviceId);
                // maxCount holds the set temperature that the up and down buttons step from.
                int temperature = device.getMaxCount();
                // device id, command, 1, 0, 0, value, then zero padding
                ByteArrayBuffer packet = new ByteArrayBuffer(20);
                // Each is a one-byte array for append; command and value stay 0 unless a case sets
                // them.
                byte[] command = new byte[]{0};
                byte[] flag = new byte[]{1};
                byte[] value = new byte[]{0};
                byte[] zero = new byte[]{0};
                // Length check: 4 id bytes, the five bytes appended after the switch and 11 zeros
                // make 20.
                packet.append(ActivityMain.intToBytes(deviceId.intValue()), 0, 4);
                switch (view.getId()) {
                    // Speed buttons share command 5 with values 4 auto, 3 high, 2 medium and 1
                    // low.
                    case R.id.img_speed_auto:
                        command[0] = 5;
                        value[0] = 4;
                        Log.i("AC RF", "Air speed auto");
                        break;
                    case R.id.img_speed_high:
                        command[0] = 5;
                        value[0] = 3;
                        Log.i("AC RF", "Air speed high");
                        break;
                    case R.id.img_speed_medium:
                        command[0] = 5;
                        value[0] = 2;
                        Log.i("AC RF", "Air speed medium");
                        break;
                    case R.id.img_speed_low:
                        command[0] = 5;
                        value[0] = 1;
                        Log.i("AC RF", "Air speed low");
                        break;
                    // default sits among the cases yet runs only when none matches; unknown views
                    // return before anything is sent, unlike AcButtonListener.
                    default:
                        return;
                    case R.id.id_img_temp_inc:
                        // Range 5 to 40. From 22 the tap gives 23: label "23˚c", command 6, value
                        // 23. At 40 nothing is set, so command and value stay 0 and that packet is
                        // still sent.
                        if (temperature < 40) {
                            ++temperature;
                            this.host.setTempView.setText(temperature + "˚c");
                            command[0] = 6;
                            value[0] = (byte) temperature;
                            Log.i("AC RF", "temp up, set temp to " + temperature);
                            device.setMaxCount(temperature);
                            // kept where the page, rebuilt below, reads the set temperature
                            device.getSchedule()[1] = (byte) temperature;
                        }
                        break;
                    case R.id.id_img_temp_dec:
                        // Lower limit 5; the steps mirror the increase case.
                        if (temperature > 5) {
                            --temperature;
                            this.host.setTempView.setText(temperature + "˚c");
                            command[0] = 6;
                            value[0] = (byte) temperature;
                            Log.i("AC RF", "temp down, set temp to " + temperature);
                            device.setMaxCount(temperature);
                            device.getSchedule()[1] = (byte) temperature;
                        }
                        break;
                    // Mode buttons use command 4: heat 0, cool 1.
                    case R.id.img_hotair:
                        command[0] = 4;
                        value[0] = 0;
                        Log.i("AC RF", "Mode Heat ");
                        break;
                    case R.id.img_coldair:
                        command[0] = 4;
                        value[0] = 1;
                        Log.i("AC RF", "Mode Cool ");
                        break;
                    // Power uses command 3 with value 1 for on and 0 for off; the last case needs
                    // no break because it ends the switch.
                    case R.id.btn_power_on:
                        command[0] = 3;
                        value[0] = 1;
                        Log.i("ActivityLiveView", "btnListener_ac_rf EBAC_POWER_ON ");
                        break;
                    case R.id.btn_power_off:
                        command[0] = 3;
                        value[0] = 0;
                        Log.i("ActivityLiveView", "btnListener_ac_rf EBAC_POWER_OFF ");
                }

                // After the id come command, flag 1, two zeros and value; for heat that is 4, 1,
                // 0, 0, 0.
                packet.append(command, 0, 1);
                packet.append(flag, 0, 1);
                packet.append(zero, 0, 1);
                packet.append(zero, 0, 1);
                packet.append(value, 0, 1);

                for (int index = 0; index < 11; ++index) {
                    packet.append(zero, 0, 1);
                }

                ActivityLiveView_v3.currentDevice2.sendIoCtrl(154, packet.toByteArray(), packet.toByteArray().length);
                // Notified after sending so the rebuilt pages see the updated maxCount and
                // schedule byte.
                this.host.pagerAdapter.notifyDataSetChanged();
            }
        }

    }
}
