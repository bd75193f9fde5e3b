/*
 * Click listener that shows the main popup menu anchored at the clicked view and sets its
 * animation style to 4; it does nothing while the menu is null.
 */
package net.zalvelix.smarthome;

import android.view.View;

class ControlClickListener implements View.OnClickListener
{
    final ActivityMain activity;

    ControlClickListener(ActivityMain main)
    {
        this.activity=main;
    }

    public final void onClick(View view)
    {
        if ((activity.mainPopupMenu != null))
        {
            activity.mainPopupMenu.show(view);
            activity.mainPopupMenu.setAnimationStyle(4);
        }
    }
}
