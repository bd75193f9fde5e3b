/*
 * Cancel handler for the feed confirmation dialog: it does nothing, so the dialog closes and no
 * command is sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FeedCancelListener implements android.content.DialogInterface.OnClickListener {


	final FeedClickListener feedClick;

	FeedCancelListener(FeedClickListener tempFeedClick)
	{
		feedClick = tempFeedClick;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
	}
	
}
