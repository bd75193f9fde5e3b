/*
 * Dismisses the dialog, looks up entry which of STR_SHOPPING_CART_URL and opens it with
 * ACTION_VIEW. Because which is used directly as an index, the dialog's items must follow the same
 * order as that array.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the chosen store's page.
 */
class ShoppingCartSelectListener implements DialogInterface.OnClickListener
{
    final ShoppingCartClickListener owner;

    ShoppingCartSelectListener(ShoppingCartClickListener listener)
    {
        owner = listener;
    }

    public final void onClick(DialogInterface dialogInterface, int which)
    {
        dialogInterface.dismiss();
        String url = owner.activity.getResources().getStringArray(R.array.STR_SHOPPING_CART_URL)[which];
        owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
