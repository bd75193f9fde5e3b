/*
 * Decodes a program entry starting at a given offset: id, channel number, flags, category,
 * duration, quality, rating and a 16-byte title, covering bytes 0-27. Null data leaves the
 * defaults and a zeroed title. getTitle turns the title bytes into a String through
 * ByteUtils.readString. getEnabledFlag reduces the flags byte to 0 or 1.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class ProgramInfo {

    public int programId = 0;                 // 0 - 3
    public short channelNo = 0;               // 4 - 5
    public byte flags = 0;                 	  // 6
    public byte category = 0;                 // 7
    public short duration = 0;                // 8 - 9
    public byte quality = 0;                  // 10
    public byte rating = 0;                   // 11
    public byte[] title = new byte[16];       // 12 - 27
    public int[] timeSlots = new int[2];


    public ProgramInfo(){
        clearTitle();
    };

    public ProgramInfo(byte[] data , final int dataOffset) {

        clearTitle();
        if (data != null){
            int offset = dataOffset;
            programId = ByteUtils.readInt(data, offset);
            offset += 4; // 0-3

            channelNo = ByteUtils.readShort(data, offset);
            offset += 2; // 4-5

            flags = data[offset];
            offset += 1; // 6

            category = data[offset];
            offset++; // 7

            duration = ByteUtils.readShort(data, offset);
            offset += 2; // 8-9

            quality = data[offset];
            offset += 1; // 10

            rating = data[offset];
            offset += 1; // 11

            // Copies exactly 16 bytes; arraycopy throws an index exception unless the source holds
            // at least dataOffset+28 bytes.
            System.arraycopy(data, offset, title, 0, title.length);
            offset += title.length; // 12-27
        }
    }
    ;

    private void clearTitle() {
        Arrays.fill(title, (byte) 0);
    }

    public String getTitle() {
        return ByteUtils.readString(title, 0, title.length);
    }

    public int getEnabledFlag() {
        // Tests bit 1 (mask 0x02): flags 0x03 gives 1, and flags 0x01 gives 0.
        return ((flags & 0x02) != 0) ? 1 : 0;
    }
}
