package net.zalvelix.smarthome;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls a {@link TickListener} again and again on the main thread, once per period, from start
 * until stop. The first tick comes one period after start. Starting a running task restarts it
 * with the new period.
 */
public class RepeatingTask {

	private final TickListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile long periodMs;
	private volatile boolean running = false;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			listener.onTick();
			// onTick may have called stop(); only reschedule while still running.
			if (running) {
				handler.postDelayed(this, periodMs);
			}
		}
	};

	public RepeatingTask(TickListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts ticking every periodMs milliseconds (at least 1 ms). Safe to call from any thread.
	 */
	public void start(long periodMs) {
		handler.removeCallbacks(tick);
		this.periodMs = Math.max(1L, periodMs);
		running = true;
		handler.postDelayed(tick, this.periodMs);
	}

	/**
	 * Stops ticking; a tick already queued is dropped. Calling it when stopped does nothing.
	 */
	public void stop() {
		running = false;
		handler.removeCallbacks(tick);
	}
}
