/*
 * Stand-in of the vendor codec library's AVI writer (not the vendor's code): writes the H.264
 * frames it is given into a RIFF AVI file with one video stream and an index. The picture size
 * comes from the first SPS seen; one recording at a time, as the callers use it.
 */
package com.decoder.util;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.NALUnit;
import org.jcodec.codecs.h264.io.model.NALUnitType;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;

public class AviRecord {
    private static RandomAccessFile file;
    private static float fps;
    private static byte[] fourcc;
    private static int width, height, maxFrame;
    private static long moviStart;
    private static final List<int[]> index = new ArrayList<int[]>();

    /** Opens the file; returns 0, or -1 when it can't be written. */
    public static synchronized int AVI_open(String path, float framesPerSecond, byte[] codec) {
        try {
            file = new RandomAccessFile(path, "rw");
            file.setLength(0);
            fps = framesPerSecond > 0 ? framesPerSecond : 10;
            fourcc = codec;
            width = height = maxFrame = 0;
            index.clear();
            writeHeaders();
            return 0;
        } catch (IOException e) {
            file = null;
            return -1;
        }
    }

    /** Appends one frame; returns 0, or -1 when no file is open. */
    public static synchronized int AVI_write(byte[] data, int len) {
        if (file == null) {
            return -1;
        }
        try {
            boolean key = readPictureSize(ByteBuffer.wrap(data, 0, len));
            long at = file.length();
            file.seek(at);
            file.write(new byte[] {'0', '0', 'd', 'c'});
            writeInt(len);
            file.write(data, 0, len);
            if ((len & 1) != 0) {
                file.write(0);
            }
            index.add(new int[] {(int) (at - moviStart), len, key ? 0x10 : 0});
            maxFrame = Math.max(maxFrame, len);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Writes the index and the final sizes, and closes the file. */
    public static synchronized int AVI_close() {
        if (file == null) {
            return -1;
        }
        try {
            long end = file.length();
            file.seek(end);
            file.write(new byte[] {'i', 'd', 'x', '1'});
            writeInt(index.size() * 16);
            for (int[] entry : index) {
                file.write(new byte[] {'0', '0', 'd', 'c'});
                writeInt(entry[2]);
                writeInt(entry[0]);
                writeInt(entry[1]);
            }
            long total = file.length();
            writeHeaders();
            file.seek(4);
            writeInt((int) (total - 8));
            file.seek(moviStart - 4);
            writeInt((int) (end - moviStart));
            file.close();
            return 0;
        } catch (IOException e) {
            return -1;
        } finally {
            file = null;
        }
    }

    /** Reads the picture size from an SPS in the frame; true when the frame holds a key slice. */
    private static boolean readPictureSize(ByteBuffer frame) {
        boolean key = false;
        for (ByteBuffer nal; (nal = H264Utils.nextNALUnit(frame)) != null; ) {
            NALUnit unit = NALUnit.read(nal);
            if (unit.type == NALUnitType.IDR_SLICE) {
                key = true;
            } else if (unit.type == NALUnitType.SPS && width == 0) {
                SeqParameterSet sps = SeqParameterSet.read(nal);
                width = (sps.picWidthInMbsMinus1 + 1) * 16;
                height = (sps.picHeightInMapUnitsMinus1 + 1) * 16 * (sps.frameMbsOnlyFlag ? 1 : 2);
            }
        }
        return key;
    }

    /** RIFF, hdrl (avih, strl: strh, strf) and the movi list head, at the start of the file. */
    private static void writeHeaders() throws IOException {
        int frames = index.size();
        file.seek(0);
        file.write(new byte[] {'R', 'I', 'F', 'F'});
        writeInt(0);
        file.write(new byte[] {'A', 'V', 'I', ' ', 'L', 'I', 'S', 'T'});
        writeInt(4 + 64 + 12 + 64 + 48);
        file.write(new byte[] {'h', 'd', 'r', 'l', 'a', 'v', 'i', 'h'});
        writeInt(56);
        writeInt((int) (1000000 / fps));
        writeInt(0);
        writeInt(0);
        writeInt(0x10);
        writeInt(frames);
        writeInt(0);
        writeInt(1);
        writeInt(maxFrame);
        writeInt(width);
        writeInt(height);
        file.write(new byte[16]);
        file.write(new byte[] {'L', 'I', 'S', 'T'});
        writeInt(4 + 64 + 48);
        file.write(new byte[] {'s', 't', 'r', 'l', 's', 't', 'r', 'h'});
        writeInt(56);
        file.write(new byte[] {'v', 'i', 'd', 's'});
        file.write(fourcc, 0, 4);
        writeInt(0);
        writeInt(0);
        writeInt(0);
        writeInt(1000);
        writeInt((int) (fps * 1000));
        writeInt(0);
        writeInt(frames);
        writeInt(maxFrame);
        writeInt(-1);
        writeInt(0);
        writeInt(0);
        writeInt(width | (height << 16));
        file.write(new byte[] {'s', 't', 'r', 'f'});
        writeInt(40);
        writeInt(40);
        writeInt(width);
        writeInt(height);
        writeInt(1 | (24 << 16));
        file.write(fourcc, 0, 4);
        writeInt(width * height * 3);
        file.write(new byte[16]);
        file.write(new byte[] {'L', 'I', 'S', 'T'});
        writeInt(4);
        file.write(new byte[] {'m', 'o', 'v', 'i'});
        moviStart = file.getFilePointer() - 4;
    }

    private static void writeInt(int value) throws IOException {
        file.write(new byte[] {(byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24)});
    }
}
