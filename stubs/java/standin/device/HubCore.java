/*
 * Part of the stand-in device (see DeviceServer, not the vendor's firmware): the hub's sub-devices,
 * rooms, alarm zones, sub-groups and defense mode, as the live view lists and drives them.
 *
 * Data model, one Hub per hub DID (hub(did) makes it with a small initial set on first use):
 *  - devices: SubDevice {id, name, room, type, subType, state, red/green/blue}. type is the
 *    DevicePacket type the app sorts by (7 switch/outlet, 8 curtain, 11 door lock, 16 dimmer lamp,
 *    20 colour lamp, ...); subType is the record's "counter" byte (type 7: 100..111 switch, other
 *    values outlet; type 11: 0 door lock, other window). state is the byte the app reads as the
 *    record's checksum: 1 on / 0 off for switches, brightness 0..255 for lamps, 1 open / 2 close /
 *    0 stopped for curtains, 1 locked / 0 open for locks.
 *  - rooms: Room {id, name, level}; a device's room is the record's key. Room 0 (level 1) is the hub's default room,
 *    where a device without a room of its own is.
 *  - zones: Zone {id, name, sensor, signal, armed, sound}; sensor is the DeviceSettings retry-count
 *    byte (100 remote, 101 door contact, 102 motion, 122 wet-bed and 124 cry health sensors, ...);
 *    signal 0..3 (4 full) as the hub hears the sensor; armed: the zone is armed with the hub (268), listed whether the hub is armed or not;
 *    sound: the hub sounds on its alarm; enabled: an ECO zone (126/127) works (flags3 bit 0x80).
 *    A zone's radio address is (id, 0x5a, 0x01).
 *  - groups: SubGroup {id, name, kind, time}: the scene slots (3 arm, 4 disarm, 10 all on, 11 all
 *    off, 0/1/7/8/9 custom); a slot that is listed is set.
 *  - defenseMode (0 off, 1 away, 2 home, 3 both) and defenseDelay (seconds), set by IOCTRL 66.
 *  - a SubDevice or Zone the app wrote whole (IR remotes, IrRemotes; zones, HubScenes) keeps that
 *    record and is listed as it is. A SubDevice the app added or saved (HubDevices), or one whose scenes,
 *    durations, speed or feeder timers the app set, keeps a saved record, listed with the live id, name,
 *    room, type, sub-type and state written over it.
 * Requests and replies (layouts as the app parses them, little-endian):
 *  116 -> 117 device list: count int, sub-command byte 1, 3 pad, then 92-byte DevicePacket records
 *      (data type 4 at 46: the 8-byte time block is there, as in a record the app adds)
 *  112 -> 113 rooms: count int, 4 pad, then 36-byte UserRecord (id int, name 24, level, 7 pad)
 *  201 -> 202 zones: count int, 8 pad, then 108-byte DeviceSettings records
 *  156 -> 157 sub-groups: 0 int, count int, asked id int, then 44-byte DeviceInfo records
 *  154 control (serial int, value, 3 option bytes, 12 bytes): changes a device, pushes 256 status; an IR air
 *      conditioner's (option 7) state bytes at 8..14 are kept in its record's schedule (56..62)
 *  254 all of a kind (type, value, 2 bytes, 8 zero bytes): sets every device of that type, pushes
 *      256 status for each; no reply. All colour lamps (20, 0 brightness or 4 colour, 2 bytes, -1 int,
 *      0, value or red, green, blue) take that brightness or colour.
 *  319 a colour lamp's auto colour change (id int, 0, 0, kind, 0, speed): the speed (kind 0x13) is kept in its
 *      record (68, its weight 0), listed by 116; every 319 -> 320 [0]
 *  268 zone arm/sound (zone id int, on byte, 0 arm / 1 sound / 2 an ECO zone's enable): kept, listed
 *      by 267 and 202 (no reply)
 *  272 feed now (feeder id int, 1, 1, 2 pad, quantity): the feeder feeds and answers 273 [id int,
 *      0 int]; other 272s (feeder timers) are HubDevices'.
 *  259 pushed by signal(hub, zone, level): the sensor's signal [address 4, sensor, level, ...] (NameInfo)
 *  66 set defense (mode, 0, delay short); 266 -> 267 defense status (ChannelConfig)
 *  178 scenes 10/11 (all on/off) switch the switches and lamps; DeviceServer answers 178 itself.
 *  238 -> 239 (two ints, none set), for cameras too, as the live view asks every device.
 *  (188 idle time and 293 channel mode are CameraSettings', for every device.)
 * Other area classes of this package reach the data through hub(did) and its lists.
 */
package standin.device;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HubCore implements DeviceServer.Feature {
    static final Charset UTF8 = Charset.forName("UTF-8");
    static final int RECORD = 92;

    /** One sub-device of a hub. */
    static class SubDevice {
        int id, room, type, subType, state, red, green, blue;
        /** A colour lamp's brightness (0..255), a central air conditioner's set temperature. */
        int level;
        String name;
        /** The 76-byte record as the app sent it (IR remotes, IrRemotes), listed as it is. */
        byte[] record;
        /**
         * The record the app last saved for the device (HubDevices: added, or updated with its days
         * and on/off window), or its listed record once the app set what the list carries (HubDevices.record);
         * listed with the id, name, room, type, sub-type and state above.
         */
        byte[] saved;

        SubDevice(int id, String name, int room, int type, int subType, int state) {
            this.id = id;
            this.name = name;
            this.room = room;
            this.type = type;
            this.subType = subType;
            this.state = state;
        }
    }

    static class Room {
        int id, level;
        String name;

        Room(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static class Zone {
        int id, sensor;
        volatile int signal = 4;
        volatile boolean armed = true, sound, enabled;
        String name;
        /** The whole DeviceSettings record once the app has set the zone (HubScenes), else null. */
        byte[] record;

        Zone(int id, String name, int sensor) {
            this.id = id;
            this.name = name;
            this.sensor = sensor;
        }
    }

    static class SubGroup {
        int id, kind, time, subKind, days, flags;
        String name;

        SubGroup(int id, String name, int kind) {
            this.id = id;
            this.name = name;
            this.kind = kind;
        }
    }

    /** What one hub holds. */
    static class Hub {
        final List<SubDevice> devices = new CopyOnWriteArrayList<SubDevice>();
        final List<Room> rooms = new CopyOnWriteArrayList<Room>();
        final List<Zone> zones = new CopyOnWriteArrayList<Zone>();
        final List<SubGroup> groups = new CopyOnWriteArrayList<SubGroup>();
        volatile int defenseMode, defenseDelay;
        int nextId = 100;

        SubDevice device(int id) {
            for (SubDevice device : devices) {
                if (device.id == id) {
                    return device;
                }
            }
            return null;
        }

        synchronized int newId() {
            return ++nextId;
        }
    }

    static final Map<String, Hub> HUBS = new ConcurrentHashMap<String, Hub>();

    /** The hub of this DID, made with its initial set on first use. */
    static Hub hub(String did) {
        return HUBS.computeIfAbsent(did, key -> {
            Hub hub = new Hub();
            Room defaultRoom = new Room(0, "Default");
            defaultRoom.level = 1;
            hub.rooms.add(defaultRoom);
            hub.rooms.add(new Room(1, "Living room"));
            hub.rooms.add(new Room(2, "Bedroom"));
            hub.devices.add(new SubDevice(11, "Hall switch", 1, 7, 100, 0));
            hub.devices.add(new SubDevice(12, "Desk outlet", 2, 7, 0, 0));
            hub.devices.add(new SubDevice(13, "Ceiling lamp", 1, 16, 0, 0));
            SubDevice colour = new SubDevice(14, "Colour lamp", 2, 20, 0, 0);
            colour.red = 255;
            colour.green = 255;
            colour.blue = 255;
            hub.devices.add(colour);
            hub.devices.add(new SubDevice(15, "Window curtain", 1, 8, 0, 2));
            hub.devices.add(new SubDevice(16, "Front door lock", 1, 11, 0, 1));
            hub.zones.add(new Zone(1, "Front door", 101));
            hub.zones.add(new Zone(2, "Hall motion", 102));
            hub.groups.add(new SubGroup(3, "Arm", 1));
            hub.groups.add(new SubGroup(4, "Disarm", 1));
            hub.groups.add(new SubGroup(10, "All on", 1));
            hub.groups.add(new SubGroup(11, "All off", 1));
            return hub;
        });
    }

    @Override
    public boolean answer(DeviceServer.Session session, int type, byte[] payload) throws IOException {
        if (type == 238) {
            session.sendIoCtrl(239, new byte[8]);
            return true;
        }
        if (!"hub".equals(session.device.kind)) {
            return false;
        }
        Hub hub = hub(session.device.did);
        switch (type) {
            case 116:
                session.sendIoCtrl(117, deviceList(hub));
                return true;
            case 112:
                session.sendIoCtrl(113, roomList(hub));
                return true;
            case 201:
                session.sendIoCtrl(202, zoneList(hub));
                return true;
            case 156:
                session.sendIoCtrl(157, groupList(hub, payload.length >= 4 ? int32(payload, 0) : 0));
                return true;
            case 154:
                control(session.device, hub, payload);
                return true;
            case 254:
                for (SubDevice device : hub.devices) {
                    if (device.type == 20 && payload.length >= 12 && payload[0] == 20 && int32(payload, 4) == -1
                            && (payload[1] == 0 || payload[1] == 4)) {
                        // every colour lamp's brightness (0) or colour (4), from 9
                        if (payload[1] == 0) {
                            device.level = payload[9] & 0xFF;
                        } else {
                            device.red = payload[9] & 0xFF;
                            device.green = payload[10] & 0xFF;
                            device.blue = payload[11] & 0xFF;
                        }
                        session.device.push(256, status(device));
                    } else if (payload.length >= 2 && device.type == (payload[0] & 0xFF)) {
                        device.state = payload[1] & 0xFF;
                        session.device.push(256, status(device));
                    }
                }
                return true;
            case 319: {
                SubDevice lamp = payload.length >= 9 && payload[6] == 0x13 ? hub.device(int32(payload, 0)) : null;
                if (lamp != null && lamp.type == 20) {
                    HubDevices.record(lamp)[68] = payload[8];
                }
                session.sendIoCtrl(320, DeviceServer.le32(0));
                return true;
            }
            case 66:
                if (payload.length >= 4) {
                    hub.defenseMode = payload[0] & 0xFF;
                    hub.defenseDelay = DeviceServer.u16(payload, 2);
                    session.device.armState = hub.defenseMode != 0 ? 1 : 2;
                }
                session.sendIoCtrl(67, DeviceServer.le32(0));
                session.device.push(300, session.armStatus());
                return true;
            case 68: {
                // whether the hub is armed (by 66 or the hub screen's 8531), as its camera tab shows it
                byte[] reply = new byte[8];
                reply[0] = (byte) (session.device.armState == 1 ? 1 : 0);
                session.sendIoCtrl(69, reply);
                return true;
            }
            case 266:
                session.sendIoCtrl(267, defenseStatus(session.device, hub));
                return true;
            case 268:
                for (Zone zone : hub.zones) {
                    if (payload.length >= 6 && zone.id == int32(payload, 0)) {
                        if (payload[5] == 0) {
                            zone.armed = payload[4] == 1;
                        } else if (payload[5] == 1) {
                            zone.sound = payload[4] == 1;
                        } else {
                            zone.enabled = payload[4] == 1;
                            if (zone.record != null) {
                                zone.record[43] = (byte) (zone.enabled ? zone.record[43] | 0x80 : zone.record[43] & 0x7F);
                            }
                        }
                    }
                }
                return true;
            case 272:
                SubDevice feeder = payload.length >= 6 && payload[4] == 1 ? hub.device(int32(payload, 0)) : null;
                if (feeder == null || feeder.type != 19) {
                    return false;
                }
                byte[] fed = new byte[8];
                DeviceServer.put32(fed, 0, feeder.id);
                session.sendIoCtrl(273, fed);
                return true;
            case 178:
                int scene = payload.length >= 4 ? int32(payload, 0) : -1;
                if (scene == 10 || scene == 11) {
                    for (SubDevice device : hub.devices) {
                        // the switch, outlet and lamp types that the app's pages switch together (6, 7, 21; 16, 22; 20)
                        int kind = device.type;
                        if (kind == 6 || kind == 7 || kind == 21 || kind == 16 || kind == 22 || kind == 20) {
                            device.state = scene == 11 ? 0 : kind == 16 || kind == 22 ? 255 : 1;
                            session.device.push(256, status(device));
                        }
                    }
                }
                // DeviceServer answers 178 and keeps the arm state.
                return false;
            default:
                return false;
        }
    }

    /** IOCTRL 154: serial, value, three option bytes, then twelve bytes (a colour lamp: RGB, or its brightness or on/off first). */
    static void control(DeviceServer.Device owner, Hub hub, byte[] payload) {
        if (payload.length < 8) {
            return;
        }
        SubDevice device = hub.device(int32(payload, 0));
        if (device == null) {
            return;
        }
        int value = payload[4] & 0xFF;
        if (device.type == 20 && payload[5] == 3 && payload[6] == 4 && payload.length >= 11) {
            device.red = payload[8] & 0xFF;
            device.green = payload[9] & 0xFF;
            device.blue = payload[10] & 0xFF;
        } else if (device.type == 20 && payload[5] == 1 && payload.length >= 9) {
            device.level = payload[8] & 0xFF;                   // a colour lamp's brightness
        } else if (device.type == 20 && payload[5] == 4 && payload.length >= 9) {
            device.state = payload[8] != 0 ? 1 : 0;            // a colour lamp turned on (0xFF) or off
        } else if (device.type == 23 && payload.length >= 9) {
            // a central air conditioner: the command at 4, its value at 8 (3 power, 6 set temperature)
            if (payload[4] == 3) {
                device.state = payload[8] & 0xFF;
            } else if (payload[4] == 6) {
                device.level = payload[8] & 0xFF;
            }
        } else if (device.record != null && payload[5] == 7 && payload.length >= 15) {
            System.arraycopy(payload, 8, device.record, 56, 7);   // an IR air conditioner's state, kept in its schedule
        } else if (device.type == 7 || device.type == 20) {
            device.state = value == 1 ? 1 : 0;
        } else {
            device.state = value;
        }
        owner.push(256, status(device));
    }

    /**
     * The 20-byte status of IOCTRL 256 (DeviceInfo2): id, 4 bytes, status short, 6 bytes (a central air
     * conditioner's set temperature at 12), type, sub-type.
     */
    static byte[] status(SubDevice device) {
        byte[] b = new byte[20];
        DeviceServer.put32(b, 0, device.id);
        DeviceServer.put16(b, 8, device.state);
        if (device.type == 23) {
            b[12] = (byte) device.level;      // the set temperature, as the live view reads it
        }
        b[16] = (byte) device.type;
        b[17] = (byte) device.subType;
        return b;
    }

    static byte[] deviceList(Hub hub) {
        List<SubDevice> devices = new ArrayList<SubDevice>(hub.devices);
        byte[] b = new byte[8 + devices.size() * RECORD];
        DeviceServer.put32(b, 0, devices.size());
        b[4] = 1;
        for (int i = 0; i < devices.size(); i++) {
            SubDevice device = devices.get(i);
            int at = 8 + i * RECORD;
            if (device.record != null) {
                System.arraycopy(device.record, 0, b, at, device.record.length);
                continue;
            }
            if (device.saved != null) {
                System.arraycopy(device.saved, 0, b, at, Math.min(device.saved.length, RECORD));
                java.util.Arrays.fill(b, at + 4, at + 36, (byte) 0);
            } else {
                b[at + 46] = 4;
                b[at + 66] = 1;
            }
            DeviceServer.put32(b, at, device.id);
            putString(b, at + 4, 32, device.name);
            DeviceServer.put32(b, at + 36, device.room);
            b[at + 44] = (byte) device.type;
            b[at + 70] = (byte) device.subType;
            b[at + 71] = (byte) device.state;
            b[at + 84] = 3;
            b[at + 87] = (byte) device.level;
            b[at + 88] = (byte) device.red;
            b[at + 89] = (byte) device.green;
            b[at + 90] = (byte) device.blue;
        }
        return b;
    }

    static byte[] roomList(Hub hub) {
        List<Room> rooms = new ArrayList<Room>(hub.rooms);
        byte[] b = new byte[8 + rooms.size() * 36];
        DeviceServer.put32(b, 0, rooms.size());
        for (int i = 0; i < rooms.size(); i++) {
            DeviceServer.put32(b, 8 + i * 36, rooms.get(i).id);
            putString(b, 12 + i * 36, 24, rooms.get(i).name);
            b[8 + i * 36 + 28] = (byte) rooms.get(i).level;
        }
        return b;
    }

    /** DeviceSettings: name at 0, zone id at 32, active at 38, typeC at 88 (1: a lock that takes PINs), sensor at 106. */
    static byte[] zoneList(Hub hub) {
        List<Zone> zones = new ArrayList<Zone>(hub.zones);
        byte[] b = new byte[12 + zones.size() * 108];
        DeviceServer.put32(b, 0, zones.size());
        for (int i = 0; i < zones.size(); i++) {
            Zone zone = zones.get(i);
            int at = 12 + i * 108;
            if (zone.record != null) {
                System.arraycopy(zone.record, 0, b, at, 108);
                // the hub reports the sensor's signal where the app's record has none
                b[at + 30] = (byte) zone.signal;
            } else {
                putString(b, at, 25, zone.name);
                b[at + 26] = -1;
                b[at + 30] = (byte) zone.signal;
                b[at + 32] = (byte) zone.id;
                b[at + 33] = (byte) zone.id;
                b[at + 34] = 1;
                b[at + 38] = 1;
                b[at + 44] = (byte) zone.id;
                b[at + 45] = 0x5a;
                b[at + 46] = 1;
                b[at + 43] = (byte) (zone.enabled ? 0x80 : 0);
                DeviceServer.put16(b, at + 84, 21450);
                b[at + 100] = 3;
                b[at + 106] = (byte) zone.sensor;
            }
            // a fingerprint lock (sensor 33) takes PINs: the hub says so in typeC
            if (b[at + 106] == 33) {
                b[at + 88] = 1;
            }
        }
        return b;
    }

    /** DeviceInfo: id, kind, sub-kind, days, flags (level), time int, name 28, member count int. */
    static byte[] groupList(Hub hub, int asked) {
        List<SubGroup> groups = new ArrayList<SubGroup>(hub.groups);
        byte[] b = new byte[12 + groups.size() * 44];
        DeviceServer.put32(b, 4, groups.size());
        DeviceServer.put32(b, 8, asked);
        for (int i = 0; i < groups.size(); i++) {
            SubGroup group = groups.get(i);
            int at = 12 + i * 44;
            DeviceServer.put32(b, at, group.id);
            b[at + 4] = (byte) group.kind;
            b[at + 5] = (byte) group.subKind;
            b[at + 6] = (byte) group.days;
            b[at + 7] = (byte) group.flags;
            DeviceServer.put32(b, at + 8, group.time);
            putString(b, at + 12, 28, group.name);
        }
        return b;
    }

    /** ChannelConfig: mode, 0, delay short, armed-zone bits (3 ints), 4 bytes, sound bits (3 ints), 2 bytes. */
    static byte[] defenseStatus(DeviceServer.Device owner, Hub hub) {
        byte[] b = new byte[36];
        int mode = owner.armState == 1 ? (hub.defenseMode != 0 ? hub.defenseMode : 1) : 0;
        b[0] = (byte) mode;
        DeviceServer.put16(b, 2, hub.defenseDelay);
        int bits = 0, sound = 0;
        for (Zone zone : hub.zones) {
            bits |= zone.id < 32 && zone.armed ? 1 << zone.id : 0;
            sound |= zone.id < 32 && zone.sound ? 1 << zone.id : 0;
        }
        DeviceServer.put32(b, 4, bits);
        DeviceServer.put32(b, 20, sound);
        return b;
    }

    /** The hub hears the sensor of this zone at this signal level (0..3, 4 full) and tells the app (259). */
    public static void signal(DeviceServer.Device owner, String zoneName, int level) {
        for (Zone zone : hub(owner.did).zones) {
            if (zone.name.equals(zoneName)) {
                zone.signal = level;
                byte[] b = new byte[40];
                b[0] = (byte) zone.id;
                b[1] = 0x5a;
                b[2] = 1;
                b[4] = (byte) zone.sensor;
                b[5] = (byte) level;
                owner.push(259, b);
            }
        }
    }

    static void putString(byte[] b, int at, int size, String text) {
        byte[] bytes = text.getBytes(UTF8);
        System.arraycopy(bytes, 0, b, at, Math.min(size, bytes.length));
    }

    static int int32(byte[] b, int at) {
        return DeviceServer.u16(b, at) | (DeviceServer.u16(b, at + 2) << 16);
    }
}
