/*
 * Public slots for one row's text views, two checkboxes and an icon, tied to the BabyNurseAdapter
 * passed in; the class has no behaviour.
 */
package net.zalvelix.smarthome;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class LampItemHolder {
	public TextView nameView;
	public TextView statusView;
	public CheckBox onBox;
	public CheckBox offBox;
	public TextView timeView;
	public TextView infoView;
	public ImageView iconView;
	final BabyNurseAdapter owner;

	public LampItemHolder(BabyNurseAdapter owner) {
		this.owner = owner;
	}
}
