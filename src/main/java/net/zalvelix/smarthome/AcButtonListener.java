/*
 * Handles taps on the air-conditioner page for devices held in the current gateway's cameraCache.
 * A tap finds the device whose serial equals the view's Integer tag and gives click and vibration
 * feedback, then branches on the device's sub type. Sub types other than 2 edit seven state bytes
 * and send them in a 20-byte request with code 154, then notify the pager adapter. Sub type 2
 * either requests the name, or maps the button to a record index and then calls sendDeviceTime or
 * shows a training dialog answered by TrainConfirmListener3.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;

import java.util.Iterator;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;

import org.apache.http.util.ByteArrayBuffer;

class AcButtonListener implements View.OnClickListener {
    /**
     * Activity that supplies the temperature label, the pager adapter, the button mapping and the
     * send helpers used below; dialogs are also built on it.
     */
    final ActivityLiveView_v3 host;

    AcButtonListener(ActivityLiveView_v3 host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // The tag must hold the device id as an Integer; it is unboxed for each serial comparison
        // and for the id bytes of every request.
        Integer deviceId = (Integer) view.getTag();
        DevicePacket device = null;
        if (ActivityLiveView_v3.currentDevice2 != null) {
            // The scan never breaks, so if several entries share the serial the last one wins;
            // with no match the tap does nothing, not even feedback.
            Iterator<DevicePacket> iterator = ActivityLiveView_v3.currentDevice2.cameraCache.iterator();

            while (iterator.hasNext()) {
                DevicePacket candidate = iterator.next();
                if (candidate.getSerial() == deviceId.intValue()) {
                    device = candidate;
                }
            }

            if (device != null) {
                view.playSoundEffect(SoundEffectConstants.CLICK);
                ActivityLiveView_v3.vibrator.vibrate(150L);
                Log.i("ActivityLiveView", "btnListener_ac devid=" + deviceId);
                // Sub type 2 goes to the record-based path in the final else; every other sub type
                // uses the state-byte protocol below.
                if (device.getSubType() != 2) {
                    // The set temperature lives in maxCount and is written back only when a
                    // temperature button actually changes it.
                    int temperature = device.getMaxCount();
                    // device id, 0, 7, 0, 0, then seven state bytes and zero padding
                    ByteArrayBuffer packet = new ByteArrayBuffer(20);
                    // Sizes add up to the capacity above: 4 id bytes, 4 header bytes, 7 state
                    // bytes and 5 zero bytes make 20.
                    byte[] zero = new byte[]{0};
                    byte[] command = new byte[]{7};
                    packet.append(ActivityMain.intToBytes(deviceId.intValue()), 0, 4);
                    packet.append(zero, 0, 1);
                    packet.append(command, 0, 1);
                    packet.append(zero, 0, 1);
                    packet.append(zero, 0, 1);
                    // The cases below write into this array and the same array is appended after
                    // the switch; byte 5 is set per button (2 for every mode, 1 for power, 3 for
                    // air speed, 4 for sway, 6 and 7 for temperature up and down) and byte 6 holds
                    // the mode value.
                    byte[] state = device.getSchedule();
                    switch (view.getId()) {
                        case R.id.img_hotair:
                            Log.i("AC", "Mode Heat");
                            state[5] = 2;
                            state[6] = 5;
                            break;
                        case R.id.img_coldair:
                            Log.i("AC", "Mode Cool");
                            state[5] = 2;
                            state[6] = 2;
                            break;
                        case R.id.img_auto:
                            Log.i("AC", "Mode Auto");
                            state[5] = 2;
                            state[6] = 1;
                            break;
                        case R.id.img_blast:
                            Log.i("AC", "Mode Blast");
                            state[5] = 2;
                            state[6] = 4;
                            break;
                        case R.id.img_deh:
                            Log.i("AC", "Mode Dehumid");
                            state[5] = 2;
                            state[6] = 3;
                            break;
                        case R.id.id_img_temp_dec:
                            // Lower limit 16: at maxCount 16 nothing changes, yet the unchanged
                            // state is still sent below. From 22 the tap gives 21, shown as "21˚c"
                            // and stored in byte 0 and in maxCount.
                            if (temperature > 16) {
                                --temperature;
                                this.host.setTempView.setText(temperature + "˚c");
                                Log.i("AC", "temp down, set temp to " + temperature);
                                state[0] = (byte) temperature;
                                state[5] = 7;
                                device.setMaxCount(temperature);
                            }
                            break;
                        case R.id.id_img_temp_inc:
                            // Upper limit 30, mirroring the decrease case but with 6 in byte 5.
                            if (temperature < 30) {
                                ++temperature;
                                this.host.setTempView.setText(temperature + "˚c");
                                Log.i("AC", "temp up, set temp to " + temperature);
                                state[0] = (byte) temperature;
                                state[5] = 6;
                                device.setMaxCount(temperature);
                            }
                            break;
                        // Power on and off share 1 in byte 5 and differ only in byte 4, set to 1
                        // or 0.
                        case R.id.btn_power_off:
                            state[4] = 0;
                            Log.i("ActivityLiveView", "btnListener_ac EBAC_POWER_OFF");
                            state[5] = 1;
                            break;
                        case R.id.btn_power_on:
                            state[4] = 1;
                            Log.i("ActivityLiveView", "btnListener_ac EBAC_POWER_ON");
                            state[5] = 1;
                            break;
                        case R.id.btn_sway:
                            Log.i("ActivityLiveView", "btnListener_ac EBAC_AIR_DIRECT_MANUAL");
                            // Byte 2 cycles 1, 2, 3 and back to 1; any other value, including 0,
                            // restarts at 2.
                            if (state[2] == 1) {
                                state[2] = 2;
                            } else if (state[2] == 2) {
                                state[2] = 3;
                            } else if (state[2] == 3) {
                                state[2] = 1;
                            } else {
                                state[2] = 2;
                            }

                            state[5] = 4;
                            break;
                        case R.id.id_img_air_speed:
                            Log.i("AC", "Air speed");
                            state[5] = 3;
                            // Byte 1 cycles 1, 2, 3, 4 and back to 1; any other value resets to 1.
                            if (state[1] == 1) {
                                state[1] = 2;
                            } else if (state[1] == 2) {
                                state[1] = 3;
                            } else if (state[1] == 3) {
                                state[1] = 4;
                            } else if (state[1] == 4) {
                                state[1] = 1;
                            } else {
                                state[1] = 1;
                            }
                            break;
                        // The name request carries only the 4 id bytes under code 181, and the
                        // early return skips both the state packet and the page refresh.
                        case R.id.btn_ac_name:
                            ByteArrayBuffer namePacket = new ByteArrayBuffer(8);
                            namePacket.append(ActivityMain.intToBytes(deviceId.intValue()), 0, 4);
                            ActivityLiveView_v3.currentDevice2.sendIoCtrl(181, namePacket.toByteArray(), namePacket.toByteArray().length);
                            return;
                        // An unlisted view id leaves the state untouched but still falls through
                        // to sending it.
                        default:
                            break;
                    }

                    packet.append(state, 0, 7);

                    for (int index = 0; index < 5; ++index) {
                        packet.append(zero, 0, 1);
                    }

                    // The request goes out first, then the pager adapter is notified so its pages
                    // can be rebuilt.
                    ActivityLiveView_v3.currentDevice2.sendIoCtrl(154, packet.toByteArray(), packet.toByteArray().length);
                    this.host.pagerAdapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.btn_ac_name) {
                    // Sub type 2 answers the name button with the same 4-byte, code-181 request as
                    // the branch above.
                    ByteArrayBuffer namePacket = new ByteArrayBuffer(8);
                    namePacket.append(ActivityMain.intToBytes(deviceId.intValue()), 0, 4);
                    ActivityLiveView_v3.currentDevice2.sendIoCtrl(181, namePacket.toByteArray(), namePacket.toByteArray().length);
                } else {
                    // -1 marks a view that the activity does not map to a button; the tap then
                    // ends after the feedback already given.
                    int buttonIndex = this.host.mapTempButtonToIndex(view.getId());
                    if (buttonIndex != -1) {
                        ExtraInfo button = null;
                        // The first record whose total equals the index is taken; a null list or
                        // no match ends the tap silently.
                        if (device.records != null) {
                            Iterator<ExtraInfo> recordIterator = device.records.iterator();

                            while (recordIterator.hasNext()) {
                                ExtraInfo record = recordIterator.next();
                                if (record.total == buttonIndex) {
                                    button = record;
                                    break;
                                }
                            }
                        }

                        if (button != null) {
                            // Kind 1 calls sendDeviceTime with the id and index at once; any other
                            // kind asks the user first.
                            if (button.kind == 1) {
                                this.host.sendDeviceTime(deviceId, buttonIndex);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this.host);
                                builder.setTitle(this.host.getText(R.string.txt_train_button_title));
                                builder.setMessage(R.string.txt_train_button_not_trained);
                                // The OK label sits on the negative button and Cancel on the
                                // positive one; OK passes the id and index to
                                // TrainConfirmListener3, which looks the device up again when
                                // tapped.
                                builder.setNegativeButton(this.host.getText(R.string.btn_ok), new TrainConfirmListener3(this, deviceId, buttonIndex));
                                builder.setPositiveButton(R.string.btn_cancel, new AcCancelListener(this));
                                builder.create().show();
                            }
                        }
                    }
                }
            }
        }

    }
}
