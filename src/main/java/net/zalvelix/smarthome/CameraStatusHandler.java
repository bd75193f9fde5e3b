/*
 * Handles messages from P2P devices and from the passcode screen: handleMessage takes the device
 * from msg.obj and the payload from the bundle's "data" bytes, then dispatches on msg.what. Event
 * notices become notifications, code 300 redraws the device adapter, code 6000 checks the
 * passcode, code 36882 shows tip text, and session status codes go to updateDeviceStatus.
 * updateDeviceStatus walks the camera list, the smarthome list and the device grid in that order,
 * finds the row whose tag points at the device, and paints its status text. When a device reaches
 * status 2110 or higher while ActivityMain.pendingDid is non-empty, that path also sends a login
 * frame as IO control 1004.
 */
package net.zalvelix.smarthome;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.p2p.pppp_api.Ex_DayTime_t;

class CameraStatusHandler extends Handler
{
    final ActivityMain activity;

    CameraStatusHandler(final ActivityMain main) {
        this.activity = main;
    }

    /**
     * The device argument is ignored; every row of deviceListAdapter is redrawn.
     */
    protected void refreshAdapter(final P2PDevice ldev)
    {
        activity.deviceListAdapter.notifyDataSetChanged();
    }

    /**
     * Stops at the first view that shows this device: a matching camera-list or smarthome-list row
     * returns at once, and the grid is reached only when neither list had a match.
     */
    protected void updateDeviceStatus(final P2PDevice ldev, final int status) {
        byte[] loginData = null;

        if (activity.cameraListView != null)
        {
            // Each row's status view carries an Integer tag that indexes ActivityMain.allDevices;
            // negative tags are passed over, and a tag past the end of the list ends this scan and
            // moves on to the next view.
            for (int index = 0; index < this.activity.cameraListView.getChildCount(); ++index)
            {
                final TextView tv = (TextView) this.activity.cameraListView.getChildAt(index).findViewById(R.id.status);
                // Unboxing the tag requires every row's status view in this list to have an
                // Integer tag set.
                final int lvIndex = (int) tv.getTag();
                if (lvIndex >= 0)
                {
                    if (lvIndex >= ActivityMain.allDevices.size())
                    {
                        break;
                    }
                    // Rows are matched by object identity, so only the exact P2PDevice instance
                    // held in allDevices matches.
                    if (ActivityMain.allDevices.get(lvIndex) == ldev)
                    {
                        // 2110 and above: session is connected
                        if (status >= 2110)
                        {
                            tv.setTextColor(Color.GREEN);
                            tv.setText(this.activity.getText(R.string.info_connected));
                            // The login is sent on every connected update while pendingDid stays
                            // non-empty; this method never clears it.
                            if (!ActivityMain.pendingDid.isEmpty())
                            {
                                // The frame has type 0 and the pending DID as its token; the name
                                // and password are the results of a_2.a for "api_key" and
                                // "security_key".
                                final com.p2p.frame.LoginInfo loginInfo = new com.p2p.frame.LoginInfo();
                                loginInfo.type = 0;
                                loginInfo.setName(com.baidu.b.a_2.a(this.activity, "api_key"));
                                loginInfo.setPassword(com.baidu.b.a_2.a(this.activity, "security_key"));
                                loginInfo.setToken(ActivityMain.pendingDid);
                                loginData = loginInfo.toBytes();
                                ldev.sendIoCtrl(1004, loginData, loginData.length);
                            }
                            return;
                        } else {
                            if (status == 2101) {
                                tv.setTextColor(Color.BLUE);
                                tv.setText(this.activity.getText(R.string.info_connecting));
                                return;
                            }
                            // Every remaining status is red: 2103, 2104 and 2107 each get their
                            // own message, and any other code, for example 2105 or 2106, shows the
                            // session-closed text.
                            tv.setTextColor(Color.RED);
                            if (status == 2103) {
                                tv.setText(this.activity.getText(R.string.info_connect_wrong_did));
                                return;
                            }
                            if (status == 2104) {
                                tv.setText(this.activity.getText(R.string.info_connect_wrong_pwd));
                                return;
                            }
                            if (status == 2107) {
                                tv.setText(this.activity.getText(R.string.info_connect_wrong_full));
                                return;
                            }
                            tv.setText(this.activity.getText(R.string.info_session_closed));
                            return;
                        }
                    }
                }
            }
        }

        int lvIndex;
        // The smarthome list uses the same tag rules and colours, and this pass runs only when no
        // camera-list row matched.
        if (this.activity.smarthomeListView != null)
        {
            for (int index = 0; index < this.activity.smarthomeListView.getChildCount(); ++index)
            {
                final View convertView = this.activity.smarthomeListView.getChildAt(index);
                final TextView tv2 = (TextView) convertView.findViewById(R.id.status);
                TextView tv;
                // Rows without a status view are skipped, and the scan continues with the next
                // row.
                if (tv2 != null)
                {
                    tv = tv2;
                    lvIndex = (int) tv2.getTag();
                    if (lvIndex >= 0)
                    {
                        if (lvIndex >= ActivityMain.allDevices.size())
                        {
                            break;
                        }
                        if (ActivityMain.allDevices.get(lvIndex) == ldev)
                        {
                            if (status >= 2110)
                            {
                                tv.setTextColor(Color.GREEN);
                                tv.setText(this.activity.getText(R.string.info_connected));
                                if (!ActivityMain.pendingDid.isEmpty())
                                {
                                    final com.p2p.frame.LoginInfo loginInfo2 = new com.p2p.frame.LoginInfo();
                                    loginInfo2.type = 0;
                                    loginInfo2.setName(com.baidu.b.a_2.a(this.activity, "api_key"));
                                    loginInfo2.setPassword(com.baidu.b.a_2.a(this.activity, "security_key"));
                                    loginInfo2.setToken(ActivityMain.pendingDid);
                                    loginData = loginInfo2.toBytes();
                                    ldev.sendIoCtrl(1004, loginData, loginData.length);
                                }
                                return;
                            } else {
                                if (status == 2101) {
                                    tv.setTextColor(Color.BLUE);
                                    tv.setText(this.activity.getText(R.string.info_connecting));
                                    return;
                                }
                                tv.setTextColor(Color.RED);
                                if (status == 2103) {
                                    tv.setText(this.activity.getText(R.string.info_connect_wrong_did));
                                    return;
                                }
                                if (status == 2104) {
                                    tv.setText(this.activity.getText(R.string.info_connect_wrong_pwd));
                                    return;
                                }
                                if (status == 2107) {
                                    tv.setText(this.activity.getText(R.string.info_connect_wrong_full));
                                    return;
                                }
                                tv.setText(this.activity.getText(R.string.info_session_closed));
                                return;
                            }
                        }
                    }
                }
            }
        }

        // In the grid the tag sits on the layout_cam1 container and indexes
        // deviceListAdapter.items, not allDevices; after painting the status, this pass also
        // updates the arm badge before it stops.
        for (int index = 0; index < this.activity.deviceListView.getChildCount(); ++index)
        {
            TextView tv2 = null;
            final View convertView = this.activity.deviceListView.getChildAt(index);
            final LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.layout_cam1);
            if (layout != null)
            {
                lvIndex = (int) layout.getTag();
                if (lvIndex >= 0 && this.activity.deviceListAdapter.items.get(lvIndex) == ldev)
                {
                    tv2 = (TextView) convertView.findViewById(R.id.cam_status1);
                    // Red is the default colour, and the branches below override it for the
                    // connected and connecting states.
                    tv2.setTextColor(Color.RED);
                    if (status >= 2110)
                    {
                        tv2.setTextColor(Color.GREEN);
                        tv2.setText(this.activity.getText(R.string.info_connected));
                        if (!ActivityMain.pendingDid.isEmpty())
                        {
                            final com.p2p.frame.LoginInfo loginInfo3 = new com.p2p.frame.LoginInfo();
                            loginInfo3.type = 0;
                            loginInfo3.setName(com.baidu.b.a_2.a(this.activity, "api_key"));
                            loginInfo3.setPassword(com.baidu.b.a_2.a(this.activity, "security_key"));
                            loginInfo3.setToken(ActivityMain.pendingDid);
                            loginData = loginInfo3.toBytes();
                            ldev.sendIoCtrl(1004, loginData, loginData.length);
                        }
                    } else {
                        if (status == 2101) {

                            tv2.setTextColor(Color.BLUE);
                            tv2.setText(this.activity.getText(R.string.info_connecting));

                        } else {
                            tv2.setTextColor(Color.RED);
                            if (status == 2103) {
                                tv2.setText(this.activity.getText(R.string.info_connect_wrong_did));
                            } else if (status == 2104) {
                                tv2.setText(this.activity.getText(R.string.info_connect_wrong_pwd));
                            } else if (status == 2107) {
                                tv2.setText(this.activity.getText(R.string.info_connect_wrong_full));
                            } else {
                                tv2.setText(this.activity.getText(R.string.info_session_closed));
                            }
                        }
                    }

                    // The arm badge follows ldev.volume: 1 shows the armed text in red, 2 shows
                    // the disarmed text in green, and any other value hides the badge but keeps
                    // its space, because it uses INVISIBLE and not GONE.
                    final TextView tv = (TextView) convertView.findViewById(R.id.cam_arm_status);
                    if (ldev.volume == 1) {
                        tv.setVisibility(View.VISIBLE);
                        tv.setTextColor(Color.RED);
                        tv.setText(R.string.txt_armed);
                    } else if (ldev.volume == 2) {
                        tv.setVisibility(View.VISIBLE);
                        tv.setTextColor(Color.GREEN);
                        tv.setText(R.string.txt_disarmed);
                    } else {
                        tv.setVisibility(View.INVISIBLE);
                    }

                    // Only the first matching grid cell is updated.
                    break;
                }
            }
        }
    }

    public void handleMessage(final Message msg)
    {
        // msg.obj is cast without a check, so every message sent here must carry a P2PDevice or
        // null in obj.
        final P2PDevice device = (P2PDevice) msg.obj;
        Bundle bundle = null;
        byte[] loginData = null;
        bundle = msg.getData();
        if (bundle != null) {
            // A missing bundle or entry leaves the payload null; only the event and tip cases read
            // it.
            loginData = bundle.getByteArray("data");
        }

        switch (msg.what)
        {
            case 12:
                System.out.println("*** ActivityMain ***, AUTH_AV_IO_Proto.IOCTRL_TYPE_EVENT_NOTIFY");
                if (loginData != null)
                {
                    // Event payload layout: the event id is an int at offset 4, an 8-byte
                    // timestamp fills offsets 8 to 15, and the type byte sits at offset 23, so the
                    // payload needs at least 24 bytes.
                    final int eventId = ByteUtils.readInt(loginData, 4);
                    final byte[] time = new byte[8];
                    System.arraycopy(loginData, 8, time, 0, 8);
                    final Ex_DayTime_t timeStamp = new Ex_DayTime_t(time);
                    // The device counts months from 1.
                    timeStamp.month -= 1;
                    // Masking with 0xFF reads the type as unsigned, from 0 to 255; a raw byte of
                    // -1 becomes 255.
                    final int type = loginData[23] & 0xFF;
                    this.activity.showEventNotification(device, type, eventId, timeStamp.getTimeInMillis());
                }
                return;
            case 300:
                this.refreshAdapter(device);
                return;
            // These statuses go to the shared tail below, which clears the session for 2103, 2104
            // and 2107 before painting.
            case 2101:
            case 2103:
            case 2104:
            case 2105:
            case 2107:
                break;
            // 2106 always clears a non-null device; if the device's status field is 2103 or 2104,
            // the display is left as it is, so the wrong-DID or wrong-password text stays, and
            // otherwise the row shows session closed.
            case 2106:
                if (device != null)
                {
                    device.clearAll();
                    if (device.status != 2104 && device.status != 2103)
                    {
                        break;
                    }
                    return;
                }
                break;
            // 2110 paints directly and skips the tail, so a connected session is never cleared
            // here.
            case 2110:
                this.updateDeviceStatus(device, msg.what);
                return;
            case 6000:
            {
                // The typed passcode is compared with ActivityMain.pinCode minus its first
                // character; for a stored value "51234" the input must be "1234".
                final String txt = this.activity.passcodeInput.getText().toString();
                if (!ActivityMain.pinCode.substring(1).equals(txt))
                {
                    // On a mismatch the entry index returns to 0, and all four digit boxes and the
                    // hidden input are emptied before the toast, so the user starts over.
                    this.activity.passcodeIndex = 0;
                    for (int index2 = 0; index2 < 4; ++index2)
                    {
                        this.activity.passcodeBoxes[index2].setText((CharSequence) "");
                    }
                    this.activity.passcodeInput.setText((CharSequence) "");
                    ToastHelper.show(this.activity, this.activity.getText(R.string.fet_pin_lock_wrong_pin).toString());
                    return;
                }
                if (this.activity.passcodeInput != null)
                {
                    // The keyboard is hidden from the input's window, and then the window's
                    // soft-input state is forced to hidden so it stays hidden when the window
                    // regains focus.
                    final InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
                    final IBinder token = this.activity.passcodeInput.getWindowToken();
                    imm.hideSoftInputFromWindow(token, 0);
                }
                this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                this.activity.passcodeDialog.dismiss();
                // Device views are shown only after the dialog is dismissed.
                this.activity.showDeviceViews();
                return;
            }
            case 36882:
                // The payload bytes are decoded with the platform default charset.
                this.activity.tipsTextView.setText(new String(loginData));
                return;
            default:
                return;
        }

        // failed logins release the device's session before the status is shown
        if (device != null && (msg.what == 2104 || msg.what == 2103 || msg.what == 2107))
        {
            device.clearAll();
        }
        // Reached by 2101 to 2107, and by 2106 when it does not return early; msg.what is passed
        // as the status to paint.
        this.updateDeviceStatus(device, msg.what);
    }
}
