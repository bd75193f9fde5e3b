/*
 * Remote-controls one dehumidifier device through the camera connection held in the static
 * ActivityLiveView_v3.currentDevice2. onCreate picks the device record by the intent index, binds
 * the buttons, registers this activity as a data listener and sends command 118 for that device.
 * Button clicks go to helper listener objects that use commandForId and the send methods. Replies
 * arrive in onResponse and are posted to mHandler. A send that returns a negative code shows
 * IOS_Dialog, removes the listener and closes the screen, and onDestroy removes the listener as
 * well.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;
import com.p2p.frame.IdCodec;
import com.p2p.frame.TimeSchedule;

import org.apache.http.util.ByteArrayBuffer;

/**
 * 除湿机界面
 */

public class IPCSettingEditTrainDehum extends Activity implements ResponseCallback {
    /**
     * Package-private, so the helper listeners built with this activity can reach these buttons
     * from the same package.
     */
    ImageButton img_mode;
    ImageButton img_speed_inc;
    ImageButton img_speed_dec;
    ImageButton img_power;
    ImageButton img_auto;
    ImageButton img_timer;
    ImageButton img_dehum_inc;
    ImageButton img_dehum_dec;

    private Button btn_close = null;
    private Button btn_save = null;
    private Button btn_back = null;
    private Button btn_del = null;
    EditText remoteEdit = null;

    /**
     * Chosen by loadRemoteDevice. While it is null, the name fill and every send method are
     * skipped.
     */
    DevicePacket remoteDevice = null;
    ExtraInfo extra = null;

    ProgressDialog dialog = null;
    int mode;

    /**
     * These listeners are created in field initializers, so they hold this activity before
     * onCreate runs. The eight device buttons share this one, and the toolbar buttons share
     * mClickListener.
     */
    private View.OnClickListener mItemClickListener = new TrainDehumItemClickListener(this);

    private View.OnClickListener mClickListener = new TrainDehumToolbarClickListener(this);

    private Handler mHandler = new TrainDehumHandler(this);

    /**
     * Maps a clicked view id to a device command number: power 0, mode 1, auto 2, timer 3,
     * speed_inc 4, speed_dec 5, dehum_inc 6, dehum_dec 7. Any other id leaves -1, so callers must
     * treat -1 as no command. For example, a tap on img_speed_dec returns 5.
     */
    final int commandForId(int id) {
        int cmdId = -1;
        switch (id) {
            case R.id.img_power:
                cmdId = 0;
                break;
            case R.id.img_mode:
                cmdId = 1;
                break;
            case R.id.img_timer:
                cmdId = 3;
                break;
            case R.id.img_auto:
                cmdId = 2;
                break;
            case R.id.img_dehum_inc:
                cmdId = 6;
                break;
            case R.id.img_dehum_dec:
                cmdId = 7;
                break;
            case R.id.img_speed_inc:
                cmdId = 4;
                break;
            case R.id.img_speed_dec:
                cmdId = 5;
                break;
        }
        return cmdId;
    }



    /**
     * Sends gear as the key of a TimeSchedule frame (device id in startTime, key in interval)
     * under command 152. Does nothing when no device is
     * loaded. A negative result from sendCommand opens the error dialog and closes this screen.
     */
    final void sendDehumCommand(int gear) {
        if (remoteDevice != null && ActivityLiveView_v3.currentDevice2 != null) {
            TimeSchedule setMode = new TimeSchedule();
            setMode.startTime = remoteDevice.getSerial();
            setMode.interval = gear;
            byte[] sendBuff = setMode.toBytes();
            int errNo = ActivityLiveView_v3.currentDevice2.sendIoCtrl(152, sendBuff, sendBuff.length);
            if (errNo < 0) {
                Intent intent = new Intent(IPCSettingEditTrainDehum.this, IOS_Dialog.class);
                startActivity(intent);
                // The listener is dropped before finish so no further reply is routed to this
                // closing screen.
                unregisterListener();
                finish();
            }
        }
    }

    /**
     * Sends command 155 with a 24-byte frame: the 4-byte serial, then seconds written twice as the
     * on and off time points, then 12 zero bytes. For example, seconds 1800 gives 4 + 4 + 4 + 12 =
     * 24 bytes, with both time fields equal. Nothing is sent without a device and a connection.
     */
    final void sendTimerCommand(int seconds) {
        if (remoteDevice != null && ActivityLiveView_v3.currentDevice2 != null) {
            ByteArrayBuffer byteArray = new ByteArrayBuffer(24);

            byte[] byteRandom = {0};
            byte[] idb = ActivityMain.intToBytes(remoteDevice.getSerial());

            byteArray.append(idb, 0, 4);        // 设备ID号
            idb = ActivityMain.intToBytes(seconds);
            byteArray.append(idb, 0, 4);        // 定时开时间点
            byteArray.append(idb, 0, 4);        // 定时关时间点
            for (int i = 0; i < 12; i++) {
                byteArray.append(byteRandom, 0, 1);    // 12字节补零
            }
            // The length argument comes from a second toByteArray call, so it matches the 24 bytes
            // sent.
            int errNo = ActivityLiveView_v3.currentDevice2.sendIoCtrl(155, byteArray.toByteArray(), byteArray.toByteArray().length);
            if (errNo < 0) {
                Intent intent = new Intent(IPCSettingEditTrainDehum.this, IOS_Dialog.class);
                startActivity(intent);
                unregisterListener();
                finish();
            }
        }
    }


    /**
     * The default of -1 means no index was passed, and remoteDevice then stays null. A
     * non-negative value indexes the shared static array directly.
     */
    protected void loadRemoteDevice() {
        Intent intent = getIntent();
        int index = intent.getIntExtra("intent_smartdevice_index", -1);
        if (index >= 0) {
            remoteDevice = IPCSettingRemoteCtrl.smartDevices[index];
        }
    }

    @Override
    public void onResponse(int msgId, Object packet_obj, byte[] extra_buff) {
        // Wraps the reply in a Message (msgId as what, packet as obj) and queues it on mHandler,
        // so the work runs on that handler's thread and not inside the callback.
        Message msg = mHandler.obtainMessage();
        msg.what = msgId;
        msg.obj = packet_obj;
        // The bundle is attached only for a non-null buffer, so the handler finds no data entry
        // when there were no extra bytes.
        if (extra_buff != null) {
            // 额外信息
            Bundle data = new Bundle();
            data.putByteArray("data", extra_buff);
            msg.setData(data);
        }
        mHandler.sendMessage(msg);
    }

    /**
     * Must run after setContentView and loadRemoteDevice. The views come from the inflated layout,
     * and the name is filled only when the device is already known.
     */
    protected void bindViews() {
        btn_back = (Button) findViewById(R.id.yc_btn_back);
        btn_back.setOnClickListener(mClickListener);

        btn_close = (Button) findViewById(R.id.yc_btn_close);
        btn_save = (Button) findViewById(R.id.yc_btn_save);

        btn_close.setOnClickListener(mClickListener);
        btn_save.setOnClickListener(mClickListener);

        remoteEdit = (EditText) findViewById(R.id.remote_text);

        btn_del = (Button) findViewById(R.id.yc_btn_del);
        btn_del.setOnClickListener(mClickListener);

        if (remoteDevice != null) remoteEdit.setText(remoteDevice.getName());
        // 修改设备名称
        remoteEdit.setOnEditorActionListener(new TrainDehumEditorActionListener(this));

        img_auto = (ImageButton) findViewById(R.id.img_auto);
        img_mode = (ImageButton) findViewById(R.id.img_mode);
        img_timer = (ImageButton) findViewById(R.id.img_timer);
        img_power = (ImageButton) findViewById(R.id.img_power);
        img_speed_inc = (ImageButton) findViewById(R.id.img_speed_inc);
        img_speed_dec = (ImageButton) findViewById(R.id.img_speed_dec);
        img_dehum_dec = (ImageButton) findViewById(R.id.img_dehum_dec);
        img_dehum_inc = (ImageButton) findViewById(R.id.img_dehum_inc);
        img_auto.setOnClickListener(mItemClickListener);
        img_mode.setOnClickListener(mItemClickListener);
        img_timer.setOnClickListener(mItemClickListener);
        img_power.setOnClickListener(mItemClickListener);
        img_speed_inc.setOnClickListener(mItemClickListener);
        img_speed_dec.setOnClickListener(mItemClickListener);
        img_dehum_inc.setOnClickListener(mItemClickListener);
        img_dehum_dec.setOnClickListener(mItemClickListener);
    }

    /**
     * Without a connection nothing is registered, and onResponse will receive no replies.
     */
    protected void registerListener() {
        if (ActivityLiveView_v3.currentDevice2 != null) {
            ActivityLiveView_v3.currentDevice2.addDataListener(this);
        }
    }

    protected void unregisterListener() {
        if (ActivityLiveView_v3.currentDevice2 != null) {
            ActivityLiveView_v3.currentDevice2.removeDataListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.ipc_setting_edit_dehum);
        // 全屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        remoteDevice = null;
        loadRemoteDevice();
        bindViews();
        // Registration happens before command 118 is sent so the reply to it is not missed.
        registerListener();

        if (remoteDevice != null) {
            // Command 118 carries the serial encoded by IdCodec. It is skipped when there is no
            // device or no connection.
            byte[] idb = IdCodec.encodeId(remoteDevice.getSerial());
            if (ActivityLiveView_v3.currentDevice2 != null) {
                int errNo =
                        ActivityLiveView_v3.currentDevice2.sendIoCtrl(
                                118, idb, idb.length);
                if (errNo < 0) {
                    Intent intent = new Intent(IPCSettingEditTrainDehum.this, IOS_Dialog.class);
                    startActivity(intent);
                    unregisterListener();
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the shared connection from calling back into the destroyed activity.
        unregisterListener();
        super.onDestroy();
    }
}
