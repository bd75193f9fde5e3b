/*
 * Drives the live view's camera and defense controls under Robolectric. Each test signs in or
 * opens a device through the shared LiveViewTest and AppFlow helpers, acts on a view, then checks
 * what the StandIns device server received or what the screen, files, dialogs or notifications
 * show. Request checks go through awaitRequest and the device's lastRequest entries, so a test
 * that needs a new request removes the old entry first. setUp starts StandIns before every test.
 * Within a test, ActivityMain.allDevices and the live view's static fields, such as currentDevice2
 * and isRecording, carry state from one step to the next.
 */
package net.zalvelix.smarthome;

import static net.zalvelix.smarthome.LiveViewTest.HUB;
import static net.zalvelix.smarthome.LiveViewTest.awaitRequest;
import static net.zalvelix.smarthome.LiveViewTest.openList;
import static net.zalvelix.smarthome.LiveViewTest.openLiveView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.zalvelix.liveview.TouchedView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.device.CameraMedia;
import standin.device.DeviceServer;

/** The camera and defense controls of the live view, opened from the main list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewControlsTest {
    /**
     * The camera opened in most tests; the same id is looked up on the StandIns server to read
     * what that camera received.
     */
    static final String CAM = "WFLY-000001-CAMAB";

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the device server is up before any sign-in or device lookup.
        StandIns.start();
    }

    static void touch(View view, int action) {
        // Builds a single-pointer event at (1, 1) with zero down and event times, so a tap needs
        // two calls, one with ACTION_DOWN and one with ACTION_UP.
        AppFlow.touch(view, MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    /** Taps the quick menu entry with this label. */
    static void quickMenu(ActivityLiveView_v3 liveView, int label) {
        // the menu's button is on screen
        assertTrue(liveView.findViewById(R.id.img_playback).isShown());
        // beside it, only playback's Back, which the live view does not wire, stays hidden
        assertEquals(View.GONE, liveView.findViewById(R.id.img_back).getVisibility());
        // The popup is read from the latest popup window, so it must be looked up after this click
        // has opened it.
        liveView.findViewById(R.id.img_playback).performClick();
        ViewGroup entries = (ViewGroup) Shadows.shadowOf(liveView.getApplication()).getLatestPopupWindow().getContentView();
        // Every entry whose text equals the label is clicked; if none matches, nothing is tapped
        // and only the caller's later checks fail.
        for (int i = 0; i < entries.getChildCount(); i++) {
            TextView entry = (TextView) entries.getChildAt(i);
            if (entry.getText().toString().equals(liveView.getString(label))) {
                entry.performClick();
            }
        }
    }

    @Test
    public void quickMenuSwitchesToTheNextAndPreviousCamera() throws Exception {
        ActivityMain main = AppFlow.signIn(CAM, "WFLY-000002-CAMCD");
        ListView list = (ListView) main.findViewById(R.id.main_device_list);
        MainScreenTest.awaitRowText(main, 0, R.id.cam_status1, main.getText(R.string.info_connected));
        list.getChildAt(0).findViewById(R.id.layout_dev).performClick();
        ActivityLiveView_v3 liveView = AppFlow.next(ActivityLiveView_v3.class);
        // Before the switch the second camera has no request 1 recorded, so the await after "next"
        // proves the menu caused it.
        assertEquals(null, StandIns.devices.device("WFLY-000002-CAMCD").lastRequest.get(1));
        awaitRequest(StandIns.devices.device(CAM), 1, 0, 0);
        quickMenu(liveView, R.string.qa_menuItem_layout_next);
        // "Next" moves from index 0 to index 1 of allDevices, the order the ids were given to
        // signIn.
        assertSame(ActivityMain.allDevices.get(1), ActivityLiveView_v3.currentDevice2);
        awaitRequest(StandIns.devices.device("WFLY-000002-CAMCD"), 1, 0, 0);
        // Clearing CAM's request 1 makes the await after "prev" wait for a new request rather than
        // pass on the first one.
        StandIns.devices.device(CAM).lastRequest.remove(1);
        quickMenu(liveView, R.string.qa_menuItem_layout_prev);
        assertSame(ActivityMain.allDevices.get(0), ActivityLiveView_v3.currentDevice2);
        awaitRequest(StandIns.devices.device(CAM), 1, 0, 0);
    }

    @Test
    public void aCameraLeftWhileItsVideoIsStartingStopsItAndStaysConnected() throws Exception {
        ActivityMain main = AppFlow.signIn(CAM, "WFLY-000002-CAMCD");
        MainScreenTest.awaitRowText(main, 0, R.id.cam_status1, main.getText(R.string.info_connected));
        final P2PDevice cam = ActivityMain.allDevices.get(0);
        // The flag is set false only after it has turned true, so the live view finds a video that
        // has not started yet.
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return cam.avRunning;
            }
        });
        // as before the camera has signed the app in: its video waits to start, as on a loaded phone
        cam.avRunning = false;
        ((ListView) main.findViewById(R.id.main_device_list)).getChildAt(0).findViewById(R.id.layout_dev).performClick();
        ActivityLiveView_v3 liveView = AppFlow.next(ActivityLiveView_v3.class);
        quickMenu(liveView, R.string.qa_menuItem_layout_next);
        // left, its video no longer comes (a start sent after the stop kept it coming, and the
        // session was closed)
        assertNull(cam.videoThread);
        // Leaving the camera must stop only its video: the camera's session stays connected.
        assertTrue(cam.isConnected());
    }

    @Test
    public void aCameraThatSentNothingGetsNoOtherCamerasPictureOnItsRow() throws Exception {
        ActivityMain main = AppFlow.signIn(CAM, "WFLY-000002-CAMCD");
        MainScreenTest.awaitRowText(main, 1, R.id.cam_status1, main.getText(R.string.info_connected));
        // Giving the second camera the password 9999 makes its connection fail, as the
        // wrong-password text awaited next shows, so it never sends a picture.
        MainScreenTest.edit(main, 1, "WFLY-000002-CAMCD", "9999");
        MainScreenTest.awaitRowText(main, 1, R.id.cam_status1, main.getText(R.string.info_connect_wrong_pwd));
        ((ListView) main.findViewById(R.id.main_device_list)).getChildAt(0).findViewById(R.id.layout_dev).performClick();
        ActivityLiveView_v3 liveView = AppFlow.next(ActivityLiveView_v3.class);
        AppFlow.awaitPicture((TouchedView) liveView.findViewById(R.id.view_live));
        quickMenu(liveView, R.string.qa_menuItem_layout_next);
        // Back on the list, the second row's lastBitmap must still be null rather than hold the
        // first camera's frame.
        liveView.onBackPressed();
        assertNull(ActivityMain.allDevices.get(1).lastBitmap);
    }

    @Test
    public void quadViewShowsTheCamerasAfterNextAndPrevious() throws Exception {
        // Five devices with the hub third, so a page of four cells leaves the fifth device alone
        // on the next page.
        ActivityMain main = AppFlow.signIn(CAM, "WFLY-000002-CAMCD", LiveViewTest.HUB, "WFLY-000003-CAMEF", "WFLY-000004-CAMGH");
        MainScreenTest.awaitRowText(main, 0, R.id.cam_status1, main.getText(R.string.info_connected));
        // Waits until every device in allDevices is connected before the layout is changed, so
        // each cell has a connected device behind it.
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                for (P2PDevice device : ActivityMain.allDevices) {
                    if (!device.isConnected()) {
                        return false;
                    }
                }
                return true;
            }
        });
        ((ListView) main.findViewById(R.id.main_device_list)).getChildAt(0).findViewById(R.id.layout_dev).performClick();
        ActivityLiveView_v3 liveView = AppFlow.next(ActivityLiveView_v3.class);
        quickMenu(liveView, R.string.qa_menuItem_layout_4);
        // the fifth device, then three empty cells; one cell steps back to the fourth
        quickMenu(liveView, R.string.qa_menuItem_layout_next);
        // the title names the device selected: the fifth
        assertEquals("WFLY-000004", ((TextView) liveView.findViewById(R.id.did)).getText().toString());
        // One cell, one step back, then four cells again: the grid now starts from the fourth
        // device.
        quickMenu(liveView, R.string.qa_menuItem_layout_1);
        quickMenu(liveView, R.string.qa_menuItem_layout_prev);
        quickMenu(liveView, R.string.qa_menuItem_layout_4);
        // the fourth and fifth devices: the second cell draws its camera's video
        final TouchedView second = (TouchedView) liveView.findViewById(R.id.view_live2);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return second.getLastFrame() != null && second.getWidth() > 0;
            }
        });
        // Draws the cell into an ARGB_8888 bitmap of its own size; its width was awaited as
        // positive because createBitmap rejects a zero size.
        Bitmap drawn = Bitmap.createBitmap(second.getWidth(), second.getHeight(), Bitmap.Config.ARGB_8888);
        second.draw(new Canvas(drawn));
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        // Counts the pixels that are not pure black: a 320 x 240 cell has 76 800 pixels, and a
        // single lit one is enough to pass.
        int lit = 0;
        for (int pixel : pixels) {
            lit += pixel != Color.BLACK ? 1 : 0;
        }
        assertTrue(lit > 0);
    }

    @Test
    public void heldArrowPansAndReleaseStops() throws Exception {
        ActivityLiveView_v3 liveView = openLiveView(CAM);
        View left = liveView.findViewById(R.id.btn_lv_pt_left);
        DeviceServer.Device cam = StandIns.devices.device(CAM);
        // a tap on the video shows the arrows
        View cell = liveView.findViewById(R.id.view_live);
        // A down and an up on the video make a tap; the 400 ms idle lets the main looper run the
        // posted work that shows the arrows.
        touch(cell, MotionEvent.ACTION_DOWN);
        touch(cell, MotionEvent.ACTION_UP);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, left.getVisibility());
        touch(left, MotionEvent.ACTION_DOWN);
        // Holding the arrow is enough for request 9 to be awaited, before any up is sent.
        awaitRequest(cam, 9, 1, 3);
        assertEquals(1, cam.lastRequest.get(9)[2]);
        touch(left, MotionEvent.ACTION_UP);
        // The 500 ms idle lets the release send request 9 again, with 0 where the held arrow gave
        // 3.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        awaitRequest(cam, 9, 1, 0);
    }

    @Test
    public void presetTapGoesAndLongPressStores() throws Exception {
        ActivityLiveView_v3 liveView = openLiveView(CAM);
        DeviceServer.Device cam = StandIns.devices.device(CAM);
        // A tap goes to preset 2: request 9 with 13, and element 3 holds the preset number.
        liveView.findViewById(R.id.tv_lv_ptpreset_2).performClick();
        awaitRequest(cam, 9, 1, 13);
        assertEquals(2, cam.lastRequest.get(9)[3]);
        // A long press asks first; the negative button is the one that goes ahead here, as request
        // 14 for preset 3 follows it.
        liveView.findViewById(R.id.tv_lv_ptpreset_3).performLongClick();
        MainScreenTest.answer(DialogInterface.BUTTON_NEGATIVE);
        awaitRequest(cam, 9, 1, 14);
        assertEquals(3, cam.lastRequest.get(9)[3]);
    }

    @Test
    public void qualityButtonAsksForHd() throws Exception {
        ActivityLiveView_v3 liveView = openLiveView(CAM);
        // a tap on the picture shows the cell's buttons
        touch(liveView.liveView, MotionEvent.ACTION_DOWN);
        touch(liveView.liveView, MotionEvent.ACTION_UP);
        // The 400 ms idle lets the buttons shown by the tap be laid out; only a down on HD is
        // sent, and that alone must bring request 23.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        touch(liveView.findViewById(R.id.btn_lv_hd), MotionEvent.ACTION_DOWN);
        awaitRequest(StandIns.devices.device(CAM), 23, 2, 4);
    }

    /** The files of the app's folder on the external storage with this ending. */
    static File[] files(ActivityLiveView_v3 liveView, final String ending) {
        // Lists the folder named after app_name under the external storage root; File.listFiles
        // gives null when that folder does not exist.
        return new File(Environment.getExternalStorageDirectory(), liveView.getString(R.string.app_name)).listFiles(new FileFilter() {
            public boolean accept(File file) {
                return file.getName().endsWith(ending);
            }
        });
    }

    @Test
    public void snapshotSavesTheFrameAsJpeg() throws Exception {
        // Storage is marked mounted before the live view opens, so the snapshot has somewhere to
        // be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final ActivityLiveView_v3 liveView = openLiveView(CAM);
        // A frame must have arrived before the snapshot is taken, or there is nothing to save.
        AppFlow.awaitPicture(liveView.liveView);
        openList(liveView, R.id.ll_lv_multimedia, R.string.txt_multimedia_snapshot);
        File[] jpegs = files(liveView, ".jpg");
        assertEquals(1, jpegs.length);
        FileInputStream in = new FileInputStream(jpegs[0]);
        // A JPEG file starts with the bytes FF D8, so reading those two is enough to check the
        // format.
        assertEquals(0xFF, in.read());
        assertEquals(0xD8, in.read());
        in.close();
    }

    @Test
    public void recordWritesAFileAndStops() throws Exception {
        final ActivityLiveView_v3 liveView = openLiveView(CAM);
        openList(liveView, R.id.ll_lv_multimedia, R.string.txt_multimedia_record);
        // The static flag is set as soon as the list entry is tapped, with no wait.
        assertTrue(ActivityLiveView_v3.isRecording);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // The first .avi file must grow past 2000 bytes, showing that frames are being
                // written.
                return files(liveView, ".avi")[0].length() > 2000;
            }
        });
        // The same entry tapped again stops the recording: both the live view's and P2PDevice's
        // static flags clear, a dialog shows, and no second file appears.
        openList(liveView, liveView.getString(R.string.txt_multimedia_record));
        assertTrue(!ActivityLiveView_v3.isRecording);
        assertFalse(P2PDevice.recording);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, files(liveView, ".avi").length);
    }

    @Test
    public void settingsStopTheRecordingAndTheStream() throws Exception {
        ActivityLiveView_v3 liveView = openLiveView(CAM);
        openList(liveView, R.id.ll_lv_multimedia, R.string.txt_multimedia_record);
        // Kept before leaving, so the check below looks at the camera that was streaming.
        P2PDevice camera = ActivityLiveView_v3.currentDevice2;
        liveView.findViewById(R.id.btn_setting).performClick();
        AppFlow.next(IPCSettings.class);
        // Opening the settings screen alone ends both the recording and the camera's video thread.
        assertTrue(!P2PDevice.recording && !ActivityLiveView_v3.isRecording);
        assertNull(camera.videoThread);
    }

    @Test
    public void listenTogglesAudioAndTalkSendsVoice() throws Exception {
        ActivityLiveView_v3 liveView = openLiveView(CAM);
        final DeviceServer.Device cam = StandIns.devices.device(CAM);
        liveView.findViewById(R.id.ll_lv_multimedia).performClick();
        // Lets the control panel's posted work run before its buttons are looked up.
        AppFlow.step();
        // the listen button is grey while not listening and coloured while listening
        TextView listen = LiveViewTest.controlButton(liveView, liveView.getString(R.string.txt_multimedia_listen));
        int idle = liveView.getResources().getColor(R.color.button_ctrl_default_color);
        assertEquals(idle, listen.getCurrentTextColor());
        listen.performClick();
        assertTrue(ActivityLiveView_v3.audioEnabled);
        // Listening on sends request 3 and listening off sends request 4, and the text colour
        // follows each state.
        awaitRequest(cam, 3, 0, 0);
        assertEquals(liveView.getResources().getColor(R.color.lv_ctrl_selected_color), listen.getCurrentTextColor());
        listen.performClick();
        awaitRequest(cam, 4, 0, 0);
        assertTrue(!ActivityLiveView_v3.audioEnabled);
        assertEquals(idle, listen.getCurrentTextColor());
        View speak = LiveViewTest.controlButton(liveView, liveView.getString(R.string.txt_multimedia_speak));
        touch(speak, MotionEvent.ACTION_DOWN);
        // Holding talk must carry voice bytes to the camera; the up then ends it with request 20.
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return cam.talkBytes > 0;
            }
        });
        touch(speak, MotionEvent.ACTION_UP);
        awaitRequest(cam, 20, 0, 0);
    }

    @Test
    public void sceneTabTurnsAllOnAndAllOff() throws Exception {
        // a lamp of type 6, as the FSK search adds one
        standin.device.HubDevices.give(HUB, "Garden lamp", 6, 0);
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        DeviceServer.Device hub = StandIns.devices.device(HUB);
        openList(liveView, R.id.ll_lv_scene, R.string.txt_scene_allon);
        // All on sends request 178 with 10; both the switch and the lamp must then report checksum
        // 1, and all off (11) brings both back to 0.
        awaitRequest(hub, 178, 0, 10);
        // Slot 0 of alarmList and slot 1 of eventList are read straight from the hub's lists; the
        // name check below confirms the lamp's slot.
        final com.p2p.frame.DevicePacket sw = ActivityLiveView_v3.currentDevice2.alarmList.get(0);
        final com.p2p.frame.DevicePacket lamp = ActivityLiveView_v3.currentDevice2.eventList.get(1);
        assertEquals("Garden lamp", lamp.getName());
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return sw.getChecksum() == 1 && lamp.getChecksum() == 1;
            }
        });
        openList(liveView, liveView.getString(R.string.txt_scene_alloff));
        awaitRequest(hub, 178, 0, 11);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return sw.getChecksum() == 0 && lamp.getChecksum() == 0;
            }
        });
    }

    @Test
    public void unsetCustomSceneShowsADialogAndSendsNothing() throws Exception {
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        openList(liveView, R.id.ll_lv_scene, R.string.txt_scene_custom1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Half a second of real time plus a step gives any background send the chance to arrive
        // before checking that no request 178 came.
        Thread.sleep(500);
        AppFlow.step();
        assertEquals(null, StandIns.devices.device(HUB).lastRequest.get(178));
    }

    @Test
    public void alarmEventRingsWithAnimationAndSound() throws Exception {
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        // ShadowMediaPlayer needs media info for a source before a player can be prepared; every
        // source gets 1000 ms here, and each player created is collected.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityLiveView_v3 liveView = openLiveView(HUB);
        // A 16-byte notice with bytes 4 and 12 set is pushed from the hub as code 298.
        byte[] notify = new byte[16];
        notify[4] = 101;
        notify[12] = 2;
        StandIns.devices.device(HUB).push(298, notify);
        final View ring = liveView.findViewById(R.id.iv_ring_test);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return ring.getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(((AnimationDrawable) ring.getBackground()).isRunning());
        // The player created last must be playing.
        assertTrue(players.get(players.size() - 1).isPlaying());
    }

    @Test
    public void cameraEventIsPostedAsANotificationThatOpensTheLiveView() throws Exception {
        ActivityLiveView_v3 liveView = openLiveView(CAM);
        // Raises event 1 on CAM; the live view must turn it into exactly one notification.
        CameraMedia.raiseEvent(StandIns.devices.device(CAM), 1);
        final ShadowNotificationManager shade = Shadows.shadowOf((NotificationManager) liveView.getSystemService(Context.NOTIFICATION_SERVICE));
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return shade.size() == 1;
            }
        });
        Notification notification = shade.getAllNotifications().get(0);
        assertTrue(Shadows.shadowOf(notification).getContentText().toString().contains("[ Cam 1 ]  [ Motion detected ]"));
        // The notification's pending intent must open the live view marked as coming from a
        // notification; P2PDev_index, read with -1 as its default, indexes allDevices.
        Intent opens = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActivityLiveView_v3.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("FromEventNotify", false));
        // the live view it opens shows that camera
        assertEquals(CAM, ActivityMain.allDevices.get(opens.getIntExtra("P2PDev_index", -1)).deviceId);
    }
}
