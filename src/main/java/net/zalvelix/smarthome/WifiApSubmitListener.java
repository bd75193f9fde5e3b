/*
 * Submits Wi-Fi settings for the access point chosen in the spinner. The text field is read as the
 * password. When it is non-empty and both a current camera and a list entry exist, the SSID, mode,
 * encryption type and the text's bytes are packed and sent as I/O control 29. A progress dialog
 * then shows until WifiSetDoneRunnable runs ten seconds later. The screen's SSID label is set bold
 * with a connecting status.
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

class WifiApSubmitListener implements View.OnClickListener {
    final SettingPanel owner;
    final EditText passwordField;
    final Spinner apSpinner;
    /**
     * Set on submit and read by WifiSetDoneRunnable to close it.
     */
    ProgressDialog progressDialog;
    final AlertDialog dialog;

    WifiApSubmitListener(SettingPanel settingPanel, EditText editText, Spinner spinner, AlertDialog alertDialog) {
        this.owner = settingPanel;
        this.passwordField = editText;
        this.apSpinner = spinner;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        String inputSsid = passwordField.getText().toString();
        // The spinner position indexes m_WifiApList directly, so the spinner items must follow the
        // list's order.
        Ex_SWifiAp sWifiAp = ActivitySettingAdvanced.m_WifiApList.get(apSpinner.getSelectedItemPosition());
        if (inputSsid.length() == 0) {
            ToastHelper.show(owner.activity, owner.activity.getText(R.string.tips_all_field_can_not_empty).toString());
        } else {
            if (owner.activity.m_curCamera != null && sWifiAp != null) {
                byte[] mWifiConfigInfo = Ex_IOCTRLSetWifiReq.toBytes(sWifiAp.ssid, sWifiAp.mode, sWifiAp.enctype, inputSsid.getBytes());
                owner.activity.m_curCamera.sendIoCtrl(29, mWifiConfigInfo, mWifiConfigInfo.length);

                progressDialog = new ProgressDialog(owner.activity);
                progressDialog.setTitle(R.string.dialogSettingStatus);
                progressDialog.setIndeterminate(true);
                progressDialog.show();
                // The follow-up is driven only by the 10000 ms delay, not by any reply from the
                // camera.
                new Handler().postDelayed(new WifiSetDoneRunnable(this), 10000);

                // trim removes every leading and trailing character up to U+0020, including NUL
                // padding in the byte array.
                owner.activity.txtWiFiSSID.setText(new String(sWifiAp.ssid).trim());
                owner.activity.txtWiFiSSID.setTypeface(null, Typeface.BOLD);
                owner.activity.txtWiFiStatus.setText(owner.activity.getText(R.string.tips_wifi_connecting));
            }

            // With non-empty text the choice dialog closes even when nothing was sent.
            dialog.dismiss();
        }
    }
}
