/*
 * Builds a new dialog on each click from the manage_device_wifi layout and fills its spinner from
 * the static ActivitySettingAdvanced.m_WifiApList, which is shared by every instance. It then
 * passes the widgets to three listener objects, each holding a reference back to this panel. The
 * submit listener receives the key field, the spinner and the dialog. The password-visibility
 * listener receives only the key field.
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

import com.p2p.pppp_api.Ex_SWifiAp;

/**
 * "Manage Wi-Fi networks" button of the advanced settings: opens a dialog listing the access points
 * the camera reported (ActivitySettingAdvanced.m_WifiApList), with a key field; OK sends the chosen
 * network to the camera (WifiApSubmitListener), Cancel closes the dialog.
 */
class SettingPanel implements View.OnClickListener {
    final ActivitySettingAdvanced activity;

    SettingPanel(ActivitySettingAdvanced activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
        dialog.setTitle(this.activity.getText(R.string.dialog_ManagWiFiNetworks));
        dialog.setIcon(android.R.drawable.ic_menu_more);
        LayoutInflater inflater = dialog.getLayoutInflater();
        // Inflated without a parent view; setView hands it to the dialog, which lays it out when
        // shown.
        View layout = inflater.inflate(R.layout.manage_device_wifi, null);
        dialog.setView(layout);
        Spinner spinner = (Spinner) layout.findViewById(R.id.spinWiFiSSID);
        EditText ssidEditor = (EditText) layout.findViewById(R.id.edtWiFiSSID);
        EditText passwordEditor = (EditText) layout.findViewById(R.id.edtWiFiPassword);
        CheckBox showPassword = (CheckBox) layout.findViewById(R.id.chbShowHiddenPassword);
        Button btnOK = (Button) layout.findViewById(R.id.btn_ok);
        Button btnCancel = (Button) layout.findViewById(R.id.btn_cancel);
        // Networks are picked from the list only.
        ssidEditor.setVisibility(View.GONE);

        // The array is sized from the list as it stands now, so spinner position i maps straight
        // back to m_WifiApList index i; three access points give three entries in list order.
        String[] strListAp = new String[ActivitySettingAdvanced.m_WifiApList.size()];
        for (int i = 0; i < ActivitySettingAdvanced.m_WifiApList.size(); i++) {
            Ex_SWifiAp ap = ActivitySettingAdvanced.m_WifiApList.get(i);
            strListAp[i] = ActivitySettingAdvanced.GetCString(ap.ssid, 0);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.activity,
                android.R.layout.simple_spinner_item, strListAp);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // An empty list leaves the spinner with no selection, so OK is disabled to prevent a
        // submit with nothing chosen; Cancel stays usable to close the dialog.
        if (strListAp.length == 0) {
            spinner.setEnabled(false);
            btnOK.setEnabled(false);
        }

        showPassword.setOnCheckedChangeListener(new PasswordVisibilityListener(this, passwordEditor));
        btnOK.setOnClickListener(new WifiApSubmitListener(this, passwordEditor, spinner, dialog));
        btnCancel.setOnClickListener(new DialogDismissClickListener(this, dialog));
        // No reference to the dialog is kept here; only the OK and Cancel listeners hold it.
        dialog.show();
    }
}
