/*
 * Applies the picker value to the selected feeder row, marking the row changed only if the value
 * differs, and redraws the list either way.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FeederQuantityDialogListener implements DialogInterface.OnClickListener {
    final FeederQuantityClickListener parent;

    FeederQuantityDialogListener(FeederQuantityClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int newQuantity = parent.adapter.timerView.getValue();
        // An equal value leaves the changed flag as it was.
        if (newQuantity != parent.adapter.quantities[parent.adapter.selectedItem]) {
            parent.adapter.quantities[parent.adapter.selectedItem] = newQuantity;
            parent.adapter.changed[parent.adapter.selectedItem] = true;
        }
        parent.adapter.notifyDataSetChanged();
    }
}
