/*
 * Handles the save button of the switch rename dialog. It trims the typed name, adds a leading "^"
 * when the dimmable box is checked, and passes the name to the activity's renameSwitch with the
 * row index and the number parsed from itemText.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * Save button of the switch rename dialog. A checked "dimmable" box stores the name with a
 * leading "^".
 */
class InputConfirmListener implements DialogInterface.OnClickListener {
	final SwitchListAdapter adapter;
	final EditText nameInput;
	final int itemIndex;
	final String itemText;
	final CheckBox dimmable;

	InputConfirmListener(SwitchListAdapter adapter, EditText nameInput, int itemIndex, String itemText, CheckBox dimmable) {
		this.adapter = adapter;
		this.nameInput = nameInput;
		this.itemIndex = itemIndex;
		this.itemText = itemText;
		this.dimmable = dimmable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String name = nameInput.getText().toString().trim();
		// For example, "Lamp" with the box checked is stored as "^Lamp".
		if (dimmable.isChecked()) name = "^" + name;
		adapter.activity.renameSwitch(itemIndex, Integer.valueOf(itemText), name);
	}
}
