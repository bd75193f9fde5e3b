/*
 * Confirms the delay chosen in the picker. It closes the dialog, maps activity.choice to seconds
 * and opens the defense-delay dialog with that count.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DefenseDelayConfirmListener implements DialogInterface.OnClickListener {
	final ActivitySmartHome activity;

	DefenseDelayConfirmListener(ActivitySmartHome holder) {
		this.activity = holder;
	}

	public void onClick(DialogInterface dialog, int which) {
		System.out.println("AlertDialog m_arrDefenseDelayCurSelTmp="
				+ activity.choice);
		dialog.dismiss();
    	int seconds;
    	// Choices 1 to 4 give 30, 60, 300 and 600 seconds, so choice 3 becomes 300; 0 or any other
    	// value gives 1 second.
    	switch (activity.choice) {
		case 1:
    		seconds = 30;
    		break;
		case 2:
			seconds = 60;
			break;
		case 3:
			seconds = 300;
			break;
		case 4:
			seconds = 600;
			break;
		default:
			seconds = 1;
    	
    	}
    	this.activity.showDefenseDelayDialog(seconds);
	}
}
