/*
 * Orders device packets by name using the scene editor's descending comparison. Both arguments are
 * cast to packets, so the sorted list must hold only packets.
 */
package net.zalvelix.smarthome;

import com.p2p.frame.DevicePacket;

import java.util.Comparator;

/**
 * Name comparator for {@link IPCSettingSceneEdit}.
 */
class SceneEditSecondaryComparator implements Comparator {

	final IPCSettingSceneEdit editScene;

	SceneEditSecondaryComparator(IPCSettingSceneEdit editScene) {
		this.editScene = editScene;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		DevicePacket o1 = (DevicePacket) lhs;
		DevicePacket o2 = (DevicePacket) rhs;
		return editScene.compareDescending(o1.getName(), o2.getName());
	}
}
