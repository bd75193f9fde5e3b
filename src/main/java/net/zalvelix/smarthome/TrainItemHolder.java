/*
 * Holds one DoorListAdapter row's views, namely its button, label and toggle, along with the
 * adapter passed in at construction.
 */
package net.zalvelix.smarthome;

import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

public final class TrainItemHolder
{
	public Button button;
	public TextView label;
	final DoorListAdapter parent;
	public ToggleButton toggle;

	public TrainItemHolder(DoorListAdapter parent)
	{
		this.parent = parent;
	}
}
