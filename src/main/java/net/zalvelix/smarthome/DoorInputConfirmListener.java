/*
 * Confirm handler for a rename dialog: passes the row position, idText as an integer and the
 * EditText's current text to the owning screen's renameDoor. idText is parsed only on click, so a
 * non-numeric idText throws NumberFormatException then.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.widget.EditText;

class DoorInputConfirmListener implements DialogInterface.OnClickListener {
	
	final DoorListAdapter owner;
	final int position;
	final String idText;
	final EditText input;
	
	DoorInputConfirmListener( DoorListAdapter adapter, int position, String idText, EditText input ) {
		owner = adapter;
		this.position = position;
		this.idText = idText;
		this.input = input;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.owner.renameDoor(position, Integer.valueOf(idText), input.getText().toString());
	}
}
