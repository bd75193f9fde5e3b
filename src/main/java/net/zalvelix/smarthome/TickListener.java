package net.zalvelix.smarthome;

/**
 * Receiver of the periodic ticks sent by a {@link RepeatingTask}. onTick runs on the main thread.
 */
public interface TickListener {
	void onTick();
}
