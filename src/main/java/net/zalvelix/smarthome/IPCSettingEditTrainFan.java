/*
 * Remote-controls one fan device through the shared static connection
 * ActivityLiveView_v3.currentDevice2. onCreate takes the device record selected by the intent
 * index, wires seven control buttons and four toolbar buttons, listens for replies and requests
 * data with command 118. Listener classes given this activity call commandForId and the send
 * methods. onResponse forwards each reply to FanHandler as a queued Message. Any send that returns
 * a negative value opens IOS_Dialog, unregisters the listener and ends the screen.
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
 * 风扇界面
 */

public class IPCSettingEditTrainFan extends Activity implements ResponseCallback {
    /**
     * Package-private so the listener classes in this package can reach them through this
     * activity.
     */
    ImageButton img_mode;
    ImageButton img_speed1;
    ImageButton img_speed2;
    ImageButton img_speed3;
    ImageButton img_power;
    ImageButton img_oscillate;
    ImageButton img_timer;

    private Button btn_close = null;
    private Button btn_save = null;
    private Button btn_back = null;
    private Button btn_del = null;
    EditText remoteEdit = null;

    /**
     * Stays null unless the intent passes an index, and every send is then skipped.
     */
    DevicePacket remoteDevice = null;
    ExtraInfo extra = null;

    ProgressDialog dialog = null;
    int mode;

    /**
     * Built during field initialization with this activity. mClickListener handles the toolbar
     * buttons.
     */
    private View.OnClickListener mItemClickListener = new FanTrainClickListener(this);

    private View.OnClickListener mClickListener = new FanEditClickListener(this);

    private Handler mHandler = new FanHandler(this);

    /**
     * Gives the command number for a clicked view: power 0, oscillate 2, mode 3, timer 4, speed1
     * 19, speed2 20, speed3 21. No button maps to 1. An id not listed returns -1, which callers
     * must read as no command. For example, img_speed2 gives 20.
     */
    final int commandForId(int id) {
        int cmdId = -1;
        switch (id) {
            case R.id.img_power:
                cmdId = 0;
                break;
            case R.id.img_speed1:
                cmdId = 19;
                break;
            case R.id.img_speed2:
                cmdId = 20;
                break;
            case R.id.img_speed3:
                cmdId = 21;
                break;
            case R.id.img_mode:
                cmdId = 3;
                break;
            case R.id.img_timer:
                cmdId = 4;
                break;
            case R.id.img_oscillate:
                cmdId = 2;
                break;
        }
        return cmdId;
    }

    /**
     * Sends mode as the key of a TimeSchedule frame (device id in startTime, key in interval)
     * under command 152. Does nothing when no device is loaded. A negative result opens the error
     * dialog and closes this screen.
     */
    final void sendModeCommand(int mode) {
        if (remoteDevice != null && ActivityLiveView_v3.currentDevice2 != null) {
            TimeSchedule setMode = new TimeSchedule();
            setMode.startTime = remoteDevice.getSerial();
            setMode.interval = mode;
            byte[] sendBuff = setMode.toBytes();
            int errNo = ActivityLiveView_v3.currentDevice2.sendIoCtrl(152, sendBuff, sendBuff.length);
            if (errNo < 0) {
                Intent intent = new Intent(IPCSettingEditTrainFan.this, IOS_Dialog.class);
                startActivity(intent);
                unregisterListener();
                finish();

            }
        }
    }
    /**
     * Sends command 155 with a 24-byte frame. The frame holds the device serial (4 bytes), seconds
     * twice as the on and off points (8 bytes), then 12 zero bytes. For example, seconds 600 gives
     * 4 + 4 + 4 + 12 = 24, with both time fields the same. It does nothing without a device and a
     * connection, and a negative result closes the screen after showing the error dialog.
     */
    final void sendTimerCommand(int seconds) {
        if (remoteDevice != null && ActivityLiveView_v3.currentDevice2 != null) {
            ByteArrayBuffer byteArray = new ByteArrayBuffer(24);

            byte[] byteRandom = {0};
            byte[] b = ActivityMain.intToBytes(remoteDevice.getSerial());

            byteArray.append(b, 0, 4);        // 设备ID号
            b = ActivityMain.intToBytes(seconds);
            byteArray.append(b, 0, 4);        // 定时开时间点
            byteArray.append(b, 0, 4);        // 定时关时间点
            for (int i = 0; i < 12; i++) {
                byteArray.append(byteRandom, 0, 1);    // 12字节补零
            }
            // The length comes from a second toByteArray call and equals the 24 bytes sent.
            int errNo = ActivityLiveView_v3.currentDevice2.sendIoCtrl(155, byteArray.toByteArray(), byteArray.toByteArray().length);
            if (errNo < 0) {
                Intent intent = new Intent(IPCSettingEditTrainFan.this, IOS_Dialog.class);
                startActivity(intent);
                unregisterListener();
                finish();
            }
        }
    }


    /**
     * The fallback of -1 leaves remoteDevice null. A non-negative index reads directly from
     * IPCSettingRemoteCtrl.smartDevices.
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
        // Queues msgId and the packet on mHandler so the reply is processed by the handler's
        // thread, outside this callback.
        Message msg = mHandler.obtainMessage();
        msg.what = msgId;
        msg.obj = packet_obj;
        // The extra bytes travel under key data only when present, so handlers must allow for a
        // missing entry.
        if (extra_buff != null) {
            Bundle data = new Bundle();
            data.putByteArray("data", extra_buff);
            msg.setData(data);
        }
        mHandler.sendMessage(msg);
    }

    /**
     * When remoteDevice is set, its name fills remoteEdit.
     */
    protected void bindViews() {
        // This relies on setContentView having already inflated the fan layout.
        btn_back = (Button) findViewById(R.id.yc_btn_back);
        btn_back.setOnClickListener(mClickListener);

        btn_close = (Button) findViewById(R.id.yc_btn_close);
        btn_save = (Button) findViewById(R.id.yc_btn_save);

        btn_close.setOnClickListener(mClickListener);
        btn_save.setOnClickListener(mClickListener);

        remoteEdit = (EditText) findViewById(R.id.remote_text);

        btn_del = (Button) findViewById(R.id.yc_btn_del);
        btn_del.setOnClickListener(mClickListener);

        if (remoteDevice != null) {
            remoteEdit.setText(remoteDevice.getName());
        }
        // 修改设备名称
        remoteEdit.setOnEditorActionListener(new FanEditorActionListener(this));

        img_oscillate = (ImageButton) findViewById(R.id.img_oscillate);
        img_mode = (ImageButton) findViewById(R.id.img_mode);
        img_timer = (ImageButton) findViewById(R.id.img_timer);
        img_power = (ImageButton) findViewById(R.id.img_power);
        img_speed1 = (ImageButton) findViewById(R.id.img_speed1);
        img_speed2 = (ImageButton) findViewById(R.id.img_speed2);
        img_speed3 = (ImageButton) findViewById(R.id.img_speed3);
        img_oscillate.setOnClickListener(mItemClickListener);
        img_mode.setOnClickListener(mItemClickListener);
        img_timer.setOnClickListener(mItemClickListener);
        img_power.setOnClickListener(mItemClickListener);
        img_speed1.setOnClickListener(mItemClickListener);
        img_speed2.setOnClickListener(mItemClickListener);
        img_speed3.setOnClickListener(mItemClickListener);
    }

    /**
     * With no connection nothing registers, and onResponse then never fires.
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
        setContentView(R.layout.ipc_setting_edit_fan);
        // 全屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Cleared, then filled by loadRemoteDevice before bindViews reads it for the name.
        remoteDevice = null;
        loadRemoteDevice();
        bindViews();
        // The listener is added before command 118 goes out so its reply is received.
        registerListener();

        // 获取智能远程设置信息
        if (remoteDevice != null) {
            // The device serial is encoded by IdCodec for the 118 request, which is sent only when
            // both the device and the connection exist.
            byte[] b = IdCodec.encodeId(remoteDevice.getSerial());
            if (ActivityLiveView_v3.currentDevice2 != null) {
                int errNo = ActivityLiveView_v3.currentDevice2.sendIoCtrl(118, b, b.length);
                if (errNo < 0) {
                    Intent intent = new Intent(IPCSettingEditTrainFan.this, IOS_Dialog.class);
                    startActivity(intent);
                    unregisterListener();
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from the shared connection's listeners before it is destroyed.
        unregisterListener();
        super.onDestroy();
    }
}
