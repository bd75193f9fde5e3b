/*
 * Screen for adding an alarm sub-device by scanning its QR code on the device chosen in
 * ActivityMain. onCreate reads the device type extra, builds a one-row list, and registers this
 * activity as a data listener on ActivityMain.allDevices at selectedIndex. Tapping that row opens
 * the zBar scanner with request code 0. onActivityResult checks the result's format, compares its
 * address with the live view device's task list, and then shows a dialog or sends the type code to
 * the device. Device replies reach onResponse, which passes them to the handler as Messages;
 * onDestroy removes the listener again.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.p2p.frame.DeviceSettings;
import com.p2p.frame.NameCodec;

import java.util.ArrayList;
import java.util.List;

import zbar.android.zBarActivity;

public class CreateAlarmQrcode extends Activity implements AdapterView.OnItemClickListener,
        ResponseCallback {
    private Button     closeButton = null;
    private Button     saveButton = null;
    private Button     backButton = null;
    EditText           devNameInput = null;
    List<String>       itemNames = null;
    List<String>       itemValues = null;
    ListView           itemList = null;
    private LinearLayout     container = null;
    String             text = "";
    /**
     * Only used as the exit flag of the check loop in onActivityResult; -1 ends the loop.
     */
    private int        state = 0;
    /**
     * Taken from the launching intent; 0 when the extra is missing.
     */
    private int        deviceType = 0;
    public  Button     sendButton;
    private TextView   scopeMsgText;
    private TextView   scopeText;
    private Integer    pendingIndex;
    /**
     * Holds the full 28-character scan once it passes the format check, before the duplicate and
     * type checks run.
     */
    String scanResult="";
    /**
     * Each error dialog built in onActivityResult replaces this reference, so it points at the
     * most recent one.
     */
    public   Dialog       dialog;
    private View.OnClickListener clickListener = new AlarmQrcodeClickListener(this);
    private Handler            handler = new QrcodeHandler(this);
    /**
     * The list starts with a single row, the scan entry, whose value is an empty string; both
     * lists are handed to the adapter and indexed in parallel.
     */
    protected void initViews() {
        backButton = (Button) findViewById(R.id.yc_btn_back);
        backButton.setOnClickListener(clickListener);
        closeButton = (Button) findViewById(R.id.yc_btn_close);
        saveButton = (Button) findViewById(R.id.yc_btn_save);
        closeButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        devNameInput = (EditText) findViewById(R.id.yc_alarm_dev_name);
        itemNames = new ArrayList<String>();
        itemNames.add(getResources().getString(R.string.txt_qrcode_scan));
        itemList = (ListView) findViewById(R.id.alarm_add_item);
        itemValues = new ArrayList<String>();
        itemValues.add("");
        QrCodeAdapter adapter = new QrCodeAdapter(this, itemNames, itemValues);
        itemList.setAdapter(adapter);
        itemList.setOnItemClickListener(this);
        devNameInput.setOnEditorActionListener(new QrcodeEditorActionListener(this));
    }

    /**
     * Wraps a device reply into a Message for the handler: the type becomes what, the user data
     * becomes obj, and the bytes go into a Bundle under "data" only when non-null, so the handler
     * must cope with a missing bundle.
     */
    @Override
    public void onResponse(int msgType, Object userData, byte[] data) {
        Message message = handler.obtainMessage();
        message.what = msgType;
        message.obj = userData;
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putByteArray("data", data);
            message.setData(bundle);
        }
        handler.sendMessage(message);
    }
    protected void readDeviceType() {
        Intent srcIntent = getIntent();
        deviceType = srcIntent.getIntExtra("intent_alarm_device_type", 0);
    }

    /**
     * Uses the global ActivityMain.selectedIndex; a negative index shows a toast and leaves no
     * listener registered.
     */
    protected void registerDevice() {
        int index = ActivityMain.selectedIndex;
        if (index < 0) {
            ToastHelper.show(this, getResources().getString(R.string.yc_err_invalid_index));
            return;
        }
        P2PDevice dev = ActivityMain.allDevices.get(index);
        dev.addDataListener(this);
    }

    protected void unregisterDevice() {
        int index = ActivityMain.selectedIndex;
        if (index < 0) {
            ToastHelper.show(this, getResources().getString(R.string.yc_err_invalid_index));
            return;
        }
        P2PDevice dev = ActivityMain.allDevices.get(index);
        dev.removeDataListener(this);
    }

    /**
     * Request code 0 is the one onItemClick uses for the scanner; a cancelled scan does nothing
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 0)
            return;

        if (resultCode == RESULT_OK) {
            String retString = intent.getStringExtra("SCAN_RESULT");

            // Only a 28-character result whose characters 20–27 are all digits is treated as a
            // device code. Any other result goes to the error dialog further down.
            if (retString.length() == 28 && retString.substring(20, 28).matches("\\d{8}")) {
                // The index is checked before any parsing, so an invalid selection ends the
                // handling with a toast and no dialog.
                int index = ActivityMain.selectedIndex;
                if (index < 0) {
                    ToastHelper.show(this, getResources().getString(R.string.yc_err_invalid_index));
                    return;
                }
                String qr_area = retString.substring(20, 28);
                // Eight digits are at most 99999999, so parseInt cannot overflow here.
                int deviceNo = Integer.parseInt(qr_area);

                // Look for the scanned address among the sub-devices of the live view device.
                boolean exist=false;
                if (ActivityLiveView_v3.currentDevice2!=null){
                    // Each task entry's address is its first three code bytes read
                    // least-significant first; bytes 0x39, 0x30, 0x00 give 57 + 48*256 = 12345,
                    // matching a scan ending in 00012345. The sum is reset after each entry that
                    // does not match.
                    int tmpLong = 0;
                    for (DeviceSettings deviceSettings : ActivityLiveView_v3.currentDevice2.taskList ) {
                        byte[] deviceCode = deviceSettings.getCode();
                        for (int i=0;i<3;i++){
                            tmpLong+= (deviceCode[i]& 0xFF)<<(i*8);
                        }
                        if (deviceNo==tmpLong)
                        {
                            exist=true;
                            break;
                        }
                        tmpLong = 0;
                    }
                }

                scanResult=retString;

                // Characters 7 to 9 of the scan are taken as the type code; it is also the string
                // sent to the device.
                String qr_device_type=retString.substring(7, 10);
                // Each scan is checked; an accepted one leaves the loop with state -1.
                state = 0;
                // The body never runs more than once: a code not of type 121, 134 or 135 and not
                // already present breaks out to the send step, a duplicate shows the duplicate
                // dialog, and the remaining case (one of those three types, not present) shows the
                // alarm error dialog.
                while(state!=-1) {
                    if (!qr_device_type.equals("121")&&!qr_device_type.equals("134")&&!qr_device_type.equals("135")&&!exist) {
                        state = -1;
                        continue;
                    }
                    if (exist) {
                        // Returning after show() means a duplicate address is never sent to the
                        // device.
                        AlertDialog.Builder builder = new AlertDialog.Builder(CreateAlarmQrcode.this);
                        builder.setMessage(R.string.add_fsk_ret_addr_duplicated);

                        builder.setNeutralButton(getText(R.string.btn_ok), new QrcodeFinishListener(this));
                        builder.show();
                        return;
                    }
                    this.dialog = new Dialog(this,R.style.other_verify_diaog);
                    this.dialog.setContentView(R.layout.other_dialog);

                    this.sendButton = (Button) this.dialog.findViewById(R.id.btn_sent);
                    this.sendButton.setText(this.getResources().getString(R.string.ok));
                    this.scopeText = (TextView) this.dialog.findViewById(R.id.other_open_scope);
                    this.scopeText.setVisibility(View.GONE);
                    this.scopeMsgText= (TextView) this.dialog.findViewById(R.id.other_open_scope_msg);
                    this.scopeMsgText.setText(this.getResources().getString(R.string.qr_code_error_alarm));
                    this.sendButton.setOnClickListener(new QrcodeScanClickListener(this));
                    this.dialog.show();
                    return;
                }

                // The send reuses the index checked above.
                P2PDevice device = ActivityMain.allDevices.get(index);
                // Set the call-back manually.
                device.addDataListener(this);
                String devCode = qr_device_type;
                // The type string is encoded by NameCodec and sent with IO control command 0xD8;
                // the reply comes back through onResponse.
                byte[] acParam = NameCodec.encodeName(devCode);
                int nRetSendIO = device.sendIoCtrl(0xD8, acParam, acParam.length);
                // A negative return opens IOS_Dialog and removes the listener, so later replies
                // from the device no longer reach this screen.
                if (nRetSendIO < 0) {
                    Intent dialogIntent = new Intent(CreateAlarmQrcode.this, IOS_Dialog.class);
                    startActivity(dialogIntent);
                    unregisterDevice();
                    System.out.println("REQUEST_CODE_GETTEXT_BY_SCAN_QRCODE,nRetSendIO=" + nRetSendIO);
                }
                return;
            }

            // Wrong-length or non-numeric scan result: the dialog's button is wired to a rescan listener.
            this.dialog = new Dialog(this,R.style.other_verify_diaog);
            this.dialog.setContentView(R.layout.other_dialog);

            this.sendButton = (Button) this.dialog.findViewById(R.id.btn_sent);
            this.sendButton.setText(this.getResources().getString(R.string.ok));
            this.scopeText = (TextView) this.dialog.findViewById(R.id.other_open_scope);
            this.scopeText.setVisibility(View.GONE);
            this.scopeMsgText= (TextView) this.dialog.findViewById(R.id.other_open_scope_msg);
            this.scopeMsgText.setText(this.getResources().getString(R.string.yc_err_qrcode_scan));
            // This dialog's button gets a rescan listener, whereas the type error dialog above
            // uses QrcodeScanClickListener.
            this.sendButton.setOnClickListener(new QrcodeRescanClickListener(this));
            this.dialog.show();
        }
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fullscreen is set before super.onCreate and keep-screen-on after it; the views must
        // exist before registerDevice, since replies go through the handler to them.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.setting_alarm_qrcode);

        readDeviceType();
        initViews();
        registerDevice();
    }

    @Override
    protected void onDestroy() {
        // Unlike unregisterDevice, a negative index here is skipped silently.
        int index = ActivityMain.selectedIndex;
        if (index >= 0) {
            P2PDevice dev = ActivityMain.allDevices.get(index);
            dev.removeDataListener(this);
        }
        super.onDestroy();
    }

    /**
     * Only row 0 reacts; any second row is cleared before scanning, and the scanner is started
     * only when a device is selected.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position==0){
            // Scan QRCode
            if (itemNames.size() > 1) {
                itemNames.remove(1);
                itemValues.remove(1);
            }
            int index = ActivityMain.selectedIndex;
            if (index < 0) {
                ToastHelper.show(this, getResources().getString(R.string.yc_err_invalid_index));
                return;
            }
            Intent tIntent = new Intent(this, zBarActivity.class);
            startActivityForResult(tIntent, 0);
        }
    }
}
