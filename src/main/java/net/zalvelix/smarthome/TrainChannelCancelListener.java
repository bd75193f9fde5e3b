/*
 * Cancel listener tied to a FanLongClickListener; the empty handler just lets the dialog close.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainChannelCancelListener implements DialogInterface.OnClickListener {
	final FanLongClickListener parent;

	TrainChannelCancelListener(FanLongClickListener listener) {
		parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
