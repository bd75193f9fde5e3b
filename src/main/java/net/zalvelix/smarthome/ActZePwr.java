/*
 * Shows readings from a power meter device and asks the device for fresh data on create and on
 * each resume. Replies arrive through onResponse, which posts them to ZePwrHandler. fillData
 * decodes a hex string of fixed-width fields into the voltage, current, frequency, power factor,
 * power and energy labels. populateSpinner rebuilds the meter list from spinnerItems and reselects
 * selectedMeter by matching it against meterEntries.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Arrays;

public class ActZePwr extends Activity implements ResponseCallback  {


	protected TextView voltageText;
	protected TextView currentText;
	protected TextView frequencyText;
	protected TextView powerFactorText;
	protected TextView activePowerText;
	protected TextView apparentPowerText;
	protected TextView energyText;
	protected ToggleButton powerToggle;
	protected Button refreshButton;

	Spinner meterSpinner;
	private ArrayAdapter<String> spinnerAdapter;
	/**
	 * spinnerItems backs the spinner. The text before "##" in each entry of meterEntries is what
	 * gets compared with selectedMeter.
	 */
	ArrayList<String> spinnerItems= new ArrayList<String>();
	ArrayList<String> meterEntries= new ArrayList<String>();
	
	private int deviceIndex = -1;
	P2PDevice device = null;
	
	String selectedMeter = null;

	/**
	 * Empties spinnerItems, then sends command 0x2011 with eight zero bytes. para is not read, and
	 * the result is always 1. device must be non-null, and both callers check this.
	 */
	final int requestData(int para) {
		spinnerItems.clear();
		
		byte[] d_usr = new byte[8];
		Arrays.fill(d_usr, (byte) 0);
		
		device.sendIoCtrl(0x2011, d_usr, d_usr.length);
		return 1;
	}


	private View.OnClickListener refreshClickListener = new ZePwrClickListener(this);

	private void bindViews() {
		meterSpinner = (Spinner) findViewById(R.id.spinner1);
		voltageText = (TextView) findViewById(R.id.zVoltage);
		currentText = (TextView) findViewById(R.id.zCurr);
		frequencyText = (TextView) findViewById(R.id.zFreq);
		powerFactorText = (TextView) findViewById(R.id.zPwrFact);
		activePowerText = (TextView) findViewById(R.id.zActPwr);
		apparentPowerText = (TextView) findViewById(R.id.zAppPwr);
		energyText = (TextView) findViewById(R.id.zMainEng);

		refreshButton = (Button) findViewById(R.id.btnRefresh);
		refreshButton.setOnClickListener(refreshClickListener);
		powerToggle = (ToggleButton) findViewById(R.id.toggleButtonPwr);
		powerToggle.setOnCheckedChangeListener(new ZePwrCheckedListener(this));
		
		meterSpinner.setOnItemSelectedListener(new ZePwrItemSelectedListener(this));
	}

	/**
	 * Makes a new adapter on every call. The match is case-insensitive against the trimmed text
	 * before "##", so "M1##Kitchen" matches "m1". Its position in meterEntries becomes the spinner
	 * position, so the two lists must be in the same order. With no match, or with selectedMeter
	 * null, the spinner keeps its default selection.
	 */
	final void populateSpinner(){
		spinnerAdapter= new ArrayAdapter<String>(ActZePwr.this, android.R.layout.simple_gallery_item, spinnerItems);
		meterSpinner.setAdapter(spinnerAdapter);
		
		if (selectedMeter != null) {
			int index = 0;
			boolean found = false;
			for (String s:meterEntries) {
				if (s.trim().split("##")[0].equalsIgnoreCase(selectedMeter)) {
					found = true;
					break;
				}
				index++;
			}
			if (found) meterSpinner.setSelection(index, true);
		}
			
		
	}
	
	private Handler handler = new ZePwrHandler(this);

	@Override
	public void onResponse(int what, Object from, byte[] data) {
		// message handler
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = from;
		String str = null;
		if (data != null) {
			str = new String(data);
			Bundle bundle = new Bundle();
			bundle.putByteArray("data", data);
			msg.setData(bundle);
		}
		handler.sendMessage(msg);
	}

	/**
	 * If s or data is empty, every field shows "--". Otherwise data is read as hex digits in
	 * order: 4 for voltage, 4 for current, 4 for frequency, 2 for power factor, 8 for active power
	 * and 8 for apparent power, each divided by 100, then energy divided by 1000. For example,
	 * "5A3C" is 23100 and is shown as 231.00V.
	 */
	public void fillData(String s,String data) {
		Log.v("fillData", s+":"+data);
		if (s.length()!=0 && data.length() != 0) {
			int idx = 0;
			float p1 = 0;
			p1 = Integer.parseInt(data.substring(idx,idx+=4), 16);
			p1 = p1 / 100;
			voltageText.setText(String.format("%.2f",p1)+"V");

			float p2 = 0;
			p2 = Integer.parseInt(data.substring(idx,idx+=4),16);
			p2 = p2 / 100;

			currentText.setText(String.format("%.2f",p2)+"A");
			
			float p3 = 0;
			p3 = Integer.parseInt(data.substring(idx,idx+=4),16);
			p3 = p3 / 100;
			frequencyText.setText(String.format("%.2f",p3)+"Hz");

			float p4 = 0;
			p4 = Integer.parseInt(data.substring(idx,idx+=2),16);
			p4 = p4 / 100;
			powerFactorText.setText(String.format("%.2f",p4));

			float p5 = 0;
			p5 = Integer.parseInt(data.substring(idx,idx+=8),16);
			p5 = p5 / 100;
			activePowerText.setText(String.format("%.2f",p5)+"W");

			float p6 = 0;
			p6 = Integer.parseInt(data.substring(idx,idx+=8),16);
			p6 = p6 / 100;
			apparentPowerText.setText(String.format("%.2f",p6)+"VA");

			float p7 = 0;
			// longer payloads carry a 12-digit energy value
			if (data.length() > 40) {
				p7 = Integer.parseInt(data.substring(idx,idx+=12),16);
				p7 = p7 / 1000;
			} else {
				p7 = Integer.parseInt(data.substring(idx,idx+=10),16);
				p7 = p7 / 1000;
			}
			energyText.setText(String.format("%.3f",p7)+"KW");

		} else {
			voltageText.setText("--");
			currentText.setText("--");
			frequencyText.setText("--");
			powerFactorText.setText("--");
			activePowerText.setText("--");
			apparentPowerText.setText("--");
			energyText.setText("--");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_ze_pwr);
		
		bindViews();
		
		Intent intent = getIntent();
		deviceIndex = intent.getIntExtra("index", -1);

		if (deviceIndex >= 0) {
			device = ActivityMain.allDevices.get(deviceIndex);
		}
		// Registers for replies before sending the request, so the reply has a listener when it
		// arrives. onDestroy removes the listener.
		if (device != null) {
			device.addDataListener(this);
			requestData(0);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.v("ActZePwr", "onPause");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.v("ActZePwr", "onResume");
		// onResume also runs right after onCreate, so on first start the request is sent twice.
		if (device != null) {
			requestData(0);
		}
	}

	@Override
	protected void onDestroy() {
		if (device != null) device.removeDataListener(this);
		super.onDestroy();
	}
}
