/*
 * Remote-control screen for a speaker. bindViews gives the five key buttons one shared
 * SpeakerControlClickListener and the learning button a SpeakerLearnLongClickListener, both
 * constructed with this activity. onCreate loads the device from ActivityMain.allDevices by the
 * "index" extra and finishes when none is found. showLearningDialog shows the learning-mode
 * message with an OK button handled by SpeakerStopDialogListener.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Timer;

public class ActSpeakerControl  extends Activity{
	
	protected Button powerOnButton, powerOffButton, muteButton;
	protected Button volumeUpButton, volumeDownButton, learningButton;
	protected TextView modeLabel;
	
	/**
	 * Not assigned anywhere in this class.
	 */
	Timer learningTimer;
	AlertDialog learningDialog;
	
	private int deviceIndex = -1;
	P2PDevice device = null;
	String sectionRfid = "";
	int sectionCount = 0;

	private View.OnLongClickListener learningLongClickListener = new SpeakerLearnLongClickListener(this);
	/**
	 * One instance serves all five key buttons.
	 */
	private View.OnClickListener keyClickListener = new SpeakerControlClickListener(this);

	private void bindViews(){
		learningButton = (Button) findViewById( R.id.learning );
		modeLabel = (TextView) findViewById( R.id.mode );
			
		// Only a long click is registered, so a short tap on the learning button is not handled
		// here.
		learningButton.setOnLongClickListener(learningLongClickListener);
		
		powerOnButton = (Button) findViewById( R.id.spOn );
		powerOffButton = (Button) findViewById( R.id.spOff );
		muteButton = (Button) findViewById( R.id.spMute );
		volumeUpButton = (Button) findViewById( R.id.spVolUp );
		volumeDownButton = (Button) findViewById( R.id.spVolDown );

		powerOnButton.setOnClickListener(keyClickListener);
		powerOffButton.setOnClickListener(keyClickListener);
		muteButton.setOnClickListener(keyClickListener);
		volumeUpButton.setOnClickListener(keyClickListener);
		volumeDownButton.setOnClickListener(keyClickListener);
	}
	
	void showLearningDialog(){
		
		// Each call builds a new dialog and overwrites the previous reference in learningDialog.
		learningDialog = new AlertDialog.Builder(this).create();
		
		learningDialog.setTitle( getString( R.string.txt_learning_mode ) );
		learningDialog.setMessage( getString( R.string.txt_learning_btn_desc ) );  
		
		learningDialog.setButton( AlertDialog.BUTTON_POSITIVE, "OK", new SpeakerStopDialogListener(this));
		
		learningDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speaker);
        bindViews();
        
        Intent intent = getIntent();
		deviceIndex = intent.getIntExtra("index", -1);
		sectionRfid = intent.getStringExtra("section_rfid");
		if (deviceIndex >= 0) device = ActivityMain.allDevices.get(deviceIndex);
		// finish() does not end onCreate early, but nothing follows it here.
		if (device == null){
			finish();
		}
	}
	
	
}
