/*
 * On OK in the time picker, this copies the picker's time text into the scene editor's time field
 * and, in weekly mode, stores the value scaled by 60. It then tries to parse the text as
 * "yyyy-MM-dd HH:mm" into delayMillis. Text in any other format throws inside the try, and
 * delayMillis is left as it was.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time picker callback for {@link SceneEditButtonListener}.
 */
class SceneEditTimePickerListener implements DialogInterface.OnClickListener {

	final SceneEditButtonListener parent;

	SceneEditTimePickerListener(SceneEditButtonListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.editScene.timeCtrlText.setText(parent.editScene.timeSelector.getTime());
		// A weekly scene keeps its time as seconds of the day.
		if (parent.editScene.scheduleMode == 2) {
			// For example, a picker value of 450 is stored as 27000.
			parent.editScene.scheduleValue = parent.editScene.timeSelector.getValue() * 60;
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date d = sdf.parse(parent.editScene.timeSelector.getTime());
			parent.editScene.delayMillis = d.getTime();
			// The formatted string is thrown away, and delayMillis ends up as the parsed time
			// either way.
			sdf.format(new Date(parent.editScene.delayMillis));
			parent.editScene.delayMillis = d.getTime();
		} catch (Exception e) {
		}
	}
}
