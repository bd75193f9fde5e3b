/*
 * Handles the three buttons of a situation list dialog. Positive calls the activity's onResume,
 * negative resets the shared static activeSectionId to 1 and refreshes the list, and neutral
 * closes the activity.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.util.Log;

class SituationListDialogListener implements DialogInterface.OnClickListener {

	final ActSmartHomeSituationList activity;
	
	SituationListDialogListener(ActSmartHomeSituationList activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		Log.v("DialogInterface.OnClickListener", "id:"+whichButton);
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			activity.onResume();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			ActSmartHomeSituationList.activeSectionId = 1;	
			activity.refreshSituations();
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			activity.finish();
			break;
		}
	}

}
