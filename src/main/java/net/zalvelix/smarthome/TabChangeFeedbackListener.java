package net.zalvelix.smarthome;

import android.os.Vibrator;
import android.widget.TabHost;

class TabChangeFeedbackListener implements
		TabHost.OnTabChangeListener {
	final ActivitySmartHome activity;

	TabChangeFeedbackListener(ActivitySmartHome holder) {
		this.activity = holder;
	}

	public void onTabChanged(String tabId) {
		activity.cameraView.playSoundEffect(0);
		((Vibrator)activity.getApplication().getSystemService("vibrator")).vibrate(200L);
	}
}
