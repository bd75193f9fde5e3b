/*
 * Shows a TV remote screen for one device, taken from ActivityMain.allDevices by the "index"
 * extra, and closes itself when no device is found. bindViews attaches one shared click listener
 * to the power, channel, volume and ten digit buttons, and a long-click listener to the learning
 * button. Both listeners are built from this activity, and what a press sends is decided inside
 * them.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

public class ActTVControl_v3 extends Activity {
	protected ImageButton channelUpButton;

	protected ImageButton channelDownButton;

	protected ImageButton volumeUpButton;

	protected ImageButton volumeDownButton;

	protected ImageButton powerButton;

	protected Button button1;

	protected Button button2;

	protected Button button3;

	protected Button button4;

	protected Button button5;

	protected Button button6;

	protected Button button7;

	protected Button button8;

	protected Button button9;

	protected Button button0;

	ScrollView scrollView;

	protected Button extraButton;

	protected TextView infoText;

	/**
	 * Position in ActivityMain.allDevices from the "index" extra. When it is -1, no device was
	 * given, so device stays null and the screen closes.
	 */
	private int deviceIndex = -1;
	int deviceId = -1;
	P2PDevice device = null;
	private String sectionRfid = "";
	int state = 0;
	
	/**
	 * Both listeners are built while the object is constructed, before onCreate, so they are ready
	 * by the time bindViews attaches them.
	 */
	private View.OnLongClickListener longClickListener = new TvV3LearnLongClickListener(this);
	private View.OnClickListener keyClickListener = new TvV3KeyClickListener(this);

	/**
	 * Must run after setContentView, because findViewById searches the inflated tv_v3 layout and
	 * returns null before it exists. The learning button gets only the long-click listener, and
	 * all fifteen key buttons share keyClickListener.
	 */
	private void bindViews() {
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		extraButton = (Button) findViewById(R.id.learning);
		infoText = (TextView) findViewById(R.id.mode);
		extraButton.setOnLongClickListener(longClickListener);
	  powerButton = (ImageButton) findViewById(R.id.power);
	  channelUpButton = (ImageButton) findViewById(R.id.tv_ch_up);
	  channelDownButton = (ImageButton) findViewById(R.id.tv_ch_down);
	  volumeUpButton = (ImageButton) findViewById(R.id.tv_vol_up);
	  volumeDownButton = (ImageButton) findViewById(R.id.tv_vol_down);

	  button1 = (Button) findViewById(R.id.tv1);
	  button2 = (Button) findViewById(R.id.tv2);
	  button3 = (Button) findViewById(R.id.tv3);
	  button4 = (Button) findViewById(R.id.tv4);
	  button5 = (Button) findViewById(R.id.tv5);
	  button6 = (Button) findViewById(R.id.tv6);
	  button7 = (Button) findViewById(R.id.tv7);
	  button8 = (Button) findViewById(R.id.tv8);
	  button9 = (Button) findViewById(R.id.tv9);
	  button0 = (Button) findViewById(R.id.tv0);

	  powerButton.setOnClickListener(keyClickListener);
	  channelUpButton.setOnClickListener(keyClickListener);
	  channelDownButton.setOnClickListener(keyClickListener);
	  volumeUpButton.setOnClickListener(keyClickListener);
	  volumeDownButton.setOnClickListener(keyClickListener);
	  button1.setOnClickListener(keyClickListener);
	  button2.setOnClickListener(keyClickListener);
	  button3.setOnClickListener(keyClickListener);
	  button4.setOnClickListener(keyClickListener);
	  button5.setOnClickListener(keyClickListener);
	  button6.setOnClickListener(keyClickListener);
	  button7.setOnClickListener(keyClickListener);
	  button8.setOnClickListener(keyClickListener);
	  button9.setOnClickListener(keyClickListener);
	  button0.setOnClickListener(keyClickListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.tv_v3);
		bindViews();
		
		Intent intent = getIntent();
		deviceIndex = intent.getIntExtra("index", -1);
		deviceId = intent.getIntExtra("devID", -1);
		// This is null when the extra is absent, and here it is only logged.
		sectionRfid = intent.getStringExtra("section_rfid");
		Log.v("ActTVControl", "section_rfid="+sectionRfid);
		if (deviceIndex >= 0) {
			device = ActivityMain.allDevices.get(deviceIndex);
		}
		// finish() schedules the close but does not end this method; nothing follows it, so no
		// extra return is needed.
		if (device == null) {
			finish();
		}
	}

}
