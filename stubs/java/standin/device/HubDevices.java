/*
 * Part of the stand-in device (see DeviceServer, not the vendor's firmware): adding, editing and deleting the hub's devices, rooms and areas, timers, lock PINs and the voice module.
 */
package standin.device;

import java.io.IOException;

class HubDevices implements DeviceServer.Feature {
    @Override
    public boolean answer(DeviceServer.Session session, int type, byte[] payload) throws IOException {
        return false;
    }
}
