/*
 * Popup dismiss listener whose onDismiss does nothing; it keeps a reference to the activity that
 * it never uses.
 */
package net.zalvelix.smarthome;

import com.util.popup.OnPopupDismissListener;

class MainNoOpCallback implements OnPopupDismissListener
{
    final ActivityMain activity;

    MainNoOpCallback(final ActivityMain main)
    {
        this.activity=main;
    }

    @Override
    public final void onDismiss()
    {
        return;
    }
}
