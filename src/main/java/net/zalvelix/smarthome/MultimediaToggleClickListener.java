/*
 * Click listener that vibrates, flips activity.networkChecked, colours sortView to match the new
 * state, and redraws the device list.
 */
package net.zalvelix.smarthome;

import android.view.View;

class MultimediaToggleClickListener implements View.OnClickListener
{

    final ActivityMain activity;
    MultimediaToggleClickListener(ActivityMain main)
    {
        this.activity=main;
    }
    public void onClick(View view)
    {
        ActivityMain.vibrator.vibrate(150);
        activity.networkChecked = !activity.networkChecked;
        if (activity.networkChecked)
        {
            activity.sortView.setTextColor(activity.getResources().getColor(R.color.lv_multimedia_color));
        }
        else
        {
            activity.sortView.setTextColor(activity.getResources().getColor(R.color.color_light_white));
        }
        // The list is redrawn after the flag flips, so the adapter's next draw happens with the
        // new value.
        activity.deviceListAdapter.notifyDataSetChanged();
    }
}
