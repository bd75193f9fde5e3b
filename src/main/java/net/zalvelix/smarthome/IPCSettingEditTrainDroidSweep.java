/*
 * Remote-controls one cleaning device over the shared static connection
 * ActivityLiveView_v3.currentDevice2. onCreate loads the device chosen by the intent index, wires
 * eleven control buttons and four toolbar buttons, registers for replies and sends command 118
 * with the device's encoded serial. Clicks are handled by separate listener classes that call
 * commandForId and the send methods. Incoming replies go from onResponse to DroidSweepHandler as
 * queued Messages. Whenever sendIoCtrl returns a negative code, the screen opens IOS_Dialog,
 * unregisters and finishes.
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
 * 扫地机界面
 * 
 */

public class IPCSettingEditTrainDroidSweep extends Activity implements ResponseCallback{
	/**
	 * Package-private so the click listeners constructed with this activity can use these buttons.
	 */
	ImageButton btn_start; //启动
	ImageButton btn_heavy_clean; //超强清洁
	ImageButton btn_charge; //回充电池
	ImageButton btn_30_min; //30分钟
	ImageButton btn_60_min; //60分钟
	ImageButton btn_120_min; //120分钟
	ImageButton btn_auto; //自动
	
	ImageButton btn_up; //上
	ImageButton btn_down;//下
	ImageButton btn_left;//左
	ImageButton btn_right;//右
	
	
	private Button btn_close = null;
	private Button btn_save = null;
	private Button btn_back = null;
	private Button btn_del = null;
	EditText remoteEdit = null;
	
	/**
	 * Set only when the intent carries an index. While it is null, no command is ever sent.
	 */
	DevicePacket remoteDevice = null;
	ExtraInfo extra = null;
	
	ProgressDialog dialog = null;
	int mode;
	
	/**
	 * Both listeners are built at field initialization and keep a reference to this activity. They
	 * exist before bindViews attaches them.
	 */
	private View.OnClickListener mItemClickListener = new DroidSweepTrainClickListener(this);//设备智能控制
	private View.OnClickListener mClickListener = new DroidSweepEditClickListener(this);//设备修改
	
	private Handler mHandler = new DroidSweepHandler(this);//处理IPC返回的消息
	
    /**
     * Turns a view id into a command number. The order is start 0, heavy_clean 1, charge 2, 30_min
     * 3, 60_min 4, 120_min 5, auto 6, then left 7, right 8, up 9, down 10. An unlisted id returns
     * -1, which callers must treat as no command. For example, btn_up returns 9.
     */
    final int commandForId(int id) {
        int cmdId = -1;
        switch (id) {
            case R.id.btn_start:
                cmdId = 0;
                break;
            case R.id.btn_heavy_clean:
                cmdId = 1;
                break;
            case R.id.btn_charge:
            	cmdId = 2;
                break;
            case R.id.btn_30_min:
        		cmdId = 3;
                break;
            case R.id.btn_60_min:
        		cmdId = 4;
                break;
            case R.id.btn_120_min:
        		cmdId = 5;
                break;
            case R.id.btn_auto:
        		cmdId = 6;
                break;
            case R.id.btn_left:
                cmdId = 7;
                break;
            case R.id.btn_right:
                cmdId = 8;
                break;
            case R.id.btn_up:
                cmdId = 9;
                break;
            case R.id.btn_down:
                cmdId = 10;
                break;
        }
        return cmdId;
    }//按钮对应的命令编号
	
	
	/**
	 * Sends any mode value as the key of a TimeSchedule frame (device id in startTime, key in
	 * interval) under command 152, not only heavy clean. Does nothing when no device is loaded. A negative result opens the error dialog and closes this
	 * screen.
	 */
	final void sendHeavyCleanCommand(int mode)
	{
		if(remoteDevice != null && ActivityLiveView_v3.currentDevice2 != null)
		{
			TimeSchedule setMode = new TimeSchedule();
			setMode.startTime = remoteDevice.getSerial();
			setMode.interval = mode;
			byte[] sendBuff = setMode.toBytes();
			int errNo = ActivityLiveView_v3.currentDevice2.sendIoCtrl(152, sendBuff, sendBuff.length);
		    if (errNo < 0)
		    {
		    	Intent intent = new Intent(IPCSettingEditTrainDroidSweep.this,IOS_Dialog.class);
		    	startActivity(intent);
		    	unregisterListener();
		    	finish();
		    	
		    }
		}
	}
	
	
	/**
	 * Builds and sends a 24-byte command 155 frame. It holds the 4-byte serial, then the seconds
	 * value twice (on and off points), then 12 zero bytes. For example, seconds 3600 yields 4 + 4
	 * + 4 + 12 = 24 bytes with identical time fields. It is skipped when the device or the
	 * connection is missing.
	 */
	final void sendTimerCommand(int seconds) {
        if (remoteDevice != null && ActivityLiveView_v3.currentDevice2 != null) {
            // The capacity of 24 equals the total appended below.
            ByteArrayBuffer byteArray = new ByteArrayBuffer(24);

            byte[] byteRandom = {0};
            byte[] b = ActivityMain.intToBytes(remoteDevice.getSerial());

            byteArray.append(b,0,4);		// 设备ID号
            b = ActivityMain.intToBytes(seconds);
            byteArray.append(b,0,4);		// 定时开时间点
            byteArray.append(b,0,4);		// 定时关时间点
            for (int i=0; i<12; i++) {
                byteArray.append(byteRandom,0,1);    // 12字节补零
            }
            // Both toByteArray calls yield the same 24 bytes, so the length matches the payload.
            int errNo = ActivityLiveView_v3.currentDevice2.sendIoCtrl(155, byteArray.toByteArray(), byteArray.toByteArray().length);
            if (errNo < 0) {
            	Intent intent = new Intent(IPCSettingEditTrainDroidSweep.this,IOS_Dialog.class);
		    	startActivity(intent);
                // Unregistering before finish keeps replies from reaching a screen that is
                // closing.
                unregisterListener();
                finish();
            }
        }
    }

	/**
	 * A missing extra yields -1, which leaves remoteDevice null. Any value from 0 up is used as a
	 * direct index into IPCSettingRemoteCtrl.smartDevices.
	 */
	protected void loadRemoteDevice() {
    	Intent intent = getIntent();
    	int index = intent.getIntExtra("intent_smartdevice_index", -1);
    	if (index >= 0) 
    	{
    		remoteDevice = IPCSettingRemoteCtrl.smartDevices[index];
    	}
    }
	
	//发送设备控制命令后的回调
	@Override
	public void onResponse(int msgId, Object packet_obj, byte[] extra_buff) {
		// Copies msgId and the packet into a Message so the handler, not this callback, processes
		// the reply on its own thread.
		Message msg = mHandler.obtainMessage();
		msg.what = msgId;
		msg.obj = packet_obj;
		// The data bundle is attached only for a non-null buffer, so the handler sees no entry
		// when there were no extra bytes.
		if(extra_buff != null){
			Bundle data = new Bundle();
			data.putByteArray("data", extra_buff);
			msg.setData(data);
		}
		mHandler.sendMessage(msg);
	}
		
	
	/**
	 * Fills remoteEdit with the name of remoteDevice when one is loaded. The eleven control
	 * buttons share mItemClickListener.
	 */
	protected void bindViews()
    {
		
		// The views must exist in the layout set by onCreate before this lookup.
		btn_back=(Button)findViewById(R.id.yc_btn_back);
		btn_back.setOnClickListener(mClickListener);
		
		btn_close=(Button)findViewById(R.id.yc_btn_close);
		btn_save=(Button)findViewById(R.id.yc_btn_save);
		
		btn_close.setOnClickListener(mClickListener);
		btn_save.setOnClickListener(mClickListener);
		
		remoteEdit=(EditText)findViewById(R.id.remote_text);
		
		btn_del=(Button)findViewById(R.id.yc_btn_del);
		btn_del.setOnClickListener(mClickListener);
		
		if (remoteDevice != null) {
			remoteEdit.setText(remoteDevice.getName());
		}
    	//修改设备名称
    	remoteEdit.setOnEditorActionListener(new TrainDroidSweepEditorActionListener(this));
        
        btn_start = (ImageButton)findViewById(R.id.btn_start);
        btn_heavy_clean=(ImageButton)findViewById(R.id.btn_heavy_clean);
    	btn_charge=(ImageButton)findViewById(R.id.btn_charge);
		btn_30_min=(ImageButton)findViewById(R.id.btn_30_min);
		btn_60_min=(ImageButton)findViewById(R.id.btn_60_min);
		btn_120_min=(ImageButton)findViewById(R.id.btn_120_min);
		btn_auto=(ImageButton)findViewById(R.id.btn_auto);

		btn_up=(ImageButton)findViewById(R.id.btn_up);
		btn_down=(ImageButton)findViewById(R.id.btn_down);
		btn_left=(ImageButton)findViewById(R.id.btn_left);
		btn_right=(ImageButton)findViewById(R.id.btn_right);
		
		btn_start.setOnClickListener(mItemClickListener);
		btn_heavy_clean.setOnClickListener(mItemClickListener);
		btn_charge.setOnClickListener(mItemClickListener);
		btn_30_min.setOnClickListener(mItemClickListener);
		btn_60_min.setOnClickListener(mItemClickListener);
		btn_120_min.setOnClickListener(mItemClickListener);
		btn_auto.setOnClickListener(mItemClickListener);

		btn_up.setOnClickListener(mItemClickListener);
		btn_down.setOnClickListener(mItemClickListener);
		btn_left.setOnClickListener(mItemClickListener);
		btn_right.setOnClickListener(mItemClickListener);
		
    }
	
	/**
	 * Registration is skipped when no connection exists, and then no reply ever reaches
	 * onResponse.
	 */
	protected void registerListener() {
		if(ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.addDataListener(this);
		}
	}
	protected void unregisterListener() {
		if(ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.removeDataListener(this);
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.ipc_setting_edit_droid_sweep);
        // 全屏
        getWindow().setFlags(
        		WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Cleared and then set only by loadRemoteDevice.
        remoteDevice = null;
    	loadRemoteDevice();
        bindViews();
        // This must precede the 118 request so its reply is delivered here.
        registerListener();

        // 获取智能远程设置信息
        if (remoteDevice != null) {
            // The request goes out only with a loaded device and a live connection. A negative
            // result shows the error dialog and closes the screen.
            byte[] b = IdCodec.encodeId(remoteDevice.getSerial());
            if(ActivityLiveView_v3.currentDevice2 != null){
            	int errNo = ActivityLiveView_v3.currentDevice2.sendIoCtrl(118, b, b.length);
            	if(errNo < 0)
            	{
            		Intent intent = new Intent(IPCSettingEditTrainDroidSweep.this,IOS_Dialog.class);
            		startActivity(intent);
                	unregisterListener();
            		finish();
            	}
            }
        }
    }

    @Override
    protected void onDestroy() {
    	// Detaches from the shared connection so it stops calling into this finished activity.
    	unregisterListener();
        super.onDestroy();
    }
}
