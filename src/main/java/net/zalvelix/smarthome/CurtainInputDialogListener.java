/*
 * Applies a rename chosen in a text-input dialog. On click it passes the stored list position, the
 * key text as an Integer and the field's current text to ActListCurtain.renameItem.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.widget.EditText;

class CurtainInputDialogListener implements DialogInterface.OnClickListener {
    final ActListCurtain curtain;
    final EditText input;
    final String keyText;
    final int position;

    CurtainInputDialogListener(ActListCurtain actListCurtain, int position, String keyText, EditText input) {
        this.curtain = actListCurtain;
        this.position = position;
        this.keyText = keyText;
        this.input = input;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Integer.valueOf throws NumberFormatException unless keyText is a decimal integer.
        this.curtain.renameItem(this.position, Integer.valueOf(this.keyText), this.input.getText().toString());
    }
}
