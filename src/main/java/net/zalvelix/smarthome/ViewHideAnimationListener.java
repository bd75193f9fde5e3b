/*
 * When a hide animation ends, clears the animation from the camera view, hides it and drops the
 * disconnectThread reference. Start and repeat do nothing.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

class ViewHideAnimationListener implements Animation.AnimationListener {
	final ActivitySmartHome activity;
	
	ViewHideAnimationListener(ActivitySmartHome livePlayer) {
		this.activity = livePlayer;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Log.v("onAnimationEnd", "onAnimationEnd");
		this.activity.cameraView.clearAnimation();
		// GONE, unlike INVISIBLE, also removes the view from layout, so neighbours can take its
		// space.
		activity.cameraView.setVisibility(View.GONE);
		activity.disconnectThread = null;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
