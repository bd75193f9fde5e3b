/*
 * Builds the form for a new embedded alarm. It has a name field seeded from the first alarm type
 * name, a threshold field seeded with defaultThreshold, four radio buttons for high or low
 * temperature and humidity, and five action check boxes. onCreate records the activity in the
 * static instance, loads the type names once, builds the views and registers as a data listener on
 * the device at ActivityMain.selectedIndex. Clicks, radio changes and device replies go to
 * separate helper classes that receive this activity; replies reach AlarmEmbedHandler as Messages
 * through onResponse.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class CreateAlarmEmbed extends Activity implements ResponseCallback {
    /**
     * Set in onCreate; onDestroy clears it only while it still refers to this activity, so
     * destroying an older instance does not drop a newer one.
     */
    public static CreateAlarmEmbed instance = null;
    /**
     * Loaded once from resources and then kept for the life of the process; initViews reads entry
     * 0, so it must be filled before initViews runs.
     */
    public static String[] alarmTypes = null;

    private Button closeButton = null;
    private Button saveButton = null;
    EditText thresholdEdit = null;
    EditText devNameEdit = null;
    private TextView backButton = null;

    CheckBox soundCheck = null;
    CheckBox recordCheck = null;
    CheckBox emailCheck = null;
    CheckBox pushCheck = null;
    CheckBox snapshotCheck = null;

    private RadioGroup alarmTypeGroup = null;
    RadioButton highTempRadio = null;
    RadioButton lowTempRadio = null;
    RadioButton highHumidRadio = null;
    RadioButton lowHumidRadio = null;

    int zoneType = 120;
    int typeIndex = 3;
    /**
     * Written into thresholdEdit by initViews as the starting value.
     */
    int defaultThreshold = 40;

    private View.OnClickListener clickListener = new EmbedAlarmClickListener(this);
    private Handler handler = new AlarmEmbedHandler(this);

    protected void initViews() {
        backButton = (TextView) this.findViewById(R.id.btn_back);
        backButton.setOnClickListener(clickListener);
        backButton.setTypeface(ActivityMain.iconFont);

        closeButton = (Button) this.findViewById(R.id.yc_btn_close);
        saveButton = (Button) this.findViewById(R.id.yc_btn_save);

        closeButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);

        thresholdEdit = (EditText) this.findViewById(R.id.et_threshold_value);
        thresholdEdit.setText(Integer.toString(defaultThreshold));

        devNameEdit = (EditText) this.findViewById(R.id.et_dev_name);
        devNameEdit.setText(alarmTypes[0]);

        highTempRadio = (RadioButton) this.findViewById(R.id.radio_high_temp);
        lowTempRadio = (RadioButton) this.findViewById(R.id.radio_low_temp);
        highHumidRadio = (RadioButton) this.findViewById(R.id.radio_high_humid);
        lowHumidRadio = (RadioButton) this.findViewById(R.id.radio_low_humid);

        alarmTypeGroup = (RadioGroup) this.findViewById(R.id.radio_alm_type);
        alarmTypeGroup.setOnCheckedChangeListener(new AlarmEmbedTypeListener(this));

        soundCheck = (CheckBox) this.findViewById(R.id.cb_sound);
        recordCheck = (CheckBox) this.findViewById(R.id.cb_record);
        snapshotCheck = (CheckBox) this.findViewById(R.id.cb_snapshot);
        emailCheck = (CheckBox) this.findViewById(R.id.cb_email);
        pushCheck = (CheckBox) this.findViewById(R.id.cb_push);

        // Defaults: every action is checked except email.
        soundCheck.setChecked(true);
        recordCheck.setChecked(true);
        snapshotCheck.setChecked(true);
        emailCheck.setChecked(false);
        pushCheck.setChecked(true);

        // Move focus to the tip so no input field grabs it on start
        TextView txt = (TextView) this.findViewById(R.id.tv_new_input_tip);
        txt.setFocusable(true);
        txt.setFocusableInTouchMode(true);
        txt.requestFocus();
        txt.requestFocusFromTouch();
    }

    @Override
    public void onResponse(int command, Object response, byte[] data) {
        // Packs the command into what, the response into obj and any raw bytes under "data", then
        // queues the message so AlarmEmbedHandler handles it later on its looper.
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

    /**
     * A negative selectedIndex shows an error toast and leaves the activity unregistered, so no
     * replies reach onResponse. Otherwise the listener is added to that entry of
     * ActivityMain.allDevices, which must be below the list size.
     */
    protected void bindAlarmEnv() {
        int selectedParent = ActivityMain.selectedIndex;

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
        // The full-screen flag is set before super.onCreate and before the content view;
        // keep-screen-on is added right after super.onCreate.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.setting_alarm_embed);
        instance = this;

        // Must come before initViews, which reads alarmTypes[0] into the name field.
        if (alarmTypes == null) {
            alarmTypes = this.getResources().getStringArray(R.array.ENUM_ALARM_EMBED_TYPE);
        }

        initViews();
        // Registering comes last, after every view exists.
        bindAlarmEnv();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener quietly; unlike unbindAlarmEnv, a negative index is skipped without
        // a toast.
        int selectedParent = ActivityMain.selectedIndex;

        if (selectedParent >= 0) {
            ActivityMain.allDevices.get(selectedParent).removeDataListener(this);
        }

        if (instance == this) instance = null;
        super.onDestroy();
    }
}
