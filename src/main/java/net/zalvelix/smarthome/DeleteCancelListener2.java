/*
 * Handler for the "no" button of the project delete prompt; it does nothing, so the click only
 * lets the dialog close.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DeleteCancelListener2 implements android.content.DialogInterface.OnClickListener {
    final ProjectSettingsClickListener parentListener;

    DeleteCancelListener2(ProjectSettingsClickListener parentListener) {
        this.parentListener = parentListener;
    }

    public void onClick(DialogInterface dialog, int which) {
	}
	
}
