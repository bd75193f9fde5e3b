/*
 * Opens the dialog for choosing or typing a Wi-Fi network for the device. onClick inflates the
 * manage_device_wifi layout into an AlertDialog and fills a spinner with the SSIDs from the shared
 * ActivitySettingWifi.wifiApList. It then wires helper listeners: the spinner's selection fills
 * the signal, security and SSID fields, and the checkbox toggles password masking. OK sends the
 * settings and Cancel dismisses the dialog.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.p2p.pppp_api.Ex_SWifiAp;

class WifiManageClickListener implements View.OnClickListener {
    final ActivitySettingWifi activity;

    WifiManageClickListener(ActivitySettingWifi activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        final AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
        dialog.setTitle(this.activity.getText(R.string.dialog_ManagWiFiNetworks));
        dialog.setIcon(android.R.drawable.ic_menu_more);
        LayoutInflater inflater = dialog.getLayoutInflater();
        View layout = inflater.inflate(R.layout.manage_device_wifi, null);
        dialog.setView(layout);
        Spinner spinner = (Spinner) layout.findViewById(R.id.spinWiFiSSID);
        TextView signal = (TextView) layout.findViewById(R.id.txtWiFiSignal);
        TextView security = (TextView) layout.findViewById(R.id.txtWiFiSecurity);
        EditText ssidEditor = (EditText) layout.findViewById(R.id.edtWiFiSSID);
        EditText passwordEditor = (EditText) layout.findViewById(R.id.edtWiFiPassword);
        CheckBox showPassword = (CheckBox) layout.findViewById(R.id.chbShowHiddenPassword);
        Button btn_ok = (Button) layout.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);
        // Spinner rows follow the list's order, so a row position is also the index into
        // wifiApList that the selection and save listeners use.
        String[] strListAp = new String[ActivitySettingWifi.wifiApList.size()];
        for (int i = 0; i < ActivitySettingWifi.wifiApList.size(); i++) {
            // new String decodes the fixed-size SSID bytes with the platform charset; trim removes
            // the trailing zero bytes along with any spaces.
            strListAp[i] = new String(ActivitySettingWifi.wifiApList
                    .get(i).ssid).trim();
        }
        // With an empty list the spinner is disabled and the SSID field is left for typing;
        // otherwise the field starts with the first entry's SSID.
        if (ActivitySettingWifi.wifiApList.size() == 0) {
            spinner.setEnabled(false);
        } else {
            Ex_SWifiAp ap = ActivitySettingWifi.wifiApList.get(0);

            ssidEditor.setText(ByteUtils.readString(ap.ssid, 0, ap.ssid.length));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this.activity,
                android.R.layout.simple_spinner_item, strListAp);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new WifiSpinnerSelectListener(this, security, signal, ssidEditor));

        float scaleFactor = this.activity.getResources().getDisplayMetrics().density;
        // Adds 5 dp, converted to pixels, to the checkbox's left padding; at density 2.0 that is
        // 10 px.
        int extraPadding = (int) (scaleFactor * 5.0f);
        int paddingLeft = showPassword.getPaddingLeft();
        showPassword.setPadding(paddingLeft + extraPadding, showPassword.getPaddingTop(), showPassword.getPaddingRight(), showPassword.getPaddingBottom());
        showPassword.setOnCheckedChangeListener(new WifiPasswordVisibilityListener(this, passwordEditor));
        // The OK listener receives the dialog so that it can close the dialog itself once both
        // fields are filled.
        btn_ok.setOnClickListener(new WifiSaveClickListener(this, ssidEditor, passwordEditor, spinner, dialog));

        btn_cancel.setOnClickListener(new WifiDialogCancelListener(this, dialog));
        dialog.show();
    }
}
