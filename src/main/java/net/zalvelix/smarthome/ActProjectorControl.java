package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Projector remote of a room (section): power and the functions of R.array.proj_func are sent as
 * RF/IR keys (4401) to the section's RF address, with the projector's key header: {0A, F5} when
 * operating, {50, 49} when learning (the remotes' headers step down from 0E/10 for curtains to
 * 08/70 for air conditioners). A long press on the learning button switches mode; in learning mode
 * each key press is followed by a wait dialog while the hub learns the original remote.
 */
public class ActProjectorControl extends Activity {
	/** Keys by position in R.array.proj_func; shared functions use the TV remote's keys. */
	private static final byte[][] FUNC_KEYS = {
		{ 0x49, 0x0C }, { 0x49, 0x0D }, { 0x59, 0x02 }, { 0x49, 0x03 },
		{ 0x59, 0x03 }, { 0x49, 0x04 }, { -106, 1 }, { -106, 2 },
		{ 0x49, 0x08 }, { 0x49, 0x09 }, { 0x49, 0x06 }, { 0x49, 0x07 },
		{ 0x49, 0x02 }, { -106, 3 }, { -106, 4 }, { -106, 5 } };
	private static final byte[] POWER_ON = { 0x49, 0x01 };
	private static final byte[] POWER_OFF = { 0x59, 0x04 };

	protected Button learningButton;
	protected TextView modeText;
	Timer timer;
	AlertDialog learningDialog;

	private int deviceIndex = -1;
	P2PDevice device = null;
	String sectionRfid = "";
	/** 0 operating, 1 learning. */
	int learnMode = 0;

	private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			if (learnMode == 0) {
				modeText.setText(getString(R.string.txt_learning_mode));
				modeText.setTextColor(0xEEFF1111);
				learningButton.setText(getString(R.string.btn_quit_learning));
				learnMode = 1;
			} else {
				modeText.setText(getString(R.string.txt_op_mode));
				modeText.setTextColor(0xEE1111FF);
				learningButton.setText(getString(R.string.btn_into_learning));
				learnMode = 0;
			}
			v.playSoundEffect(SoundEffectConstants.CLICK);
			((Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE)).vibrate(250L);
			Log.v("projector", "Learning");
			return true;
		}
	};

	private View.OnClickListener powerClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			sendKey(v, v.getId() == R.id.prjPowerOn ? POWER_ON : POWER_OFF);
		}
	};

	private AdapterView.OnItemClickListener funcClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			sendKey(view, FUNC_KEYS[position]);
		}
	};

	/** Sends one key; in learning mode the wait dialog follows and closes itself after 14.8 s. */
	private void sendKey(View v, byte[] key) {
		v.playSoundEffect(SoundEffectConstants.CLICK);
		((Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE)).vibrate(250L);
		byte[] header = learnMode == 0 ? new byte[] { 0x0A, -11 } : new byte[] { 0x50, 0x49 };
		device.sendLogin(sectionRfid, header, key);
		if (learnMode == 1) {
			if (timer != null) timer.cancel();
			timer = new Timer(true);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					learningDialog.dismiss();
					timer.cancel();
				}
			}, 14800L, 10000L);
			showLearningDialog();
		}
	}

	/** Wait dialog while the hub learns a key; OK stops the learning. */
	void showLearningDialog() {
		learningDialog = new AlertDialog.Builder(this).create();
		learningDialog.setTitle(getString(R.string.txt_learning_mode));
		learningDialog.setMessage(getString(R.string.txt_learning_btn_desc));
		learningDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				device.sendLogin(sectionRfid, new byte[] { 0, 0 }, new byte[] { -85, 84 });
				dialog.dismiss();
				timer.cancel();
			}
		});
		learningDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.projector);

		learningButton = (Button) findViewById(R.id.learning);
		modeText = (TextView) findViewById(R.id.mode);
		learningButton.setOnLongClickListener(longClickListener);
		findViewById(R.id.prjPowerOn).setOnClickListener(powerClickListener);
		findViewById(R.id.prjPowerOff).setOnClickListener(powerClickListener);
		GridView keys = (GridView) findViewById(R.id.prjKeys);
		keys.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.proj_func)));
		keys.setOnItemClickListener(funcClickListener);

		Intent intent = getIntent();
		deviceIndex = intent.getIntExtra("index", -1);
		sectionRfid = intent.getStringExtra("section_rfid");
		Log.v("ActProjectorControl", "section_rfid=" + sectionRfid);
		if (deviceIndex >= 0) device = ActivityMain.allDevices.get(deviceIndex);
		if (device == null) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		if (timer != null) timer.cancel();
		super.onDestroy();
	}
}
