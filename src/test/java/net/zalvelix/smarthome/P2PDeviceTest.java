package net.zalvelix.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.zalvelix.mqtt.InstallIdStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class P2PDeviceTest {
    static final String CAMERA = "WFLY-000001-CAMAB";

    final BlockingQueue<Integer> statuses = new LinkedBlockingQueue<Integer>();
    final BlockingQueue<Bitmap> frames = new LinkedBlockingQueue<Bitmap>();
    P2PDevice device;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        InstallIdStore.saveInstallId(RuntimeEnvironment.getApplication(), "install-1");
        P2PDevice.initP2P();
        P2PDevice.audioEnabled = true;
    }

    @After
    public void tearDown() {
        if (device != null) {
            device.disconnect();
        }
    }

    P2PDevice connect(String did, String password) {
        device = new P2PDevice();
        device.deviceId = did;
        device.password = password;
        device.resetSessionId();
        device.addFrameListener(new ImageLoadListener() {
            public void onResult(int what, Object obj, int arg1, int arg2) {
                statuses.add(what);
            }

            public void onBitmap(Bitmap bm) {
                frames.add(bm.copy(Bitmap.Config.RGB_565, false));
            }
        });
        device.connect(0);
        return device;
    }

    int awaitStatus(int... wanted) throws InterruptedException {
        for (Integer status; (status = statuses.poll(10, TimeUnit.SECONDS)) != null; ) {
            for (int w : wanted) {
                if (status == w) {
                    return status;
                }
            }
        }
        return -1;
    }

    @Test
    public void aRecordingWritesAnAviOfTheFrames() throws Exception {
        connect(CAMERA, "1234");
        awaitStatus(2110);
        device.startAV(1, 0, 0);
        assertNotNull(frames.poll(15, TimeUnit.SECONDS));
        File avi = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rec.avi");
        assertEquals(0, device.startRecord(avi.getPath(), 10));
        Thread.sleep(4500);
        device.stopRecord();

        RandomAccessFile in = new RandomAccessFile(avi, "r");
        byte[] head = new byte[12];
        in.readFully(head);
        assertEquals("RIFF", new String(head, 0, 4, "US-ASCII"));
        assertEquals("AVI ", new String(head, 8, 4, "US-ASCII"));
        in.seek(48);
        int frameCount = Integer.reverseBytes(in.readInt());
        assertTrue("frames written: " + frameCount, frameCount > 0);
        in.seek(64);
        assertEquals(320, Integer.reverseBytes(in.readInt()));
        in.close();
    }
}
