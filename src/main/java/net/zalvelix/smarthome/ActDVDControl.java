/*
 * Shows a DVD remote screen. bindViews attaches one shared click listener to fourteen player
 * buttons and a long-click listener to the learning button, and onCreate takes the P2PDevice at
 * the intent's "index" in ActivityMain.allDevices, finishing when none is found.
 * showLearningDialog opens a dialog whose OK button is handled by DvdStopConfirmListener. The
 * listener objects are built with this activity and can use its package-visible device,
 * sectionRfid, timer and pendingCount fields.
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

public class ActDVDControl extends Activity
{
    protected Button powerOnButton;
    protected Button powerOffButton;
    protected Button playButton;
    protected Button pauseButton;
    protected Button stopButton;
    protected Button leftButton;
    protected Button rightButton;
    protected Button ejectButton;
    protected Button volUpButton;
    protected Button volDownButton;
    protected Button muteButton;
    protected Button revButton;
    protected Button forwardButton;
    protected Button backwardButton;
    Timer timer;
    AlertDialog learningDialog;
    protected Button learningButton;
    protected TextView modeText;
    
    /**
     * Set to -1 when the intent has no "index" extra.
     */
    private int index = -1;
    P2PDevice device = null;
    String sectionRfid = "";
    int pendingCount = 0;
    
    /**
     * Built during field initialisation, before onCreate binds views or reads the intent;
     * clickListener is the single instance registered on all fourteen buttons.
     */
    private View.OnLongClickListener longClickListener = new ActDVDControlLongClick.LearningModeLongClickListener(this);
    private View.OnClickListener clickListener = new ActDVDControlClickListener(this);
    
    /**
     * Must run after setContentView, because findViewById searches the dvd layout set there.
     */
    private void bindViews()
    {
    	learningButton = (Button)findViewById(R.id.learning);
    	modeText = (TextView)findViewById(R.id.mode);
    	learningButton.setOnLongClickListener(longClickListener);
    	
    	powerOnButton = (Button)findViewById(R.id.dvdPowerOn);
    	powerOffButton = (Button)findViewById(R.id.dvdPowerOff);
		pauseButton = (Button)findViewById(R.id.dvdPause);
    	playButton = (Button)findViewById(R.id.dvdPlay);
    	stopButton = (Button)findViewById(R.id.dvdStop);
    	leftButton = (Button)findViewById(R.id.dvdLeft);
    	rightButton = (Button)findViewById(R.id.dvdRight);
    	ejectButton = (Button)findViewById(R.id.dvdEject);
    	volUpButton = (Button)findViewById(R.id.dvdVolUp);
    	volDownButton = (Button)findViewById(R.id.dvdVolDown);
    	muteButton = (Button)findViewById(R.id.dvdMute);
    	revButton = (Button)findViewById(R.id.dvdRev);
    	forwardButton = (Button)findViewById(R.id.dvdForward);
    	backwardButton = (Button)findViewById(R.id.dvdBackward);
    	
    	powerOnButton.setOnClickListener(clickListener);
    	powerOffButton.setOnClickListener(clickListener);
		pauseButton.setOnClickListener(clickListener);
    	playButton.setOnClickListener(clickListener);
    	stopButton.setOnClickListener(clickListener);
    	leftButton.setOnClickListener(clickListener);
    	rightButton.setOnClickListener(clickListener);
    	ejectButton.setOnClickListener(clickListener);
    	volUpButton.setOnClickListener(clickListener);
    	volDownButton.setOnClickListener(clickListener);
    	muteButton.setOnClickListener(clickListener);
    	revButton.setOnClickListener(clickListener);
    	forwardButton.setOnClickListener(clickListener);
    	backwardButton.setOnClickListener(clickListener);
    }
	
    /**
     * A new dialog is created on each call and stored in learningDialog, replacing any earlier
     * reference.
     */
    void showLearningDialog() {
		learningDialog = new AlertDialog.Builder(ActDVDControl.this).create();
		learningDialog.setTitle(getString(R.string.txt_learning_mode));
		learningDialog.setMessage(getString(R.string.txt_learning_btn_desc));
		learningDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
				new DvdStopConfirmListener(this));
		learningDialog.show();
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dvd);
		
		bindViews();
		
		Intent i = getIntent();
		index = i.getIntExtra("index", -1);
		// Null when the intent carries no "section_rfid" extra; here the value is only logged.
		sectionRfid = i.getStringExtra("section_rfid");
		Log.v("ActTVControl", "section_rfid=" + sectionRfid);
		if (index >= 0) {
			device = ActivityMain.allDevices.get(index);
		}
		// Checking device rather than index ends the activity both when index is negative and when
		// allDevices holds null at a valid index.
		if (device == null) {
			finish();
		}
	}
}
