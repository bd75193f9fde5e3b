/*
 * Keeps one lamp row's views for LampListAdapter, stored per row so they are looked up once;
 * AutoSpeedClickListener2 reaches it through its parent's holder to rewrite adjustValueLabel with
 * the confirmed speed.
 */
package net.zalvelix.smarthome;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public final class LampViewHolder {
    final LampListAdapter panel;
    public ImageView colorIcon;
    public TextView nameLabel;
    public ImageView timerIcon;
    public ImageView stateIcon;
    public TextView sceneOnLabel;
    public TextView sceneOffLabel;
    public RelativeLayout seekBarLayout;
    public SeekBar brightnessBar;
    public ImageView wifiIcon;
    public ImageView sceneIcon;
    public TextView adjustValueLabel;

    public LampViewHolder(LampListAdapter adapter) {
        panel = adapter;
    }
}
