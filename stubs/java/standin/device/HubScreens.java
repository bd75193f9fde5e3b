/*
 * Part of the stand-in device (see DeviceServer, not the vendor's firmware): what the hub answers to
 * its own screens (the smart-home screen, its rooms and situations). A plain stand-in.
 *
 * Each hub has four sections (rooms) of the RF gateway; their names start as the hub's rooms 1 to 4
 * (HubCore.hub(did).rooms) and the rest as "Room n". A section lists the hub's switches and lamps of
 * its room (HubCore room = section + 1), its curtains, and the hub's alarm zones. Situations are kept
 * per section. The hub's clock starts at 2000-01-01 00:00, as after a power loss, until the app sets
 * it. Requests and replies (text as the app splits it; ids little-endian ints; reply = request code):
 *  4113 rooms -> "rfid&&id##name##location&&..." (4 sections); 4369 rename [id, name 64, location 64]
 *  4370 camera of a section [id, 128 zero, DID 32, 8 zero]
 *  4114 section [id] -> "id&&camera DID&&name&&devId##type##name##state&&..." (dimmer names start with ^)
 *  8212 zones -> "id##sensor##0##0##name&&..."; 4119 curtains -> four "id##8##name" ("0##0" if none)
 *  4116 situations [section] -> "serial##name&&..."; 4117 situation [serial] ->
 *       "serial&&name&&section&&commands"; 4371 save [section, serial (0 new), name 64, commands]
 *  4372 run [serial]: pushes 4118 one step at a time ("sw##name##on", "ac##off", ...) then "finish";
 *  4373 cancel the run; 4374 delete [serial]
 *  36881 clock -> "yyyy-MM-dd HH:mm"; 37138 set clock [zone 8, "MMddHHmmyyyy" 16]
 *  8275 battery -> the device's battery, NUL-ended ("2" fine); 8531 arm [state, ...]; 8466 allow zigbee join [seconds]
 */
package standin.device;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HubScreens implements DeviceServer.Feature {
    static final String[] DEVICES = {"sw", "ac", "tv", "st", "dv", "sp", "pr"};

    public static class Situation {
        public int serial, section;
        public String name, commands;

        Situation(int serial, int section, String name, String commands) {
            this.serial = serial;
            this.section = section;
            this.name = name;
            this.commands = commands;
        }
    }

    /** What the hub keeps for these screens. */
    public static class Screens {
        public final String[] names = new String[4], locations = {"Ground floor", "First floor", "Ground floor", "First floor"}, cameras = {"", "", "", ""};
        public final List<Situation> situations = new CopyOnWriteArrayList<Situation>();
        /** The hub clock's offset from this machine's clock. */
        public volatile long clockOffset;
        /** Until when the zigbee network takes new devices (machine time, ms). */
        public volatile long joinUntil;
        /** The situation running (its serial), 0 when none. */
        public volatile int running;
        int nextSerial = 2;

        Situation situation(int serial) {
            for (Situation situation : situations) {
                if (situation.serial == serial) {
                    return situation;
                }
            }
            return null;
        }
    }

    static final Map<String, Screens> SCREENS = new ConcurrentHashMap<String, Screens>();

    /** What the hub of this DID keeps for its screens, made on first use. */
    public static Screens screens(String did) {
        return SCREENS.computeIfAbsent(did, key -> {
            Screens screens = new Screens();
            // section i is room i + 1 (its devices are that room's), named as it; the default room 0 has none
            for (int i = 0; i < 4; i++) {
                HubCore.Room room = HubDevices.room(HubCore.hub(did), i + 1);
                screens.names[i] = room != null ? room.name : "Room " + (i + 1);
            }
            screens.situations.add(new Situation(1, 0, "Good morning", "sc,0##sw,1,2,2,2,2,2,2,2##cu,2,0,2,0,2,0,2,0##ac,1,0,0,0,0##tv,2##st,2##dv,2##sp,2##pr,2,0,0"));
            screens.situations.add(new Situation(2, 0, "Good night", "sc,2,127,22:30##sw,0,0,2,2,2,2,2,2##cu,0,0,2,0,2,0,2,0##ac,0##tv,0##st,2##dv,2##sp,2##pr,2,0,0"));
            screens.clockOffset = 946684800000L - System.currentTimeMillis();
            return screens;
        });
    }

    @Override
    public boolean answer(DeviceServer.Session session, int type, byte[] payload) throws IOException {
        if (!"hub".equals(session.device.kind)) {
            return false;
        }
        String did = session.device.did;
        Screens screens = screens(did);
        HubCore.Hub hub = HubCore.hub(did);
        int id = payload.length >= 4 ? HubCore.int32(payload, 0) : 0;
        switch (type) {
            case 4113: {
                StringBuilder text = new StringBuilder(rfid(did));
                for (int i = 0; i < 4; i++) {
                    text.append("&&").append(i).append("##").append(screens.names[i]).append("##").append(screens.locations[i]);
                }
                reply(session, type, text.toString());
                return true;
            }
            case 4369: {
                int section = payload[0] & 0xFF;
                if (section < 4 && payload.length >= 129) {
                    screens.names[section] = DeviceServer.text(payload, 1, 64);
                    screens.locations[section] = DeviceServer.text(payload, 65, 64);
                }
                reply(session, type, "0");
                return true;
            }
            case 4370: {
                int section = payload[0] & 0xFF;
                if (section < 4 && payload.length >= 161) {
                    screens.cameras[section] = DeviceServer.text(payload, 129, 32);
                }
                reply(session, type, "0");
                return true;
            }
            case 4114: {
                int section = id & 3;
                StringBuilder text = new StringBuilder().append(section).append("&&").append(screens.cameras[section])
                        .append("&&").append(screens.names[section]);
                for (HubCore.SubDevice device : switches(hub, section)) {
                    text.append("&&").append(device.id).append("##").append(device.type).append("##")
                            .append(device.type == 16 ? "^" : "").append(device.name).append("##").append(device.state);
                }
                reply(session, type, text.toString());
                return true;
            }
            case 8212: {
                StringBuilder text = new StringBuilder();
                for (HubCore.Zone zone : hub.zones) {
                    text.append(text.length() > 0 ? "&&" : "").append(zone.id).append("##").append(zone.sensor)
                            .append("##0##0##").append(zone.name);
                }
                reply(session, type, text.toString());
                return true;
            }
            case 4119: {
                List<HubCore.SubDevice> curtains = curtains(hub, id & 3);
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < 4; i++) {
                    text.append(i > 0 ? "&&" : "");
                    if (i < curtains.size()) {
                        text.append(curtains.get(i).id).append("##8##").append(curtains.get(i).name);
                    } else {
                        text.append("0##0");
                    }
                }
                reply(session, type, text.toString());
                return true;
            }
            case 4116: {
                StringBuilder text = new StringBuilder();
                for (Situation situation : screens.situations) {
                    if (situation.section == id) {
                        text.append(text.length() > 0 ? "&&" : "").append(situation.serial).append("##").append(situation.name);
                    }
                }
                reply(session, type, text.toString());
                return true;
            }
            case 4117: {
                Situation situation = screens.situation(id);
                reply(session, type, situation == null ? "" : situation.serial + "&&" + situation.name + "&&"
                        + situation.section + "&&" + situation.commands);
                return true;
            }
            case 4371: {
                int serial = payload.length >= 8 ? HubCore.int32(payload, 4) : 0;
                String name = payload.length >= 72 ? DeviceServer.text(payload, 8, 64) : "";
                String commands = payload.length > 72 ? new String(payload, 72, payload.length - 72, HubCore.UTF8).trim() : "";
                synchronized (screens) {
                    Situation situation = screens.situation(serial);
                    if (situation == null) {
                        screens.situations.add(new Situation(++screens.nextSerial, id, name, commands));
                    } else {
                        situation.name = name;
                        situation.commands = commands;
                    }
                }
                reply(session, type, "0");
                return true;
            }
            case 4372: {
                Situation situation = screens.situation(id);
                reply(session, type, situation == null ? "-1" : "0");
                if (situation != null) {
                    run(session.device, screens, hub, situation);
                }
                return true;
            }
            case 4373:
                screens.running = 0;
                reply(session, type, "0");
                return true;
            case 4374:
                Situation gone = screens.situation(id);
                if (gone != null) {
                    screens.situations.remove(gone);
                }
                reply(session, type, gone == null ? "-1" : "0");
                return true;
            case 36881:
                reply(session, type, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + screens.clockOffset)));
                return true;
            case 37138:
                if (payload.length >= 20) {
                    try {
                        Date set = new SimpleDateFormat("MMddHHmmyyyyZ").parse(DeviceServer.text(payload, 8, 16) + DeviceServer.text(payload, 0, 8));
                        screens.clockOffset = set.getTime() - System.currentTimeMillis();
                    } catch (ParseException e) {
                        reply(session, type, "-1");
                        return true;
                    }
                }
                reply(session, type, "0");
                return true;
            case 8275:
                // ended by a NUL, as the app's reader drops replies shorter than two bytes
                reply(session, type, session.device.battery + "\0");
                return true;
            case 8531:
                session.device.armState = payload.length > 0 && payload[0] == 1 ? 1 : 2;
                reply(session, type, "0");
                session.device.push(300, session.armStatus());
                return true;
            case 8466:
                screens.joinUntil = System.currentTimeMillis() + 1000L * (payload.length > 0 ? payload[0] & 0xFF : 0);
                reply(session, type, "0");
                return true;
            default:
                return false;
        }
    }

    static void reply(DeviceServer.Session session, int type, String text) {
        session.sendIoCtrl(type, text.getBytes(HubCore.UTF8));
    }

    /** The RF address of the hub's first section, in hex, made from its DID. */
    static String rfid(String did) {
        return Integer.toString(0xA000 + (did.hashCode() & 0xF) * 0x10, 16).toUpperCase();
    }

    /** The switches and lamps of a section: the hub's devices of room section + 1, at most eight. */
    static List<HubCore.SubDevice> switches(HubCore.Hub hub, int section) {
        List<HubCore.SubDevice> list = new ArrayList<HubCore.SubDevice>();
        for (HubCore.SubDevice device : hub.devices) {
            if (device.room == section + 1 && (device.type == 7 || device.type == 16) && list.size() < 8) {
                list.add(device);
            }
        }
        return list;
    }

    static List<HubCore.SubDevice> curtains(HubCore.Hub hub, int section) {
        List<HubCore.SubDevice> list = new ArrayList<HubCore.SubDevice>();
        for (HubCore.SubDevice device : hub.devices) {
            if (device.room == section + 1 && device.type == 8) {
                list.add(device);
            }
        }
        return list;
    }

    /** Runs a situation's steps one by one (the switches it sets are set), pushing each as 4118. */
    static void run(final DeviceServer.Device owner, final Screens screens, final HubCore.Hub hub, final Situation situation) {
        final List<String> steps = new ArrayList<String>();
        final List<HubCore.SubDevice> switches = switches(hub, situation.section);
        // the switch each step sets, null for the other steps
        final List<Object[]> changes = new ArrayList<Object[]>();
        for (String command : situation.commands.split("##")) {
            String[] f = command.trim().split(",");
            if (f[0].equals("sw")) {
                for (int i = 1; i < f.length && i <= switches.size(); i++) {
                    if (f[i].equals("0") || f[i].equals("1")) {
                        steps.add("sw##" + switches.get(i - 1).name + "##" + (f[i].equals("1") ? "on" : "off"));
                        changes.add(new Object[] {switches.get(i - 1), Integer.valueOf(f[i])});
                    }
                }
            } else if (f[0].equals("zs")) {
                for (int i = 1; i + 1 < f.length; i += 2) {
                    for (HubCore.Zone zone : hub.zones) {
                        if (String.valueOf(zone.id).equals(f[i]) && !f[i + 1].equals("2")) {
                            steps.add("zs##" + zone.name + "##" + (f[i + 1].equals("1") ? "on" : "off"));
                            changes.add(null);
                        }
                    }
                }
            } else if (f.length > 1 && !f[0].equals("sc") && !f[0].equals("cu") && (f[1].equals("0") || f[1].equals("1"))) {
                steps.add(f[0] + "##" + (f[1].equals("1") ? "on" : "off"));
                changes.add(null);
            }
        }
        screens.running = situation.serial;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < steps.size(); i++) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        return;
                    }
                    if (screens.running != situation.serial) {
                        return;
                    }
                    if (changes.get(i) != null) {
                        HubCore.SubDevice device = (HubCore.SubDevice) changes.get(i)[0];
                        device.state = ((Integer) changes.get(i)[1]).intValue() == 1 ? (device.type == 16 ? 255 : 1) : 0;
                    }
                    owner.push(4118, steps.get(i).getBytes(HubCore.UTF8));
                }
                if (screens.running == situation.serial) {
                    screens.running = 0;
                    owner.push(4118, "finish".getBytes(HubCore.UTF8));
                }
            }
        }, "situation-run");
        thread.setDaemon(true);
        thread.start();
    }
}
