/*
 * Stand-in of the cameras and the hub (a device, which is not rebuilt here): one program that
 * answers as each device its settings file lists (DID=password,kind with kind camera or hub), over
 * the stand-in P2P SDK's TCP sessions. It runs the auth handshake, the IOCTRL framing both ways,
 * the first requests of a session, arming, live H.264 video (JCodec) and G.711 audio, and takes talk
 * audio; it keeps what the app sets. Not the vendor's firmware.
 */
package standin.device;

import com.decoder.util.AESCodec;
import com.decoder.util.G711;
import com.p2p.pppp_api.PPPP_APIs;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

public class DeviceServer {
    /** How many app sessions one device takes before it answers "too many clients". */
    static final int MAX_CLIENTS = 4;
    static final int VIDEO_WIDTH = 320, VIDEO_HEIGHT = 240, FRAME_MS = 100;

    /** One device the server answers as, and what the app has set on it. */
    public static class Device {
        public final String did, kind;
        /** The password the device checks at login; the app can change it (IOCTRL 21). */
        public volatile String password;
        /** The password of the settings file, which reset() puts back. */
        final String firstPassword;
        /** 1 armed, 2 disarmed, as the app reads it in IOCTRL 300. */
        public volatile int armState = 2;
        /** The hub's battery state, as IOCTRL 8275 answers it: 2 fine, anything else low. */
        public volatile int battery = 2;
        /** The on/off flags of IOCTRL 13/15, returned by 18. */
        final byte[] flags = new byte[8];
        /** The last payload of each request code. */
        public final Map<Integer, byte[]> lastRequest = new ConcurrentHashMap<Integer, byte[]>();
        final List<Session> sessions = new CopyOnWriteArrayList<Session>();
        /** Talk audio bytes taken on channel 0. */
        public volatile int talkBytes;

        Device(String did, String password, String kind) {
            this.did = did;
            this.password = password;
            this.firstPassword = password;
            this.kind = kind;
        }

        /** Sends an IOCTRL to every signed-in session, as the device does on its own. */
        public void push(int type, byte[] payload) {
            for (Session session : sessions) {
                if (session.signedIn) {
                    session.sendIoCtrl(type, payload);
                }
            }
        }

        /** Drops every session, as a device does when it is off line for a moment. */
        public void drop() throws IOException {
            for (Session session : sessions) {
                session.close();
                session.out.close();
            }
        }
    }

    /** One area of what a device does (its requests and replies), asked in turn before the defaults. */
    interface Feature {
        /** Answers a request of the app and returns true, or returns false when it isn't this area's. */
        boolean answer(Session session, int type, byte[] payload) throws IOException;
    }

    /** The areas the stand-in device answers, each in its own file of this package. */
    static final Feature[] FEATURES = {new HubCore(), new CameraMedia(), new CameraSettings(), new HubScreens(),
            new HubDevices(), new IrRemotes(), new HubScenes()};

    final Map<String, Device> devices = new ConcurrentHashMap<String, Device>();
    private ServerSocket server;

    public Device add(String did, String password, String kind) {
        Device device = new Device(did, password, kind);
        devices.put(did, device);
        return device;
    }

    public Device device(String did) {
        return devices.get(did);
    }

    /** Reads DID=password,kind lines. */
    public DeviceServer load(File settings) throws IOException {
        Properties properties = new Properties();
        InputStream in = new FileInputStream(settings);
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        for (String did : properties.stringPropertyNames()) {
            String[] value = properties.getProperty(did).split(",");
            add(did, value[0].trim(), value.length > 1 ? value[1].trim() : "camera");
        }
        return this;
    }

    /** Listens on this machine's loopback address; port 0 takes a free port. */
    public DeviceServer start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(new Runnable() {
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket socket = server.accept();
                        Thread session = new Thread(new Runnable() {
                            public void run() {
                                serve(socket);
                            }
                        }, "device-session");
                        session.setDaemon(true);
                        session.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "device-server");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    /** Puts every device back as the settings file lists it, with no sessions and nothing the app set. */
    public void reset() throws IOException {
        for (Device device : devices.values()) {
            device.drop();
            device.password = device.firstPassword;
            device.armState = 2;
            device.battery = 2;
            Arrays.fill(device.flags, (byte) 0);
            device.lastRequest.clear();
            device.talkBytes = 0;
            CameraSettings.reset(device.did);
            HubDevices.reset(device.did);
            HubScenes.reset(device.did);
            IrRemotes.reset(device.did);
            HubScreens.SCREENS.remove(device.did);
        }
        CameraMedia.EVENTS.clear();
        CameraMedia.RECORDINGS.clear();
        CameraMedia.PLAYBACKS.clear();
    }

    public String address() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    void serve(Socket socket) {
        Session session = null;
        try {
            socket.setTcpNoDelay(true);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            int channel = in.readUnsignedByte();
            byte[] hello = new byte[readInt(in)];
            in.readFully(hello);
            if (channel == PPPP_APIs.SEARCH) {
                StringBuilder dids = new StringBuilder();
                for (String did : devices.keySet()) {
                    dids.append(dids.length() > 0 ? "\n" : "").append(did);
                }
                byte[] list = dids.toString().getBytes("UTF-8");
                writeFrame(out, PPPP_APIs.SEARCH, list);
                return;
            }
            Device device = devices.get(new String(hello, "UTF-8"));
            writeFrame(out, PPPP_APIs.HELLO, le32(device == null ? PPPP_APIs.ERROR_PPPP_INVALID_ID : 0));
            if (device == null) {
                return;
            }
            session = new Session(device, out);
            device.sessions.add(session);
            session.sendChallenge();
            while (true) {
                channel = in.readUnsignedByte();
                byte[] data = new byte[readInt(in)];
                in.readFully(data);
                session.receive(channel, data);
            }
        } catch (IOException e) {
            // the app closed the session
        } finally {
            if (session != null) {
                session.close();
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** One app session with one device. */
    static class Session {
        final Device device;
        final OutputStream out;
        final SecureRandom random = new SecureRandom();
        final byte[] challenge = new byte[16], sessionKey = new byte[16];
        final byte[][] received = new byte[4][];
        volatile boolean signedIn, counted, videoOn, audioOn, closed;
        /** Counts the starts, so a stream stopped and started again within one frame ends its old thread. */
        volatile int videoRun, audioRun;
        String clientId;
        byte xorKey = 7;
        final long startMillis = System.currentTimeMillis();

        Session(Device device, OutputStream out) {
            this.device = device;
            this.out = out;
            random.nextBytes(challenge);
            random.nextBytes(sessionKey);
        }

        void sendChallenge() throws IOException {
            sendAuth(1, challenge);
        }

        void sendAuth(int type, byte[] payload) throws IOException {
            byte[] packet = new byte[20 + payload.length];
            putHead(packet, 16 + payload.length, 1);
            put16(packet, 4, type);
            put16(packet, 6, payload.length);
            System.arraycopy(payload, 0, packet, 20, payload.length);
            write(2, packet);
        }

        /** Channels are byte streams: packets are cut out of what has come so far. */
        void receive(int channel, byte[] data) throws IOException {
            byte[] have = received[channel] == null ? data : concat(received[channel], data);
            int at = 0;
            while (have.length - at >= 4) {
                int size = (have[at] & 0xFF) | ((have[at + 1] & 0xFF) << 8) | ((have[at + 2] & 0xFF) << 16);
                if (have.length - at - 4 < size) {
                    break;
                }
                byte[] body = Arrays.copyOfRange(have, at + 4, at + 4 + size);
                packet(channel, have[at + 3] & 0xFF, body);
                at += 4 + size;
            }
            received[channel] = Arrays.copyOfRange(have, at, have.length);
        }

        void packet(int channel, int streamType, byte[] body) throws IOException {
            if (streamType == 1) {
                auth(u16(body, 0), Arrays.copyOfRange(body, 16, 16 + u16(body, 2)));
            } else if (signedIn && body.length >= 16 && decrypt(streamType, body)) {
                if (streamType == 4) {
                    ioctrl(u16(body, 0), Arrays.copyOfRange(body, 16, body.length));
                } else if (streamType == 3 && channel == 0) {
                    device.talkBytes += body.length - 16;
                }
            }
        }

        void auth(int type, byte[] payload) throws IOException {
            if (type == 5) {
                clientId = new String(payload, "UTF-8");
            } else if (type == 2) {
                byte[] key = device.password.getBytes("UTF-8");
                byte[] expected = new byte[32];
                AESCodec.AES_Encrypt(128, challenge, 16, key, key.length, expected);
                if (payload.length < 16 || !Arrays.equals(Arrays.copyOf(expected, 16), Arrays.copyOf(payload, 16))) {
                    sendAuth(4, new byte[0]);
                } else if (countedSessions() >= MAX_CLIENTS) {
                    sendAuth(6, new byte[0]);
                    throw new IOException("too many clients");     // the session ends, as the app expects
                } else {
                    counted = true;
                    byte[] sealed = new byte[32];
                    AESCodec.AES_Encrypt(128, sessionKey, 16, key, key.length, sealed);
                    signedIn = true;
                    sendAuth(3, Arrays.copyOf(sealed, 16));
                }
            }
        }

        int countedSessions() {
            int n = 0;
            for (Session session : device.sessions) {
                n += session.counted ? 1 : 0;
            }
            return n;
        }

        /** The requests of the app and the replies it parses. */
        void ioctrl(int type, byte[] payload) throws IOException {
            device.lastRequest.put(type, payload);
            for (Feature feature : FEATURES) {
                if (feature.answer(this, type, payload)) {
                    return;
                }
            }
            switch (type) {
                case 1:
                    startVideo();
                    return;
                case 2:
                    videoOn = false;
                    return;
                case 3:
                    startAudio();
                    return;
                case 4:
                    audioOn = false;
                    return;
                case 5:
                    sendIoCtrl(6, deviceInfo());
                    return;
                case 13:
                    device.flags[0] = payload.length > 0 ? payload[0] : 0;
                    sendIoCtrl(14, le32(0));
                    return;
                case 15:
                    device.flags[1] = payload.length > 0 ? payload[0] : 0;
                    sendIoCtrl(16, le32(0));
                    return;
                case 17:
                    sendIoCtrl(18, device.flags.clone());
                    return;
                case 19:
                case 20:
                case 41:
                case 42:
                    return;
                case 178:
                    int action = payload.length >= 4 ? u16(payload, 0) : 0;
                    if (action == 3 || action == 4) {
                        device.armState = action == 3 ? 1 : 2;
                    }
                    sendIoCtrl(179, new byte[8]);
                    device.push(300, armStatus());
                    return;
                case 299:
                    sendIoCtrl(300, armStatus());
                    return;
                default:
                    // Camera requests are answered with the next code, hub requests with their own.
                    sendIoCtrl(type < 0x1000 ? type + 1 : type, le32(0));
            }
        }

        byte[] armStatus() {
            byte[] status = new byte[16];
            status[0] = (byte) device.armState;
            return status;
        }

        /** The 56-byte device info, in the layout of com.p2p.frame.ResponseFrame. */
        byte[] deviceInfo() {
            byte[] info = new byte[56];
            byte[] did = device.did.getBytes();
            System.arraycopy(did, 0, info, 0, Math.min(16, did.length));
            info[28] = (byte) ("hub".equals(device.kind) ? 2 : 1);
            put16(info, 32, 1);
            put16(info, 36, 5);
            put16(info, 38, 56);
            put16(info, 44, (int) (System.currentTimeMillis() / 1000));
            return info;
        }

        void startVideo() {
            if (videoOn) {
                return;
            }
            videoOn = true;
            final int run = ++videoRun;
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    streamVideo(run);
                }
            }, "device-video");
            thread.setDaemon(true);
            thread.start();
        }

        /** A moving bar over a colour field, encoded as H.264 with JCodec. */
        void streamVideo(int run) {
            H264Encoder encoder = H264Encoder.createH264Encoder();
            Picture picture = Picture.create(VIDEO_WIDTH, VIDEO_HEIGHT, ColorSpace.YUV420J);
            for (int frame = 0; videoOn && run == videoRun && !closed; frame++) {
                long started = System.currentTimeMillis();
                try {
                    sendPicture(encoder, picture, frame, 1);
                } catch (IOException e) {
                    return;
                }
                sleepRest(started, FRAME_MS);
            }
        }

        /** Paints frame n of the moving bar, encodes it and sends it on this channel. */
        void sendPicture(H264Encoder encoder, Picture picture, int frame, int channel) throws IOException {
            paint(picture, frame);
            ByteBuffer buffer = ByteBuffer.allocate(encoder.estimateBufferSize(picture));
            org.jcodec.common.VideoEncoder.EncodedFrame encoded = encoder.encodeFrame(picture, buffer);
            ByteBuffer data = encoded.getData();
            byte[] payload = new byte[data.remaining()];
            data.get(payload);
            sendFrame(channel, 2, 3, encoded.isKeyFrame() ? 0 : 1, payload);
        }

        static void paint(Picture picture, int frame) {
            byte[] luma = picture.getPlaneData(0);
            int bar = (frame * 8) % VIDEO_WIDTH;
            for (int row = 0; row < VIDEO_HEIGHT; row++) {
                for (int col = 0; col < VIDEO_WIDTH; col++) {
                    boolean inBar = col >= bar && col < bar + 32;
                    luma[row * VIDEO_WIDTH + col] = (byte) ((inBar ? 235 : 40 + row / 2) - 128);
                }
            }
            Arrays.fill(picture.getPlaneData(1), (byte) -40);
            Arrays.fill(picture.getPlaneData(2), (byte) 30);
        }

        void startAudio() {
            if (audioOn) {
                return;
            }
            audioOn = true;
            final int run = ++audioRun;
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    streamAudio(run);
                }
            }, "device-audio");
            thread.setDaemon(true);
            thread.start();
        }

        /** A 440 Hz tone, 40 ms of G.711 per packet. */
        void streamAudio(int run) {
            short[] pcm = new short[320];
            byte[] alaw = new byte[320];
            for (long sample = 0; audioOn && run == audioRun && !closed; ) {
                long started = System.currentTimeMillis();
                for (int i = 0; i < pcm.length; i++, sample++) {
                    pcm[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 8000));
                }
                G711.g711_encode(pcm, alaw, pcm.length * 2);
                try {
                    sendFrame(1, 3, 0x04FF, 0, alaw.clone());
                } catch (IOException e) {
                    return;
                }
                sleepRest(started, 40);
            }
        }

        static void sleepRest(long started, long periodMs) {
            long rest = periodMs - (System.currentTimeMillis() - started);
            if (rest > 0) {
                try {
                    Thread.sleep(rest);
                } catch (InterruptedException ignored) {
                }
            }
        }

        /** An audio or video frame: the frame head sealed with the session key, the payload XOR'd. */
        void sendFrame(int channel, int streamType, int codec, int flag, byte[] payload) throws IOException {
            byte[] packet = new byte[20 + payload.length];
            putHead(packet, 16 + payload.length, streamType);
            put16(packet, 4, codec);
            packet[6] = (byte) flag;
            packet[9] = (byte) countedSessions();
            put32(packet, 12, payload.length);
            put32(packet, 16, (int) (System.currentTimeMillis() - startMillis));
            seal(packet, payload);
            write(channel, packet);
        }

        void sendIoCtrl(int type, byte[] payload) {
            byte[] packet = new byte[20 + payload.length];
            putHead(packet, 16 + payload.length, 4);
            put16(packet, 4, type);
            put16(packet, 6, payload.length);
            seal(packet, payload);
            try {
                write(2, packet);
            } catch (IOException e) {
                close();
            }
        }

        /** XORs the payload into the packet with the key at head +4, then seals the 16-byte head. */
        void seal(byte[] packet, byte[] payload) {
            byte key = xorKey;
            xorKey = (byte) (xorKey * 31 + 11);
            packet[8] = key;
            for (int i = 0; i < payload.length; i++) {
                packet[20 + i] = (byte) (payload[i] ^ key);
            }
            byte[] head = Arrays.copyOfRange(packet, 4, 20);
            byte[] sealed = new byte[32];
            AESCodec.AES_Encrypt(128, head, 16, sessionKey, 16, sealed);
            System.arraycopy(sealed, 0, packet, 4, 16);
        }

        /** Opens the head with the session key and undoes the payload's XOR; false when it doesn't add up. */
        boolean decrypt(int streamType, byte[] body) {
            byte[] head = new byte[32];
            AESCodec.AES_Decrypt(128, Arrays.copyOf(body, 16), 16, sessionKey, 16, head);
            System.arraycopy(head, 0, body, 0, 16);
            int size = streamType == 4 ? u16(body, 2) : u16(body, 8) | (u16(body, 10) << 16);
            if (size + 16 != body.length) {
                return false;
            }
            byte key = body[4];
            for (int i = 16; i < body.length; i++) {
                body[i] ^= key;
            }
            return true;
        }

        synchronized void write(int channel, byte[] packet) throws IOException {
            if (closed) {
                throw new IOException("closed");
            }
            writeFrame(out, channel, packet);
        }

        void close() {
            closed = true;
            videoOn = false;
            audioOn = false;
            device.sessions.remove(this);
        }
    }

    static void putHead(byte[] packet, int size, int streamType) {
        packet[0] = (byte) size;
        packet[1] = (byte) (size >>> 8);
        packet[2] = (byte) (size >>> 16);
        packet[3] = (byte) streamType;
    }

    static void writeFrame(OutputStream out, int channel, byte[] data) throws IOException {
        byte[] frame = new byte[5 + data.length];
        frame[0] = (byte) channel;
        put32(frame, 1, data.length);
        System.arraycopy(data, 0, frame, 5, data.length);
        out.write(frame);
        out.flush();
    }

    static int readInt(DataInputStream in) throws IOException {
        byte[] b = new byte[4];
        in.readFully(b);
        return u16(b, 0) | (u16(b, 2) << 16);
    }

    static int u16(byte[] b, int off) {
        return (b[off] & 0xFF) | ((b[off + 1] & 0xFF) << 8);
    }

    static void put16(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >>> 8);
    }

    static void put32(byte[] b, int off, int v) {
        put16(b, off, v);
        put16(b, off + 2, v >>> 16);
    }

    static byte[] le32(int v) {
        byte[] b = new byte[4];
        put32(b, 0, v);
        return b;
    }

    /** Two little-endian ints, the usual result-and-id reply. */
    static byte[] pair(int a, int b) {
        byte[] reply = new byte[8];
        put32(reply, 0, a);
        put32(reply, 4, b);
        return reply;
    }

    /** Zero-ended UTF-8 text of a fixed-size field. */
    static String text(byte[] b, int at, int size) {
        int end = at;
        while (end < at + size && end < b.length && b[end] != 0) {
            end++;
        }
        return new String(b, at, end - at, java.nio.charset.StandardCharsets.UTF_8);
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    /** Runs the stand-in on its own: java standin.device.DeviceServer settings-file [port] */
    public static void main(String[] args) throws IOException {
        DeviceServer server = new DeviceServer().load(new File(args[0])).start(args.length > 1 ? Integer.parseInt(args[1]) : 32100);
        System.out.println("device stand-in at " + server.address() + " for " + server.devices.keySet());
    }
}
