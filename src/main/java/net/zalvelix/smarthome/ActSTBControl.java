package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Timer;

/**
 * Set-top box remote of a room (section): the 26 keys of the TV layout are sent as RF/IR keys
 * (4401) to the section's RF address. A long press on the learning button switches between
 * operating (mode 0) and learning (mode 1); in learning mode each key press is followed by a wait
 * dialog while the hub learns the original remote.
 */
public class ActSTBControl extends Activity {
	protected Button learningButton;
	protected TextView modeLabel;

	Timer timer;
	AlertDialog waitDialog;

	private int deviceIndex = -1;
	P2PDevice deviceConnection = null;
	/** RF address of the section. */
	String deviceId = "";
	/** 0 operating, 1 learning. */
	int mode = 0;

	private View.OnClickListener keyClickListener = new TvRemoteListener(this);
	private View.OnLongClickListener learningLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View view) {
			if (mode == 0) {
				modeLabel.setText(getString(R.string.txt_learning_mode));
				modeLabel.setTextColor(0xEEFF1111);
				learningButton.setText(getString(R.string.btn_quit_learning));
				mode = 1;
			} else {
				modeLabel.setText(getString(R.string.txt_op_mode));
				modeLabel.setTextColor(0xEE1111FF);
				learningButton.setText(getString(R.string.btn_into_learning));
				mode = 0;
			}
			view.playSoundEffect(SoundEffectConstants.CLICK);
			((Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE)).vibrate(250L);
			Log.v("stb", "Learning");
			return true;
		}
	};

	private static final int[] KEY_IDS = {
		R.id.tvPowerOn, R.id.tvPowerOff, R.id.tvMute, R.id.tvChUp, R.id.tvChDown, R.id.tvVolUp,
		R.id.tvVolDown, R.id.tvLeft, R.id.tvUp, R.id.tvRight, R.id.tvDown, R.id.tvEnter,
		R.id.tvInput, R.id.tvMenu, R.id.tvOption, R.id.tvBack, R.id.tv1, R.id.tv2, R.id.tv3,
		R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9, R.id.tv0 };

	private void bindViews() {
		learningButton = (Button) findViewById(R.id.learning);
		modeLabel = (TextView) findViewById(R.id.mode);
		learningButton.setOnLongClickListener(learningLongClickListener);
		for (int id : KEY_IDS) {
			findViewById(id).setOnClickListener(keyClickListener);
		}
	}

	/** Wait dialog while the hub learns a key; its button stops the learning. */
	void showWaitDialog() {
		waitDialog = new AlertDialog.Builder(this).create();
		waitDialog.setTitle(getString(R.string.txt_learning_mode));
		waitDialog.setMessage(getString(R.string.txt_learning_btn_desc));
		waitDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new StbCancelListener(this));
		waitDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tv);
		bindViews();

		Intent intent = getIntent();
		deviceIndex = intent.getIntExtra("index", -1);
		deviceId = intent.getStringExtra("section_rfid");
		Log.v("ActSTBControl", "section_rfid=" + deviceId);
		if (deviceIndex >= 0) deviceConnection = ActivityMain.allDevices.get(deviceIndex);
		if (deviceConnection == null) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		if (timer != null) timer.cancel();
		super.onDestroy();
	}
}
