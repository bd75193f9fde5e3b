/*
 * Builds the form for adding an alarm device by hand. It has name, password and address fields,
 * five action check boxes, two search buttons and a list view that AlarmManualAdapter fills from
 * deviceInfos. onCreate resets the selection and the list, reads the device type from the intent,
 * builds the views and registers as a data listener on the device at ActivityMain.selectedIndex.
 * Replies go through onResponse to AlarmManualHandler as Messages. Two static helpers turn device
 * codes into display names: getAlarmDeviceName works from a type code, and lookupDeviceName
 * matches a code against the current device's task and log lists.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.p2p.frame.DeviceSettings;
import com.p2p.frame.NameInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CreateAlarmManual extends Activity implements ResponseCallback {
    /**
     * Set in onCreate; onDestroy clears it only while it still refers to this activity, so
     * destroying an older instance does not clear a newer one.
     */
    public static CreateAlarmManual instance = null;
    /**
     * Shared by getAlarmDeviceName and onCreate; whichever runs first loads it from resources, and
     * the other reuses it.
     */
    public static String[] deviceTypes = null;
    AlarmManualAdapter adapter;
    int deviceType = 0;
    int defaultTimeout = 180;

    private Button closeButton = null;
    private Button saveButton = null;
    EditText devNameEdit = null;
    EditText passwordEdit = null;
    private LinearLayout itemContainer = null;
    private TextView backButton = null;
    TextView addressText = null;
    private TextView searchText = null;
    private TextView searchAllText = null;

    CheckBox soundCheck = null;
    CheckBox recordCheck = null;
    CheckBox emailCheck = null;
    CheckBox pushCheck = null;
    CheckBox snapshotCheck = null;

    private boolean searchEnabled = true;

    private ListView deviceList = null;
    /**
     * Each single call on this list locks the list; onCreate empties it together with
     * selectedDevice before the views are built.
     */
    List<NameInfo> deviceInfos = Collections.synchronizedList(new ArrayList<NameInfo>());
    NameInfo selectedDevice = null;

    private AdapterView.OnItemClickListener itemClickListener = new AlarmManualItemClickListener(this);

    private View.OnClickListener clickListener = new AlarmManualClickListener(this);
    private Handler handler = new AlarmManualHandler(this);

    // Maps a device type code (and extension byte for type 33) to its display name
    public static final String getAlarmDeviceName(Context context, int type, byte extension) {
        String ret = "";

        if (deviceTypes == null) {
            deviceTypes = context.getResources().getStringArray(R.array.ENUM_ALARM_DEVICE_LIST);
        }

        // Several codes share a name: 18 and 110 both give entry 0, and 102 and 180 both give
        // entry 3. Codes 105 to 107 map out of order, to entries 7, 8 and 6.
        switch (type) {
            case 18:
            case 110:
                ret = deviceTypes[0];
                break;
            // For code 33, only extensions 0 and 1 have names, entries 18 and 19; any other
            // extension leaves ret as "" rather than the unknown-type text.
            case 33:
                if (extension == 0) {
                    ret = deviceTypes[18];
                } else if (extension == 1) {
                    ret = deviceTypes[19];
                }
                break;
            case 100:
                ret = deviceTypes[1];
                break;
            case 101:
                ret = deviceTypes[2];
                break;
            case 102:
                ret = deviceTypes[3];
                break;
            case 103:
                ret = deviceTypes[4];
                break;
            case 104:
                ret = deviceTypes[5];
                break;
            case 105:
                ret = deviceTypes[7];
                break;
            case 106:
                ret = deviceTypes[8];
                break;
            case 107:
                ret = deviceTypes[6];
                break;
            case 122:
                ret = deviceTypes[10];
                break;
            case 124:
                ret = deviceTypes[11];
                break;
            case 129:
                ret = deviceTypes[15];
                break;
            case 180:
                ret = deviceTypes[3];
                break;
            // Any code not listed, for example 108, returns the localized unknown-type string.
            default:
                ret = context.getText(R.string.fsk_type_unknown).toString();
                break;
        }

        return ret;
    }

    // Finds the name of the device whose first three code bytes match
    public static final String lookupDeviceName(Context context, byte[] code, int type) {
        String ret = "";
        // This not-set text is returned when there is no current device or no entry matches.
        ret = context.getResources().getString(R.string.fsk_dev_not_set);

        if (ActivityLiveView_v3.currentDevice2 != null) {
            // taskList is searched before logList, and the first entry whose first three code
            // bytes equal those of code is returned. Later bytes are not compared. Both code and
            // each entry's code need at least three bytes, or the array access throws.
            for (DeviceSettings dev : ActivityLiveView_v3.currentDevice2.taskList) {
                if (code[0] == dev.code[0] && code[1] == dev.code[1] && code[2] == dev.code[2]) {
                    ret = dev.getName();
                    return ret;
                }
            }

            for (DeviceSettings dev : ActivityLiveView_v3.currentDevice2.logList) {
                if (code[0] == dev.code[0] && code[1] == dev.code[1] && code[2] == dev.code[2]) {
                    ret = dev.getName();
                    return ret;
                }
            }
        }

        return ret;
    }

    protected void readDeviceType() {
        Intent intent = this.getIntent();
        // Falls back to 0 when the intent carries no such extra.
        deviceType = intent.getIntExtra("intent_alarm_device_type", 0);
    }

    @Override
    public void onResponse(int command, Object response, byte[] data) {
        // Packs the command into what, the response into obj and any raw bytes under "data", then
        // queues the message so AlarmManualHandler handles it later on its looper.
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

    protected void initViews() {
        backButton = (TextView) this.findViewById(R.id.btn_back);
        backButton.setOnClickListener(clickListener);
        backButton.setTypeface(ActivityMain.iconFont);

        closeButton = (Button) this.findViewById(R.id.yc_btn_close);
        saveButton = (Button) this.findViewById(R.id.yc_btn_save);

        closeButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        devNameEdit = (EditText) this.findViewById(R.id.fsk_dev_name);
        passwordEdit = (EditText) this.findViewById(R.id.fsk_dev_password);
        addressText = (TextView) this.findViewById(R.id.fsk_dev_address);

        itemContainer = (LinearLayout) this.findViewById(R.id.linearLayout_alarm_add_item);

        soundCheck = (CheckBox) this.findViewById(R.id.cb_sound);
        recordCheck = (CheckBox) this.findViewById(R.id.cb_record);
        snapshotCheck = (CheckBox) this.findViewById(R.id.cb_snapshot);
        emailCheck = (CheckBox) this.findViewById(R.id.cb_email);
        pushCheck = (CheckBox) this.findViewById(R.id.cb_push);

        searchText = (TextView) this.findViewById(R.id.tv_lv_search);
        searchText.setOnClickListener(clickListener);
        searchText.setTypeface(ActivityMain.iconFont);

        searchAllText = (TextView) this.findViewById(R.id.tv_lv_search_all);
        searchAllText.setOnClickListener(clickListener);
        searchAllText.setTypeface(ActivityMain.iconFont);
        // INVISIBLE hides the search-all button but keeps its space in the layout.
        searchAllText.setVisibility(View.INVISIBLE);

        // Defaults: every action is checked except email.
        soundCheck.setChecked(true);
        recordCheck.setChecked(true);
        snapshotCheck.setChecked(true);
        emailCheck.setChecked(false);
        pushCheck.setChecked(true);

        // The adapter receives this activity in both parameters and is set on the list after the
        // item click listener is attached.
        adapter = new AlarmManualAdapter(this, this);

        deviceList = (ListView) this.findViewById(R.id.defense_item);
        deviceList.setOnItemClickListener(itemClickListener);
        deviceList.setAdapter(adapter);

        // The password field is prefilled from the fsk_default_pass string resource.
        passwordEdit.setText(this.getString(R.string.fsk_default_pass));

        // Move focus to the tip so no input field grabs it on start
        TextView txt = (TextView) this.findViewById(R.id.tv_new_input_tip);
        txt.setFocusable(true);
        txt.setFocusableInTouchMode(true);
        txt.requestFocus();
        txt.requestFocusFromTouch();
    }

    protected void bindAlarmEnv() {
        int selectedParent = ActivityMain.selectedIndex;

        // A negative selectedIndex shows an error toast and skips registration, so no replies
        // reach onResponse; a non-negative one must be below the size of ActivityMain.allDevices.
        if (selectedParent < 0) {
            ToastHelper.show(this, this.getResources().getString(R.string.yc_err_invalid_index) );
            return;
        }

        ActivityMain.allDevices.get(selectedParent).addDataListener(this);
    }

    protected void unbindAlarmEnv() {
        int selectedParent = ActivityMain.selectedIndex;

        if (selectedParent < 0) {
            ToastHelper.show(this, this.getResources().getString(R.string.yc_err_invalid_index) );
            return;
        }

        ActivityMain.allDevices.get(selectedParent).removeDataListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.setting_alarm_manual);
        instance = this;
        // The selection and the list are reset before the views and the adapter are built, so the
        // list starts with no entries.
        selectedDevice = null;
        deviceInfos.clear();

        // The device type is read before initViews. deviceTypes is loaded after it, and
        // getAlarmDeviceName also loads the array on its own if it is called first.
        readDeviceType();
        initViews();

        if (deviceTypes == null) {
            deviceTypes = this.getResources().getStringArray(R.array.ENUM_ALARM_DEVICE_LIST);
        }

        // Registering comes last, after every view and the adapter exist.
        bindAlarmEnv();
    }

    @Override
    protected void onDestroy() {
        int selectedParent = ActivityMain.selectedIndex;

        // Removes the listener quietly; unlike unbindAlarmEnv, a negative index is skipped without
        // a toast.
        if (selectedParent >= 0) {
            ActivityMain.allDevices.get(selectedParent).removeDataListener(this);
        }

        if (instance == this) {
            instance = null;
        }

        super.onDestroy();
    }
}
