/*
 * Dialog button handler that closes the activity owned by the given QrcodeHandler by calling
 * finish on it.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class QrcodeHandlerFinishListener implements DialogInterface.OnClickListener {
	QrcodeHandlerFinishListener(QrcodeHandler handler) {
		this.handler = handler;
	}

	public void onClick(DialogInterface di, int arg1) {
		handler.activity.finish();
	}

	final  QrcodeHandler handler;
}
