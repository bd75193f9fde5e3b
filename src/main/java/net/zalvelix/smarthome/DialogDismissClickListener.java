/*
 * Click listener that only closes the AlertDialog given at construction; the owning panel is
 * stored but not used by the click.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final SettingPanel owner;
    final AlertDialog dialog;

    DialogDismissClickListener(SettingPanel ownerPanel, AlertDialog targetDialog) {
        this.owner = ownerPanel;
        this.dialog = targetDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
