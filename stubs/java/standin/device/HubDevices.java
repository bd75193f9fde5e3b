/*
 * Part of the stand-in device (see DeviceServer, not the vendor's firmware): adding, editing and deleting the hub's devices, rooms and areas, timers, lock PINs and the voice module.
 *
 * LEARNING (207 -> 208), also used by the alarm and ECO learning screens: the hub listens for the RF
 * transmitter the user presses and reports it. Which transmitter is pressed is this class's state
 * (press(did, type, kind, a0, a1, a2); default a four-key wireless remote: type 37, kind 4, address
 * 1a-2b-3c). The app sends the same request from every learning screen, so the hub cannot know
 * what the user means to learn; each screen takes the types it knows (the switch screen 37, the
 * alarm screens 100..180, ECO 126/127) and ignores the others.
 *  207 learn [2 int, 4 pad] -> 208 ChannelConfig2 [0 int, address 3 + 13 pad, 0 int, type short,
 *      kind byte, pad]: type is the pressed transmitter's type, kind its model/key count.
 *  240 FSK search: see below; also for the alarm screens.
 *
 * The devices and rooms are HubCore's (HubCore.hub(did).devices / .rooms), so the hub's lists (116, 112) show each change.
 * A device the app adds or saves keeps that record (HubCore.SubDevice.saved: its days, on/off
 * window, address, model; or its listed record once the app sets its scenes, durations or timers), listed
 * again with the live name, room, type and state. What this class
 * keeps besides, per hub: the room of each alarm zone, each fingerprint lock's master and user PINs, each voice module's command bindings, the FSK devices in radio range of the hub
 * that are not added yet (plausible initial data: two switches, a door contact and an ECO switch, each with its
 * address, protocol and pairing password), the transmitter pressed while learning, and the hub's catalogue of QR type codes
 * (MODELS: a 1-gang switch "201" and an RF air conditioner "223").
 * Requests and replies (little-endian; IR remotes are IrRemotes', which answers after this class):
 *  136 update [76-byte DevicePacket record] -> 137 [0]: name (4..35) and room (36) kept, the record kept
 *      (with what the kept record had from 76: a QR-added device's model text at 76..83, the scenes at 85, 86)
 *  134 delete [id int, 4 pad] -> 135 [0]
 *  216 QR type code [text 3 at 0] -> 217 [code 8, model 8] for a code of MODELS (the model starts
 *      with the switch family letter A..D); other codes are HubScenes' (sensors).
 *  132 add, two layouts (not an IR remote's record, which IrRemotes adds):
 *      - from a QR code (DeviceSetting, 84 bytes, byte 66 bit 2 set, 44 zero): type code text at
 *        48..50, address at 51..53 -> the MODELS type, its model text kept at 76..83;
 *      - learned or chosen (DeviceState, 84 bytes): type at 44, time block at 48..55 (the learned
 *        code at 51..53), model kind at 70.
 *      -> 133 [the listed 92-byte record of the new device, result int at 80]: 0 added, -1 the hub
 *      is full (64 devices), -2 already there (same address) or unknown type code.
 *  146 pair [id int, ...] -> 147 [id int, result int]: the hub sends its code to the device in
 *      pairing mode: 0 done, -1 no such device.
 *  120 add room [0 int, name 24, owner int] -> 121 [id int, name 24, owner int, 0 int, level int] (level -1: the name
 *      is taken)
 *  122 delete room [id int, 0 int] -> 123 [id int, result int]: 0 deleted, -1 devices are still in it, -2 no such room
 *  124 rename room [id int, name 24, 8 pad] -> 125 [id int, result int] (0, or -2 no such room); a renamed default
 *      room (level 1) is listed as named (level 0)
 *  270 area member [kind byte (0 device, 1 alarm zone), 3 pad, member id int, room id int (0: none)] -> 271 [the 12
 *      bytes, 12 pad]
 *  240 FSK discover [mode int, 4 pad] -> one 241 for each FSK device in range not yet added: [address 4, protocol,
 *      version, channel, 0, 0 int, version major, minor, 0, name 25]
 *  309 check a fingerprint lock's master PIN [44-byte SceneInfo: lock zone id int at 0, PIN text at 28] -> 310 [the
 *      same, flagC (19) 0 right, 1 wrong]
 *  303 set a lock's PIN [SceneInfo: zone id at 0, valid from int at 4, until int at 8 (-1: for ever), flagA (16) 0 the
 *      master PIN, 1 a user PIN; PIN number flagB (18); flagD (20) 1 add, 0 change, 2 delete; PIN text at 28] -> 304
 *      [the record with the PIN number given, flagC (19) 0 done, -1 no such PIN or the lock is full (MAX_PINS)]
 *  305 user PINs [zone id int, 4 pad] -> 306 [count int, zone id int, 8 pad, then the 44-byte records]
 *  315 a voice module's commands [module id int, -1 short, 2 pad] -> 316 [0 short, count short, 0 int, module id short, 2
 *      pad, then 12-byte entries: command type short, bound device (scene, room) id short, 8 pad]
 *  317 bind one command [0 short, count short, module id int, command type short, 2 pad, then the 12-byte entries] ->
 *      318 [module id int, command type short, result byte (0 kept, 1 no such module), pad]: the command's
 *      bindings are replaced by those sent
 *  272 feeder timer [SchedulePacket: feeder id int, 3, 5, 2 pad, slot 1..4, hour, minute, quantity, enabled] ->
 *      273 [id int, 0 int]; the timer is kept in the feeder's record (feederTimer), listed by 116
 *  264 a switch's scene [id int, 1 set or 0 clear, 1 on or 0 off, scene] -> 265 [0]; kept in the record: status bit
 *      0x40 (on) or 0x80 (off) at 66, the scene at 85 (on) or 86 (off), listed by 116
 *  245 a curtain's or valve's duration [id int, 0 open (a valve's) or 1 close, seconds] -> 246 [0]; kept in the record's
 *      ratio pair (68, 69), listed by 116
 *  243 FSK add [96-byte DeviceRecord: name 4..35, room 36, type 44 (0: the type of the device found), address 51..53, channel (sub-type) 70,
 *      password 76..81] -> 244 [the record,
 *      result int at 92]: 0 added (listed with its address), -2 already added, -3 wrong password, -4 no such device answers
 */
package standin.device;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HubDevices implements DeviceServer.Feature {
    /** An FSK device in radio range of a hub. */
    public static class FskDevice {
        public final byte[] address;
        public final String password;
        public final int protocol;
        /** The hub's device or alarm zone it was added as, null while not added: deleting that makes it found again. */
        volatile Object added;

        FskDevice(int a0, int a1, int a2, String password, int protocol) {
            this.address = new byte[] {(byte) a0, (byte) a1, (byte) a2};
            this.password = password;
            this.protocol = protocol;
        }
    }

    /** A model of the hub's QR catalogue: its text and the device type and sub-type it adds. */
    static class Model {
        final String text;
        final int type, subType;

        Model(String text, int type, int subType) {
            this.text = text;
            this.type = type;
            this.subType = subType;
        }
    }

    static final Map<String, Model> MODELS = new ConcurrentHashMap<String, Model>();
    static {
        MODELS.put("201", new Model("A1-SW", 7, 100));
        MODELS.put("223", new Model("D1-AC", 23, 0));
    }

    /** The most devices a hub holds. */
    static final int MAX_DEVICES = 64;

    /** What this class keeps of one hub besides HubCore's lists. */
    public static class State {
        public final Map<Integer, Integer> zoneRooms = new ConcurrentHashMap<Integer, Integer>();
        public final List<FskDevice> inRange = new ArrayList<FskDevice>();
        /** The transmitter the user presses while the hub learns: type, kind, address. */
        volatile int pressedType = 37, pressedKind = 4;
        volatile byte[] pressedAddress = {0x1a, 0x2b, 0x3c};
        /** Each fingerprint lock's (zone id) master PIN, "123456" until the app changes it, and user PINs. */
        public final Map<Integer, String> masterPins = new ConcurrentHashMap<Integer, String>();
        public final Map<Integer, List<byte[]>> userPins = new ConcurrentHashMap<Integer, List<byte[]>>();
        /** Each voice module's commands: module id -> {command type, bound device, scene or room id} pairs. */
        public final Map<Integer, List<int[]>> voiceBindings = new ConcurrentHashMap<Integer, List<int[]>>();

        State() {
            inRange.add(new FskDevice(0x21, 0x43, 0x65, "1234", 7));
            inRange.add(new FskDevice(0x21, 0x43, 0x66, "5678", 6));
            // a door contact (protocol 101, an alarm sensor: the alarm screens list it, the switch screen does not)
            inRange.add(new FskDevice(0x21, 0x43, 0x67, "1234", 101));
            // an ECO switch (protocol 29: the ECO screen lists it, and the switch screen, which lists every protocol below 0x31)
            inRange.add(new FskDevice(0x21, 0x43, 0x68, "1234", 29));
        }
    }

    static final Map<String, State> STATES = new ConcurrentHashMap<String, State>();

    /** An FSK device whose hub device or zone was deleted is found by a search, and can be added, again. */
    static void forget(String did, Object deleted) {
        for (FskDevice fsk : state(did).inRange) {
            if (fsk.added == deleted) {
                fsk.added = null;
            }
        }
    }

    public static State state(String did) {
        return STATES.computeIfAbsent(did, key -> new State());
    }

    @Override
    public boolean answer(DeviceServer.Session session, int type, byte[] payload) throws IOException {
        if (!"hub".equals(session.device.kind)) {
            return false;
        }
        String did = session.device.did;
        HubCore.Hub hub = HubCore.hub(did);
        State state = state(did);
        int id = payload.length >= 4 ? HubCore.int32(payload, 0) : -1;
        boolean remote = IrRemotes.remotes(did).containsKey(id);
        switch (type) {
            case 136: {
                HubCore.SubDevice device = hub.device(id);
                if (remote || device == null || payload.length < 76) {
                    return false;
                }
                device.name = DeviceServer.text(payload, 4, 32);
                device.room = HubCore.int32(payload, 36);
                byte[] saved = Arrays.copyOf(payload, device.saved != null ? device.saved.length : 76);
                if (device.saved != null) {
                    System.arraycopy(device.saved, 76, saved, 76, saved.length - 76);
                }
                device.saved = saved;
                session.sendIoCtrl(137, DeviceServer.le32(0));
                return true;
            }
            case 134: {
                HubCore.SubDevice device = hub.device(id);
                if (remote || device == null) {
                    return false;
                }
                hub.devices.remove(device);
                forget(session.device.did, device);
                session.sendIoCtrl(135, DeviceServer.le32(0));
                return true;
            }
            case 216: {
                Model model = MODELS.get(DeviceServer.text(payload, 0, 3));
                if (model == null) {
                    return false;
                }
                byte[] reply = new byte[16];
                HubCore.putString(reply, 0, 8, DeviceServer.text(payload, 0, 3));
                HubCore.putString(reply, 8, 8, model.text);
                session.sendIoCtrl(217, reply);
                return true;
            }
            case 132:
                if (payload.length < 84 || IrRemotes.isRemote(payload)) {
                    return false;
                }
                session.sendIoCtrl(133, add(hub, payload));
                return true;
            case 146: {
                byte[] reply = new byte[8];
                DeviceServer.put32(reply, 0, id);
                DeviceServer.put32(reply, 4, hub.device(id) == null ? -1 : 0);
                session.sendIoCtrl(147, reply);
                return true;
            }
            case 207: {
                byte[] reply = new byte[28];
                System.arraycopy(state.pressedAddress, 0, reply, 4, 3);
                DeviceServer.put16(reply, 24, state.pressedType);
                reply[26] = (byte) state.pressedKind;
                session.sendIoCtrl(208, reply);
                return true;
            }
            case 120: {
                String name = DeviceServer.text(payload, 4, 24);
                byte[] reply = new byte[40];
                DeviceServer.put32(reply, 36, -1);
                if (room(hub, name) == null) {
                    HubCore.Room room = new HubCore.Room(hub.newId(), name);
                    hub.rooms.add(room);
                    DeviceServer.put32(reply, 0, room.id);
                    DeviceServer.put32(reply, 36, 0);
                }
                HubCore.putString(reply, 4, 24, name);
                session.sendIoCtrl(121, reply);
                return true;
            }
            case 122: {
                HubCore.Room room = room(hub, id);
                int result = room == null ? -2 : 0;
                for (HubCore.SubDevice device : hub.devices) {
                    if (room != null && device.room == id) {
                        result = -1;
                    }
                }
                if (result == 0) {
                    hub.rooms.remove(room);
                }
                byte[] reply = new byte[8];
                DeviceServer.put32(reply, 0, id);
                DeviceServer.put32(reply, 4, result);
                session.sendIoCtrl(123, reply);
                return true;
            }
            case 124: {
                HubCore.Room room = room(hub, id);
                if (room != null) {
                    room.name = DeviceServer.text(payload, 4, 24);
                    room.level = 0;
                }
                byte[] reply = new byte[8];
                DeviceServer.put32(reply, 0, id);
                DeviceServer.put32(reply, 4, room == null ? -2 : 0);
                session.sendIoCtrl(125, reply);
                return true;
            }
            case 270: {
                if (payload.length < 12) {
                    return false;
                }
                int member = HubCore.int32(payload, 4);
                int roomId = HubCore.int32(payload, 8);
                if (payload[0] == 0) {
                    HubCore.SubDevice device = hub.device(member);
                    if (device != null) {
                        device.room = roomId;
                        if (device.record != null) {
                            DeviceServer.put32(device.record, 36, roomId);   // a remote is listed from its record
                        }
                    }
                } else {
                    state.zoneRooms.put(member, roomId);
                    HubCore.Zone zone = HubScenes.zone(hub, member);
                    if (zone != null) {
                        HubScenes.record(hub, zone)[107] = (byte) roomId;   // the zone's room, as the app reads it
                    }
                }
                session.sendIoCtrl(271, Arrays.copyOf(payload, 24));
                return true;
            }
            case 240:
                for (FskDevice fsk : state.inRange) {
                    if (fsk.added == null) {
                        byte[] reply = new byte[41];
                        System.arraycopy(fsk.address, 0, reply, 0, 3);
                        reply[4] = (byte) fsk.protocol;
                        reply[5] = 1;
                        reply[6] = (byte) fsk.protocol;
                        reply[12] = 1;
                        reply[13] = 0;
                        session.sendIoCtrl(241, reply);
                    }
                }
                return true;
            case 243: {
                if (payload.length < 96) {
                    return false;
                }
                FskDevice found = null;
                for (FskDevice fsk : state.inRange) {
                    if (fsk.address[0] == payload[51] && fsk.address[1] == payload[52] && fsk.address[2] == payload[53]) {
                        found = fsk;
                    }
                }
                int result;
                if (found == null) {
                    result = -4;
                } else if (found.added != null) {
                    result = -2;
                } else if (!found.password.equals(DeviceServer.text(payload, 76, 6))) {
                    result = -3;
                } else {
                    HubCore.SubDevice device = new HubCore.SubDevice(hub.newId(), DeviceServer.text(payload, 4, 32),
                            HubCore.int32(payload, 36), payload[44] != 0 ? payload[44] & 0xFF : found.protocol,
                            payload[70] & 0xFF, 0);
                    hub.devices.add(device);
                    // listed with the radio address the app sent (its end time field, 51..53)
                    System.arraycopy(payload, 48, record(device), 48, 8);
                    found.added = device;
                    result = 0;
                }
                byte[] reply = Arrays.copyOf(payload, 96);
                DeviceServer.put32(reply, 92, result);
                session.sendIoCtrl(244, reply);
                return true;
            }
            case 309: {
                // check a lock's master PIN
                if (payload.length < 44) {
                    return false;
                }
                byte[] reply = Arrays.copyOf(payload, 44);
                reply[19] = (byte) (masterPin(state, id).equals(DeviceServer.text(payload, 28, 16)) ? 0 : 1);
                session.sendIoCtrl(310, reply);
                return true;
            }
            case 303: {
                if (payload.length < 44) {
                    return false;
                }
                byte[] pin = Arrays.copyOf(payload, 44);
                pin[19] = 0;
                List<byte[]> pins = userPins(state, id);
                int result = 0;
                if (pin[16] == 0) {
                    state.masterPins.put(id, DeviceServer.text(pin, 28, 16));
                } else if (pin[20] == 1) {
                    int index = 1;
                    for (byte[] kept : pins) {
                        index = Math.max(index, kept[18] + 1);
                    }
                    pin[18] = (byte) index;
                    result = pins.size() >= MAX_PINS ? -1 : 0;
                    if (result == 0) {
                        pins.add(pin);
                    }
                } else {
                    result = -1;
                    for (byte[] kept : pins) {
                        if (kept[18] == pin[18]) {
                            result = 0;
                            pins.remove(kept);
                            if (pin[20] == 0) {
                                pins.add(pin);
                            }
                        }
                    }
                }
                pin[19] = (byte) result;
                session.sendIoCtrl(304, pin);
                return true;
            }
            case 305: {
                List<byte[]> pins = new ArrayList<byte[]>(userPins(state, id));
                byte[] reply = new byte[16 + pins.size() * 44];
                DeviceServer.put32(reply, 0, pins.size());
                DeviceServer.put32(reply, 4, id);
                for (int i = 0; i < pins.size(); i++) {
                    System.arraycopy(pins.get(i), 0, reply, 16 + i * 44, 44);
                }
                session.sendIoCtrl(306, reply);
                return true;
            }
            case 315: {
                HubCore.SubDevice module = hub.device(id);
                if (module == null || (module.type != 35 && module.type != 37)) {
                    return false;
                }
                List<int[]> bindings = voiceBindings(state, id);
                byte[] reply = new byte[12 + bindings.size() * 12];
                DeviceServer.put16(reply, 2, bindings.size());
                DeviceServer.put16(reply, 8, id);
                for (int i = 0; i < bindings.size(); i++) {
                    DeviceServer.put16(reply, 12 + i * 12, bindings.get(i)[0]);
                    DeviceServer.put16(reply, 14 + i * 12, bindings.get(i)[1]);
                }
                session.sendIoCtrl(316, reply);
                return true;
            }
            case 317: {
                int module = payload.length >= 12 ? HubCore.int32(payload, 4) : -1;
                int command = payload.length >= 12 ? DeviceServer.u16(payload, 8) : -1;
                byte[] reply = new byte[8];
                DeviceServer.put32(reply, 0, module);
                DeviceServer.put16(reply, 4, command);
                HubCore.SubDevice voice = hub.device(module);
                if (voice == null || (voice.type != 35 && voice.type != 37)) {
                    reply[6] = 1;
                } else {
                    List<int[]> bindings = voiceBindings(state, module);
                    for (int[] binding : bindings) {
                        if (binding[0] == command) {
                            bindings.remove(binding);
                        }
                    }
                    int count = DeviceServer.u16(payload, 2);
                    for (int i = 0; i < count && 12 + i * 12 + 4 <= payload.length; i++) {
                        bindings.add(new int[] {command, DeviceServer.u16(payload, 14 + i * 12)});
                    }
                }
                session.sendIoCtrl(318, reply);
                return true;
            }
            case 264: {
                HubCore.SubDevice device = hub.device(id);
                if (remote || device == null || payload.length < 7) {
                    return false;
                }
                byte[] record = record(device);
                int bit = payload[5] == 1 ? 0x40 : 0x80;
                record[payload[5] == 1 ? 85 : 86] = payload[4] == 1 ? payload[6] : 0;
                record[66] = (byte) (payload[4] == 1 ? record[66] | bit : record[66] & ~bit);
                session.sendIoCtrl(265, DeviceServer.le32(0));
                return true;
            }
            case 245: {
                HubCore.SubDevice device = hub.device(id);
                if (remote || device == null || payload.length < 6) {
                    return false;
                }
                record(device)[68 + (payload[4] & 1)] = payload[5];
                session.sendIoCtrl(246, DeviceServer.le32(0));
                return true;
            }
            case 272: {
                HubCore.SubDevice feeder = hub.device(id);
                int slot = payload.length >= 13 ? (payload[8] & 0xFF) - 1 : -1;
                // a timer is mode 3 (byte 4); the feeder row's sound tap (mode 2) is no timer
                if (feeder == null || feeder.type != 19 || slot < 0 || slot > 3 || payload[4] != 3) {
                    return false;
                }
                feederTimer(hub, feeder, slot, payload[9], payload[10], payload[11] & 0x0F, payload[12] == 1);
                byte[] reply = new byte[8];
                DeviceServer.put32(reply, 0, id);
                session.sendIoCtrl(273, reply);
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Keeps one of a feeder's four timers in its record as the app reads it: hour at 56 + slot, minute
     * at 60 + slot, quantity in the nibble of 68..69, enabled in the status bits at 66.
     */
    static void feederTimer(HubCore.Hub hub, HubCore.SubDevice feeder, int slot, byte hour, byte minute,
            int quantity, boolean enabled) {
        byte[] record = record(feeder);
        record[56 + slot] = hour;
        record[60 + slot] = minute;
        int shift = (slot % 2) * 4;
        record[68 + slot / 2] = (byte) ((record[68 + slot / 2] & ~(0x0F << shift)) | (quantity << shift));
        int bit = new int[] {0x04, 0x08, 0x20, 0x40}[slot];
        record[66] = (byte) (enabled ? record[66] | bit : record[66] & ~bit);
    }

    /** The device's kept record, made from its listed one the first time, of a listed record's length. */
    static byte[] record(HubCore.SubDevice device) {
        if (device.saved == null) {
            HubCore.Hub one = new HubCore.Hub();
            one.devices.add(device);
            device.saved = Arrays.copyOfRange(HubCore.deviceList(one), 8, 8 + HubCore.RECORD);
        } else if (device.saved.length < HubCore.RECORD) {
            device.saved = Arrays.copyOf(device.saved, HubCore.RECORD);
        }
        return device.saved;
    }

    /** The most user PINs a lock keeps. */
    static final int MAX_PINS = 8;

    static String masterPin(State state, int lock) {
        String pin = state.masterPins.get(lock);
        return pin == null ? "123456" : pin;
    }

    static List<byte[]> userPins(State state, int lock) {
        return state.userPins.computeIfAbsent(lock, key -> new java.util.concurrent.CopyOnWriteArrayList<byte[]>());
    }

    static List<int[]> voiceBindings(State state, int module) {
        return state.voiceBindings.computeIfAbsent(module, key -> new java.util.concurrent.CopyOnWriteArrayList<int[]>());
    }

    /** Gives the hub an alarm zone it does not hold at first (a fingerprint lock: sensor 33); returns its id. */
    public static int giveZone(String did, String name, int sensor) {
        HubCore.Hub hub = HubCore.hub(did);
        int id = 1;
        for (HubCore.Zone zone : hub.zones) {
            id = Math.max(id, zone.id + 1);
        }
        hub.zones.add(new HubCore.Zone(id, name, sensor));
        return id;
    }

    /**
     * Gives the hub a device it does not hold at first (a feeder, a voice module, ...), as a user who
     * owns one has; returns its id.
     */
    public static int give(String did, String name, int type, int subType) {
        HubCore.Hub hub = HubCore.hub(did);
        HubCore.SubDevice device = new HubCore.SubDevice(hub.newId(), name, 1, type, subType, 0);
        hub.devices.add(device);
        return device.id;
    }

    /** Adds the device of a 132 request; returns the 133 reply. */
    static byte[] add(HubCore.Hub hub, byte[] payload) {
        byte[] record = Arrays.copyOf(payload, 84);
        int type = record[44] & 0xFF;
        int subType = record[70] & 0xFF;
        int result = 0;
        if (type == 0 && (record[66] & 2) != 0) {
            Model model = MODELS.get(DeviceServer.text(record, 48, 3));
            if (model == null) {
                result = -2;
            } else {
                type = model.type;
                subType = model.subType;
                Arrays.fill(record, 76, 84, (byte) 0);
                HubCore.putString(record, 76, 8, model.text);
            }
        }
        for (HubCore.SubDevice device : hub.devices) {
            // A learned switch or curtain is sent with no address (0, 0, 0): it matches no other.
            if (device.saved != null && device.type == type && (record[51] | record[52] | record[53]) != 0
                    && device.saved[51] == record[51] && device.saved[52] == record[52] && device.saved[53] == record[53]) {
                result = -2;
            }
        }
        if (result == 0 && hub.devices.size() >= MAX_DEVICES) {
            result = -1;
        }
        byte[] reply = new byte[HubCore.RECORD];
        System.arraycopy(record, 0, reply, 0, 84);
        if (result == 0) {
            HubCore.SubDevice device = new HubCore.SubDevice(hub.newId(), DeviceServer.text(record, 4, 32),
                    HubCore.int32(record, 36), type, subType, 0);
            device.saved = record;
            hub.devices.add(device);
            DeviceServer.put32(reply, 0, device.id);
            reply[44] = (byte) type;
        }
        DeviceServer.put32(reply, 80, result);
        return reply;
    }

    /** Says which transmitter the user presses the next times the hub learns (207). */
    public static void press(String did, int type, int kind, int a0, int a1, int a2) {
        State state = state(did);
        state.pressedType = type;
        state.pressedKind = kind;
        state.pressedAddress = new byte[] {(byte) a0, (byte) a1, (byte) a2};
    }

    /** The saved record of the hub's device with this name, null when there is none. */
    public static byte[] savedRecord(String did, String name) {
        for (HubCore.SubDevice device : HubCore.hub(did).devices) {
            if (device.name.equals(name)) {
                return device.saved;
            }
        }
        return null;
    }

    /** The type of the hub's device with this name, -1 when there is none. */
    public static int typeOf(String did, String name) {
        for (HubCore.SubDevice device : HubCore.hub(did).devices) {
            if (device.name.equals(name)) {
                return device.type;
            }
        }
        return -1;
    }

    /** Puts the hub back to its initial devices and rooms (HubCore's set), with no remotes, and this class's state. */
    public static void reset(String did) {
        HubCore.HUBS.remove(did);
        IrRemotes.REMOTES.remove(did);
        STATES.remove(did);
    }

    /** The room id of the hub's device with this name, -1 when there is none. */
    public static int roomOf(String did, String name) {
        for (HubCore.SubDevice device : HubCore.hub(did).devices) {
            if (device.name.equals(name)) {
                return device.room;
            }
        }
        return -1;
    }

    /** The id of the hub's room with this name, -1 when there is none. */
    public static int roomId(String did, String name) {
        HubCore.Room room = room(HubCore.hub(did), name);
        return room == null ? -1 : room.id;
    }

    static HubCore.Room room(HubCore.Hub hub, String name) {
        for (HubCore.Room room : hub.rooms) {
            if (room.name.equals(name)) {
                return room;
            }
        }
        return null;
    }

    static HubCore.Room room(HubCore.Hub hub, int id) {
        for (HubCore.Room room : hub.rooms) {
            if (room.id == id) {
                return room;
            }
        }
        return null;
    }

}
