/*
 * Fills the management dialog's detail fields when an SSID is picked in the spinner. The security
 * label, the signal text and the SSID editor all come from the matching entry of
 * ActivitySettingWifi.wifiApList.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.p2p.pppp_api.Ex_SWifiAp;

class WifiSpinnerSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final WifiManageClickListener parent;
    final TextView securityView;
    final TextView signalView;
    final EditText ssidEdit;

    WifiSpinnerSelectListener(WifiManageClickListener parent, TextView securityView, TextView signalView, EditText ssidEdit) {
        this.parent = parent;
        this.securityView = securityView;
        this.signalView = signalView;
        this.ssidEdit = ssidEdit;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int position,
                               long id) {
        Ex_SWifiAp ap = ActivitySettingWifi.wifiApList.get(position);
        String str = null;
        // enctype values 0 to 6 map to fixed labels; any other value shows "Unknown".
        switch (ap.enctype) {
            case 0:
                str = "Invalid";
                break;
            case 1:
                str = "None";
                break;
            case 2:
                str = "WEP";
                break;
            case 6:
                str = "WPA2 AES";
                break;
            case 5:
                str = "WPA2 TKIP";
                break;
            case 4:
                str = "WPA AES";
                break;
            case 3:
                str = "WPA TKIP";
                break;
            default:
                str = "Unknown";

        }
        this.securityView.setText(str);
        // The signal is printed as a number followed by a percent sign; for example, 72 becomes
        // "72 %".
        this.signalView.setText(ap.signal + " %");
        // Each selection overwrites the SSID editor, so text typed for a custom network is
        // replaced when an item is picked.
        this.ssidEdit.setText(ByteUtils.readString(ap.ssid, 0, ap.ssid.length));
    }

    /**
     * Nothing to do when the selection is cleared, so the fields keep their last values.
     */
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
