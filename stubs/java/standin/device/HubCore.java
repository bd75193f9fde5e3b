/*
 * Part of the stand-in device (see DeviceServer, not the vendor's firmware): the hub's sub-devices, rooms, zones and their statuses, as the live view lists and drives them.
 */
package standin.device;

import java.io.IOException;

class HubCore implements DeviceServer.Feature {
    @Override
    public boolean answer(DeviceServer.Session session, int type, byte[] payload) throws IOException {
        return false;
    }
}
