/*
 * Stand-in of the vendor P2P SDK, for runs and tests on this machine. Not the vendor's library: a
 * session is one TCP connection to the stand-in device, which carries the session's four channels
 * as [u8 channel][u32 length][bytes] frames. The address that serves every DID is the setting
 * "p2p.server" (host:port), by default this machine. Reads and writes keep the SDK's rules: byte
 * streams per channel, a read returns only when the wanted size is there (0), or -3 with the part
 * read on timeout, -12 once the remote end has closed, -14 once this side has closed.
 */
package com.p2p.pppp_api;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PPPP_APIs {
    public static final int ERROR_PPPP_TIME_OUT = -3;
    public static final int ERROR_PPPP_INVALID_ID = -4;
    public static final int ERROR_PPPP_DEVICE_NOT_ONLINE = -6;
    public static final int ERROR_PPPP_INVALID_SESSION_HANDLE = -11;
    public static final int ERROR_PPPP_SESSION_CLOSED_REMOTE = -12;
    public static final int ERROR_PPPP_SESSION_CLOSED_CALLED = -14;

    /** The API version, shown as b3.b2.b1.b0. */
    public static int ms_verAPI = (3 << 24) | (5 << 16);

    /** Channel byte of the hello and search frames between this library and the stand-in device. */
    public static final int HELLO = 0xFF, SEARCH = 0xFE;

    private static final Map<Integer, Session> sessions = new ConcurrentHashMap<Integer, Session>();
    private static final AtomicInteger nextHandle = new AtomicInteger();

    static InetSocketAddress serverAddress() {
        String setting = System.getProperty("p2p.server", "127.0.0.1:32100");
        int colon = setting.lastIndexOf(':');
        return new InetSocketAddress(setting.substring(0, colon), Integer.parseInt(setting.substring(colon + 1)));
    }

    /**
     * Unlike the SDK, which takes its server list from initString, this stub ignores the string
     * and always returns 0.
     */
    public static int WiFly_Initialize(byte[] initString) {
        return 0;
    }

    public static int WiFly_DeInitialize() {
        for (Integer handle : sessions.keySet()) {
            WiFly_Close(handle);
        }
        sessions.clear();
        return 0;
    }

    /**
     * Unlike the SDK, which reaches the device through the servers named in serverString, this
     * stub ignores serverString, enableLanSearch and udpPort and always connects to the one
     * "p2p.server" address.
     */
    public static int WiFly_ConnectByServer(String did, byte enableLanSearch, int udpPort, String serverString) {
        return WiFly_Connect(did, enableLanSearch, udpPort);
    }

    public static int WiFly_Connect(String did, byte enableLanSearch, int udpPort) {
        Socket socket = new Socket();
        try {
            socket.connect(serverAddress(), 3000);
            socket.setTcpNoDelay(true);
            OutputStream out = socket.getOutputStream();
            writeFrame(out, HELLO, did.getBytes("UTF-8"), did.length());
            DataInputStream in = new DataInputStream(socket.getInputStream());
            in.readUnsignedByte();
            readInt(in);
            int result = readInt(in);
            if (result < 0) {
                socket.close();
                return result;
            }
            int handle = nextHandle.getAndIncrement();
            sessions.put(handle, new Session(socket));
            return handle;
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            return ERROR_PPPP_DEVICE_NOT_ONLINE;
        }
    }

    public static int WiFly_Check(int handle, st_WiFly_Session info) {
        Session session = sessions.get(handle);
        if (session == null) {
            return ERROR_PPPP_INVALID_SESSION_HANDLE;
        }
        info.mode = 0;
        return 0;
    }

    public static int WiFly_Write(int handle, byte channel, byte[] data, int length) {
        Session session = sessions.get(handle);
        if (session == null) {
            return ERROR_PPPP_INVALID_SESSION_HANDLE;
        }
        return session.write(channel, data, length);
    }

    /**
     * Reads size[0] bytes of the channel into buf (no more than buf holds); waits up to timeoutMs,
     * or without end when it is negative. size[0] comes back as the count read.
     */
    public static int WiFly_Read(int handle, byte channel, byte[] buf, int[] size, int timeoutMs) {
        Session session = sessions.get(handle);
        if (session == null) {
            size[0] = 0;
            return ERROR_PPPP_INVALID_SESSION_HANDLE;
        }
        return session.read(channel, buf, size, timeoutMs);
    }

    public static int WiFly_Check_Buffer(int handle, byte channel, int[] writeSize, int[] readSize) {
        Session session = sessions.get(handle);
        if (session == null) {
            return ERROR_PPPP_INVALID_SESSION_HANDLE;
        }
        // This stub always reports 0 bytes waiting to be sent, since each write has already been
        // flushed to the socket.
        writeSize[0] = 0;
        readSize[0] = session.buffered(channel);
        return 0;
    }

    public static int WiFly_Close(int handle) {
        Session session = sessions.get(handle);
        if (session == null) {
            return ERROR_PPPP_INVALID_SESSION_HANDLE;
        }
        session.close();
        return 0;
    }

    public static int WiFly_ForceClose(int handle) {
        return WiFly_Close(handle);
    }

    static void writeFrame(OutputStream out, int channel, byte[] data, int length) throws IOException {
        byte[] frame = new byte[5 + length];
        frame[0] = (byte) channel;
        frame[1] = (byte) length;
        frame[2] = (byte) (length >>> 8);
        frame[3] = (byte) (length >>> 16);
        frame[4] = (byte) (length >>> 24);
        System.arraycopy(data, 0, frame, 5, length);
        out.write(frame);
        out.flush();
    }

    static int readInt(DataInputStream in) throws IOException {
        int b0 = in.readUnsignedByte(), b1 = in.readUnsignedByte(), b2 = in.readUnsignedByte(), b3 = in.readUnsignedByte();
        return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
    }

    /** One session: its socket, and what has arrived on each channel but is not read yet. */
    static class Session implements Runnable {
        final Socket socket;
        final OutputStream out;
        final ByteArrayOutputStream[] pending = new ByteArrayOutputStream[4];
        volatile boolean closedHere, closedThere;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
            for (int i = 0; i < pending.length; i++) {
                pending[i] = new ByteArrayOutputStream();
            }
            Thread reader = new Thread(this, "p2p-session");
            reader.setDaemon(true);
            reader.start();
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int channel = in.readUnsignedByte();
                    byte[] data = new byte[readInt(in)];
                    in.readFully(data);
                    if (channel < pending.length) {
                        synchronized (this) {
                            pending[channel].write(data, 0, data.length);
                            notifyAll();
                        }
                    }
                }
            } catch (IOException e) {
                synchronized (this) {
                    closedThere = true;
                    notifyAll();
                }
            }
        }

        synchronized int write(int channel, byte[] data, int length) {
            if (closedHere) {
                return ERROR_PPPP_SESSION_CLOSED_CALLED;
            }
            if (closedThere) {
                return ERROR_PPPP_SESSION_CLOSED_REMOTE;
            }
            try {
                writeFrame(out, channel, data, length);
                return length;
            } catch (IOException e) {
                closedThere = true;
                return ERROR_PPPP_SESSION_CLOSED_REMOTE;
            }
        }

        synchronized int read(int channel, byte[] buf, int[] size, int timeoutMs) {
            int wanted = Math.min(size[0], buf.length);
            long deadline = System.currentTimeMillis() + timeoutMs;
            ByteArrayOutputStream queue = pending[channel];
            while (queue.size() < wanted && !closedHere && !closedThere) {
                long left = timeoutMs < 0 ? 0 : deadline - System.currentTimeMillis();
                if (timeoutMs >= 0 && left <= 0) {
                    break;
                }
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    break;
                }
            }
            if (closedHere) {
                size[0] = 0;
                return ERROR_PPPP_SESSION_CLOSED_CALLED;
            }
            int got = Math.min(wanted, queue.size());
            if (got < wanted && closedThere) {
                size[0] = 0;
                return ERROR_PPPP_SESSION_CLOSED_REMOTE;
            }
            byte[] all = queue.toByteArray();
            System.arraycopy(all, 0, buf, 0, got);
            queue.reset();
            queue.write(all, got, all.length - got);
            size[0] = got;
            return got == wanted ? 0 : ERROR_PPPP_TIME_OUT;
        }

        synchronized int buffered(int channel) {
            return pending[channel].size();
        }

        synchronized void close() {
            closedHere = true;
            notifyAll();
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
