/*
 * Part of the stand-in device (see DeviceServer, not the vendor's firmware): the hub's room and situation screens.
 */
package standin.device;

import java.io.IOException;

class HubScreens implements DeviceServer.Feature {
    @Override
    public boolean answer(DeviceServer.Session session, int type, byte[] payload) throws IOException {
        return false;
    }
}
