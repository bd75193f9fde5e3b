package net.zalvelix.smarthome;

import android.app.Service;
import android.os.Vibrator;
import android.view.SoundEffectConstants;
import android.widget.CompoundButton;

/**
 * On/off toggle of a SwitchListAdapter row (tag = switch number): keeps the new state in the row's
 * entry and sends it as 4387.
 */
class CommandCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SwitchListAdapter adapter;

	CommandCheckListener(SwitchListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		int item = Integer.parseInt(button.getTag().toString());
		int state = isChecked ? 1 : 0;
		String[] fields = adapter.activity.switchItems.get(item).split("##");
		adapter.activity.switchItems.set(item, fields[0] + "##" + fields[1] + "##" + fields[2] + "##" + state);
		adapter.activity.sendItem(item, "", state);
		button.playSoundEffect(SoundEffectConstants.CLICK);
		Vibrator vibrator = (Vibrator) adapter.activity.getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		vibrator.vibrate(200);
	}
}
