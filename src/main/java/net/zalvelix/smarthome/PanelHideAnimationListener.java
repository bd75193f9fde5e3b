/*
 * When a hide animation ends, clears the animation from the camera view, hides the view and drops
 * the disconnectThread reference. Start and repeat are ignored.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

class PanelHideAnimationListener implements Animation.AnimationListener {
	final ActivitySmartHome activity;
	
	PanelHideAnimationListener(ActivitySmartHome livePlayer) {
		this. activity = livePlayer;
	}

	public void onAnimationEnd(Animation animation) {
		Log.v("onAnimationEnd", "onAnimationEnd");
		activity.cameraView.clearAnimation();
		// GONE, unlike INVISIBLE, also frees the view's layout space.
		activity.cameraView.setVisibility(View.GONE);
		this.activity.disconnectThread = null;
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
