/*
 * Popup dismiss listener whose onDismiss does nothing; it keeps a reference to the activity that
 * it never uses.
 */
package net.zalvelix.smarthome;

import com.util.popup.OnPopupDismissListener;

class MainNoOpCallbackB implements OnPopupDismissListener
{
    final ActivityMain activity;

    MainNoOpCallbackB(ActivityMain main)
    {
        this.activity=main;
    }

    @Override
    public final void onDismiss()
    {
        return;
    }
}
