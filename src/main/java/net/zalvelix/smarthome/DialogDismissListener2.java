/*
 * Cancel listener for the shopping cart list dialog; it dismisses the dialog and uses neither its
 * owner nor the button index.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener
{
    final ShoppingCartClickListener owner;

    DialogDismissListener2(ShoppingCartClickListener listener) {
        owner=listener;
    }

    public final void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }
}
