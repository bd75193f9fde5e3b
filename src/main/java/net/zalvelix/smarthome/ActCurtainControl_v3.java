/*
 * Shows a curtain control screen with open, close and stop controls for two curtains, drawn as
 * icon-font text views that share one click listener. onCreate picks the DevicePacket whose serial
 * equals the "devID" extra and the P2PDevice at "index" in ActivityMain.allDevices, then registers
 * for that device's replies. From the packet's getCounter value it hides the second curtain's
 * controls on 0 or shows them on 1. onResponse forwards replies to CurtainMessageHandler,
 * loadDevices rebuilds ActivityMain.p2pDevices from a raw device list, and onDestroy unregisters.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.Iterator;

import com.p2p.frame.CommandHeader;
import com.p2p.frame.DevicePacket;

public class ActCurtainControl_v3 extends Activity implements ResponseCallback {
    /**
     * Created in onCreate with this activity passed as both constructor arguments.
     */
    CamButtonAdapter controller;
	protected TextView openTextUp1;
	protected TextView closeTextUp1;
	protected TextView stopTextUp1;
	
	protected TextView openTextUp2;
	protected TextView closeTextUp2;
	protected TextView stopTextUp2;
	
	private int index = -1;
    P2PDevice device = null;
    int devId = -1;
    private int pendingIndex = -1;
    private String sectionRfid = "";
    private int pendingCount = 0;
    private DevicePacket selectedDevice = null;
   
    
    private View.OnClickListener clickListener = new CurtainClickListener(this);
    private Handler messageHandler = new CurtainMessageHandler(this);
   
    /**
     * Parses the device list the same way as the air-conditioner screen. The header's command id
     * gives the record count, accepted only from 1 to 1024, and sub-command 1 selects 92-byte
     * records while anything else selects 76-byte ones, starting after an 8-byte header; with
     * 76-byte records, record 3 begins at 8 + 76 * 3 = 236. p2pDevices is cleared before parsing,
     * so an exception part-way leaves only the records read so far. It returns 0 on every path.
     */
    final int loadDevices(byte [] commandBuffer) {
		try {
			int subCommand;
			int devCount = 0;
			CommandHeader header = new CommandHeader(commandBuffer);
			devCount = header.getCommandId();
			System.out.println("******** devCount=" + devCount);

			if (devCount == 0 || devCount > 1024)
				return 0;

			if (!ActivityMain.p2pDevices.isEmpty()) {

				Iterator<DevicePacket> iterator = ActivityMain.p2pDevices
						.iterator();
				while (iterator.hasNext()) {
					DevicePacket dev = iterator.next();
				}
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
	 * Must run after setContentView. Both curtains' controls are bound here, and onCreate later
	 * decides whether the second set is visible.
	 */
	private void bindViews() {
		openTextUp1 = (TextView) findViewById(R.id.tv_curtain_open1);
		openTextUp1.setTypeface(ActivityMain.iconFont);
		openTextUp2 = (TextView) findViewById(R.id.tv_curtain_open2);
		openTextUp2.setTypeface(ActivityMain.iconFont);
		
		closeTextUp1 = (TextView) findViewById(R.id.tv_curtain_close1);
		closeTextUp1.setTypeface(ActivityMain.iconFont);
		closeTextUp2 = (TextView) findViewById(R.id.tv_curtain_close2);
		closeTextUp2.setTypeface(ActivityMain.iconFont);
		
		stopTextUp1 = (TextView) findViewById(R.id.tv_curtain_stop1);
		stopTextUp1.setTypeface(ActivityMain.iconFont);
		
		stopTextUp2 = (TextView) findViewById(R.id.tv_curtain_stop2);
		stopTextUp2.setTypeface(ActivityMain.iconFont);
		
			openTextUp1.setOnClickListener(clickListener);
			openTextUp2.setOnClickListener(clickListener);
			
			closeTextUp1.setOnClickListener(clickListener);
			closeTextUp2.setOnClickListener(clickListener);
			
			stopTextUp1.setOnClickListener(clickListener);
			stopTextUp2.setOnClickListener(clickListener);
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
		setContentView(R.layout.curtain_v3);
		
		bindViews();
		
		Log.i("AC Control", "Oncreate!");
		
		Intent i = getIntent();
		index = i.getIntExtra("index", -1);
		devId = i.getIntExtra("devID", -1);
		
		controller = new CamButtonAdapter(this, this);
		// There is no break, so the last packet with a matching serial wins.
		for (DevicePacket smartdevice : ActivityMain.p2pDevices) {
			if (smartdevice.getSerial() == devId) {
				selectedDevice = smartdevice;
			}
		}
		if (index >= 0) {
			device = ActivityMain.allDevices.get(index);
		}

		if (device == null) {
			finish();
		}else {
			device.addDataListener(this);
		}
		
		// A missing packet does not finish the activity; it only skips the visibility setup,
		// leaving the second set as the layout defines it.
		if (selectedDevice == null) {
			return;
		}
		Log.i("smartdevice.subType","devID="+devId+", smartdevice.subType="+selectedDevice.getCounter());
		// Counter values other than 0 and 1 change nothing.
		switch (selectedDevice.getCounter()) {
		case 0:{
			openTextUp2.setVisibility(View.INVISIBLE);
			closeTextUp2.setVisibility(View.INVISIBLE);
			stopTextUp2.setVisibility(View.INVISIBLE);
			break;
		}
		case 1:
			openTextUp2.setVisibility(View.VISIBLE);
			closeTextUp2.setVisibility(View.VISIBLE);
			stopTextUp2.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (device != null) device.removeDataListener(this);
		super.onDestroy();
	}
}
