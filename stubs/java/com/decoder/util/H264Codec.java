/*
 * Stand-in of the vendor codec library's H.264 decoder (not the vendor's code): hands each access
 * unit (Annex B, with SPS and PPS before a key frame) to JCodec and writes the picture as RGB565.
 * info[0] > 0 when a picture is ready, info[2] its width, info[3] its height.
 */
package com.decoder.util;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.common.model.Picture;

public class H264Codec {
    private static final int MAX_W = 1280, MAX_H = 720;
    private static final Map<Integer, H264Decoder> decoders = new ConcurrentHashMap<Integer, H264Decoder>();
    private static final AtomicInteger nextHandle = new AtomicInteger();

    public static int InitCodec(byte type, int[] handle) {
        handle[0] = nextHandle.getAndIncrement();
        decoders.put(handle[0], new H264Decoder());
        return 0;
    }

    public static int UninitCodec(int handle) {
        decoders.remove(handle);
        return 0;
    }

    /** Returns the bytes consumed (all of inLen), or -1. */
    public static int H264Decode(int handle, byte[] outRgb565, byte[] in, int inLen, int[] info) {
        H264Decoder decoder = decoders.get(handle);
        if (decoder == null) {
            return -1;
        }
        info[0] = 0;
        byte[][] planes = {new byte[MAX_W * MAX_H], new byte[MAX_W * MAX_H / 4], new byte[MAX_W * MAX_H / 4]};
        Picture picture;
        try {
            picture = decoder.decodeFrame(ByteBuffer.wrap(in, 0, inLen), planes);
        } catch (RuntimeException e) {
            return -1;
        }
        if (picture == null) {
            return inLen;
        }
        int width = picture.getCroppedWidth(), height = picture.getCroppedHeight();
        if (width * height * 2 > outRgb565.length) {
            return -1;
        }
        toRgb565(picture, width, height, outRgb565);
        info[0] = 1;
        info[2] = width;
        info[3] = height;
        return inLen;
    }

    /** YUV 4:2:0 (JCodec keeps samples less 128) to little-endian RGB565. */
    private static void toRgb565(Picture picture, int width, int height, byte[] out) {
        byte[] yPlane = picture.getPlaneData(0), uPlane = picture.getPlaneData(1), vPlane = picture.getPlaneData(2);
        int stride = picture.getPlaneWidth(0), chromaStride = picture.getPlaneWidth(1);
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int y = yPlane[row * stride + col] + 128;
                int u = uPlane[(row >> 1) * chromaStride + (col >> 1)];
                int v = vPlane[(row >> 1) * chromaStride + (col >> 1)];
                int r = clip(y + ((91881 * v) >> 16));
                int g = clip(y - ((22554 * u + 46802 * v) >> 16));
                int b = clip(y + ((116130 * u) >> 16));
                int pixel = ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
                int at = (row * width + col) * 2;
                out[at] = (byte) pixel;
                out[at + 1] = (byte) (pixel >>> 8);
            }
        }
    }

    private static int clip(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
