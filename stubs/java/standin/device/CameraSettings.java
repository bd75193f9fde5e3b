/*
 * Part of the stand-in device (see DeviceServer, not the vendor's firmware): the camera's settings (password, video, Wi-Fi, advanced settings, storage, e-mail).
 */
package standin.device;

import java.io.IOException;

class CameraSettings implements DeviceServer.Feature {
    @Override
    public boolean answer(DeviceServer.Session session, int type, byte[] payload) throws IOException {
        return false;
    }
}
