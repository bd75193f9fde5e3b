/*
 * Sends the filter field's whole text to the activity's filterList on every edit; the other two
 * callbacks do nothing.
 */
package net.zalvelix.smarthome;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-filters the picker list on every change of the filter field.
 */
class FilterTextWatcher implements TextWatcher {
	final SortListviewActivity activity;

	FilterTextWatcher(SortListviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// s holds the full field text, not only the edited part.
		activity.filterList(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
