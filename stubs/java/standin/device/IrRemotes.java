/*
 * Part of the stand-in device (see DeviceServer, not the vendor's firmware): the hub's IR remotes: adding by code or by learning, learning and sending keys.
 */
package standin.device;

import java.io.IOException;

class IrRemotes implements DeviceServer.Feature {
    @Override
    public boolean answer(DeviceServer.Session session, int type, byte[] payload) throws IOException {
        return false;
    }
}
