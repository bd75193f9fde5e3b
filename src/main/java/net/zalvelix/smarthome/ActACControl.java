/*
 * Shows an air-conditioner remote screen. onCreate inflates the ac layout, and bindViews attaches
 * one shared click listener to twenty remote buttons and a long-click listener to the learning
 * button. The launching intent's "index" extra then selects the P2PDevice from
 * ActivityMain.allDevices, and a negative or missing index makes the activity finish.
 * showLearningDialog opens a dialog whose OK button is handled by ACControlConfirmListener. The
 * listener objects are built with this activity and can reach its package-visible fields such as
 * device, sectionRfid, timer and pendingCount.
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

public class ActACControl extends Activity
{
    protected Button acOn;
    protected Button acOff;
    protected Button acFunc1;
    protected Button acFunc2;
    protected Button acFunc3;
    protected Button acFunc4;
    protected Button acAutoOn;
    protected Button acAutoOff;
    protected Button acSpeed1;
    protected Button acSpeed2;
    protected Button acSpeed3;
    protected Button acSpeed4;
    protected Button ac21;
    protected Button ac22;
    protected Button ac23;
    protected Button ac24;
    protected Button ac25;
    protected Button ac26;
    protected Button ac27;
    protected Button ac28;
    Timer timer;
    AlertDialog learningDialog;
    protected Button learningButton;
    protected TextView modeText;
    
    /**
     * Position in ActivityMain.allDevices taken from the intent; -1, the default when the extra is
     * absent, makes onCreate finish.
     */
    private int index = -1;
    /**
     * Stays null unless onCreate received a non-negative index.
     */
    P2PDevice device = null;
    /**
     * Replaced in onCreate by the "section_rfid" extra, which is null when the intent does not
     * carry it.
     */
    String sectionRfid = "";
    int pendingCount = 0;
    
    /**
     * Both listeners are built during field initialisation, before onCreate has bound views or
     * read the intent; the same clickListener instance is registered on all twenty remote buttons.
     */
    private View.OnLongClickListener longClickListener = new LearningModeLongClickListener2(this);
    private View.OnClickListener clickListener = new AcRemoteListener(this);
    
    /**
     * Must run after setContentView, since findViewById searches the current content view; an id
     * absent from the ac layout would return null and the following setOnClickListener call would
     * throw.
     */
    private void bindViews()
    {
    	learningButton = (Button)findViewById(R.id.learning);
    	modeText = (TextView)findViewById(R.id.mode);
    	learningButton.setOnLongClickListener(longClickListener);
    	
		acOn =(Button)findViewById(R.id.acOn);
		acOff =(Button)findViewById(R.id.acOff);
		acFunc1 =(Button)findViewById(R.id.acFunc1);
		acFunc2 =(Button)findViewById(R.id.acFunc2);
		acFunc3 =(Button)findViewById(R.id.acFunc3);
		acFunc4 =(Button)findViewById(R.id.acFunc4);
		acAutoOn =(Button)findViewById(R.id.acAutoOn);
		acAutoOff =(Button)findViewById(R.id.acAutoOff);
		acSpeed1 =(Button)findViewById(R.id.acSpeed1);
		acSpeed2 =(Button)findViewById(R.id.acSpeed2);
		acSpeed3 =(Button)findViewById(R.id.acSpeed3);
		acSpeed4 =(Button)findViewById(R.id.acSpeed4);
		ac21 =(Button)findViewById(R.id.ac21);
		ac22 =(Button)findViewById(R.id.ac22);
		ac23 =(Button)findViewById(R.id.ac23);
		ac24 =(Button)findViewById(R.id.ac24);
		ac25 =(Button)findViewById(R.id.ac25);
		ac26 =(Button)findViewById(R.id.ac26);
		ac27 =(Button)findViewById(R.id.ac27);
		ac28 =(Button)findViewById(R.id.ac28);

		acOn.setOnClickListener(clickListener);
		acOff.setOnClickListener(clickListener);
		acFunc1.setOnClickListener(clickListener);
		acFunc2.setOnClickListener(clickListener);
		acFunc3.setOnClickListener(clickListener);
		acFunc4.setOnClickListener(clickListener);
		acAutoOn.setOnClickListener(clickListener);
		acAutoOff.setOnClickListener(clickListener);
		acSpeed1.setOnClickListener(clickListener);
		acSpeed2.setOnClickListener(clickListener);
		acSpeed3.setOnClickListener(clickListener);
		acSpeed4.setOnClickListener(clickListener);
		ac21.setOnClickListener(clickListener);
		ac22.setOnClickListener(clickListener);
		ac23.setOnClickListener(clickListener);
		ac24.setOnClickListener(clickListener);
		ac25.setOnClickListener(clickListener);
		ac26.setOnClickListener(clickListener);
		ac27.setOnClickListener(clickListener);
		ac28.setOnClickListener(clickListener);
    }
	
    /**
     * Each call builds a fresh dialog and overwrites learningDialog, so the field refers to the
     * most recently shown one.
     */
    void showLearningDialog() {
		learningDialog = new AlertDialog.Builder(ActACControl.this).create();
		learningDialog.setTitle(getString(R.string.txt_learning_mode));
		learningDialog.setMessage(getString(R.string.txt_learning_btn_desc));
		learningDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
				new ACControlConfirmListener(this));
		learningDialog.show();
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac);
		
		// bindViews depends on the layout set just above, so these two calls cannot be swapped.
		bindViews();
		
		Intent i = getIntent();
		index = i.getIntExtra("index", -1);
		sectionRfid = i.getStringExtra("section_rfid");
		// A negative index leaves device null and calls finish(), which ends the activity once
		// onCreate returns normally.
		if (index >= 0) {
			device = ActivityMain.allDevices.get(index);
		} else {
			finish();
		}
	}
}
