/*
 * Part of the stand-in device (see DeviceServer, not the vendor's firmware): the hub's IR remotes:
 * adding by code or by learning, learning and sending keys.
 *
 * A remote is a sub-device of the hub (HubCore.Hub.devices) whose record is the 76-byte
 * DevicePacket the app sent when adding it (type 0/3 TV, 1 AC, 2 DVD, 4 fan, 5 projector,
 * 14 stereo, 17 dehumidifier, 25 sweeper; sub-type 2 learned, 3/4 from the code library with the
 * brand id in the period field); HubCore's device list (116 -> 117) returns that record.
 * What the hub keeps besides, per remote: the learned keys (key code -> learned), the last code
 * set tried (150), the last key sent (155) and whether the camera was aimed at it (180).
 * Requests and replies (little-endian):
 *  132 add [record 76] -> 133 [record 76 with the new id as serial, id int, result int 0]
 *  136 update [record 76] -> 137 [0]; 134 delete [id int, 4 pad] -> 135 [0]
 *  148 code-set status [id int, type short, brand short] -> 149 [the 8 bytes, code-set count int]
 *      (the count follows the IR library's rule, ircode.c: 4 + (3 * brand + type) % 5, 0 for
 *      brand 0, for TV, AC and DVD)
 *  150 try a code set [id int, type short, brand short, index int, 0 int, code int] -> 151 [0]
 *  180 aim the camera at the appliance [id int, 1, ...] -> 181 [0]
 *  140 start learning session [id int] -> 141 [0]
 *  118 keys [id int, 4 pad] -> 119 [id int, count int, type short, 2 pad, then 40-byte records: id int,
 *      24 zero bytes, key code int, learned byte, 7 pad], one record for each key code 0..63
 *  152 learn a key [id int, 0 int, key int, ...] -> 153 [id int, 0 int, key int, 0 int, result int]
 *      after the user presses the appliance's own remote at the hub: result 0 learned, 1 the
 *      signal was not recognised, 2 no key was pressed within the hub's learning window.
 *      press(did, outcome) says what the next press does (default: learned at once).
 *  155 send a key [id int, key int, key int, 12 pad] -> 156 [0]; a remote from the code library
 *      (sub-type 3/4) sends any key from its code set, a learned one (sub-type 2) only a key it
 *      has learned: else result 1 in the 4-byte reply.
 */
package standin.device;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IrRemotes implements DeviceServer.Feature {
    /** Key codes a remote has slots for (every key screen of the app uses codes below 64). */
    static final int KEY_SLOTS = 64;
    /** Outcomes of a learning press. */
    public static final int LEARNED = 0, NOT_RECOGNISED = 1, TIMEOUT = 2;
    /** How long the hub waits for a press while learning, in milliseconds. */
    static final long LEARN_WINDOW_MS = 1500;

    /** What the hub keeps of one remote besides its record. */
    public static class Remote {
        public final HubCore.SubDevice device;
        public final boolean[] learned = new boolean[KEY_SLOTS];
        public volatile int triedCode = -1, sentKey = -1;
        public volatile boolean aimed;

        Remote(HubCore.SubDevice device) {
            this.device = device;
        }

        public byte[] record() {
            return device.record;
        }

        public String name() {
            return device.name;
        }
    }

    static final Map<String, Map<Integer, Remote>> REMOTES = new ConcurrentHashMap<String, Map<Integer, Remote>>();
    static final Map<String, Integer> NEXT_PRESS = new ConcurrentHashMap<String, Integer>();

    /** The remotes of the hub with this DID, by id. */
    public static Map<Integer, Remote> remotes(String did) {
        return REMOTES.computeIfAbsent(did, key -> new ConcurrentHashMap<Integer, Remote>());
    }

    /** The remote of this hub with this name, or null. */
    public static Remote remote(String did, String name) {
        for (Remote remote : remotes(did).values()) {
            if (name.equals(remote.device.name)) {
                return remote;
            }
        }
        return null;
    }

    /** Takes every remote off the hub, as a hub reset to its first state. */
    public static void reset(String did) {
        for (Remote remote : remotes(did).values()) {
            HubCore.hub(did).devices.remove(remote.device);
        }
        remotes(did).clear();
        NEXT_PRESS.remove(did);
    }

    /** What the user's next press on the appliance's remote does while the hub learns a key. */
    public static void press(String did, int outcome) {
        NEXT_PRESS.put(did, outcome);
    }

    /** Code sets the IR library holds for a brand (the rule of stubs/native/ircode.c). */
    static int codeCount(int type, int brand) {
        if (brand < 1 || type > 2) {
            return 0;
        }
        return 4 + (3 * brand + type) % 5;
    }

    @Override
    public boolean answer(final DeviceServer.Session session, int type, byte[] payload) throws IOException {
        if (!"hub".equals(session.device.kind)) {
            return false;
        }
        String did = session.device.did;
        HubCore.Hub hub = HubCore.hub(did);
        Map<Integer, Remote> remotes = remotes(did);
        Remote remote = payload.length >= 4 ? remotes.get(HubCore.int32(payload, 0)) : null;
        switch (type) {
            case 132: {
                if (payload.length < 76 || !isRemote(payload)) {
                    return false;
                }
                byte[] record = new byte[76];
                System.arraycopy(payload, 0, record, 0, 76);
                int id = hub.newId();
                DeviceServer.put32(record, 0, id);
                HubCore.SubDevice device = new HubCore.SubDevice(id, name(record), 0, record[44], 0, 0);
                device.record = record;
                remotes.put(id, new Remote(device));
                hub.devices.add(device);
                byte[] reply = new byte[84];
                System.arraycopy(record, 0, reply, 0, 76);
                DeviceServer.put32(reply, 76, id);
                session.sendIoCtrl(133, reply);
                return true;
            }
            case 136: {
                Remote updated = payload.length >= 76 ? remotes.get(HubCore.int32(payload, 0)) : null;
                if (updated == null) {
                    return false;
                }
                byte[] record = new byte[76];
                System.arraycopy(payload, 0, record, 0, 76);
                updated.device.record = record;
                updated.device.name = name(record);
                session.sendIoCtrl(137, DeviceServer.le32(0));
                return true;
            }
            case 134:
                if (remote == null) {
                    return false;
                }
                remotes.remove(remote.device.id);
                hub.devices.remove(remote.device);
                session.sendIoCtrl(135, DeviceServer.le32(0));
                return true;
            case 148: {
                if (remote == null || payload.length < 8) {
                    return false;
                }
                byte[] reply = new byte[20];
                System.arraycopy(payload, 0, reply, 0, 8);
                DeviceServer.put32(reply, 8, codeCount(DeviceServer.u16(payload, 4), DeviceServer.u16(payload, 6)));
                session.sendIoCtrl(149, reply);
                return true;
            }
            case 150:
                if (remote == null || payload.length < 20) {
                    return false;
                }
                remote.triedCode = HubCore.int32(payload, 16);
                session.sendIoCtrl(151, DeviceServer.le32(0));
                return true;
            case 180:
                if (remote == null) {
                    return false;
                }
                remote.aimed = payload.length > 4 && payload[4] == 1;
                session.sendIoCtrl(181, DeviceServer.le32(0));
                return true;
            case 140:
                if (remote == null) {
                    return false;
                }
                session.sendIoCtrl(141, DeviceServer.le32(0));
                return true;
            case 118:
                if (remote == null) {
                    return false;
                }
                session.sendIoCtrl(119, keys(remote));
                return true;
            case 152:
                if (remote == null || payload.length < 12) {
                    return false;
                }
                learn(session, remote, HubCore.int32(payload, 8));
                return true;
            case 155: {
                if (remote == null || payload.length < 8) {
                    return false;
                }
                int key = HubCore.int32(payload, 4);
                boolean known = key >= 0 && key < KEY_SLOTS && (remote.record()[45] != 2 || remote.learned[key]);
                if (known) {
                    remote.sentKey = key;
                }
                session.sendIoCtrl(156, DeviceServer.le32(known ? 0 : 1));
                return true;
            }
            default:
                return false;
        }
    }

    /** Learning waits for the press the test said (or a good one at once), then answers 153. */
    void learn(final DeviceServer.Session session, final Remote remote, final int key) {
        Integer next = NEXT_PRESS.remove(session.device.did);
        final int outcome = next == null ? LEARNED : next;
        Thread waiting = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(outcome == TIMEOUT ? LEARN_WINDOW_MS : 50);
                } catch (InterruptedException e) {
                    return;
                }
                int result = key < 0 || key >= KEY_SLOTS ? NOT_RECOGNISED : outcome;
                if (result == LEARNED) {
                    remote.learned[key] = true;
                }
                byte[] reply = new byte[20];
                DeviceServer.put32(reply, 0, remote.device.id);
                DeviceServer.put32(reply, 8, key);
                DeviceServer.put32(reply, 16, result);
                session.sendIoCtrl(153, reply);
            }
        }, "ir-learn");
        waiting.setDaemon(true);
        waiting.start();
    }

    static byte[] keys(Remote remote) {
        byte[] b = new byte[12 + KEY_SLOTS * 40];
        DeviceServer.put32(b, 0, remote.device.id);
        DeviceServer.put32(b, 4, KEY_SLOTS);
        DeviceServer.put16(b, 8, remote.record()[44] & 0xFF);
        for (int key = 0; key < KEY_SLOTS; key++) {
            int at = 12 + key * 40;
            DeviceServer.put32(b, at, remote.device.id);
            DeviceServer.put32(b, at + 28, key);
            b[at + 32] = (byte) (remote.learned[key] ? 1 : 0);
        }
        return b;
    }

    /** An IR appliance: one of the remote types with sub-type 2 (learned), 3 or 4 (code library). */
    static boolean isRemote(byte[] record) {
        int type = record[44] & 0xFF;
        int subType = record[45] & 0xFF;
        boolean irType = type <= 5 || type == 13 || type == 14 || type == 17 || type == 25;
        return irType && subType >= 2 && subType <= 4;
    }

    static String name(byte[] record) {
        return DeviceServer.text(record, 4, 32);
    }
}
