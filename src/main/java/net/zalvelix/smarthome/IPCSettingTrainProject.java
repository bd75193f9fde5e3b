/*
 * Training screen for a projector remote whose on-screen keys each send one numeric code to a
 * single device. onCreate takes the device id from the intent and finds its packet in the
 * connection's sceneCache. It then wires eighteen key views to one shared listener, registers this
 * activity as a ResponseCallback and asks the device for its data with command 0x76. Replies go
 * through onResponse into messageHandler. Key codes leave through sendControlCommand as a
 * serialized TimeSchedule, sendPayloadCommand sends a fixed 24-byte frame, and sendRemoteText
 * renames the cached packet. All three use the static ActivityLiveView_v3.currentDevice2
 * connection.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;
import com.p2p.frame.IdCodec;
import com.p2p.frame.TimeSchedule;

import org.apache.http.util.ByteArrayBuffer;

public class IPCSettingTrainProject
        extends Activity
        implements ResponseCallback {
    /* ---------- Raw Fields -------------------------------------------*/
    private Button backButton = null;
    private TextView saveText = null;
    /**
     * The initial -1 is replaced in onCreate by the intent extra, which defaults to 0 when
     * missing.
     */
    int deviceId = -1;
    /**
     * This is the matching element of sceneCache itself, shared with the connection's cache, and
     * null when nothing matched.
     */
    DevicePacket device = null;
    ExtraInfo deviceInfo = null;
    ImageButton powerOnButton;
    ImageButton powerOffButton;
    ImageButton muteButton;
    ImageButton menuButton;
    ImageButton sourceButton;
    ImageButton backKeyButton;
    ImageButton autoButton;
    ImageButton pauseButton;
    ImageButton brightButton;
    ImageButton volIncButton;
    ImageButton volDecButton;
    ImageButton zoomIncButton;
    ImageButton zoomDecButton;
    /**
     * The five direction and OK keys are plain Buttons, unlike the other key views, which are
     * ImageButtons.
     */
    Button leftButton;
    Button rightButton;
    Button upButton;
    Button downButton;
    Button okButton;
    EditText remoteText;

    /* ---------- Tools ------------------------------------------------*/
    int lastCode;

    /* ---------- Listeners --------------------------------------------*/
    private View.OnClickListener generalClickListener = new ProjectSettingClickListener(this);
    private View.OnClickListener keyClickListener = new ProjectTrainButtonClickListener(this);

    /* ---------- Handlers ---------------------------------------------*/
    private Handler messageHandler = new ProjectTrainHandler(this);

    /* ---------- Methods - General ------------------------------------*/
    final void sendControlCommand(int code) {
        // The device id is packed into startTime and the key code into interval. Pressing menu on
        // device 3, for instance, sends a schedule with startTime 3 and interval 9 under command
        // 0x98.
        final TimeSchedule commandToSend = new TimeSchedule();
        commandToSend.startTime = deviceId;
        commandToSend.interval = code;

        final byte[] data = commandToSend.toBytes();
        // Precondition: a connection must be present in currentDevice2 when this runs.
        final int result = ActivityLiveView_v3.currentDevice2.sendIoCtrl(0x98, data, data.length);
        if (result < 0) {
            startActivity(new Intent(this, IOS_Dialog.class));
            // Unregistering before finish keeps responses from being queued for an activity that
            // is going away.
            unregisterListener();
            finish();
        }
    }

    final void sendPayloadCommand(int category) {
        // The frame is 4 + 4 + 4 + 12 = 24 bytes: device id, the category repeated, and zero
        // padding. For deviceId 9 and category 1, bytes 0-3 hold 9, bytes 4-7 and 8-11 each hold
        // 1, and bytes 12-23 are 0.
        final ByteArrayBuffer buffer = new ByteArrayBuffer(24);
        final byte[] padding = {0};
        // Copies exactly four bytes from intToBytes, which must therefore return at least four.
        buffer.append(ActivityMain.intToBytes(deviceId), 0, 4);
        buffer.append(ActivityMain.intToBytes(category), 0, 4);
        buffer.append(ActivityMain.intToBytes(category), 0, 4);
        for (int index = 0; index < 12; index++) {
            buffer.append(padding, 0, 1);
        }

        final int result = ActivityLiveView_v3.currentDevice2.sendIoCtrl(0x9b, buffer.toByteArray(), buffer.toByteArray().length);
        if (result < 0) {
            startActivity(new Intent(this, IOS_Dialog.class));
            unregisterListener();
            finish();
        }
    }
    /**
     * Lookup from view id to the code the device expects. The eighteen mapped ids give 0, 1, 4 and
     * then 7 through 21; for example, the up key yields 11 and bright yields 21. Any other id
     * yields -1, so it can never be mistaken for power-on's 0.
     */
    final int mapButtonToCode (int button) {
        switch (button) {
            case R.id.btn_power_on:
                return 0;
            case R.id.btn_power_off:
                return 1;
            case R.id.btn_pjt_source:
                return 4;
            case R.id.btn_pjt_zoom_inc:
                return 7;
            case R.id.btn_pjt_zoom_dec:
                return 8;
            case R.id.btn_pjt_menu:
                return 9;
            case R.id.btn_tv_ok:
                return 10;
            case R.id.btn_tv_up:
                return 11;
            case R.id.btn_tv_left:
                return 12;
            case R.id.btn_tv_right:
                return 13;
            case R.id.btn_tv_down:
                return 14;
            case R.id.btn_pjt_back:
                return 15;
            case  R.id.btn_pjt_vol_inc:
                return 16;
            case R.id.btn_pjt_vol_dec:
                return 17;
            case R.id.btn_pjt_mute:
                return 18;
            case R.id.btn_pjt_auto:
                return 19;
            case R.id.btn_pjt_pause:
                return 20;
            case R.id.btn_pjt_bright:
                return 21;
            default:
                return -1;
        }
    }
    final void sendRemoteText () {
        // Both the matched device and the connection are required; otherwise the edit is ignored
        // and nothing is sent.
        if (device == null || ActivityLiveView_v3.currentDevice2 == null)
            return ;
        String newName = remoteText.getText().toString();
        // Renaming mutates the shared cache entry, and the whole packet is then serialized for
        // command 0x88.
        device.setName(newName);
        byte[] bytesToSend = device.toBytes();
        int result = ActivityLiveView_v3.currentDevice2.sendIoCtrl(0x88, bytesToSend, bytesToSend.length);

        // A failed rename only raises a toast and leaves the screen open, whereas the other sends
        // close it.
        if (result < 0)
            ToastHelper.show(this, getResources().getString(R.string.yc_err_send_io));
    }
    /* ---------- Methods - UI -----------------------------------------*/
    protected void initViews() {
        //initialize the title bar and buttons
        backButton = (Button) findViewById(R.id.btn_back);
        // The title bar controls use generalClickListener, separate from the key listener set
        // below.
        backButton.setOnClickListener(generalClickListener);

        saveText = (TextView) findViewById(R.id.tv_btn_save);
        // The save label uses the application's icon font.
        saveText.setTypeface(ActivityMain.iconFont);
        saveText.setOnClickListener(generalClickListener);

        powerOnButton = (ImageButton) findViewById(R.id.btn_power_on);
        powerOffButton = (ImageButton) findViewById(R.id.btn_power_off);
        volIncButton = (ImageButton) findViewById(R.id.btn_pjt_vol_inc);
        volDecButton = (ImageButton) findViewById(R.id.btn_pjt_vol_dec);
        muteButton = (ImageButton) findViewById(R.id.btn_pjt_mute);
        menuButton = (ImageButton) findViewById(R.id.btn_pjt_menu);
        sourceButton = (ImageButton) findViewById(R.id.btn_pjt_source);
        backKeyButton = (ImageButton) findViewById(R.id.btn_pjt_back);
        zoomIncButton = (ImageButton) findViewById(R.id.btn_pjt_zoom_inc);
        zoomDecButton = (ImageButton) findViewById(R.id.btn_pjt_zoom_dec);

        leftButton = (Button) findViewById(R.id.btn_tv_left);
        rightButton = (Button) findViewById(R.id.btn_tv_right);
        upButton = (Button) findViewById(R.id.btn_tv_up);
        downButton = (Button) findViewById(R.id.btn_tv_down);
        okButton = (Button) findViewById(R.id.btn_tv_ok);

        pauseButton = (ImageButton) findViewById(R.id.btn_pjt_pause);
        autoButton = (ImageButton) findViewById(R.id.btn_pjt_auto);
        brightButton = (ImageButton) findViewById(R.id.btn_pjt_bright);

        // Every key view shares one listener, and mapButtonToCode covers each of these ids.
        powerOnButton.setOnClickListener(keyClickListener);
        powerOffButton.setOnClickListener(keyClickListener);
        volIncButton.setOnClickListener(keyClickListener);
        volDecButton.setOnClickListener(keyClickListener);
        muteButton.setOnClickListener(keyClickListener);
        menuButton.setOnClickListener(keyClickListener);
        sourceButton.setOnClickListener(keyClickListener);
        backKeyButton.setOnClickListener(keyClickListener);
        zoomIncButton.setOnClickListener(keyClickListener);
        zoomDecButton.setOnClickListener(keyClickListener);

        pauseButton.setOnClickListener(keyClickListener);
        autoButton.setOnClickListener(keyClickListener);
        brightButton.setOnClickListener(keyClickListener);

        leftButton.setOnClickListener(keyClickListener);
        rightButton.setOnClickListener(keyClickListener);
        upButton.setOnClickListener(keyClickListener);
        downButton.setOnClickListener(keyClickListener);
        okButton.setOnClickListener(keyClickListener);

        remoteText = (EditText) findViewById(R.id.remote_text);
        // The field is only filled when a device was found, so onCreate must finish its lookup
        // before calling initViews.
        if (device != null)
            remoteText.setText(device.getName());

    }

    @Override
    public void onResponse(int cmdId, Object result, byte[] data) {
        // Wraps the callback data in a Message for messageHandler: what is cmdId and obj is
        // result. A "data" bundle is attached only for non-null bytes, so the handler must
        // tolerate a missing bundle.
        Message message = messageHandler.obtainMessage();
        message.what = cmdId;
        message.obj = result;
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putByteArray("data", data);
            message.setData(bundle);
        }
        // Queuing hands the work to the handler's looper instead of running it inside the
        // callback.
        messageHandler.sendMessage(message);
    }

    protected void registerListener() {
        // The helper is guarded against no connection, where registering does nothing.
        if (ActivityLiveView_v3.currentDevice2 != null) {
            ActivityLiveView_v3.currentDevice2.addDataListener(this);
        }
    }

    protected void unregisterListener() {
        // It is the same null guard as registerListener, so either call is harmless without a
        // connection.
        if (ActivityLiveView_v3.currentDevice2 != null) {
            ActivityLiveView_v3.currentDevice2.removeDataListener(this);
        }
    }

    /* ---------- Methods - Override -----------------------------------*/
    @Override
    public void onCreate(Bundle savedInstanceState) {

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout must be set before initViews, because initViews finds every view by id.
        setContentView(R.layout.ipc_setting_train_project);

        // look up the device whose id was passed in the intent
        deviceId = getIntent().getIntExtra("intent_device_id", 0);
        device = null;
        deviceInfo = null;
        if (ActivityLiveView_v3.currentDevice2 != null) {
            // Searches sceneCache, not the cache the other training screens use, and stops at the
            // first packet whose serial equals the id.
            for (DevicePacket elt : ActivityLiveView_v3.currentDevice2.sceneCache) {
                if (elt.getSerial() == deviceId) {
                    device = elt;
                    break;
                }
            }
        }

        // The order matters: the lookup fills device before initViews copies its name, and the
        // listener is registered before the 0x76 request so its reply is received.
        initViews();
        registerListener();

        // IdCodec supplies the id bytes for this request instead of intToBytes.
        byte[] deviceIdRaw = IdCodec.encodeId(deviceId);
        if (ActivityLiveView_v3.currentDevice2 != null) {
            int result = ActivityLiveView_v3.currentDevice2.sendIoCtrl(0x76, deviceIdRaw, deviceIdRaw.length);
            // A failed request follows the same path as the other sends: it shows the dialog,
            // unregisters and closes.
            if (result < 0) {
                startActivity(new Intent(this, IOS_Dialog.class));
                unregisterListener();
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The connection outlives this screen, so the listener is removed here to stop callbacks
        // into a destroyed activity.
        if (ActivityLiveView_v3.currentDevice2 != null) {
            ActivityLiveView_v3.currentDevice2.removeDataListener(this);
        }
        super.onDestroy();
    }
}
