/*
 * Each tab change plays a click sound through the camera view and runs a 200 ms vibration from the
 * system vibrator service.
 */
package net.zalvelix.smarthome;

import android.os.Vibrator;
import android.view.SoundEffectConstants;
import android.widget.TabHost;

class TabChangeFeedbackListener implements
		TabHost.OnTabChangeListener {
	final ActivitySmartHome activity;

	TabChangeFeedbackListener(ActivitySmartHome holder) {
		this.activity = holder;
	}

	public void onTabChanged(String tabId) {
		activity.cameraView.playSoundEffect(SoundEffectConstants.CLICK);
		((Vibrator)activity.getApplication().getSystemService("vibrator")).vibrate(200L);
	}
}
