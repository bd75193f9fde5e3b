/*
 * Shows the camera's Wi-Fi status screen. When it is created, it registers as a data listener on
 * ActivityLiveView_v3.currentDevice2, finds its views and wires the back and manage buttons. It
 * then shows a retrieving text while it sends the Wi-Fi query. Replies arrive through onResponse
 * and go on to the handler as Messages. readCString is a static helper that turns a NUL-terminated
 * run of bytes into a String.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.p2p.pppp_api.Ex_SWifiAp;

import java.util.ArrayList;
import java.util.Arrays;

public class ActivitySettingWifi extends Activity implements ResponseCallback {
    private TextView backButton = null;
    Button manageButton;
    TextView ssidText;
    TextView statusText;
    /**
     * Static, so its contents belong to the class rather than to one activity instance and outlive
     * a recreated screen.
     */
    static ArrayList<Ex_SWifiAp> wifiApList = new ArrayList<Ex_SWifiAp>();

    private View.OnClickListener backClickListener = new SettingWifiBackListener(this);
    private View.OnClickListener manageClickListener = new WifiManageClickListener(this);

    Handler handler = new SettingWifiHandler(this);

    // Reads a NUL-terminated single-byte string starting at offset
    static String readCString(byte[] buffer, int offset) {
        // A negative offset gives "" instead of an index exception; an offset at or past the end
        // also gives "", because the loop body never runs.
        if (offset < 0) {
            return "";
        }

        StringBuilder b = new StringBuilder("");

        // Stops at the first zero byte or at the end of the buffer, whichever comes first; for
        // bytes {'a','b',0,'c'}, offset 0 gives "ab" and offset 3 gives "c".
        for (int i = offset; i < buffer.length; i++) {
            if (buffer[i] == 0) {
                break;
            }

            // Masking with 0xFF maps each byte to a char from 0 to 255, so byte -23 becomes char
            // 233 rather than a negative value.
            b.append((char) (buffer[i] & 0xFF));
        }

        return b.toString();
    }

    private void initViews() {
        backButton = (TextView) findViewById(R.id.btn_back);
        backButton.setTypeface(ActivityMain.iconFont);
        manageButton = (Button) findViewById(R.id.btnManageWiFiNetworks);
        ssidText = (TextView) findViewById(R.id.txtWiFiSSID);
        statusText = (TextView) findViewById(R.id.txtWiFiStatus);

        ArrayAdapter
                .createFromResource(this, R.array.screendirectarray, android.R.layout.simple_spinner_item);
    }

    private void refreshWifi() {
        showRetrievingState();
    }

    private void bindClicks() {
        backButton.setOnClickListener(backClickListener);
        manageButton.setOnClickListener(manageClickListener);
    }

    /**
     * The italic retrieving text and the disabled manage button put the screen into its waiting
     * state; the query below is skipped when there is no current device.
     */
    private void showRetrievingState() {
        ssidText.setText(getText(R.string.tips_wifi_retrieving));
        ssidText.setTypeface(null, Typeface.ITALIC);
        manageButton.setEnabled(false);

        // Ask the camera for its Wi-Fi state (command 27, empty payload)
        if (ActivityLiveView_v3.currentDevice2 != null) {
            byte[] param = new byte[8];
            Arrays.fill(param, (byte) 0);
            ActivityLiveView_v3.currentDevice2.sendIoCtrl(27, param, param.length);
        }
    }

    @Override
    public void onResponse(int command, Object response, byte[] data) {
        Message msg = handler.obtainMessage();
        msg.what = command;
        msg.obj = response;

        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putByteArray("data", data);
            msg.setData(bundle);
        }

        handler.sendMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this. setContentView(R.layout.setting_wifi);

        this.getIntent();
        // currentCamera may be null here, as onDestroy also allows.
        if (ActivityLiveView_v3.currentDevice2 != null) {
            ActivityLiveView_v3.currentDevice2.addDataListener(this);
        }
        // Views must be found before bindClicks and refreshWifi use them, and the data listener is
        // already in place when refreshWifi sends the query.
        initViews();
        bindClicks();
        refreshWifi();
    }

    @Override
    protected void onDestroy() {
        if (ActivityLiveView_v3.currentDevice2 != null) {
            ActivityLiveView_v3.currentDevice2.removeDataListener(this);
        }

        super.onDestroy();
    }
}
