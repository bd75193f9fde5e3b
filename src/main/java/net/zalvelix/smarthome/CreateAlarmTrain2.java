/*
 * Screen for adding a remote-control sub-device by training: a name field, address and type
 * labels, three remote-type checkboxes inside a container that starts hidden, and a start control.
 * Clicks on every button and checkbox go to a single Train2ClickListener, and device replies pass
 * from onResponse to Train2Handler as Messages. The activity listens to the device at
 * ActivityMain.selectedIndex between onCreate and onDestroy. getDeviceTypeName maps a numeric type
 * to a name from the string array, keeping its own static cache apart from CreateAlarmTrain's.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

public class CreateAlarmTrain2 extends Activity implements ResponseCallback {
    /**
     * Assigned in onCreate and reset in onDestroy only if it still points at this activity, so an
     * older instance's teardown leaves a newer one in place.
     */
    public static CreateAlarmTrain2 instance = null;
    /**
     * Filled from R.array.ENUM_ALARM_DEVICE_LIST by onCreate or by the first getDeviceTypeName
     * call; separate from the array of the same name in CreateAlarmTrain.
     */
    public static String[]        deviceTypeNames = null;
    private Button                closeButton = null;
    private Button                saveButton = null;
    EditText                      devNameInput = null;
    /**
     * Holds the three remote-type checkboxes; hidden when the views are built.
     */
    LinearLayout                  remoteContainer = null;
    private TextView              backView = null;
    TextView                      addressText = null;
    private TextView              startButton = null;
    TextView                      typeText = null;
    CheckBox                      wsBox = null;
    CheckBox                      ws1Box = null;
    CheckBox                      wflyBox = null;
    private boolean               enabled = true;
    /**
     * 0xB4 resolves to deviceTypeNames[9] through getDeviceTypeName.
     */
    int                           defaultType = 0xB4;
    /**
     * Three address bytes, cleared to zero in onCreate.
     */
    byte[]                        addressBytes = new byte[3];
    private String                text = "";
    private int                   state = 0;
    private int                   mode = 0;
    private View.OnClickListener  clickListener = new Train2ClickListener(this);
    private Handler               handler = new Train2Handler(this);

    /**
     * Loads the array from the passed context if it is still null, so it can run before this
     * activity exists; devChannel is ignored. Index 15 is read for 0x81, so the array must have at
     * least 16 entries. 0x12 and 0x6E both give entry 0, 0x6B gives 6 and 0x69 gives 7; unlisted
     * codes give the localized unknown-type text.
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
     * The three remote-type boxes share the screen's click listener; ws starts checked and the
     * other two unchecked. The tip text takes focus last, so the name field does not start
     * focused.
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
        wsBox = (CheckBox) findViewById(R.id.cb_remote_ws);
        ws1Box = (CheckBox) findViewById(R.id.cb_remote_ws1);
        wflyBox = (CheckBox) findViewById(R.id.cb_remote_wfly);
        wsBox.setOnClickListener(clickListener);
        ws1Box.setOnClickListener(clickListener);
        wflyBox.setOnClickListener(clickListener);
        remoteContainer = (LinearLayout) findViewById(R.id.ll_remote_type);
        startButton = (TextView) findViewById(R.id.tv_start_train);
        startButton.setOnClickListener(clickListener);
        wsBox.setChecked(true);
        ws1Box.setChecked(false);
        wflyBox.setChecked(false);
        remoteContainer.setVisibility(View.GONE);
        TextView textView = (TextView) findViewById(R.id.tv_new_input_tip);

        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        textView.requestFocus();
        textView.requestFocusFromTouch();
    }

    /**
     * Passes msgType and userData on as what and obj; the payload goes into a Bundle under "data"
     * only when present.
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
     * A negative selected index only shows a toast, so no replies will arrive; the upper bound of
     * the list is not checked.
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
     * Mirrors registerDevice, removing the listener under the same index rule.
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
     * instance is published before initViews, and the listener is added only after the views and
     * type names are in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.setting_alarm_train2);

        instance = this;
        initViews();
        Arrays.fill(addressBytes, (byte)0);
        if (deviceTypeNames == null)
            deviceTypeNames = getResources().getStringArray(R.array.ENUM_ALARM_DEVICE_LIST);
        registerDevice();
    }

    /**
     * Skips removal quietly when no device is selected, unlike unregisterDevice, which shows a
     * toast.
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
