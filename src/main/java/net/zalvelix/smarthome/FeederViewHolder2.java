/*
 * Holds the views of one feeder row, so FeederAdapter can rebind a recycled row without looking
 * the views up again; it also keeps a reference to its adapter.
 */
package net.zalvelix.smarthome;

import android.widget.ImageView;
import android.widget.TextView;

public final class FeederViewHolder2
{
    public TextView name;
    public TextView quantity;
    public TextView feedText;
    public TextView soundText;
    public TextView itemIcon;
    public ImageView timerIcon;
    public ImageView signalIcon;
	final FeederAdapter adapter;

    public FeederViewHolder2(FeederAdapter tempAdapter)
    {
    	adapter = tempAdapter;
    }
}
