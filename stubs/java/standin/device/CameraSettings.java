/*
 * Part of the stand-in device (see DeviceServer, not the vendor's firmware): the camera's settings (password, video, Wi-Fi, advanced settings, storage, e-mail).
 * It keeps what the app sets, per device, and returns it on the matching get, in the byte layouts
 * the app parses (Ex_IOCTRLGetVideoParameterResp, Ex_SWifiAp, TimerPacket, IntPair, IdPair...).
 */
package standin.device;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CameraSettings implements DeviceServer.Feature {
    /** One access point the camera's Wi-Fi sees. */
    public static class AccessPoint {
        public final String ssid, password;
        public final int enctype, signal;
        /** 0 not joined, 1 connected, 2 wrong password, as the app reads it. */
        public volatile int status;

        AccessPoint(String ssid, String password, int enctype, int signal) {
            this.ssid = ssid;
            this.password = password;
            this.enctype = enctype;
            this.signal = signal;
        }
    }

    /** What one camera keeps. */
    public static class State {
        public volatile int quality = 3, orientation = 0, environment = 1, installDirect = 0;
        public final List<AccessPoint> accessPoints = new ArrayList<AccessPoint>();
        /** Idle-back time in seconds (TimerPacket duration). */
        public volatile int idleSeconds = 600;
        public volatile int timezoneIndex = 0;
        public volatile int secondSwitch = 0;
        /** Whether an SD card is in the camera; formats counts the formats done. */
        public volatile boolean sdCard = true;
        public volatile int formats, reboots, resets;
        public final byte[] email = new byte[264];

        State() {
            accessPoints.add(new AccessPoint("HomeNet", "homepass1", 6, 80));
            accessPoints.add(new AccessPoint("Office-5G", "office2024", 4, 55));
            accessPoints.add(new AccessPoint("Guest", "guest1234", 1, 30));
            accessPoints.get(0).status = 1;
        }

        /** The access point the camera is joined to (or tried last), or null. */
        public AccessPoint current() {
            for (AccessPoint ap : accessPoints) {
                if (ap.status != 0) {
                    return ap;
                }
            }
            return null;
        }
    }

    static final Map<String, State> STATES = new ConcurrentHashMap<String, State>();

    /** The settings the stand-in camera of this DID holds. */
    public static State state(String did) {
        return STATES.computeIfAbsent(did, key -> new State());
    }

    /** Puts the camera of this DID back to its first settings. */
    public static void reset(String did) {
        STATES.remove(did);
    }

    @Override
    public boolean answer(DeviceServer.Session session, int type, byte[] payload) throws IOException {
        DeviceServer.Device device = session.device;
        State state = state(device.did);
        switch (type) {
            case 21: {
                // old password at 0, new at 32, each zero-padded
                String old = DeviceServer.text(payload, 0, 32), fresh = DeviceServer.text(payload, 32, 32);
                boolean ok = old.equals(device.password) && fresh.length() > 0;
                if (ok) {
                    device.password = fresh;
                }
                byte[] reply = new byte[8];
                reply[0] = (byte) (ok ? 0 : 1);
                session.sendIoCtrl(22, reply);
                return true;
            }
            case 23: {
                int mask = payload.length > 1 ? payload[1] : 0;
                if ((mask & 1) != 0) state.quality = payload[2] & 0xFF;
                if ((mask & 2) != 0) state.orientation = payload[3] & 0xFF;
                if ((mask & 4) != 0) state.environment = payload[4] & 0xFF;
                if ((mask & 8) != 0) state.installDirect = payload[5] & 0xFF;
                session.sendIoCtrl(24, new byte[8]);
                return true;
            }
            case 25: {
                byte[] reply = new byte[8];
                reply[1] = 15;
                reply[2] = (byte) state.quality;
                reply[3] = (byte) state.orientation;
                reply[4] = (byte) state.environment;
                reply[5] = (byte) state.installDirect;
                session.sendIoCtrl(26, reply);
                return true;
            }
            case 27: {
                // byte 0 = 1 asks only for the status of the network the camera is on
                List<AccessPoint> shown = new ArrayList<AccessPoint>();
                boolean statusOnly = payload.length > 0 && payload[0] == 1;
                for (AccessPoint ap : state.accessPoints) {
                    if (!statusOnly || ap.status != 0) {
                        shown.add(ap);
                    }
                }
                byte[] reply = new byte[4 + 36 * shown.size()];
                reply[0] = (byte) (statusOnly ? 1 : 0);
                DeviceServer.put16(reply, 2, shown.size());
                for (int i = 0; i < shown.size(); i++) {
                    AccessPoint ap = shown.get(i);
                    int at = 4 + 36 * i;
                    byte[] ssid = ap.ssid.getBytes(StandardCharsets.UTF_8);
                    System.arraycopy(ssid, 0, reply, at, Math.min(31, ssid.length));
                    reply[at + 32] = 1;
                    reply[at + 33] = (byte) ap.enctype;
                    reply[at + 34] = (byte) ap.signal;
                    reply[at + 35] = (byte) ap.status;
                }
                session.sendIoCtrl(28, reply);
                return true;
            }
            case 29: {
                // Ex_IOCTRLSetWifiReq: ssid 32, password 32, mode, enctype
                String ssid = DeviceServer.text(payload, 0, 32), password = DeviceServer.text(payload, 32, 32);
                AccessPoint target = null;
                for (AccessPoint ap : state.accessPoints) {
                    if (ap.ssid.equals(ssid)) {
                        target = ap;
                    }
                }
                if (target != null) {
                    for (AccessPoint ap : state.accessPoints) {
                        ap.status = 0;
                    }
                    target.status = target.password.equals(password) ? 1 : 2;
                }
                byte[] reply = new byte[4];
                reply[0] = (byte) (target == null ? 1 : 0);
                session.sendIoCtrl(30, reply);
                return true;
            }
            case 39: {
                // Ex_IOCTRLFormatExtStorageResp: storage 4 bytes, result at 4 (0 done, 1 no card)
                byte[] reply = new byte[8];
                if (state.sdCard) {
                    state.formats++;
                } else {
                    reply[4] = 1;
                }
                session.sendIoCtrl(40, reply);
                return true;
            }
            case 45:
                session.sendIoCtrl(46, state.email.clone());
                return true;
            case 66:
                // defense on arms the camera, as the main list's arm (178) does
                device.armState = payload.length > 0 && payload[0] != 0 ? 1 : 2;
                session.sendIoCtrl(67, new byte[8]);
                device.push(300, session.armStatus());
                return true;
            case 68: {
                byte[] reply = new byte[8];
                reply[0] = (byte) (device.armState == 1 ? 1 : 0);
                session.sendIoCtrl(69, reply);
                return true;
            }
            case 188:
                session.sendIoCtrl(189, timer(state.idleSeconds));
                return true;
            case 190:
                // TimerPacket: duration (seconds) at 6
                if (payload.length >= 8) {
                    state.idleSeconds = DeviceServer.u16(payload, 6);
                }
                session.sendIoCtrl(191, new byte[4]);
                return true;
            case 201:
                if (!"camera".equals(device.kind)) {
                    return false;
                }
                // a camera has no alarm zones: the 12-byte header with a count of 0
                session.sendIoCtrl(202, new byte[12]);
                return true;
            case 234:
                session.sendIoCtrl(235, DeviceServer.pair(state.timezoneIndex, 0));
                return true;
            case 236:
                state.timezoneIndex = payload.length >= 4 ? DeviceServer.u16(payload, 0) : 0;
                session.sendIoCtrl(237, new byte[8]);
                return true;
            case 285:
                state.secondSwitch = payload.length >= 4 ? DeviceServer.u16(payload, 0) : 0;
                session.sendIoCtrl(286, DeviceServer.pair(state.secondSwitch, 0));
                return true;
            case 293: {
                byte[] reply = new byte[8];
                reply[0] = (byte) state.secondSwitch;
                session.sendIoCtrl(294, reply);
                return true;
            }
            case 1000:
                state.reboots++;
                session.sendIoCtrl(1001, new byte[8]);
                return true;
            case 1002: {
                // back to the factory settings (the password and Wi-Fi stay, so the app can go on)
                State fresh = new State();
                state.quality = fresh.quality;
                state.orientation = fresh.orientation;
                state.environment = fresh.environment;
                state.installDirect = fresh.installDirect;
                state.idleSeconds = fresh.idleSeconds;
                device.armState = 2;
                state.timezoneIndex = fresh.timezoneIndex;
                state.secondSwitch = fresh.secondSwitch;
                state.resets++;
                session.sendIoCtrl(1003, new byte[8]);
                return true;
            }
            default:
                return false;
        }
    }

    static byte[] timer(int seconds) {
        byte[] timer = new byte[12];
        DeviceServer.put32(timer, 0, 1);
        timer[4] = 1;
        timer[5] = 1;
        DeviceServer.put16(timer, 6, seconds);
        return timer;
    }
}
