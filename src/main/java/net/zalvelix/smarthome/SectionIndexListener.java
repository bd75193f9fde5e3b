/*
 * Scrolls the sorted list to the first row of the section whose letter was chosen, using only the
 * letter's first character.
 */
package net.zalvelix.smarthome;

class SectionIndexListener implements StringCallback {
	final SortListviewActivity activity;

	SectionIndexListener(SortListviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValue(String letter) {
		int position = activity.adapter.getPositionForSection(letter.charAt(0));
		// -1 means no row starts with that letter, so the list stays where it is.
		if (position != -1) {
			activity.listView.setSelection(position);
		}
	}
}
