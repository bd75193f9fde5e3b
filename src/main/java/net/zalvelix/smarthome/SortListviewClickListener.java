package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Back closes the picker without a result. Save returns the picked name as extra "BRAND" with
 * RESULT_OK; with nothing picked it does nothing.
 */
class SortListviewClickListener implements View.OnClickListener {
	final SortListviewActivity activity;

	SortListviewClickListener(SortListviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yc_btn_back:
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
			break;
		case R.id.tv_btn_save:
			if (activity.selectedItem != null) {
				Intent intent = new Intent();
				intent.putExtra("BRAND", activity.selectedItem);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
			break;
		default:
			break;
		}
	}
}
