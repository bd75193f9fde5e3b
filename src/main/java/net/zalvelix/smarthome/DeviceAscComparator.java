/*
 * Raw Comparator over Response objects that orders them by their message text through
 * IPCSettingSwitch.compareLabelsAscending; any other element type throws ClassCastException.
 */
package net.zalvelix.smarthome;

import com.p2p.frame.Response;

import java.util.Comparator;

class DeviceAscComparator implements Comparator {

	final IPCSettingSwitch owner;

	DeviceAscComparator( IPCSettingSwitch ipcSwitch ) {
		owner = ipcSwitch;
	}

	public int compare(Object lhs, Object rhs) {
		Response response1 =(Response)lhs;
		Response response2 = (Response)rhs;
		return owner.compareLabelsAscending( response1.message, response2.message );

	}
}
