package net.zalvelix.smarthome;

import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * Views of one SwitchListAdapter row: on/off toggle or dimmer bar, name and rename button.
 */
final class ControlViewHolder {
	ToggleButton toggleButton;
	SeekBar seekBar;
	TextView nameText;
	Button modifyButton;
	final SwitchListAdapter adapter;

	ControlViewHolder(SwitchListAdapter adapter) {
		this.adapter = adapter;
	}
}
