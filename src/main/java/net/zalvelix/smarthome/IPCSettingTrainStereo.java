/*
 * Training screen for a stereo remote bound to one device identified by serial. onCreate reads the
 * id from the intent, finds the packet in the connection's userCache and builds the fourteen key
 * views. It then registers for responses and sends an initial 0x76 request with the
 * IdCodec-encoded id. Each key is turned into a code by mapButtonToCode and sent through
 * sendControlCommand, and sendPayloadCommand and sendRemoteText send a 24-byte frame and the
 * renamed packet. Responses arrive in onResponse and are forwarded to messageHandler as Messages.
 * Every call uses the static ActivityLiveView_v3.currentDevice2 connection.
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

public class IPCSettingTrainStereo
        extends Activity
        implements ResponseCallback {
    /* ---------- Raw Fields -------------------------------------------*/
    private Button backButton = null;
    private TextView saveText = null;
    /**
     * The -1 is replaced in onCreate by the intent value, or by 0 when the intent carries none.
     */
    int deviceId = -1;
    /**
     * This is the userCache element itself, so the rename changes it in place; it is null when no
     * serial matched or no connection existed.
     */
    DevicePacket device = null;
    ExtraInfo deviceInfo = null;
    ImageButton powerButton;
    ImageButton effectButton;
    ImageButton surroundButton;
    ImageButton muteButton;
    ImageButton playButton;
    ImageButton prevButton;
    ImageButton nextButton;
    ImageButton volIncButton;
    ImageButton volDecButton;
    ImageButton bassIncButton;
    ImageButton bassDecButton;
    EditText remoteText;
    /**
     * These three numbered keys map to codes 12, 13 and 14.
     */
    ImageButton button1;
    ImageButton button2;
    ImageButton button3;

    /* ---------- Tools ------------------------------------------------*/
    int lastCode;

    /* ---------- Listeners --------------------------------------------*/
    private View.OnClickListener generalClickListener = new StereoSettingClickListener(this);
    private View.OnClickListener keyClickListener = new TrainStereoClickListener(this);

    /* ---------- Handlers ---------------------------------------------*/
    private Handler messageHandler = new TrainStereoHandler(this);

    /* ---------- Methods - General ------------------------------------*/
    final void sendControlCommand(int code) {
        // startTime carries the device id and interval the key code. For example, pressing mute on
        // device 4 gives startTime 4 and interval 2, serialized and sent with 0x98.
        final TimeSchedule commandToSend = new TimeSchedule();
        commandToSend.startTime = deviceId;
        commandToSend.interval = code;

        final byte[] data = commandToSend.toBytes();
        // The connection in currentDevice2 must exist here, as it is used without a guard.
        final int result = ActivityLiveView_v3.currentDevice2.sendIoCtrl(0x98, data, data.length);
        if (result < 0) {
            startActivity(new Intent(this, IOS_Dialog.class));
            // Dropping the listener before finish prevents responses from reaching a screen that
            // is being closed.
            unregisterListener();
            finish();
        }
    }

    final void sendPayloadCommand(int category) {
        // The 24 bytes are the device id (0-3), the category twice (4-7 and 8-11) and twelve zeros
        // (12-23). With deviceId 6 and category 3, bytes 4-7 and 8-11 both encode 3.
        final ByteArrayBuffer buffer = new ByteArrayBuffer(24);
        final byte[] padding = {0};
        // Each int contributes exactly four bytes, so intToBytes must return at least four.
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
     * Converts a key view id into the device code: 0 through 7 for power, effect, mute, volume,
     * bass and play; 12 through 14 for the numbered keys; and 15 through 17 for surround, previous
     * and next. Unknown ids give -1, which stays distinct from power's 0.
     */
    final int mapButtonToCode (int button) {
        switch (button) {
            case R.id.img_ste_power:
                return 0;
            case R.id.img_ste_effect:
                return 1;
            case R.id.img_ste_mute:
                return 2;
            case R.id.img_ste_vol_inc:
                return 3;
            case R.id.img_ste_vol_dec:
                return 4;
            case R.id.img_ste_bass_inc:
                return 5;
            case R.id.img_ste_bass_dec:
                return 6;
            case R.id.img_ste_play:
                return 7;
            case R.id.img_ste_1:
                return 12;
            case R.id.img_ste_2:
                return 13;
            case R.id.img_ste_3:
                return 14;
            case R.id.img_ste_surround:
                return 15;
            case R.id.img_ste_prev:
                return 16;
            case R.id.img_ste_next:
                return 17;
            default:
                return -1;
        }
    }
    final void sendRemoteText () {
        // Without a device or a connection the method exits with nothing sent and the field text
        // unused.
        if (device == null || ActivityLiveView_v3.currentDevice2 == null)
            return ;
        String newName = remoteText.getText().toString();
        // The new name is written into the cached packet before the whole packet is serialized for
        // 0x88.
        device.setName(newName);
        byte[] bytesToSend = device.toBytes();
        int result = ActivityLiveView_v3.currentDevice2.sendIoCtrl(0x88, bytesToSend, bytesToSend.length);

        // Only this send keeps the screen open on failure and reports it with a toast.
        if (result < 0)
            ToastHelper.show(this, getResources().getString(R.string.yc_err_send_io));
    }
    /* ---------- Methods - UI -----------------------------------------*/
    protected void initViews() {
        //initialize the title bar and buttons
        backButton = (Button) findViewById(R.id.btn_back);
        // Back and save go to generalClickListener; the key views below all use keyClickListener.
        backButton.setOnClickListener(generalClickListener);

        saveText = (TextView) findViewById(R.id.tv_btn_save);
        // The save label is rendered with the app-wide icon font.
        saveText.setTypeface(ActivityMain.iconFont);
        saveText.setOnClickListener(generalClickListener);

        powerButton = (ImageButton) findViewById(R.id.img_ste_power);
        effectButton = (ImageButton) findViewById(R.id.img_ste_effect);
        surroundButton = (ImageButton) findViewById(R.id.img_ste_surround);
        muteButton = (ImageButton) findViewById(R.id.img_ste_mute);
        playButton = (ImageButton) findViewById(R.id.img_ste_play);
        prevButton = (ImageButton) findViewById(R.id.img_ste_prev);
        nextButton = (ImageButton) findViewById(R.id.img_ste_next);
        volDecButton = (ImageButton) findViewById(R.id.img_ste_vol_dec);
        volIncButton = (ImageButton) findViewById(R.id.img_ste_vol_inc);
        bassDecButton = (ImageButton) findViewById(R.id.img_ste_bass_dec);
        bassIncButton = (ImageButton) findViewById(R.id.img_ste_bass_inc);
        button1 = (ImageButton) findViewById(R.id.img_ste_1);
        button2 = (ImageButton) findViewById(R.id.img_ste_2);
        button3 = (ImageButton) findViewById(R.id.img_ste_3);

        // All fourteen key views share one listener, and each id has an entry in mapButtonToCode.
        powerButton.setOnClickListener(keyClickListener);
        effectButton.setOnClickListener(keyClickListener);
        surroundButton.setOnClickListener(keyClickListener);
        muteButton.setOnClickListener(keyClickListener);
        playButton.setOnClickListener(keyClickListener);
        prevButton.setOnClickListener(keyClickListener);
        nextButton.setOnClickListener(keyClickListener);
        volDecButton.setOnClickListener(keyClickListener);
        volIncButton.setOnClickListener(keyClickListener);
        bassDecButton.setOnClickListener(keyClickListener);
        bassIncButton.setOnClickListener(keyClickListener);
        button1.setOnClickListener(keyClickListener);
        button2.setOnClickListener(keyClickListener);
        button3.setOnClickListener(keyClickListener);

        remoteText = (EditText) findViewById(R.id.remote_text);
        // Prefilling depends on onCreate having already found the device.
        if (device != null)
            remoteText.setText(device.getName());

    }

    @Override
    public void onResponse(int cmdId, Object result, byte[] data) {
        // Turns the callback into a Message with what set to cmdId and obj to result, adding a
        // "data" bundle only when bytes arrived. sendMessage then queues it for the handler's
        // looper instead of handling it in the callback.
        Message message = messageHandler.obtainMessage();
        message.what = cmdId;
        message.obj = result;
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putByteArray("data", data);
            message.setData(bundle);
        }
        messageHandler.sendMessage(message);
    }

    protected void registerListener() {
        // The connection is static and shared across screens, so a null check guards the
        // registration.
        if (ActivityLiveView_v3.currentDevice2 != null) {
            ActivityLiveView_v3.currentDevice2.addDataListener(this);
        }
    }

    protected void unregisterListener() {
        // With no connection this does nothing, the same as registerListener.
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
        setContentView(R.layout.ipc_setting_train_stereo);

        // look up the device whose id was passed in the intent
        deviceId = getIntent().getIntExtra("intent_device_id", 0);
        device = null;
        deviceInfo = null;
        if (ActivityLiveView_v3.currentDevice2 != null) {
            // Scans userCache by serial and keeps the first match; device stays null if none
            // matches.
            for (DevicePacket elt : ActivityLiveView_v3.currentDevice2.userCache) {
                if (elt.getSerial() == deviceId) {
                    device = elt;
                    break;
                }
            }
        }

        // The views need device already set, and the listener must be in place before the 0x76
        // request below so its reply is delivered.
        initViews();
        registerListener();

        // The id is encoded with IdCodec for this request, unlike the intToBytes and TimeSchedule
        // forms used elsewhere.
        byte[] deviceIdRaw = IdCodec.encodeId(deviceId);
        if (ActivityLiveView_v3.currentDevice2 != null) {
            int result = ActivityLiveView_v3.currentDevice2.sendIoCtrl(0x76, deviceIdRaw, deviceIdRaw.length);
            // A failed request closes the screen right away through the same dialog-and-finish
            // path as the other sends.
            if (result < 0) {
                startActivity(new Intent(this, IOS_Dialog.class));
                unregisterListener();
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops the long-lived connection from calling back into this
        // destroyed activity.
        if (ActivityLiveView_v3.currentDevice2 != null) {
            ActivityLiveView_v3.currentDevice2.removeDataListener(this);
        }
        super.onDestroy();
    }
}
