/*
 * Cancel button of the allow-join dialog: closes it and stops the countdown that would otherwise
 * keep rewriting its message.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AllowJoinCancelListener implements DialogInterface.OnClickListener {
	final MenuClickListener menu;

	AllowJoinCancelListener(MenuClickListener menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		menu.activity.countDownTimer.cancel();
	}
}
