/*
 * Sorts DeviceSettings by name in descending order by handing both names to the owner's
 * compareDescending. Any other element type makes the casts throw.
 */
package net.zalvelix.smarthome;

import com.p2p.frame.DeviceSettings;
import java.util.Comparator;

class DefenseSceneDescComparator implements Comparator {
    final IPCSettingDefenseSceneEdit owner;

    DefenseSceneDescComparator( final IPCSettingDefenseSceneEdit owner) { this.owner = owner; }

    @Override
    public int compare(Object o1, Object o2) {
        DeviceSettings ds1 = (DeviceSettings) o1;
        DeviceSettings ds2 = (DeviceSettings) o2;
        return owner.compareDescending(ds1.getName(), ds2.getName());
    }
}
