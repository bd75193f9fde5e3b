/*
 * Part of the stand-in device (see DeviceServer, not the vendor's firmware): the camera's event and recording lists and the playback of a recording.
 */
package standin.device;

import java.io.IOException;

class CameraMedia implements DeviceServer.Feature {
    @Override
    public boolean answer(DeviceServer.Session session, int type, byte[] payload) throws IOException {
        return false;
    }
}
