/*
 * Shows the camera video settings screen: four drop-down lists for quality, environment mode,
 * screen direction and install direction, plus a back button. onCreate registers the activity as a
 * data listener on ActivityLiveView_v3.currentDevice2, fills the lists and then sends the settings
 * query, so a reply can come back through onResponse. onResponse wraps the command, the response
 * object and the raw bytes into a Message for the handler. Every list starts on its first entry
 * and disabled, and all four share one touch listener and one selection listener. onDestroy
 * removes the listener registration and calls stopWaiting on session when one is set.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

public class ActivitySettingVideo extends Activity implements ResponseCallback {
    private TextView backButton = null;
    boolean loaded = false;
    /**
     * Only read here in onDestroy, which calls stopWaiting on it when it is non-null.
     */
    WaitingThread session = null;
    Boolean flag = false;
    private int state = 0;
    Spinner videoQualitySpinner;
    Spinner environmentModeSpinner;
    Spinner screenDirectionSpinner;
    Spinner installDirectionSpinner;

    /**
     * One instance serves all four spinners; the same holds for itemSelectedListener below.
     */
    View.OnTouchListener touchListener = new VideoTouchListener(this);
    AdapterView.OnItemSelectedListener itemSelectedListener = new VideoSpinnerListener(this);

    private View.OnClickListener clickListener = new SettingVideoBackListener(this);
    private Handler handler = new SettingVideoHandler(this);

    /**
     * Looks up every view the screen uses, including the quality and mode spinners that
     * initQualityAndModeSpinners fills later, so it has to run before bindBackClick and initData.
     */
    private void initDirectionSpinners(){
        backButton = (TextView) findViewById(R.id.btn_back);
        backButton.setTypeface(ActivityMain.iconFont);
        videoQualitySpinner = (Spinner) findViewById(R.id.spinVideoQuality);
        environmentModeSpinner = (Spinner) findViewById(R.id.spinEnvironmentMode);
        screenDirectionSpinner = (Spinner) findViewById(R.id.spnScreeDirection);
        installDirectionSpinner = (Spinner) findViewById(R.id.spinInstallDirect);

        ArrayAdapter<CharSequence> screenDirectionAdapter = ArrayAdapter
                .createFromResource(this, R.array.screendirectarray, android.R.layout.simple_spinner_item);
        screenDirectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        screenDirectionSpinner.setAdapter(screenDirectionAdapter);
        screenDirectionSpinner.setSelection(0);
        screenDirectionSpinner.setEnabled(false);
        screenDirectionSpinner.setOnItemSelectedListener(itemSelectedListener);
        screenDirectionSpinner.setOnTouchListener( touchListener);

        ArrayAdapter<CharSequence> installDirectionAdapter = ArrayAdapter
                .createFromResource(this, R.array.installdirectarray,android.R.layout.simple_spinner_item);
        installDirectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        installDirectionSpinner.setAdapter(installDirectionAdapter);
        installDirectionSpinner.setSelection(0);
        installDirectionSpinner.setEnabled(false);
        installDirectionSpinner.setOnItemSelectedListener(itemSelectedListener);
        installDirectionSpinner.setOnTouchListener( touchListener);

    }

    private void initData() {
        initQualityAndModeSpinners();
    }

    /**
     * Relies on backButton having been found by initDirectionSpinners; called before it, this
     * throws a NullPointerException.
     */
    private void bindBackClick() {
        backButton.setOnClickListener(clickListener);
    }

    private void initQualityAndModeSpinners() {
        ArrayAdapter<CharSequence> qualityAdapter = ArrayAdapter
                .createFromResource(this, R.array.video_quality, android.R.layout.simple_spinner_item);
        qualityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        videoQualitySpinner.setAdapter(qualityAdapter);
        videoQualitySpinner.setSelection(0);
        videoQualitySpinner.setEnabled(false);
        videoQualitySpinner.setOnItemSelectedListener(itemSelectedListener);
        videoQualitySpinner.setOnTouchListener(touchListener);

        ArrayAdapter<CharSequence> modeAdapter = ArrayAdapter
                .createFromResource(this, R.array.environment_mode, android.R.layout.simple_spinner_item);
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        environmentModeSpinner.setAdapter(modeAdapter);
        environmentModeSpinner.setSelection(0);
        environmentModeSpinner.setEnabled(false);
        environmentModeSpinner.setOnItemSelectedListener(itemSelectedListener);
        environmentModeSpinner.setOnTouchListener(touchListener);

        // Ask the camera for its current video settings (command 25, empty payload)
        if (ActivityLiveView_v3.currentDevice2 != null) {
            // Sent only after onCreate has added this activity as a data listener, so the reply
            // can reach onResponse; with no current device, no query is sent.
            byte[] param = new byte[8];
            Arrays.fill(param, (byte) 0);
            ActivityLiveView_v3.currentDevice2.sendIoCtrl(25, param, param.length);
        }
    }

    @Override
    public void onResponse(int command, Object response, byte[] data) {
        // Copies the reply into a Message: the command becomes what, the response object goes in
        // obj, and any raw bytes go into a Bundle under the key "data". The message is then
        // queued, and the handler processes it later on its looper rather than inside this call.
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
        this.setContentView(R.layout.setting_video);

        this.getIntent();
        // currentCamera may be null here, as onDestroy and initQualityAndModeSpinners also allow.
        if (ActivityLiveView_v3.currentDevice2 != null) {
            ActivityLiveView_v3.currentDevice2.addDataListener(this);
        }
        // Marks the screen as created.
        this.state = 1;

        // Order matters: views must be found before the back button is wired and before initData
        // sets adapters on the quality and mode spinners and sends the query.
        initDirectionSpinners();
        bindBackClick();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so this finished activity is no longer registered with the
        // device.
        if (ActivityLiveView_v3.currentDevice2 != null) {
            ActivityLiveView_v3.currentDevice2.removeDataListener(this);
        }

        if (this.session != null) {
            this.session.stopWaiting();
        }

        super.onDestroy();
    }
}
