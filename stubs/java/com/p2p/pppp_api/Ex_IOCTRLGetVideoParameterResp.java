/*
 * Stand-in of a vendor P2P SDK struct (see PPPP_APIs), in the little-endian layout that the app
 * and the stand-in device read and write.
 */
package com.p2p.pppp_api;

/** Reply of the video parameter request: u8 camera, u8 mask, quality, orientation, environment, install direction, 2 reserved. */
public class Ex_IOCTRLGetVideoParameterResp {
    private int quality, orientation, environment, installDirect;

    public void setData(byte[] data, int offset) {
        quality = data[offset + 2] & 0xFF;
        orientation = data[offset + 3] & 0xFF;
        environment = data[offset + 4] & 0xFF;
        installDirect = data[offset + 5] & 0xFF;
    }

    public int getQuality() {
        return quality;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getEnvironment() {
        return environment;
    }

    public int getInstallDirect() {
        return installDirect;
    }
}
