/*
 * Dialog button handler that finishes the activity held by the given Train2Handler once the save
 * result is acknowledged.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class Train2HandlerFinishListener implements DialogInterface.OnClickListener {
	Train2HandlerFinishListener(Train2Handler handler) {
		this.handler = handler;
	}

	public void onClick(DialogInterface dialog, int arg1) {
		handler.activity.finish();
	}

	final  Train2Handler handler;
}
