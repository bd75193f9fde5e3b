/*
 * Part of the stand-in device (see DeviceServer, not the vendor's firmware): the camera's event and recording lists and the playback of a recording.
 * A camera keeps the events it has raised (raiseEvent, as its motion detection would) and records a clip
 * of CLIP_FRAMES frames at each; it lists them by time window (10 -> 11 events, 70 -> 71 recordings) and
 * streams a clip on channel 3 on a playback request (7 -> 8: start, pause, resume, stop), then sends the
 * end reply. All times on the wire are Ex_DayTime_t (local time, whole seconds).
 */
package standin.device;

import com.p2p.pppp_api.Ex_DayTime_t;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

public class CameraMedia implements DeviceServer.Feature {
    /** A recorded clip: 30 frames, 3 s at the live frame rate. */
    static final int CLIP_FRAMES = 30;
    /** At most this many entries in one list reply; the last reply has flag 1. */
    static final int PER_REPLY = 30;

    /** An event the camera raised: its channel, time (ms, whole seconds), type (alarm_type), status, area. */
    static class Event {
        final int channel, type, status, area;
        final long time;

        Event(int channel, long time, int type, int status, int area) {
            this.channel = channel;
            this.time = time;
            this.type = type;
            this.status = status;
            this.area = area;
        }
    }

    /** DID -> events raised, oldest first. */
    static final Map<String, List<Event>> EVENTS = new ConcurrentHashMap<String, List<Event>>();
    /** DID -> recordings held (one clip per event), oldest first. */
    static final Map<String, List<Event>> RECORDINGS = new ConcurrentHashMap<String, List<Event>>();
    /** The playback each session runs. */
    static final Map<DeviceServer.Session, Playback> PLAYBACKS = new ConcurrentHashMap<DeviceServer.Session, Playback>();

    /**
     * The camera detects an event of this type on channel 0 now: it keeps it, records a clip, and
     * tells every signed-in app (IOCTRL 12: u32 channel, u32 event, 8-byte time, 7 reserved, u8 event;
     * the live view reads the event at 4, the main screen at 23). Returns the event's time.
     */
    public static long raiseEvent(DeviceServer.Device device, int type) {
        long time = System.currentTimeMillis() / 1000 * 1000;
        Event event = new Event(0, time, type, 1, 0);
        list(EVENTS, device.did).add(event);
        list(RECORDINGS, device.did).add(event);
        byte[] notify = new byte[24];
        DeviceServer.put32(notify, 0, event.channel);
        DeviceServer.put32(notify, 4, type);
        System.arraycopy(Ex_DayTime_t.parseConent(time), 0, notify, 8, 8);
        notify[23] = (byte) type;
        device.push(12, notify);
        return time;
    }

    static synchronized List<Event> list(Map<String, List<Event>> map, String did) {
        List<Event> list = map.get(did);
        if (list == null) {
            list = new java.util.concurrent.CopyOnWriteArrayList<Event>();
            map.put(did, list);
        }
        return list;
    }

    @Override
    public boolean answer(DeviceServer.Session session, int type, byte[] payload) throws IOException {
        switch (type) {
            case 10:
                sendList(session, 11, list(EVENTS, session.device.did), payload, payload[20]);
                return true;
            case 70:
                sendList(session, 71, list(RECORDINGS, session.device.did), payload, 0);
                return true;
            case 7:
                playControl(session, payload);
                return true;
            default:
                return false;
        }
    }

    /**
     * The entries of the request's channel (u32 at 0) from begin (8 bytes at 4) to end (at 12), of the
     * event type asked (0 all): replies of a 12-byte head (u32 channel, 4 reserved, u8 last-reply flag,
     * u8 reply index, u8 count, 1 reserved) and 12-byte entries (8-byte time, u8 event, status, area, 1
     * reserved).
     */
    static void sendList(DeviceServer.Session session, int reply, List<Event> all, byte[] request, int eventType) {
        int channel = DeviceServer.u16(request, 0);
        long begin = time(request, 4), end = time(request, 12);
        List<Event> found = new ArrayList<Event>();
        for (Event event : all) {
            if (event.channel == channel && event.time >= begin && event.time <= end
                    && (eventType == 0 || event.type == eventType)) {
                found.add(event);
            }
        }
        int index = 0;
        do {
            List<Event> part = found.subList(index * PER_REPLY, Math.min(found.size(), (index + 1) * PER_REPLY));
            byte[] data = new byte[12 + 12 * part.size()];
            DeviceServer.put32(data, 0, channel);
            data[8] = (byte) ((index + 1) * PER_REPLY >= found.size() ? 1 : 0);
            data[9] = (byte) index;
            data[10] = (byte) part.size();
            for (int i = 0; i < part.size(); i++) {
                Event event = part.get(i);
                System.arraycopy(Ex_DayTime_t.parseConent(event.time), 0, data, 12 + 12 * i, 8);
                data[20 + 12 * i] = (byte) event.type;
                data[21 + 12 * i] = (byte) event.status;
                data[22 + 12 * i] = (byte) event.area;
            }
            session.sendIoCtrl(reply, data);
            index++;
        } while (index * PER_REPLY < found.size());
    }

    static long time(byte[] data, int offset) {
        Ex_DayTime_t time = new Ex_DayTime_t(Arrays.copyOfRange(data, offset, offset + 8));
        time.month--;
        return time.getTimeInMillis();
    }

    /**
     * Request: u32 channel, u32 command (0 start, 1 pause, 2 resume, 3 stop, 5 forward, 6 back), 8-byte
     * time of the recording. Reply 8: u32 command, i32 result (negative: failed), 4 reserved; command 4
     * when the clip has played to its end.
     */
    static void playControl(DeviceServer.Session session, byte[] request) {
        int command = DeviceServer.u16(request, 4);
        Playback playback = PLAYBACKS.get(session);
        int result = 0;
        if (command == 0) {
            if (playback != null) {
                playback.stopped = true;
            }
            Event clip = find(session.device.did, DeviceServer.u16(request, 0), time(request, 8));
            if (clip == null) {
                result = -1;
            } else {
                playback = new Playback(session);
                PLAYBACKS.put(session, playback);
                playback.start();
            }
        } else if (playback == null) {
            result = -1;
        } else if (command == 1) {
            playback.paused = true;
        } else if (command == 2) {
            playback.paused = false;
        } else if (command == 3) {
            playback.stopped = true;
            PLAYBACKS.remove(session);
        } else if (command == 5 || command == 6) {
            playback.frame = Math.max(0, Math.min(CLIP_FRAMES - 1, playback.frame + (command == 5 ? 10 : -10)));
        } else {
            result = -1;
        }
        session.sendIoCtrl(8, playReply(command, result));
    }

    static byte[] playReply(int command, int result) {
        byte[] data = new byte[12];
        DeviceServer.put32(data, 0, command);
        DeviceServer.put32(data, 4, result);
        return data;
    }

    /** The recording of that channel whose clip holds the time, or null. */
    static Event find(String did, int channel, long time) {
        for (Event clip : list(RECORDINGS, did)) {
            if (clip.channel == channel && time >= clip.time
                    && time < clip.time + CLIP_FRAMES * (long) DeviceServer.FRAME_MS) {
                return clip;
            }
        }
        return null;
    }

    /** Streams one clip's frames on channel 3 at the live rate, then sends the end reply. */
    static class Playback extends Thread {
        final DeviceServer.Session session;
        volatile boolean paused, stopped;
        volatile int frame;

        Playback(DeviceServer.Session session) {
            super("device-playback");
            this.session = session;
            setDaemon(true);
        }

        public void run() {
            H264Encoder encoder = H264Encoder.createH264Encoder();
            Picture picture = Picture.create(DeviceServer.VIDEO_WIDTH, DeviceServer.VIDEO_HEIGHT, ColorSpace.YUV420J);
            while (!stopped && !session.closed && frame < CLIP_FRAMES) {
                long started = System.currentTimeMillis();
                if (!paused) {
                    try {
                        session.sendPicture(encoder, picture, frame, 3);
                    } catch (IOException e) {
                        return;
                    }
                    frame++;
                }
                DeviceServer.Session.sleepRest(started, DeviceServer.FRAME_MS);
            }
            if (!stopped && !session.closed) {
                PLAYBACKS.remove(session);
                session.sendIoCtrl(8, playReply(4, 0));
            }
        }
    }
}
