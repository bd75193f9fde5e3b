/*
 * Holds a time window and packs it into a 12-byte array: startTime at 0-1, endTime at 2-3,
 * duration at 4-7 and interval at 8-9, with bytes 10-11 left zero.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

/**
 * TimeWindow — time-window descriptor, serialised to a 12-byte buffer.
 */
public class TimeWindow {
    public short startTime = 0;
    public short endTime = 0;
    public int duration = 0;
    public short interval = 0;
    /**
     * Neither parsed nor written by toBytes, so it keeps whatever the caller assigns.
     */
    public short repeat = 0;

    public TimeWindow() {}

    /**
     * Reads only 10 bytes from offset; a null array leaves all fields zero.
     */
    public TimeWindow(byte[] bytes, int offset) {
        if (bytes == null) return;
        int idx = offset;
        startTime = ByteUtils.readShort(bytes, idx); idx += 2;
        endTime = ByteUtils.readShort(bytes, idx); idx += 2;
        duration = ByteUtils.readInt(bytes, idx); idx += 4;
        interval = ByteUtils.readShort(bytes, idx); idx += 2;
    }

    public byte[] toBytes() {
        byte[] buf = new byte[12];
        Arrays.fill(buf, (byte) 0);
        int idx = 0;
        byte[] temp1 = ByteUtils.shortToBytes(startTime);
        System.arraycopy(temp1, 0, buf, idx, temp1.length); idx += temp1.length;
        byte[] temp2 = ByteUtils.shortToBytes(endTime);
        System.arraycopy(temp2, 0, buf, idx, temp2.length); idx += temp2.length;
        byte[] temp3 = ByteUtils.intToBytes(duration);
        System.arraycopy(temp3, 0, buf, idx, temp3.length); idx += temp3.length;
        byte[] temp4 = ByteUtils.shortToBytes(interval);
        System.arraycopy(temp4, 0, buf, idx, temp4.length); idx += temp4.length;
        return buf;
    }
}
