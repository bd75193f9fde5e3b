package net.zalvelix.smarthome;

import android.content.DialogInterface;

/**
 * Starts the defense countdown with the delay chosen in the dialog.
 */
class DefenseDelayListener implements DialogInterface.OnClickListener {
	/* defense delay click event controller */
	final DefenseDelayClickListener picker;

	DefenseDelayListener(final DefenseDelayClickListener _picker) {
		picker = _picker;
	}

	/**
	 * delaySeconds holds the option chosen, not seconds.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		System.out.println("AlertDialog m_arrDefenseDelayCurSelTmp="
				+ picker.owner.delaySeconds);
		dialog.dismiss();
		// Option 1 gives 30 s, 2 gives 60 s, 3 gives 300 s and 4 gives 600 s; any other option
		// gives 1 s.
		int second = 1;
		switch( picker.owner.delaySeconds) {
		case 1: second = 30;
			break;
		case 2: second = 60;
			break;
		case 3: second = 300;
			break;
		case 4: second = 600;
			break;
		default:
		}
		picker.owner.startDefenseCountdown(second);
	}
}
