package net.zalvelix.smarthome;

import android.view.View;

/**
 * A tab of the main screen: shows its list of devices.
 */
class MainTabClickListener implements View.OnClickListener
{
    final ActivityMain activity;
    final int page;

    MainTabClickListener(ActivityMain main, int page)
    {
        this.activity = main;
        this.page = page;
    }

    public final void onClick(View view)
    {
        activity.onPageSelected(page);
    }
}
