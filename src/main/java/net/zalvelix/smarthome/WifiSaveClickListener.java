/*
 * Sends the chosen Wi-Fi SSID and password to the device when OK is pressed in the management
 * dialog. If the typed SSID matches the selected access point, that entry's stored SSID bytes,
 * mode and enctype are used. Otherwise the typed SSID is sent with mode 1 and enctype 5. After
 * sending, a progress dialog is shown and WifiSaveTimeoutRunnable is posted to run 10 seconds
 * later.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.p2p.pppp_api.Ex_IOCTRLSetWifiReq;
import com.p2p.pppp_api.Ex_SWifiAp;

class WifiSaveClickListener implements View.OnClickListener {
    final WifiManageClickListener parent;
    final EditText ssidEdit;
    final EditText passwordEdit;
    final Spinner ssidSpinner;
    ProgressDialog progressDialog;
    final AlertDialog dialog;

    WifiSaveClickListener(WifiManageClickListener parent, EditText ssidEdit, EditText passwordEdit, Spinner ssidSpinner, AlertDialog dialog) {
        this.parent = parent;
        this.ssidEdit = ssidEdit;
        this.passwordEdit = passwordEdit;
        this.ssidSpinner = ssidSpinner;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        String ssid = this.ssidEdit.getText().toString();
        String pass = this.passwordEdit.getText().toString();
        byte[] cmd;
        // no access point is selected when the list is empty
        int position = this.ssidSpinner.getSelectedItemPosition();
        Ex_SWifiAp ap = (position >= 0 && position < ActivitySettingWifi.wifiApList.size())
                ? ActivitySettingWifi.wifiApList.get(position) : null;
        boolean isInList = false;
        // The match is exact and case-sensitive against the SSID decoded by ByteUtils.readString,
        // so any edit to the prefilled text makes the network a custom one.
        if ((ap != null) && (ssid.compareTo(ByteUtils.readString(ap.ssid, 0, ap.ssid.length)) == 0)) {
            isInList = true;
        }
        // Both fields must be non-empty; otherwise a toast appears and the dialog stays open for
        // correction.
        if ((pass.length() != 0) && (ssid.length() != 0)) {
            if (ActivityLiveView_v3.currentDevice2 != null) {


                if (isInList) {
                    cmd = Ex_IOCTRLSetWifiReq.toBytes(ap.ssid, ap.mode, ap.enctype,
                            pass.getBytes());
                } else {
                    cmd = Ex_IOCTRLSetWifiReq.toBytes(ssid.getBytes(), (byte) 1,
                            (byte) 5, pass.getBytes());
                }
                ActivityLiveView_v3.currentDevice2.sendIoCtrl(
                        29, cmd, cmd.length);
                // Kept in a field so the timeout runnable can dismiss it; a second click replaces
                // the reference.
                this.progressDialog = new ProgressDialog(this.parent.activity);
                this.progressDialog.setTitle(R.string.dialogSettingStatus);
                this.progressDialog.setIndeterminate(true);
                this.progressDialog.show();
                new Handler().postDelayed(new WifiSaveTimeoutRunnable(this), 10000L);
                // The screen shows 'connecting' at once, before any reply arrives.
                this.parent.activity.ssidText.setText(isInList ? new String(ap.ssid).trim() : ssid);
                this.parent.activity.ssidText.setTypeface(null, Typeface.BOLD);
                this.parent.activity.statusText.setText(this.parent.activity.getText(R.string.tips_wifi_connecting));
            }
            // The dialog is dismissed even when no device is connected, in which case nothing was
            // sent.
            this.dialog.dismiss();

        } else {
            ToastHelper.show(this.parent.activity, this.parent.activity.getText(R.string.tips_all_field_can_not_empty).toString());
        }
    }
}
