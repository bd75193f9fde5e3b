package net.zalvelix.liveview;

/**
 * Receives taps on a {@link TouchedView}: action is 1 for a single tap and 2 for a double tap,
 * cellIndex is the index the view was bound with.
 */
public interface LiveViewCallback {
	void onViewClick(int action, int cellIndex);
}
