/*
 * Remote-control screen for a TV. bindViews finds 26 key buttons (power, mute, channel, volume,
 * arrows, enter, input, menu, option, back and ten digits) and gives each the same
 * TvKeyClickListener. The learning button gets a TvLearnLongClickListener for long clicks.
 * onCreate loads the device from ActivityMain.allDevices by the "index" extra, logs the
 * "section_rfid" extra and finishes when no device is found. showLearningDialog shows the
 * learning-mode message with an OK button handled by TvStopDialogListener, which receives this
 * activity.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Timer;

public class ActTVControl  extends Activity{
	
	protected Button powerOnButton, powerOffButton, muteButton;
	protected Button channelUpButton, channelDownButton, learningButton;
	protected Button volumeUpButton, volumeDownButton;
	/**
	 * Each digit field is bound to the view whose id ends in the same digit, tv0 to tv9.
	 */
	protected Button digit1Button, digit2Button, digit3Button, digit4Button,
					 digit5Button, digit6Button, digit7Button, digit8Button,
					 digit9Button, digit0Button;
	protected Button leftButton, rightButton, upButton, downButton, enterButton,
					 inputButton,menuButton, optionButton, backButton;
	protected TextView modeLabel;
	
	/**
	 * Not assigned anywhere in this class.
	 */
	Timer learningTimer;
	AlertDialog learningDialog;
	
	private int deviceIndex = -1;
	P2PDevice device = null;
	String sectionRfid = "";
	int selectedIndex = 0;
	
	private View.OnLongClickListener learningLongClickListener = new TvLearnLongClickListener(this);
	private View.OnClickListener keyClickListener = new TvKeyClickListener(this);

	private void bindViews(){
		learningButton = (Button) findViewById( R.id.learning );
		// modeLabel is looked up here but its text is not changed anywhere in this class.
		modeLabel = (TextView) findViewById( R.id.mode );
		
		
		// Only a long click is registered, so a short tap on the learning button is not handled
		// here.
		learningButton.setOnLongClickListener(learningLongClickListener);
		
		powerOnButton = (Button) findViewById( R.id.tvPowerOn );
		powerOffButton = (Button) findViewById( R.id.tvPowerOff );
		muteButton = (Button) findViewById( R.id.tvMute );
		
		channelUpButton = (Button) findViewById( R.id.tvChUp );
		channelDownButton = (Button) findViewById( R.id.tvChDown );
		volumeUpButton = (Button) findViewById( R.id.tvVolUp );
		volumeDownButton = (Button) findViewById( R.id.tvVolDown );
		
		leftButton = (Button) findViewById( R.id.tvLeft );
		upButton = (Button) findViewById( R.id.tvUp );
		rightButton = (Button) findViewById( R.id.tvRight );
		downButton = (Button) findViewById( R.id.tvDown );
		enterButton = (Button) findViewById( R.id.tvEnter );
		
		inputButton = (Button) findViewById( R.id.tvInput );
		menuButton = (Button) findViewById( R.id.tvMenu );
		optionButton = (Button) findViewById( R.id.tvOption );
		backButton = (Button) findViewById( R.id.tvBack );

		digit1Button = (Button) findViewById( R.id.tv1 );
		digit2Button = (Button) findViewById( R.id.tv2 );
		digit3Button = (Button) findViewById( R.id.tv3 );
		digit4Button = (Button) findViewById( R.id.tv4 );
		digit5Button = (Button) findViewById( R.id.tv5 );
		digit6Button = (Button) findViewById( R.id.tv6 );
		digit7Button = (Button) findViewById( R.id.tv7 );
		digit8Button = (Button) findViewById( R.id.tv8 );
		digit9Button = (Button) findViewById( R.id.tv9 );
		digit0Button = (Button) findViewById( R.id.tv0 );
		
		// Adding a key needs both a findViewById above and a setOnClickListener here. If an id is
		// missing from the layout, findViewById returns null and this call throws.
		powerOnButton.setOnClickListener(keyClickListener);
		powerOffButton.setOnClickListener(keyClickListener);
		muteButton.setOnClickListener(keyClickListener);
		channelUpButton.setOnClickListener(keyClickListener);
		channelDownButton.setOnClickListener(keyClickListener);
		volumeUpButton.setOnClickListener(keyClickListener);
		volumeDownButton.setOnClickListener(keyClickListener);
		leftButton.setOnClickListener(keyClickListener);
		upButton.setOnClickListener(keyClickListener);
		rightButton.setOnClickListener(keyClickListener);
		downButton.setOnClickListener(keyClickListener);
		enterButton.setOnClickListener(keyClickListener);
		inputButton.setOnClickListener(keyClickListener);
		menuButton.setOnClickListener(keyClickListener);
		optionButton.setOnClickListener(keyClickListener);
		backButton.setOnClickListener(keyClickListener);
		digit1Button.setOnClickListener(keyClickListener);
		digit2Button.setOnClickListener(keyClickListener);
		digit3Button.setOnClickListener(keyClickListener);
		digit4Button.setOnClickListener(keyClickListener);
		digit5Button.setOnClickListener(keyClickListener);
		digit6Button.setOnClickListener(keyClickListener);
		digit7Button.setOnClickListener(keyClickListener);
		digit8Button.setOnClickListener(keyClickListener);
		digit9Button.setOnClickListener(keyClickListener);
		digit0Button.setOnClickListener(keyClickListener);
	}
	
	void showLearningDialog(){
		
		// Each call builds a new dialog and overwrites the previous reference in learningDialog.
		learningDialog = new AlertDialog.Builder(this).create();
		
		learningDialog.setTitle( getString( R.string.txt_learning_mode ) );
		learningDialog.setMessage( getString( R.string.txt_learning_btn_desc ) );  
		
		// OK sits in the positive slot and is the dialog's only button.
		learningDialog.setButton( AlertDialog.BUTTON_POSITIVE, "OK", new TvStopDialogListener(this));
		
		learningDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tv);
        bindViews();
        
        Intent intent = getIntent();
		deviceIndex = intent.getIntExtra("index", -1);
		sectionRfid = intent.getStringExtra("section_rfid");
		// The extra may be absent, in which case "null" is logged.
		Log.v("ActTVControl", "section_rfid="+sectionRfid);
		if (deviceIndex >= 0) device = ActivityMain.allDevices.get(deviceIndex);
		
		// finish() does not end onCreate early, but nothing follows it here.
		if (device == null){
			finish();
		}
	}
	
	
}
