package com.util.callback;

/**
 * Told when the user picks a colour for the item with the given serial; color is an ARGB int.
 */
public interface UtilCallback {
	void colorChanged(int serial, int color);
}
