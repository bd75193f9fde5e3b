/*
 * Lets the user teach and use an infrared TV remote that belongs to one device on the current
 * connection, ActivityLiveView_v3.currentDevice2. onCreate finds that device in the connection's
 * roomCache by the serial passed in the intent, binds the remote keys, registers this activity as
 * a data listener and sends request 118 for the device. Replies come back through onResponse and
 * are posted to TvTrainHandler. Remote key presses go to TvTrainClickListener, while
 * keyCodeForButton, sendIrKey and sendLearnCode supply the key numbers and the two key requests,
 * 152 and 155. The save control renames the device with sendRemoteText, and the back button and
 * onDestroy remove the listener again.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;
import com.p2p.frame.IdCodec;
import com.p2p.frame.TimeSchedule;

import java.util.Iterator;

import org.apache.http.util.ByteArrayBuffer;

public class IPCSettingTrainTV extends Activity implements ResponseCallback{

	private Button navBackButton=null;
	private RelativeLayout rootLayout=null;
	private TextView saveTextView=null;


	Button channelUpButton, channelDownButton, volumeUpButton, volumeDownButton;
	ImageButton powerButton, menuButton, avButton,homeButton,backButton, muteButton, zeroButton, oneButton, twoButton, threeButton, fourButton, fiveButton;
	ImageButton sixButton, sevenButton, eightButton, nineButton,backspaceButton, changeButton;
	Button leftButton, rightButton, upButton, downButton, okButton;
	EditText remoteText;
	/**
	 * Serial of the remote device, read from the intent in onCreate, where a missing extra gives
	 * 0. It is also the first field of every key request.
	 */
	int deviceId = -1;
	/**
	 * Same object as the matching entry in roomCache, or null when no entry has the serial;
	 * sendRemoteText does nothing while it is null.
	 */
	DevicePacket device = null;
	ExtraInfo connection = null;
	int spareInt;

    /**
     * Shared by the nav back button and the save text view, which are told apart by view id.
     */
    private View.OnClickListener saveBackClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
	    		case R.id.tv_btn_save:
	    			sendRemoteText();
	    			break;
	    		case R.id.btn_back:
                	// The listener is removed before finish so the connection stops delivering
                	// replies to this screen.
                	unregisterListener();
                	finish();
                	break;
            	default:
                	break;
	    	}
		}
	};

    /**
     * Sends key, a number from keyCodeForButton, as request 152 packed in a TimeSchedule whose
     * startTime carries the serial and whose interval carries the key; for deviceId 7 and volume
     * up that is startTime 7, interval 4. A negative result opens IOS_Dialog and closes this
     * screen. currentDevice2 is used without a null check here.
     */
    final void sendIrKey(int key) {
        TimeSchedule schedTime = new TimeSchedule();
        schedTime.startTime = deviceId;
        schedTime.interval = key;
        byte[] sendByte = schedTime.toBytes();
        int ret = ActivityLiveView_v3.currentDevice2.sendIoCtrl(152, sendByte, sendByte.length);
        if (ret < 0) {//err_send
            startActivity(new Intent(this, IOS_Dialog.class));
            unregisterListener();
            finish();
        }
    }

    /**
     * Builds request 155 as the serial, then code twice, each written by ActivityMain.intToBytes
     * as 4 bytes, then 12 zero bytes: 4 + 4 + 4 + 12 = 24 bytes, matching the buffer's initial
     * capacity. A send failure is handled as in sendIrKey.
     */
    final void sendLearnCode(int code) {
        ByteArrayBuffer sendByte = new ByteArrayBuffer(24);
        byte[] s = {0};
        sendByte.append(ActivityMain.intToBytes(deviceId), 0, 4);
        sendByte.append(ActivityMain.intToBytes(code), 0, 4);
        sendByte.append(ActivityMain.intToBytes(code), 0, 4);
        // pad the request to 24 bytes
        for (int i = 0; i < 12; i++) {
            sendByte.append(s, 0, 1);
        }
        int ret = ActivityLiveView_v3.currentDevice2.sendIoCtrl(155, sendByte.toByteArray(), sendByte.toByteArray().length);
        if (ret < 0) {//err_send_io
            startActivity(new Intent(this, IOS_Dialog.class));
            unregisterListener();
            finish();
        }
    }

    /**
     * Maps a remote button's view id to its key number, and any other id, such as the save or back
     * controls, to -1. Each number is fixed per button rather than taken from its place on screen,
     * e.g. volume down is 0 and channel up is 1.
     */
    final int keyCodeForButton(int id) {
        switch (id) {
            case R.id.btn_tv_ch_inc:
                return 1;
            case R.id.btn_tv_ch_dec:
                return 3;
            case R.id.btn_tv_vol_inc:
                return 4;
            case R.id.btn_tv_vol_dec:
                return 0;
            case R.id.btn_tv_av:
                return 18;
            case R.id.btn_tv_menu:
                return 2;
            case R.id.btn_tv_power:
                return 5;
            case R.id.btn_tv_mute:
                return 6;
            case R.id.btn_tv_1:
                return 7;
            case R.id.btn_tv_2:
                return 8;
            case R.id.btn_tv_3:
                return 9;
            case R.id.btn_tv_4:
                return 10;
            case R.id.btn_tv_5:
                return 11;
            case R.id.btn_tv_6:
                return 12;
            case R.id.btn_tv_7:
                return 13;
            case R.id.btn_tv_8:
                return 14;
            case R.id.btn_tv_9:
                return 15;
            case R.id.btn_tv_0:
                return 17;
            case R.id.btn_tv_left:
                return 22;
            case R.id.btn_tv_right:
                return 23;
            case R.id.btn_tv_up:
                return 21;
            case R.id.btn_tv_down:
                return 24;
            case R.id.btn_tv_ok:
                return 20;
            case R.id.btn_tv_backspace:
                return 37;
            case R.id.btn_tv_change:
                return 16;
            case R.id.btn_tv_back:
                return 19;                
            case R.id.btn_tv_home:
                return 25;
        }
        return -1;
    }

    /**
     * All remote buttons share this listener and are told apart by view id. A new button therefore
     * also needs a case in keyCodeForButton. It offers to learn a key, or to play or learn again a
     * learned one.
     */
    private View.OnClickListener keyClickListener = new TvTrainClickListener(this);

    /**
     * Renames the device to the text field's contents and sends the whole serialized DevicePacket
     * as request 136. It returns silently when no device was found or there is no connection.
     * Unlike the key requests, a send failure only shows a toast and the screen stays open.
     */
    final void sendRemoteText() {
        if (device == null || ActivityLiveView_v3.currentDevice2 == null)
            return;
        String name = remoteText.getText().toString();
        // Because device is the roomCache entry itself, the new name stays in the cache even when
        // the send fails.
        device.setName(name);
        
        byte[] send = device.toBytes();
        int ret = ActivityLiveView_v3.currentDevice2.sendIoCtrl(136, send, send.length);
        if (ret < 0) {//err_send
        	ToastHelper.show(this, getResources().getString(R.string.yc_err_send_io));
        }
    }

    /**
     * Must run after setContentView, since every lookup uses findViewById, and after device is
     * set, since it fills the name field from it. Every remote button gets keyClickListener.
     */
    protected void bindViews() {
		/*****************NAV*******************/        
        navBackButton=(Button)findViewById(R.id.btn_back);
        navBackButton.setOnClickListener(saveBackClickListener);
        saveTextView = (TextView)findViewById(R.id.tv_btn_save);
        // The save control is a TextView drawn with the app's icon font.
        saveTextView.setTypeface(ActivityMain.iconFont);
        saveTextView.setOnClickListener(saveBackClickListener);        

        channelUpButton = (Button) findViewById(R.id.btn_tv_ch_inc);
        channelDownButton = (Button) findViewById(R.id.btn_tv_ch_dec);
        volumeUpButton = (Button) findViewById(R.id.btn_tv_vol_inc);
        volumeDownButton = (Button) findViewById(R.id.btn_tv_vol_dec);
        powerButton = (ImageButton) findViewById(R.id.btn_tv_power);

        leftButton = (Button) findViewById(R.id.btn_tv_left);
        rightButton = (Button) findViewById(R.id.btn_tv_right);
        upButton = (Button) findViewById(R.id.btn_tv_up);
        downButton = (Button) findViewById(R.id.btn_tv_down);
        okButton = (Button) findViewById(R.id.btn_tv_ok);
        avButton = (ImageButton) findViewById(R.id.btn_tv_av);
        menuButton = (ImageButton) findViewById(R.id.btn_tv_menu);
        homeButton = (ImageButton) findViewById(R.id.btn_tv_home);        
        backButton = (ImageButton) findViewById(R.id.btn_tv_back);
        muteButton = (ImageButton) findViewById(R.id.btn_tv_mute);

        zeroButton = (ImageButton) findViewById(R.id.btn_tv_0);
        oneButton = (ImageButton) findViewById(R.id.btn_tv_1);
        twoButton = (ImageButton) findViewById(R.id.btn_tv_2);
        threeButton = (ImageButton) findViewById(R.id.btn_tv_3);
        fourButton = (ImageButton) findViewById(R.id.btn_tv_4);
        fiveButton = (ImageButton) findViewById(R.id.btn_tv_5);
        sixButton = (ImageButton) findViewById(R.id.btn_tv_6);
        sevenButton = (ImageButton) findViewById(R.id.btn_tv_7);
        eightButton = (ImageButton) findViewById(R.id.btn_tv_8);
        nineButton = (ImageButton) findViewById(R.id.btn_tv_9);

        backspaceButton = (ImageButton) findViewById(R.id.btn_tv_backspace);
        changeButton = (ImageButton) findViewById(R.id.btn_tv_change);

        powerButton.setOnClickListener(keyClickListener);
        channelUpButton.setOnClickListener(keyClickListener);
        channelDownButton.setOnClickListener(keyClickListener);
        volumeUpButton.setOnClickListener(keyClickListener);
        volumeDownButton.setOnClickListener(keyClickListener);

        leftButton.setOnClickListener(keyClickListener);
        rightButton.setOnClickListener(keyClickListener);
        upButton.setOnClickListener(keyClickListener);
        downButton.setOnClickListener(keyClickListener);
        okButton.setOnClickListener(keyClickListener);

        avButton.setOnClickListener(keyClickListener);
        menuButton.setOnClickListener(keyClickListener);
        homeButton.setOnClickListener(keyClickListener);
        backButton.setOnClickListener(keyClickListener);
        muteButton.setOnClickListener(keyClickListener);

        oneButton.setOnClickListener(keyClickListener);
        twoButton.setOnClickListener(keyClickListener);
        threeButton.setOnClickListener(keyClickListener);
        fourButton.setOnClickListener(keyClickListener);
        fiveButton.setOnClickListener(keyClickListener);

        sixButton.setOnClickListener(keyClickListener);
        sevenButton.setOnClickListener(keyClickListener);
        eightButton.setOnClickListener(keyClickListener);
        nineButton.setOnClickListener(keyClickListener);
        zeroButton.setOnClickListener(keyClickListener);

        backspaceButton.setOnClickListener(keyClickListener);
        changeButton.setOnClickListener(keyClickListener);
 
        remoteText = (EditText) findViewById(R.id.remote_text);
        // Without a device the field keeps the text from the layout.
        if (device != null)
            remoteText.setText(device.getName());
    }

    /**
     * Receives the messages built in onResponse; what it does with them is in TvTrainHandler.
     */
    private Handler messageHandler = new TvTrainHandler(this);

	/**
	 * Wraps each reply from the connection in a Message, with what and why unchanged and any
	 * payload under the bundle key "data". Posting through messageHandler moves handling onto that
	 * Handler's looper thread. A null retval leaves the bundle out, so the handler has to allow
	 * for messages with no data.
	 */
	@Override
	public void onResponse(int what, Object why, byte[] retval) {
        Message msg = messageHandler.obtainMessage();
        msg.what = what;
        msg.obj = why;
        if (retval != null) {
            Bundle data = new Bundle();
            data.putByteArray("data", retval);
            msg.setData(data);
        }
        messageHandler.sendMessage(msg);	
	}	

    /**
     * Register and unregister both do nothing when there is no current connection.
     */
    protected void registerListener() {
        if (ActivityLiveView_v3.currentDevice2 != null)
            ActivityLiveView_v3.currentDevice2.addDataListener(this);
    }

    protected void unregisterListener() {
        if (ActivityLiveView_v3.currentDevice2 != null)
            ActivityLiveView_v3.currentDevice2.removeDataListener(this);
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate, and the keep-screen-on flag after it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.ipc_setting_train_tv_v2);
        deviceId = getIntent().getIntExtra("intent_device_id", 0);
        device = null;
        connection = null;
        // Linear search by serial in which the first match wins; device stays null if nothing
        // matches or there is no connection.
        if (ActivityLiveView_v3.currentDevice2 != null) {
            Iterator<DevicePacket> iter = ActivityLiveView_v3.currentDevice2.roomCache.iterator();
            while (iter.hasNext()) {
                DevicePacket dev = iter.next();
                if (dev.getSerial() == deviceId) {
                    device = dev;
                    break;
                }
            }
        }
        bindViews();
        // The listener is registered before request 118 goes out, so its reply can reach
        // onResponse.
        registerListener();

        byte[] send = IdCodec.encodeId(deviceId);
        // With no connection nothing is sent, and the screen stays open with device null.
        if (ActivityLiveView_v3.currentDevice2 != null) {
            int ret = ActivityLiveView_v3.currentDevice2.sendIoCtrl(118, send, send.length);
            if (ret < 0) {
                startActivity(new Intent(this, IOS_Dialog.class));
                unregisterListener();
                finish();
            }
        }		
	}
    /**
     * Also removes the listener when the activity ends by some path other than the back button.
     */
    @Override
    protected void onDestroy() {
        if (ActivityLiveView_v3.currentDevice2 != null)
            ActivityLiveView_v3.currentDevice2.removeDataListener(this);
        super.onDestroy();
    }
}
