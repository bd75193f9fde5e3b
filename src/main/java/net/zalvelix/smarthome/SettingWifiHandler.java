/*
 * Turns device Wi-Fi replies into state on the Wi-Fi settings screen. A type 28 reply either
 * updates one access point already in the shared static ActivitySettingWifi.wifiApList or replaces
 * the whole list. It then sets the SSID and status labels from any entry whose status is 1 to 5,
 * and shows 'none' when there is no such entry. A type 30 reply schedules WifiRefreshRunnable for
 * two seconds later, and type 2106 shows a disconnected toast.
 */
package net.zalvelix.smarthome;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.p2p.pppp_api.Ex_SWifiAp;

import java.util.Arrays;

class SettingWifiHandler extends Handler {
    final ActivitySettingWifi activity;

    SettingWifiHandler(ActivitySettingWifi activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        byte[] data = null;
        Bundle bd = msg.getData();
        // A message without a bundle, or without a "data" array, leaves data null, and cases 28
        // and 30 then do nothing.
        if (bd != null) {
            data = bd.getByteArray("data");
        }
        switch (msg.what) {
            case 2106:
                ToastHelper.show(this.activity, this.activity.getText(R.string.tips_disconnected_dev).toString());

                break;
            case 28: {
                short cnt;
                int len;
                boolean bSetSsid = false;
                // The 4-byte header holds a flag in byte 0 and the entry count as a short read
                // from offset 2. A shorter reply leaves the labels and the manage button
                // untouched.
                if (data == null || data.length < 4)
                    break;
                byte flag = data[0];
                cnt = ByteUtils.readShort(data, 2);
                // Size of one access point record; records follow the header back to back.
                len = Ex_SWifiAp.getTotalSize();
                System.out.println("IOCTRL_TYPE_LISTWIFIAP_RESP, cnt=" + cnt);

                if (flag == 1) {
                    // status update of a single access point
                    if (data.length < len || data.length < 4 + 36)
                        break;
                    // Only 31 bytes are copied into a zeroed 32-byte array, so the last byte is
                    // always 0. The list branch below builds its entries the same way, which lets
                    // Arrays.equals match them byte for byte.
                    byte[] ssid = new byte[32];
                    Arrays.fill(ssid, (byte) 0);
                    System.arraycopy(data, 4, ssid, 0, 31);

                    // Each record has a 32-byte SSID field, followed by mode, enctype, signal and
                    // status at offsets 32 to 35.
                    byte mode = data[4 + 32];
                    byte enctype = data[4 + 33];
                    byte signal = data[4 + 34];
                    byte status = data[4 + 35];

                    System.out.println("flag=" + flag + ", ssid=" + ActivitySettingWifi.readCString(ssid, 0) + ", status=" + status);
                    for (int i = 0; i < ActivitySettingWifi.wifiApList.size(); i++) {
                        byte[] old_ssid = ActivitySettingWifi.wifiApList.get(i).ssid;
                        // The first entry with the same SSID bytes is updated in place and the
                        // search stops. With no match the list stays unchanged and the labels fall
                        // back to 'none'.
                        if (Arrays.equals(ssid, old_ssid)) {
                            ActivitySettingWifi.wifiApList.get(i).mode = mode;
                            ActivitySettingWifi.wifiApList.get(i).enctype = enctype;
                            ActivitySettingWifi.wifiApList.get(i).signal = signal;
                            ActivitySettingWifi.wifiApList.get(i).status = status;

                            // Statuses 1 to 5 each select a message; any other status leaves the
                            // labels alone and bSetSsid false.
                            if (status == 1) {
                                bSetSsid = true;
                                this.activity.ssidText.setText(ActivitySettingWifi.readCString(old_ssid, 0));
                                this.activity.ssidText.setTypeface(null, Typeface.BOLD);
                                this.activity.statusText.setText(this.activity.getText(R.string.tips_wifi_connected));
                            } else if (status == 2) {
                                bSetSsid = true;
                                this.activity.ssidText.setText(ActivitySettingWifi.readCString(old_ssid, 0));
                                this.activity.ssidText.setTypeface(null, Typeface.BOLD);
                                this.activity.statusText.setText(this.activity.getText(R.string.tips_wifi_wrongpassword));
                            } else if (status == 3) {
                                bSetSsid = true;
                                this.activity.ssidText.setText(ActivitySettingWifi.readCString(old_ssid, 0));
                                this.activity.ssidText.setTypeface(null, Typeface.BOLD);
                                this.activity.statusText.setText(this.activity.getText(R.string.tips_wifi_weak_signal));
                            } else if (status == 4) {
                                bSetSsid = true;
                                this.activity.ssidText.setText(ActivitySettingWifi.readCString(old_ssid, 0));
                                this.activity.ssidText.setTypeface(null, Typeface.BOLD);
                                this.activity.statusText.setText(this.activity.getText(R.string.tips_wifi_connecting));
                            } else if (status == 5) {
                                bSetSsid = true;
                                this.activity.ssidText.setText(ActivitySettingWifi.readCString(old_ssid, 0));
                                this.activity.ssidText.setTypeface(null, Typeface.BOLD);
                                this.activity.statusText.setText(this.activity.getText(R.string.tips_wifi_invalid_ssid));
                            }
                            break;
                        }
                    }
                } else {
                    // The list is cleared before parsing, so a reply with a count of 0, or with
                    // fewer than 40 bytes, leaves it empty.
                    ActivitySettingWifi.wifiApList.clear();
                    if ((cnt > 0) && (data.length >= 40)) {
                        // save ap list to internal array
                        int offset = 4;
                        for (int i = 0; i < cnt; i++) {
                            // Record i starts at 4 + i*len and needs 36 bytes; for example, record
                            // 2 spans 4 + 2*len through 4 + 2*len + 35. Parsing stops at the first
                            // record that would run past the data and keeps the records before it.
                            if (offset + i * len + 36 > data.length)
                                break;
                            byte[] ssid = new byte[32];
                            Arrays.fill(ssid, (byte) 0);
                            System.arraycopy(data, offset + i * len, ssid, 0, 31);
                            byte mode = data[offset + i * len + 32];
                            byte enctype = data[offset + i * len + 33];
                            byte signal = data[offset + i * len + 34];
                            byte status = data[offset + i * len + 35];

                            Ex_SWifiAp ap = new Ex_SWifiAp(ssid, mode, enctype, signal, status);

                            ActivitySettingWifi.wifiApList.add(ap);
                            System.out.println("flag=" + flag + ", ssid=" + ActivitySettingWifi.readCString(ssid, 0) + ", status=" + status);
                            // When several entries have a status from 1 to 5, each one overwrites
                            // the labels, so the last such entry in the reply wins.
                            if (status == 1) {
                                bSetSsid = true;
                                this.activity.ssidText.setText(ActivitySettingWifi.readCString(ssid, 0));
                                this.activity.ssidText.setTypeface(null, Typeface.BOLD);
                                this.activity.statusText.setText( this.activity.getText(R.string.tips_wifi_connected));
                            } else if (status == 2) {
                                bSetSsid = true;
                                this.activity.ssidText.setText(ActivitySettingWifi.readCString(ssid, 0));
                                this.activity.ssidText.setTypeface(null,Typeface.BOLD);
                                this.activity.statusText.setText(this.activity.getText(R.string.tips_wifi_wrongpassword));
                            } else if (status == 3) {
                                bSetSsid = true;
                                this.activity.ssidText.setText(ActivitySettingWifi.readCString(ssid, 0));
                                this.activity.ssidText.setTypeface(null,Typeface.BOLD);
                                this.activity.statusText.setText(this.activity.getText(R.string.tips_wifi_weak_signal));
                            } else if (status == 4) {
                                bSetSsid = true;
                                this.activity.ssidText.setText(ActivitySettingWifi.readCString(ssid, 0));
                                this.activity.ssidText.setTypeface(null,Typeface.BOLD);
                                this.activity.statusText.setText(this.activity.getText(R.string.tips_wifi_connecting));
                            } else if (status == 5) {
                                bSetSsid = true;
                                this.activity.ssidText.setText(ActivitySettingWifi.readCString(ssid, 0));
                                this.activity.ssidText.setTypeface(null,Typeface.BOLD);
                                this.activity.statusText.setText(this.activity.getText(R.string.tips_wifi_invalid_ssid));
                            }
                        }
                    }
                }
                // Both branches reach this point, so no SSID from an earlier reply stays on screen
                // when no entry reported status 1 to 5.
                if (!bSetSsid) {
                    this.activity.ssidText.setText(this.activity.getText(R.string.tips_wifi_none));
                    this.activity.ssidText.setTypeface(null, Typeface.BOLD);
                    this.activity.statusText.setText("");
                }
                // The manage button becomes usable only after a type 28 reply has passed the
                // length checks.
                this.activity.manageButton.setEnabled(true);
                break;
            }
            case 30:
                if (data != null) {
                    // The result byte is read unsigned (0 to 255) and is only logged; the refresh
                    // is scheduled for any result.
                    int r = 0xFF & data[0];
                    System.out.println(" IOCTRL_TYPE_SETWIFI_RESP, result=" + r);
                    // After 2000 ms the runnable sends request type 27 to the device.
                    this.activity.handler.postDelayed(new WifiRefreshRunnable(this), 2000L);
                }
                break;
            default:
                break;
        }
    }
}
