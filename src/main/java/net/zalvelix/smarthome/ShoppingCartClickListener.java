/*
 * Click listener that shows a dialog listing the shopping cart URLs from resources, with a Cancel
 * button that dismisses it.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class ShoppingCartClickListener implements View.OnClickListener
{
    final ActivityMain activity;

    ShoppingCartClickListener(ActivityMain main)
    {
        this.activity=main;
    }

    public final void onClick(View view)
    {
        String[] urls = activity.getResources().getStringArray(R.array.STR_SHOPPING_CART_URL);
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityMain.instance);
        builder.setTitle(activity.getText(R.string.txt_shopping_cart_list));
        builder.setNegativeButton(R.string.btn_cancel, new DialogDismissListener2(this));
        // The first entry starts checked, and ShoppingCartSelectListener handles each pick.
        builder.setSingleChoiceItems(urls, 0, new ShoppingCartSelectListener(this));
        builder.show();
    }
}
