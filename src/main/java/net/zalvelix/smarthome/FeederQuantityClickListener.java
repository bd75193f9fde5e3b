/*
 * Opens a quantity picker for the tapped feeder row, prefilled with that row's current quantity;
 * the row is found through the Integer view tag.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

class FeederQuantityClickListener implements View.OnClickListener {
    final FeederTimerAdapter adapter;

    FeederQuantityClickListener(FeederTimerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // selectedItem must be set before the dialog opens, since FeederQuantityDialogListener
        // reads it when OK is pressed.
        adapter.selectedItem = (Integer) view.getTag();
        Log.i("FeederTimerAdapter", "item_quantity clicked pos " + adapter.selectedItem);
        
        View dialogView = adapter.createQuantityView(adapter.quantities[adapter.selectedItem]);
        String title = adapter.context.getResources().getString(R.string.fsk_food_quantity);
        String okText = adapter.context.getResources().getString(R.string.btn_ok);
        String cancelText = adapter.context.getResources().getString(R.string.btn_cancel);
        
        // OK sits on the negative button; cancel is the positive one with no listener, so it only
        // closes the dialog.
        new AlertDialog.Builder(adapter.context)
            .setTitle(title)
            .setView(dialogView)
            .setNegativeButton(okText, new FeederQuantityDialogListener(this))
            .setPositiveButton(cancelText, null)
            .show();
    }
}
