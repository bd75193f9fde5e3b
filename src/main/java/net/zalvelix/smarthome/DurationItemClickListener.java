/*
 * Handles the choice made in the duration dialog: it applies the picked duration to the device,
 * shows its label in the row and closes the dialog.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class DurationItemClickListener implements AdapterView.OnItemClickListener {
	final DurationClickListener owner;
	final Integer deviceId;
	final TextView durationView;

	DurationItemClickListener(DurationClickListener owner, Integer deviceId,
			TextView durationView) {
		this.owner = owner;
		this.deviceId = deviceId;
		this.durationView = durationView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only positions 0 to 13 have a mapping in indexToMinutes; any other pick just closes the
		// dialog.
		if (position <= 13) {
			owner.setDuration(deviceId, position);

			String[] listItems = owner.adapter.context.getResources()
					.getStringArray(R.array.VALVE_DURATION_STR);
			durationView.setText(listItems[position]);
		}
		owner.dialog.dismiss();
	}
	
}
