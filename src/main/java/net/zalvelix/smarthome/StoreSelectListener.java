/*
 * Dismisses the dialog, then uses which directly as an index into STR_SHOPPING_CART_URL.
 * StoreListClickListener builds the dialog items from that same array, so the positions line up.
 * The chosen URL opens through ACTION_VIEW.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page picked in the store list.
 */
class StoreSelectListener implements DialogInterface.OnClickListener {
    final ActivityLiveView_v3 liveView;

    StoreSelectListener(ActivityLiveView_v3 liveView) {
        this.liveView = liveView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String url = liveView.getResources().getStringArray(R.array.STR_SHOPPING_CART_URL)[which];
        liveView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
