/*
 * Cancel button of the allow-join dialog: closes the dialog and stops the join countdown from
 * updating it.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class JoinCancelListener implements DialogInterface.OnClickListener {
	final MainButtonClickListener parent;

	JoinCancelListener(MainButtonClickListener parent2) {
		this.parent = parent2;
	}

	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		this.parent.activity.countDownTimer.cancel();
	}
}
