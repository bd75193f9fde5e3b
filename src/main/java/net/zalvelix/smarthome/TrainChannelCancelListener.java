package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Cancel handler for channel training; dismissing changes no state.
 */
class TrainChannelCancelListener implements DialogInterface.OnClickListener {
	final ChannelNameLongClickListener parent;

	TrainChannelCancelListener(ChannelNameLongClickListener listener) {
		parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
