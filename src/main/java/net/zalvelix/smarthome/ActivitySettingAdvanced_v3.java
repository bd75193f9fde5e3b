/*
 * Shows device info and a few switches for the camera held in ActivityLiveView_v3.currentDevice2.
 * onCreate fills in the firmware version and UART baud rate from the device's cameraInfo,
 * registers for device data and probes restart and reset with IO controls 293 and 234. It then
 * sets the sound and record switches and the time zone spinner from device fields before attaching
 * their listeners. Device replies reach onResponse and are passed to DeviceMessageHandler.
 * sendValueCommand and sendStatusRequest are not called within this file.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.p2p.frame.IdPair;
import com.p2p.frame.IntValue;

public class ActivitySettingAdvanced_v3 extends Activity implements ResponseCallback
{
	private TextView backButton = null;
	private TextView firmwareVersionText = null;
	private TextView uartBaudText = null;
    private LinearLayout restartLayout;
	private LinearLayout resetLayout;
	Spinner timezoneSpinner = null;
	private Switch soundSwitch = null;
	private Switch recordSwitch = null;

	/**
	 * Loaded from the TIME_ZONE_INFO resource in onCreate; the device's timezoneIndex selects into
	 * this array.
	 */
	private String[] timezoneNames = null;
    /////////////////////////////////////////
	private void initViews()
	{
		backButton = (TextView)findViewById(R.id.btn_back);
		backButton.setTypeface(ActivityMain.iconFont);

		restartLayout = (LinearLayout) findViewById(R.id.ll_restart);
		resetLayout = (LinearLayout) findViewById(R.id.ll_reset);

		firmwareVersionText = (TextView)findViewById(R.id.id_fw_version);
		// The whole block needs both the device and its cameraInfo. timezoneSpinner is looked up
		// only here, so the spinner calls in onCreate need this branch to have run.
		if(ActivityLiveView_v3.currentDevice2 != null && ActivityLiveView_v3.currentDevice2.cameraInfo != null)
		{
			// Firmware version
			String str = "";
			// Type 2 joins the two numbers as they are: code 1, status 5 gives "1.5". Other types
			// pad status to two digits: 1 and 5 give "1.05".
			if(ActivityLiveView_v3.currentDevice2.cameraInfo.getType() == 2) {
				str = ActivityLiveView_v3.currentDevice2.cameraInfo.getCode() + "." + ActivityLiveView_v3.currentDevice2.cameraInfo.getStatus();
			}
			else {
				str = String.format("%d.%02d", Integer.valueOf(ActivityLiveView_v3.currentDevice2.cameraInfo.getCode()), Integer.valueOf(ActivityLiveView_v3.currentDevice2.cameraInfo.getStatus()));
			}
			firmwareVersionText.setText(str);

			// Baudtrate of UART
			uartBaudText = (TextView)findViewById(R.id.id_uart_br);
			str = "0";
			// Flags 1 show 38400 and flags 2 show 115200. Flags 0, or any other value, leave "0".
			if(ActivityLiveView_v3.currentDevice2.cameraInfo.getFlags() == 0)
			{
				str = "0";
			}
			else if(ActivityLiveView_v3.currentDevice2.cameraInfo.getFlags() == 1)
			{
				str = "38400";
			}
			else if(ActivityLiveView_v3.currentDevice2.cameraInfo.getFlags() == 2)
			{
				str = "115200";
			}

			uartBaudText.setText(str);


			// Timezone setting
			timezoneSpinner = (Spinner) findViewById(R.id.spin_timezone);
		}
	}

	// Bind all controls
	private void bindClicks()
	{
		backButton.setOnClickListener(backClickListener);
		restartLayout.setOnClickListener(restartClickListener);
		resetLayout.setOnClickListener(resetClickListener);
	}

	// Send a value command (IO control 285) to the device
	final void sendValueCommand(int baudv)
	{
		// Does nothing without a current device. The value travels in IdPair's sourceId field,
		// serialized by toBytes.
		if(ActivityLiveView_v3.currentDevice2 != null)
		{
			IdPair idPair = new IdPair();
			idPair.sourceId = baudv;
			byte[] data = idPair.toBytes();
			ActivityLiveView_v3.currentDevice2.sendIoCtrl(285, data, data.length);
		}
	}

	// Send the current channel mode (IO control 195) to the device
	final void sendStatusRequest()
	{
		if(ActivityLiveView_v3.currentDevice2 != null)
		{
			// Sends the device's current channelMode, serialized through IntValue.
			byte[] data = new IntValue(ActivityLiveView_v3.currentDevice2.channelMode).toBytes();
			ActivityLiveView_v3.currentDevice2.sendIoCtrl(195, data, data.length);
		}
	}

	// Register this activity as data listener of the device
	protected void registerCallback()
	{
		if(ActivityLiveView_v3.currentDevice2 != null)
		{
			ActivityLiveView_v3.currentDevice2.addDataListener(this);
		}
	}

	// Implement this function for ResponseCallback
	@Override
	public void onResponse(int what, Object who, byte[] value)
	{
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = who;
		if(value != null)
		{
			Bundle data = new Bundle();
			data.putByteArray("data", value);
			msg.setData(data);
		}

		handler.sendMessage(msg);
	}

	// Remove this activity from the device's data listeners
	protected void unregisterCallback()
	{
		if(ActivityLiveView_v3.currentDevice2 != null)
		{
			ActivityLiveView_v3.currentDevice2.removeDataListener(this);
		}
	}

	// Check if restart is available
	protected void checkRestartSupport()
	{
		// A negative return from sendIoCtrl counts as "not available". The activity then opens
		// IOS_Dialog and detaches from device data.
		if(ActivityLiveView_v3.currentDevice2.sendIoCtrl(293, null, 0) < 0)
		{
			startActivity(new Intent(ActivitySettingAdvanced_v3.this, IOS_Dialog.class));
			unregisterCallback();
		}
	}

	// Check if reset is available
	protected void checkResetSupport()
	{
		// Same handling as the restart probe, using request 234.
		if(ActivityLiveView_v3.currentDevice2.sendIoCtrl(234, null, 0) < 0)
		{
			startActivity(new Intent(ActivitySettingAdvanced_v3.this, IOS_Dialog.class));
			unregisterCallback();
		}
	}
	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);

		setContentView(R.layout.setting_advanced_v3);

		Intent intent = getIntent();

		if(ActivityLiveView_v3.currentDevice2 != null)
		{
			ActivityLiveView_v3.currentDevice2.addDataListener(this);
		}

		initViews();
		bindClicks();

		// Register callback
		registerCallback();

		// Check if restart is available
		checkRestartSupport();
		// Check if reset is available
		checkResetSupport();

		// Timezone names
		timezoneNames = getResources().getStringArray(R.array.TIME_ZONE_INFO);
		// The spinner lists the TIME_ZONE_INFO names in resource order.
		timezoneSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, timezoneNames));

		// Initialize switch
		// ID_SOUND_SWITCH
		boolean audioOnFlag = true;
		// Sound shows as on for any channelMode except 0.
		if(ActivityLiveView_v3.currentDevice2.channelMode == 0)
		{
			audioOnFlag = false;
		}
		soundSwitch = (Switch) findViewById(R.id.id_pt_sound);
		soundSwitch.setChecked(audioOnFlag);
		// Attaching the listener after setChecked keeps the initial value from firing it.
		soundSwitch.setOnCheckedChangeListener(new FirstSwitchListener(this));

		// ID_RECORD_SWITCH
		audioOnFlag = true;
		// Record shows as on only when bufferSize is exactly 1.
		if(ActivityLiveView_v3.currentDevice2.bufferSize != 1)
		{
			audioOnFlag = false;
		}
		recordSwitch = (Switch) findViewById(R.id.id_set_record);
		recordSwitch.setChecked(audioOnFlag);
		recordSwitch.setOnCheckedChangeListener(new SecondSwitchListener(this));

		// Set current index
		timezoneSpinner.setSelection(ActivityLiveView_v3.currentDevice2.timezoneIndex);
		// The selection comes from timezoneIndex, which must fall within the TIME_ZONE_INFO array.
		timezoneSpinner.setOnItemSelectedListener(new DeviceItemSelectedListener(this));

	}
	@Override
	protected void onDestroy()
	{
		// Unregister callback
		unregisterCallback();
		// The callback is removed before super.onDestroy, so the device stops posting to this
		// activity's handler.
		super.onDestroy();
	}

	// Process the event from back button
	private View.OnClickListener backClickListener = new VibrateFinishClickListener(this);

	// Process the event from restart item
	private View.OnClickListener restartClickListener = new RebootClickListener(this);

	// Process the event from reset item
	private View.OnClickListener resetClickListener = new ResetClickListener(this);

	// Real handler
	private Handler handler = new DeviceMessageHandler(this);

}
