package com.widget.time;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Reads the screen height that a {@link TimePickerView} sizes its text from. Callers hand the value
 * to the picker field of the matching name (screenHeight, displayHeight, height, type or style);
 * every getter here returns the same height in pixels.
 */
public class TimeDisplayHelper {

	private final Context context;

	public TimeDisplayHelper(Context context) {
		this.context = context;
	}

	/** Height of the display in pixels, in the current orientation. */
	public int getScreenHeight() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}

	/** Same as getScreenHeight. */
	public int getHeight() {
		return getScreenHeight();
	}

	/** Same as getScreenHeight. */
	public int getDisplayHeight() {
		return getScreenHeight();
	}

	/** Same as getScreenHeight; callers pass it on as the picker's type field. */
	public int getDisplayValue() {
		return getScreenHeight();
	}

	/** Same as getScreenHeight; callers pass it on as the picker's style field. */
	public int getMinuteUnit() {
		return getScreenHeight();
	}
}
