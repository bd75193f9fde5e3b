/*
 * Back button handler for the LAN search dialog built by SearchLanClickListener; it dismisses that
 * dialog and leaves the collected results in the activity's list.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener4 implements View.OnClickListener {
    final SearchLanClickListener searchListener;
    final AlertDialog dialog;

    DismissDialogClickListener4(SearchLanClickListener searchListener, AlertDialog dialog) {
        this.searchListener = searchListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
