/*
 * Click listener that recomputes device positions at once through the same method the timer path
 * uses.
 */
package net.zalvelix.smarthome;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
    final ActivityMain activity;

    RefreshClickListener(ActivityMain main)
    {
        this.activity=main;
    }

    public final void onClick(View view)
    {
        activity.updateDevicePositions();
    }
}
