package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Shows the list of stores (the shopping cart button, and the "Buy" button of the dialogs that
 * report a missing device); picking one opens its page.
 */
class StoreListClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final ActivityLiveView_v3 liveView;

    StoreListClickListener(ActivityLiveView_v3 liveView) {
        this.liveView = liveView;
    }

    @Override
    public void onClick(View v) {
        showStores();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        showStores();
    }

    private void showStores() {
        String[] urls = liveView.getResources().getStringArray(R.array.STR_SHOPPING_CART_URL);
        AlertDialog.Builder builder = new AlertDialog.Builder(liveView);
        builder.setTitle(liveView.getText(R.string.txt_shopping_cart_list));
        builder.setNegativeButton(R.string.btn_cancel, new DismissDialogListener6(liveView));
        builder.setSingleChoiceItems(urls, 0, new StoreSelectListener(liveView));
        builder.show();
    }
}
