/*
 * Opens a single-choice dialog of filter ranges with hourIndex preselected. FilterChoiceListener
 * stages each tap, and both buttons share one FilterConfirmListener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class FilterClickListener implements View.OnClickListener {
	final ActivityEventList list;

	FilterClickListener(ActivityEventList list) {
		this.list = list;
	}

	@Override
	public void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				ActivityEventList.instance);
		builder.setTitle(list.getText(R.string.tips_select_filter));
		int i = list.hourIndex;
		
		builder.setSingleChoiceItems(R.array.event_fiter, i,
				new FilterChoiceListener(this));
		FilterConfirmListener listener = new FilterConfirmListener(list);
		// The yes label is on the negative button and no is on the positive one, so the confirm
		// listener acts on BUTTON_NEGATIVE.
		builder.setNegativeButton(
				list.getText(R.string.btn_yes), listener);
		builder.setPositiveButton(
				list.getText(R.string.btn_no), listener);
		builder.create().show();
	}
}
