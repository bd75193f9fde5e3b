/*
 * Part of the stand-in device (see DeviceServer, not the vendor's firmware): scenes, defense modes, alarm zones, ECO and health sensors.
 */
package standin.device;

import java.io.IOException;

class HubScenes implements DeviceServer.Feature {
    @Override
    public boolean answer(DeviceServer.Session session, int type, byte[] payload) throws IOException {
        return false;
    }
}
