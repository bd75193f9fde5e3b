package net.zalvelix.smarthome;

/**
 * Receives one text value, e.g. the letter touched on the A-Z side bar.
 */
interface StringCallback {
	void onValue(String value);
}
