/*
 * Handles a tap on a feeder row's feed button. It stores the row's serial in the adapter's
 * selectedId, vibrates, and asks for confirmation. The dialog's OK runs FeedConfirmListener and
 * its cancel runs FeedCancelListener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class FeedClickListener implements View.OnClickListener
{
	final FeederAdapter adapter;

	FeedClickListener(FeederAdapter tempAdapter)
	{
		adapter = tempAdapter;
	}
	
	@Override
	public void onClick(View v) 
	{
		Integer devid = (Integer) v.getTag();
		// selectedId is set before the null check, so it changes even when no device is current.
		adapter.selectedId = devid;
		ActivityLiveView_v3.vibrator.vibrate(150);
		if(ActivityLiveView_v3.currentDevice2 == null)
			return;
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
		builder.setTitle(adapter.activity.getText(R.string.fsk_feed_title));
		builder.setMessage(adapter.activity.getText(R.string.fsk_feed_now));
		builder.setNegativeButton(adapter.activity.getText(R.string.btn_ok), new FeedConfirmListener(this));
		builder.setPositiveButton(R.string.btn_cancel, new FeedCancelListener(this));
		builder.create().show();
	}
	
}
