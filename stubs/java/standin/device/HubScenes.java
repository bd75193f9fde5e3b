/*
 * Part of the stand-in device (see DeviceServer, not the vendor's firmware): scenes, defense modes, alarm zones, ECO and health sensors.
 *
 * It works on the hub's data in HubCore (hub(did): sub-groups = scene slots, zones), which also
 * answers the lists (156 sub-groups, 201 zones). Kept here: each scene's member actions (76-byte
 * DeviceParams records), and a zone's whole 108-byte DeviceSettings record once the app sets it
 * (HubCore's zone list then returns that record).
 * Requests and replies (little-endian):
 *  158 (2, scene) -> 159: 2, scene, item count, 0, then the scene's 76-byte action records
 *  172 add / 174 modify scene (count, 8 pad, 44-byte DeviceInfo schedule, 76-byte actions) -> 173/175 (0, scene)
 *  176 delete scene (scene int) -> 177 (0, scene)
 *  164 scene timer (2, 44-byte DeviceInfo) -> 165 (result, scene, member count): -1 no such scene
 *  205 set zone (108-byte DeviceSettings; zone id at 32) -> 206 (0, zone)
 *  212 add zone (108 bytes, name at 0, address code at 44..46, sensor kind at 106, or for a QR-added
 *      sensor 0 there and its type code text at 92..94, which the listed zone keeps as its model in
 *      the info field, 101..105) -> 213 (result int, zone id byte):
 *      0 added, -1 no free zone, -2 address already there
 *  257 add a sensor found by the FSK search or learned (128-byte DeviceProfile: the 108-byte zone record,
 *      the pairing password text at 108, none for a learned one) -> 258 (the record, result int at 124): 0 added, -1 no free zone, -2 already added,
 *      -3 wrong password, -4 no such sensor in range (the sensors in range are HubDevices'); a found
 *      sensor's type (its protocol) is listed as the zone's model in the info field, a learned one has none
 *  214 delete zone (zone id at 4) -> 215 (0, zone)
 *  216 sensor model of a QR type code (type text at 0) -> 217: type text (8), model text (8)
 *  260 away / 262 home defense mode: one byte a zone id, 1 armed -> 261/263 (0)
 *  199 zone camera position (as sent) -> 200 (0)
 */
package standin.device;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HubScenes implements DeviceServer.Feature {
    /** Each hub's scenes' actions: DID -> scene id -> 76-byte records. */
    static final Map<String, Map<Integer, List<byte[]>>> ACTIONS = new ConcurrentHashMap<String, Map<Integer, List<byte[]>>>();
    /** The last zone camera position (199) of each hub. */
    static final Map<String, byte[]> ZONE_POSITIONS = new ConcurrentHashMap<String, byte[]>();

    /** Forgets what the app set on this hub: it starts again with HubCore's initial set. */
    public static void reset(String did) {
        HubCore.HUBS.remove(did);
        ACTIONS.remove(did);
        ZONE_POSITIONS.remove(did);
    }

    static Map<Integer, List<byte[]>> actions(String did) {
        return ACTIONS.computeIfAbsent(did, key -> new ConcurrentHashMap<Integer, List<byte[]>>());
    }

    @Override
    public boolean answer(DeviceServer.Session session, int type, byte[] payload) throws IOException {
        if (!"hub".equals(session.device.kind)) {
            return false;
        }
        HubCore.Hub hub = HubCore.hub(session.device.did);
        switch (type) {
            case 158:
                session.sendIoCtrl(159, sceneItems(session.device.did, payload.length >= 8 ? HubCore.int32(payload, 4) : -1));
                return true;
            case 172:
            case 174:
                session.sendIoCtrl(type + 1, DeviceServer.pair(0, saveScene(session.device.did, hub, payload)));
                return true;
            case 176: {
                int scene = HubCore.int32(payload, 0);
                HubCore.SubGroup group = group(hub, scene);
                if (group != null) {
                    hub.groups.remove(group);
                }
                actions(session.device.did).remove(scene);
                session.sendIoCtrl(177, DeviceServer.pair(0, scene));
                return true;
            }
            case 164: {
                int scene = HubCore.int32(payload, 4);
                HubCore.SubGroup group = group(hub, scene);
                if (group != null) {
                    schedule(group, payload, 4);
                }
                List<byte[]> items = actions(session.device.did).get(scene);
                byte[] reply = Arrays.copyOf(DeviceServer.pair(group != null ? 0 : -1, scene), 12);
                DeviceServer.put32(reply, 8, items == null ? 0 : items.size());
                session.sendIoCtrl(165, reply);
                return true;
            }
            case 205: {
                int id = payload[32] & 0xFF;
                HubCore.Zone zone = zone(hub, id);
                if (zone != null) {
                    zone.record = Arrays.copyOf(payload, 108);
                    zone.name = DeviceServer.text(payload, 0, 25);
                }
                session.sendIoCtrl(206, DeviceServer.pair(zone != null ? 0 : -1, id));
                return true;
            }
            case 212: {
                if (payload.length >= 108 && payload[106] == 0 && DeviceServer.text(payload, 92, 3).matches("[0-9]{3}")) {
                    // a sensor added by its QR code: the hub knows its kind from the type code text,
                    // and lists that code as the zone's model (info)
                    payload[106] = (byte) Integer.parseInt(DeviceServer.text(payload, 92, 3));
                    System.arraycopy(payload, 92, payload, 101, 3);
                }
                int[] added = addZone(hub, payload);
                byte[] reply = new byte[8];
                DeviceServer.put32(reply, 0, added[0]);
                reply[4] = (byte) added[1];
                session.sendIoCtrl(213, reply);
                return true;
            }
            case 257: {
                byte[] reply = Arrays.copyOf(payload, 128);
                DeviceServer.put32(reply, 124, pair(hub, session.device.did, reply));
                session.sendIoCtrl(258, reply);
                return true;
            }
            case 214: {
                int id = payload[4] & 0xFF;
                HubCore.Zone zone = zone(hub, id);
                if (zone != null) {
                    hub.zones.remove(zone);
                    HubDevices.forget(session.device.did, zone);
                    // a lock's PINs go with it, so a zone that takes its id later starts with none
                    HubDevices.state(session.device.did).masterPins.remove(id);
                    HubDevices.state(session.device.did).userPins.remove(id);
                }
                session.sendIoCtrl(215, DeviceServer.pair(zone != null ? 0 : -1, id));
                return true;
            }
            case 216: {
                String code = DeviceServer.text(payload, 0, 8);
                byte[] reply = new byte[16];
                HubCore.putString(reply, 0, 8, code);
                HubCore.putString(reply, 8, 8, "SN-" + code);
                session.sendIoCtrl(217, reply);
                return true;
            }
            case 260:
            case 262:
                for (HubCore.Zone zone : hub.zones) {
                    byte[] record = record(hub, zone);
                    // away mode is the record's max value byte, home mode its step value byte
                    record[type == 260 ? 33 : 34] = zone.id < payload.length ? payload[zone.id] : 0;
                }
                session.sendIoCtrl(type + 1, DeviceServer.le32(0));
                return true;
            case 199:
                ZONE_POSITIONS.put(session.device.did, payload.clone());
                session.sendIoCtrl(200, DeviceServer.le32(0));
                return true;
            default:
                return false;
        }
    }

    static HubCore.SubGroup group(HubCore.Hub hub, int id) {
        for (HubCore.SubGroup group : hub.groups) {
            if (group.id == id) {
                return group;
            }
        }
        return null;
    }

    static HubCore.Zone zone(HubCore.Hub hub, int id) {
        for (HubCore.Zone zone : hub.zones) {
            if (zone.id == id) {
                return zone;
            }
        }
        return null;
    }

    /** The zone's record, made from what HubCore lists for it on first use. */
    static byte[] record(HubCore.Hub hub, HubCore.Zone zone) {
        if (zone.record == null) {
            HubCore.Hub one = new HubCore.Hub();
            one.zones.add(zone);
            zone.record = Arrays.copyOfRange(HubCore.zoneList(one), 12, 120);
        }
        return zone.record;
    }

    /** Copies a 44-byte DeviceInfo schedule (kind, sub-kind, days, flags, time, name) onto the group. */
    static void schedule(HubCore.SubGroup group, byte[] b, int at) {
        group.kind = b[at + 4];
        group.subKind = b[at + 5];
        group.days = b[at + 6];
        group.flags = b[at + 7];
        group.time = HubCore.int32(b, at + 8);
        String name = DeviceServer.text(b, at + 12, 28);
        if (name.length() > 0) {
            group.name = name;
        }
    }

    /** 172/174: the schedule record at 12, then count 76-byte actions at 56. */
    static int saveScene(String did, HubCore.Hub hub, byte[] b) {
        int count = HubCore.int32(b, 0);
        int scene = HubCore.int32(b, 12);
        HubCore.SubGroup group = group(hub, scene);
        if (group == null) {
            group = new HubCore.SubGroup(scene, "", 1);
            hub.groups.add(group);
        }
        schedule(group, b, 12);
        List<byte[]> items = new ArrayList<byte[]>();
        for (int i = 0; i < count && 56 + (i + 1) * 76 <= b.length; i++) {
            byte[] item = Arrays.copyOfRange(b, 56 + i * 76, 56 + (i + 1) * 76);
            if (HubCore.int32(item, 0) != 0) {
                items.add(item);
            }
        }
        actions(did).put(scene, items);
        return scene;
    }

    static byte[] sceneItems(String did, int scene) {
        List<byte[]> items = actions(did).get(scene);
        if (items == null) {
            items = new ArrayList<byte[]>();
        }
        byte[] b = new byte[16 + items.size() * 76];
        DeviceServer.put32(b, 0, 2);
        DeviceServer.put32(b, 4, scene);
        DeviceServer.put32(b, 8, items.size());
        for (int i = 0; i < items.size(); i++) {
            System.arraycopy(items.get(i), 0, b, 16 + i * 76, 76);
        }
        return b;
    }

    /**
     * 257: adds a learned RF sensor (no password) as it is; else pairs with the sensor in
     * radio range (HubDevices' FSK devices) at the record's address (44..46) if the password
     * (108..113) is its own, and adds it as a zone (zone id put at 32).
     */
    static int pair(HubCore.Hub hub, String did, byte[] record) {
        if (record[108] == 0) {
            // no pairing password: a learned RF sensor, whose code the hub already heard
            int[] added = addZone(hub, record);
            record[32] = (byte) added[1];
            return added[0];
        }
        HubDevices.FskDevice found = null;
        for (HubDevices.FskDevice fsk : HubDevices.state(did).inRange) {
            if (fsk.address[0] == record[44] && fsk.address[1] == record[45] && fsk.address[2] == record[46]) {
                found = fsk;
            }
        }
        if (found == null) {
            return -4;
        }
        if (found.added != null) {
            return -2;
        }
        if (!found.password.equals(DeviceServer.text(record, 108, 6))) {
            return -3;
        }
        // the sensor told the hub its type: the zone lists it as its model (info)
        HubCore.putString(record, 101, 5, Integer.toString(found.protocol));
        int[] added = addZone(hub, record);
        if (added[0] == 0) {
            found.added = zone(hub, added[1]);
            record[32] = (byte) added[1];
        }
        return added[0];
    }

    /** 212: returns {result, zone id}; the zone id goes in the record's zone byte (32). */
    static int[] addZone(HubCore.Hub hub, byte[] b) {
        byte[] record = Arrays.copyOf(b, 108);
        for (HubCore.Zone zone : hub.zones) {
            byte[] have = record(hub, zone);
            if ((record[44] | record[45] | record[46]) != 0 && have[44] == record[44] && have[45] == record[45]
                    && have[46] == record[46]) {
                return new int[] {-2, 0};
            }
        }
        int id = 1;
        while (zone(hub, id) != null) {
            id++;
        }
        if (id > 99) {
            return new int[] {-1, 0};
        }
        record[32] = (byte) id;
        HubCore.Zone zone = new HubCore.Zone(id, DeviceServer.text(record, 0, 25), record[106] & 0xFF);
        zone.record = record;
        hub.zones.add(zone);
        return new int[] {0, id};
    }
}
