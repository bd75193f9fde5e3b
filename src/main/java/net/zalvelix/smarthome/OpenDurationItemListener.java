/*
 * Handles a pick in the open-duration dialog; rows past the tenth only close it.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class OpenDurationItemListener implements AdapterView.OnItemClickListener {

	final TextView label;
	final OpenDurationClickListener owner;
	final Integer deviceId;
	OpenDurationItemListener(OpenDurationClickListener anOpenDurationClickListener,
			Integer devId, TextView tView) {
		owner = anOpenDurationClickListener;
		deviceId = devId;
		label = tView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row p becomes p*5+5, so row 0 sends 5 and row 9 sends 50. The label then shows the
		// listed string for that row, and the dialog closes in every case.
		if (position <= 9) {
	    	owner.setDuration(deviceId, position*5+5);
	    	String[] durationStr = owner.adapter.context
					.getResources().getStringArray(R.array.CURT_DURATION_STR);
			label.setText(durationStr[position]);
	    }
		owner.dialog.dismiss();
	}

}
