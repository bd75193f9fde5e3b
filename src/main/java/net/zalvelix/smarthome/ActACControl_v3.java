/*
 * Drives an air-conditioner screen from a stored device record. onCreate matches the "devID" extra
 * against the serials in ActivityMain.p2pDevices to pick a DevicePacket, takes the P2PDevice at
 * "index" from ActivityMain.allDevices, and registers this activity as that device's data listener
 * until onDestroy removes it. The packet's schedule bytes then seed the temperature text and the
 * mode, speed and direction icons. Device replies arrive through onResponse, which wraps them in a
 * Message for ActControlHandler, while loadDevices rebuilds the shared p2pDevices list from a raw
 * device-list buffer.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Iterator;

import com.p2p.frame.CommandHeader;
import com.p2p.frame.DevicePacket;

public class ActACControl_v3 extends Activity implements ResponseCallback {
    protected ImageButton btnPowerOn;
    protected ImageButton btnPowerOff;
    protected ImageButton btnUp;//up
    protected ImageButton btnDown;//down
    protected ImageButton btnExtra1;
    protected ImageButton btnExtra2;
    protected ImageButton btnExtra3;
    protected ImageButton btnExtra4;
    protected ImageButton speedButton;
    protected ImageButton directionButton;
    protected ImageButton modeButton;
    TextView tempText;
    
    private GridView gridView;
    private int index = -1;
    P2PDevice device = null;
    DevicePacket selectedDevice = null;
    /**
     * Serial number to look for among p2pDevices; -1 when the intent has no "devID" extra.
     */
    int devId = -1;
    private String sectionRfid = "";
    private int pendingValue = 0;
    /**
     * speedIndex, directionIndex and modeIndex are zero-based positions into the matching icon
     * arrays declared next to them.
     */
    int speedIndex = 0;
    private Integer[] speedIcons = {
			R.drawable.ac_speed_1,R.drawable.ac_speed_2,R.drawable.ac_speed_3,R.drawable.ac_speed_4
	};    
    int directionIndex = 0;
    private Integer[] directionIcons = {
			R.drawable.ac_dir_auto,R.drawable.ac_dir_manu
	};
    int modeIndex = 0;
    private Integer[] modeIcons = {
			R.drawable.ac_mode_1,R.drawable.ac_mode_2,R.drawable.ac_mode_3,R.drawable.ac_mode_4,R.drawable.ac_mode_5
	};  
    /**
     * Degrees shown in tempText; onCreate replaces the initial 4 with a value from 16 to 30.
     */
    int temperature = 4;
    boolean isOn = false;
    private View.OnClickListener buttonClickListener = new ACControlClickListener(this);
    
   private Handler messageHandler = new ActControlHandler(this);

	/**
	 * Parses a device-list reply. The header's command id is the record count, and its sub-command
	 * picks the record length: 92 bytes when it is 1 and 76 otherwise, with records packed back to
	 * back after an 8-byte header. For example, with sub-command 1 the third record (i = 2) starts
	 * at 8 + 92 * 2 = 192. The return value is 0 on every path.
	 */
	final int loadDevices(byte [] commandBuffer) {
		try {
			int subCommand;
			int devCount = 0;
			CommandHeader header = new CommandHeader(commandBuffer);
			devCount = header.getCommandId();
			System.out.println("******** devCount=" + devCount);

			// A count of 0 or above 1024 is rejected before the shared list is touched, so
			// p2pDevices keeps its old contents.
			if (devCount == 0 || devCount > 1024)
				return 0;

			if (!ActivityMain.p2pDevices.isEmpty()) {

				Iterator<DevicePacket> iterator = ActivityMain.p2pDevices
						.iterator();
				while (iterator.hasNext()) {
					DevicePacket dev = iterator.next();
				}
				// The old list is emptied before parsing, so if a DevicePacket constructor throws
				// part-way, the catch below leaves p2pDevices holding only the records parsed so
				// far.
				ActivityMain.p2pDevices.clear();
			}
			subCommand = header.getSubCommand();
			int size = 76;
			if (subCommand == 1) {
				size = 92;
			}
			for (int i = 0; i < header.getCommandId(); i++) {
				DevicePacket device = new DevicePacket(commandBuffer, 8 + size
						* i, false);
				ActivityMain.p2pDevices.add(device);
				System.out.println(" ** id:" + device.getSerial()
						+ ", :" + device.getName() + ", devType:"
						+ device.getType());
			}
		} catch (Exception ex) {
			System.out.println("Exception: " + ex);
		}

		return 0;
	}

   /**
    * All eight clickable buttons share buttonClickListener; speedButton and directionButton are
    * looked up so onCreate can set their icons.
    */
   private void bindViews()
    {
    	gridView = (GridView) findViewById(R.id.gridview);
    	
    	btnUp = (ImageButton)findViewById(R.id.btn_up);
    	btnDown = (ImageButton)findViewById(R.id.btn_down);
    	btnPowerOn = (ImageButton)findViewById(R.id.btn_power_on);
    	btnPowerOff = (ImageButton)findViewById(R.id.btn_power_off);
    	
    	modeButton = (ImageButton)findViewById(R.id.img_coldair);
    	
    	 modeButton = (ImageButton)findViewById(R.id.img_hotair);
    	 modeButton = (ImageButton)findViewById(R.id.img_blast);
    	 modeButton = (ImageButton)findViewById(R.id.img_deh);
    	btnExtra1 = (ImageButton)findViewById(R.id.img_coldair);
    	btnExtra2 = (ImageButton)findViewById(R.id.img_hotair);
    	btnExtra3 = (ImageButton)findViewById(R.id.img_blast);
    	btnExtra4 = (ImageButton)findViewById(R.id.img_deh);
    	speedButton = (ImageButton)findViewById(R.id.id_img_air_speed);
    	directionButton = (ImageButton)findViewById(R.id.btn_sway);
    	
    	 tempText = (TextView)findViewById(R.id.txt_temp);

    	btnPowerOn.setOnClickListener(buttonClickListener);
    	btnPowerOff.setOnClickListener(buttonClickListener);
    	btnExtra1.setOnClickListener(buttonClickListener);
    	btnExtra2.setOnClickListener(buttonClickListener);
    	btnExtra3.setOnClickListener(buttonClickListener);
    	btnExtra4.setOnClickListener(buttonClickListener);
    	btnUp.setOnClickListener(buttonClickListener);
    	btnDown.setOnClickListener(buttonClickListener);
    }
	
	@Override
	public void onResponse(int requestCode, Object requestData, byte[] returnData) {
		Message msg = messageHandler.obtainMessage();

		msg.what = requestCode;
		msg.obj = requestData;
		if (returnData != null) {
			Bundle data = new Bundle();
			data.putByteArray("data", returnData);
			String tempStr = new String(returnData);
			
			msg.setData(data);
		}
		messageHandler.sendMessage(msg);
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_v3);
		
		bindViews();
		
		Log.i("AC Control", "Oncreate!");
		
		Intent i = getIntent();
		index = i.getIntExtra("index", -1);
		devId = i.getIntExtra("devID", -1);
		// There is no break, so if several packets share the serial the last match wins; no match
		// leaves selectedDevice null and the activity finishes.
		for (DevicePacket smartdevice : ActivityMain.p2pDevices) {
			if (smartdevice.getSerial() == devId) {
				selectedDevice = smartdevice;
			}
		}
		if (selectedDevice == null) {
			finish();
			return;
		}
		
		// Once a packet has matched, an index below 0 or a null allDevices entry also ends the
		// activity; otherwise this activity starts receiving the device's replies.
		if (index >= 0) {
			device = ActivityMain.allDevices.get(index);
		} if (device == null) {
			finish();
		} else
		{
			device.addDataListener(this);
		}

		// Byte 0 of the schedule holds the temperature, byte 1 the fan speed, byte 3 the swing
		// direction flag and byte 6 the mode.
		final byte[] smartByte=selectedDevice.getSchedule();
		
		int temperatureVal = smartByte[0];
		// Bytes are signed, so anything outside 16..30, including values read as negative, falls
		// back to 25: a stored 22 shows as 22˚c and a stored 0 as 25˚c.
		if(temperatureVal<16||temperatureVal>30){
			temperatureVal = 25;
		}
		
		temperature = temperatureVal;
		tempText.setText(temperature+"˚c");
		
		Log.i("smartdevice.extra[6]","smartdevice.extra[6]="+(int)smartByte[6]);
		// Mode is stored one-based with 0 treated like 1: a stored 3 picks modeIcons[2], and both
		// 0 and 1 pick modeIcons[0].
		if(smartByte[6] ==0){
			modeIndex = 0;
		}else{
			modeIndex = smartByte[6] - 1;
		}
		
		//空調模式button
		modeButton.setImageResource(modeIcons[modeIndex]);
		
		// Speed uses the same one-based mapping into the four speedIcons.
		if(smartByte[1]==0){
			speedIndex = 0;
		}else{
			speedIndex = smartByte[1] - 1;
		}
		
		speedButton.setImageResource(speedIcons[speedIndex]);
		
		// Only an exact 0x01 shows the automatic swing icon; any other value shows the manual one.
		if(smartByte[3] == (byte)0x01){
			directionButton.setImageResource(R.drawable.ac_dir_auto);
		}else{
			directionButton.setImageResource(R.drawable.ac_dir_manu);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters only when onCreate got as far as setting device, matching its
		// addDataListener call.
		if (device != null) device.removeDataListener(this);
		super.onDestroy();
	}
}
