/*
 * Screen for adding an alarm sub-device by training, with a name field, address and type labels,
 * five alarm-action checkboxes and a start control. Clicks on the back, close, save and start
 * views all go to one TrainClickListener, and device replies arrive through onResponse and are
 * queued on TrainHandler. The activity is a data listener of the device at
 * ActivityMain.selectedIndex from onCreate until onDestroy. getDeviceTypeName turns a numeric
 * sub-device type into a name taken from the shared string array.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;

public class CreateAlarmTrain extends Activity implements ResponseCallback {
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this activity, so
     * destroying an older instance does not clear a newer one.
     */
    public static CreateAlarmTrain instance = null;
    /**
     * Loaded once from R.array.ENUM_ALARM_DEVICE_LIST, either by onCreate or by the first
     * getDeviceTypeName call, whichever comes first.
     */
    public static String[]        deviceTypeNames = null;
    private Button                closeButton = null;
    private Button                saveButton = null;
    EditText                      devNameInput = null;
    private TextView              backView = null;
    TextView                      addressText = null;
    private TextView              startButton = null;
    TextView                      typeText = null;
    CheckBox                      soundBox = null;
    CheckBox                      recordBox = null;
    CheckBox                      emailBox = null;
    CheckBox                      pushBox = null;
    CheckBox                      snapshotBox = null;
    private boolean               enabled = true;
    /**
     * 0xB4 maps to deviceTypeNames[9] in getDeviceTypeName.
     */
    int                           defaultType = 0xB4;
    /**
     * Three address bytes, zeroed again in onCreate before the device is registered.
     */
    byte[]                        addressBytes = new byte[3];
    private String                text = "";
    private int                   state = 0;
    private int                   mode = 0;
    private View.OnClickListener  clickListener = new TrainClickListener(this);
    private Handler               handler = new TrainHandler(this);

    /**
     * Works without a running activity because it loads the array from the given context when
     * needed; devChannel does not affect the result. The array needs at least 16 entries, since
     * 0x81 reads index 15. The index order does not follow the codes: 0x69 gives 7 and 0x6B gives
     * 6, while 0x12 and 0x6E share index 0. Any other code returns the localized unknown-type
     * text.
     */
    public final static String getDeviceTypeName(Context pContext, int devType, byte devChannel) {
        if (deviceTypeNames == null)
            deviceTypeNames = pContext.getResources().getStringArray(R.array.ENUM_ALARM_DEVICE_LIST);
        String ret = "";

        switch (devType) {
            case 0x12:
            case 0x6E:
                ret = deviceTypeNames[0];
                break;

            case 0x64:
                ret = deviceTypeNames[1];
                break;

            case 0x65:
                ret = deviceTypeNames[2];
                break;

            case 0x66:
                ret = deviceTypeNames[3];
                break;

            case 0x67:
                ret = deviceTypeNames[4];
                break;

            case 0x68:
                ret = deviceTypeNames[5];
                break;

            case 0x69:
                ret = deviceTypeNames[7];
                break;

            case 0x6A:
                ret = deviceTypeNames[8];
                break;

            case 0x6B:
                ret = deviceTypeNames[6];
                break;

            case 0x7A:
                ret = deviceTypeNames[10];
                break;

            case 0x7C:
                ret = deviceTypeNames[11];
                break;

            case 0x81:
                ret = deviceTypeNames[15];
                break;

            case 0xB4:
                ret = deviceTypeNames[9];
                break;

            default:
                // unknown
                ret = pContext.getText(R.string.fsk_type_unknown).toString();
                break;
        }

        return ret;
    }

    /**
     * Sound, record, snapshot and push start checked and email unchecked. Focus is moved to the
     * tip text at the end, so the name field does not start with focus.
     */
    protected void initViews() {
        backView = (TextView) findViewById(R.id.btn_back);
        backView.setOnClickListener(clickListener);
        backView.setTypeface(ActivityMain.iconFont);
        closeButton = (Button) findViewById(R.id.yc_btn_close);
        saveButton = (Button) findViewById(R.id.yc_btn_save);
        closeButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        devNameInput = (EditText) findViewById(R.id.fsk_dev_name);
        addressText = (TextView) findViewById(R.id.fsk_dev_address);
        typeText = (TextView) findViewById(R.id.fsk_dev_type);
        soundBox = (CheckBox) findViewById(R.id.cb_sound);
        recordBox = (CheckBox) findViewById(R.id.cb_record);
        snapshotBox = (CheckBox) findViewById(R.id.cb_snapshot);
        emailBox = (CheckBox) findViewById(R.id.cb_email);
        pushBox = (CheckBox) findViewById(R.id.cb_push);
        startButton = (TextView) findViewById(R.id.tv_start_train);
        startButton.setOnClickListener(clickListener);
        soundBox.setChecked(true);
        recordBox.setChecked(true);
        snapshotBox.setChecked(true);
        emailBox.setChecked(false);
        pushBox.setChecked(true);
        TextView textView = (TextView) findViewById(R.id.tv_new_input_tip);

        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        textView.requestFocus();
        textView.requestFocusFromTouch();
    }

    /**
     * Queues the reply on the handler with msgType as what and userData as obj; the byte payload
     * is attached under "data" only when it is non-null.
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

    /**
     * A negative ActivityMain.selectedIndex shows a toast and registers nothing; the index is not
     * checked against the list size.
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

    /**
     * Same index rule as registerDevice, removing the listener instead of adding it.
     */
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
     * instance is set before the views are built, and the listener is registered last, once views
     * and type names are ready for replies.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.setting_alarm_train);

        instance = this;
        initViews();
        Arrays.fill(addressBytes, (byte)0);
        if (deviceTypeNames == null)
            deviceTypeNames = getResources().getStringArray(R.array.ENUM_ALARM_DEVICE_LIST);
        registerDevice();
    }

    /**
     * Removes the listener only when an index is selected, without the toast unregisterDevice
     * shows.
     */
    @Override
    protected void onDestroy() {
        int index = ActivityMain.selectedIndex;
        if (index >= 0) {
            P2PDevice dev = ActivityMain.allDevices.get(index);
            dev.removeDataListener(this);
        }
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
