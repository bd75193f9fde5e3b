/*
 * Robolectric tests that drive the camera screens through AppFlow and check what the device server
 * in StandIns received: the live view, event notices, the event and alarm list, playback of a
 * device recording, local recordings and the storage folder picker. The device server keeps the
 * last request bytes for each request code in lastRequest, so tests often remove a code first and
 * then poll for it again. The static helpers reach each screen by tapping the same views a user
 * would, and setUp runs before each test. Waiting is done by polling with AppFlow.await, or by
 * moving the main looper's clock with later, so timers and camera answers land before the asserts.
 * MediaScanner is registered as the media provider, so opening a local video yields a known
 * content Uri.
 */
package net.zalvelix.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.p2p.pppp_api.Ex_DayTime_t;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.device.CameraMedia;
import standin.device.DeviceServer;

/** The camera's live view, its events and recordings, their playback, and the local recordings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraMediaTest {
    /**
     * The camera ID most tests sign in with; StandIns.devices and CameraMedia look the camera up
     * by this same key.
     */
    static final String CAM = "WFLY-000001-CAMAB";

    @Before
    public void setUp() throws Exception {
        // Starts the servers the app talks to before every test; all helpers below reach them
        // through StandIns.
        StandIns.start();
    }

    @Test
    public void turningThePhoneKeepsTheCameraOpen() throws Exception {
        ActivityMain main = AppFlow.signIn(CAM);
        // The tap opens the live view before the turn is simulated, so the turn is applied to that
        // screen.
        cameraRow(main).performClick();
        // the same screen handles the turn; it was closed and started again
        AppFlow.turned(ActivityLiveView.class);
    }

    /** Main screen, cameras tab, tap the camera. */
    static ActivityLiveView openLiveView(ActivityMain main) throws Exception {
        // The row tap starts the live view; AppFlow.next hands back the started screen as an
        // ActivityLiveView.
        cameraRow(main).performClick();
        return AppFlow.next(ActivityLiveView.class);
    }

    static View cameraRow(ActivityMain main) throws Exception {
        // Switches to the cameras tab first, because the camera list only fills once that tab is
        // showing.
        main.findViewById(R.id.main_tab_cameras).performClick();
        ListView list = (ListView) main.findViewById(R.id.main_camera_list);
        // Rows appear only after the list loads, so this steps the app at most 20 times until a
        // child exists; if none appears, getChildAt(0) returns null and the caller's click fails.
        for (int i = 0; i < 20 && list.getChildCount() == 0; i++) {
            AppFlow.step();
        }
        return list.getChildAt(0);
    }

    /** Main screen: long-press the camera, "Event list". */
    static ActivityEventList openEventList(ActivityMain main) throws Exception {
        cameraRow(main).performLongClick();
        // The long press shows a popup menu, and its content view's children are the entries in
        // order; child 2 is the "Event list" entry named in the doc comment.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(2).performClick();
        return AppFlow.next(ActivityEventList.class);
    }

    /** Live view: "Recordings", then local (0) or the device's (1). */
    static void recordings(ActivityLiveView lv, int choice) throws Exception {
        lv.findViewById(R.id.lv_playback).performClick();
        // pick taps the chosen row of the dialog the button opened, then ok presses that dialog's
        // OK.
        ok(pick(choice));
    }

    static AlertDialog pick(int item) throws Exception {
        // Takes the most recently shown dialog, so this must run right after the tap that opened
        // it; the cast fails if that dialog is not an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AppFlow.tapRow(dialog.getListView(), item);
        return dialog;
    }

    /** The button labelled OK, which these dialogs put in the negative place. */
    static void ok(AlertDialog dialog) throws Exception {
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The step lets the work the click posts run before the caller checks anything.
        AppFlow.step();
    }

    static void touch(View v, int action) {
        // One pointer at (1, 1), with down time 0 and event time now; the action decides whether
        // this is a press or a release of the view.
        AppFlow.touch(v, MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    /** Lets the app's clock run on, for its timers. */
    static void later(long ms) throws Exception {
        // idleFor moves the paused main looper's clock forward by ms, running every task that
        // falls due; the step then lets follow-up work settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        AppFlow.step();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String rows(ActivityEventList ev) {
        StringBuilder sb = new StringBuilder();
        // Builds each row with a fresh view (no convertView) and joins the time texts, each
        // followed by '|'; for two rows A and B the result is "A|B|".
        for (int i = 0; i < ev.eventAdapter.getCount(); i++) {
            View row = ev.eventAdapter.getView(i, null, (ViewGroup) ev.findViewById(R.id.lstEventList));
            // Because every entry ends with '|', split("\\|") drops the trailing empty piece, so
            // the piece count equals the row count.
            sb.append(((TextView) row.findViewById(R.id.time)).getText()).append('|');
        }
        return sb.toString();
    }

    /** The begin time of a list request (8 bytes at 4, local time, months from 1), in milliseconds. */
    static long begin(byte[] request) {
        // Bytes 4 to 11 of the request hold the begin time, which Ex_DayTime_t reads as one
        // struct.
        Ex_DayTime_t time = new Ex_DayTime_t(Arrays.copyOfRange(request, 4, 12));
        // The request counts months from 1, so the month is lowered by one before conversion to
        // milliseconds.
        time.month--;
        return time.getTimeInMillis();
    }

    /** Waits for the camera to be asked, by this list request, for what came from this long back. */
    static void awaitBegin(final int code, final long ago) throws Exception {
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                byte[] request = StandIns.devices.device(CAM).lastRequest.get(code);
                // Passes once a request with this code exists and its begin time is within 60 s of
                // now minus ago; for example, ago = 86400000 needs a begin within a minute of 24
                // hours before now.
                return request != null && Math.abs(System.currentTimeMillis() - ago - begin(request)) < 60000;
            }
        });
    }

    static void awaitText(final android.app.Activity a, final int id, final String start) throws Exception {
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // Uses startsWith, so text after the expected start, such as a clip time after the
                // playing status, still matches.
                return text(a, id).startsWith(start);
            }
        });
    }

    static void awaitRows(final ActivityEventList ev, final String part) throws Exception {
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return rows(ev).contains(part);
            }
        });
    }

    @Test
    public void liveViewShowsVideoAndDrivesTheCamera() throws Exception {
        // Marks storage as mounted, so the snapshot and the recording below can write their files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final ActivityLiveView lv = openLiveView(AppFlow.signIn(CAM));
        final DeviceServer.Device cam = StandIns.devices.device(CAM);
        // Each poll moves the clock 200 ms, so the stream's timers run; it passes once the
        // resolution reads 320X240 and the frame rate no longer ends in " 0.00FPS", meaning frames
        // are arriving.
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                later(200);
                return text(lv, R.id.text_reso).equals("320X240") && !text(lv, R.id.text_session_info).endsWith(" 0.00FPS");
            }
        });
        assertEquals("Cam 1", text(lv, R.id.text_cam_name));

        // Pressing the pan-up arrow alone, with no release, sends the request the next line waits
        // for.
        touch(lv.findViewById(R.id.lv1_pt_up), MotionEvent.ACTION_DOWN);
        LiveViewTest.awaitRequest(cam, 9, 1, 1);

        // Listening is switched on before speak is held; then talkBytes counts the audio bytes the
        // camera has received.
        lv.findViewById(R.id.lv_listen).performClick();
        touch(lv.findViewById(R.id.lv_speak), MotionEvent.ACTION_DOWN);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return cam.talkBytes > 0;
            }
        });
        // Releasing speak must produce requests 3 and 20 on the camera.
        touch(lv.findViewById(R.id.lv_speak), MotionEvent.ACTION_UP);
        HubScreensTest.awaitRequest(cam, 3);
        HubScreensTest.awaitRequest(cam, 20);

        lv.findViewById(R.id.lv_snapshot).performClick();
        assertEquals(lv.getString(R.string.tips_snapshot1), ShadowToast.getTextOfLatestToast());
        // A recording about one second long, stopped by the second tap after later(1000).
        lv.findViewById(R.id.lv_record).performClick();
        later(1000);
        lv.findViewById(R.id.lv_record).performClick();
        // The snapshot and the recording land in the SmartHome folder of external storage, two
        // files in all.
        String[] files = new File(Environment.getExternalStorageDirectory(), "SmartHome").list();
        assertEquals(2, files.length);
        // The XOR holds only when exactly one name has the ending, so one .avi and one .jpg pass
        // whatever order list() returns.
        assertTrue(files[0].endsWith(".avi") ^ files[1].endsWith(".avi"));
        assertTrue(files[0].endsWith(".jpg") ^ files[1].endsWith(".jpg"));

        lv.findViewById(R.id.lv_resolution).performClick();
        // Row 2 of the resolution dialog, confirmed with OK, leads to the request 23 that the next
        // line waits for.
        ok(pick(2));
        LiveViewTest.awaitRequest(cam, 23, 2, 4);

        lv.findViewById(R.id.lv_defense).performClick();
        ok(pick(0));
        // Right after OK, request 66 has not been sent yet; it goes out only after the clock runs
        // 1.5 s on, so the arming send waits on a timer.
        assertNull(cam.lastRequest.get(66));
        later(1500);
        LiveViewTest.awaitRequest(cam, 66, 0, 1);

        ((Spinner) lv.findViewById(R.id.spinnerCamIndex)).setSelection(1);
        // Choosing the second entry of the camera-index spinner must send request 1.
        LiveViewTest.awaitRequest(cam, 1, 0, 1);
    }

    @Test
    public void cameraEventOpensTheLiveViewFromTheMainScreen() throws Exception {
        ActivityMain main = AppFlow.signIn(CAM);
        // raiseEvent with type 1 pushes an event from the camera; the main screen shows it as
        // "Motion detected" on its banner.
        CameraMedia.raiseEvent(StandIns.devices.device(CAM), 1);
        awaitText(main, R.id.main_event, "New event from Cam 1: Motion detected");
        main.findViewById(R.id.main_event).performClick();
        // Tapping the banner opens the live view with FromEventNotify set to true.
        ActivityLiveView lv = AppFlow.next(ActivityLiveView.class);
        assertTrue(lv.getIntent().getBooleanExtra("FromEventNotify", false));
        awaitText(lv, R.id.text_reso, "320X240");

        // A second event while the live view is open appears in its own text line, marked with the
        // camera name and the event kind.
        CameraMedia.raiseEvent(StandIns.devices.device(CAM), 1);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return text(lv, R.id.textView).contains("[ Cam 1 ]  [ Motion detected ]");
            }
        });
        // posted as a notification that opens this live view
        boolean posted = false;
        // Checks every posted notification for a content intent whose target component is
        // ActivityLiveView.
        for (android.app.Notification n : shadowOf((android.app.NotificationManager) lv.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            posted |= ActivityLiveView.class.getName().equals(shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        assertTrue(posted);

        // the title bar's back leaves as the back key does: the stream stops
        final DeviceServer.Device cam = StandIns.devices.device(CAM);
        // Removing the earlier request 2 means the wait below only passes on one sent after the
        // back tap.
        cam.lastRequest.remove(2);
        lv.findViewById(R.id.btn_back).performClick();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return cam.lastRequest.containsKey(2);
            }
        });
    }

    @Test
    public void eventListShowsDeviceEventsAndCloudAlarms() throws Exception {
        // raiseEvent returns the event's time, formatted here as the list shows it; it is raised
        // before sign-in so the camera already holds it when the list asks.
        String raised = ActivityEventList.formatTime(CameraMedia.raiseEvent(StandIns.devices.device(CAM), 1));
        long now = System.currentTimeMillis() / 1000;
        ActivityMain main = AppFlow.signIn(CAM);
        // Two cloud alarms, 600 s and two days back, so the date range below can keep one and drop
        // the other.
        StandIns.accounts.addAlarm(CAM, now - 600, 1, "Front door", "http://127.0.0.1/a.jpg", "Motion");
        StandIns.accounts.addAlarm(CAM, now - 2 * 86400, 7, "Garage", "http://127.0.0.1/b.jpg", "Sensor");
        ActivityEventList ev = openEventList(main);

        ev.findViewById(R.id.search_btn).performClick();
        // Row 3 of the search dialog picks the period; the device's event then shows up as a row.
        ok(pick(3));
        awaitRows(ev, raised);
        // The first byte of request 10 must be 0.
        assertEquals(0, StandIns.devices.device(CAM).lastRequest.get(10)[0]);
        // asked from a day back, the period picked
        awaitBegin(10, 86400000L);

        // Query with the default range finds the alarm from 10 minutes ago but not the one from
        // two days ago.
        ev.findViewById(R.id.btn_query).performClick();
        awaitRows(ev, "Front door Motion");
        assertFalse(rows(ev).contains("Garage"));

        // The range is set to run from midnight three days back to midnight one day back; the
        // Garage alarm, two days old, falls inside, and Front door, 10 minutes old, falls outside.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -3);
        ev.findViewById(R.id.ll_criteri_begin).performClick();
        // Calendar.MONTH, counted from 0, is passed as it is, so the picker takes months in that
        // same form.
        ev.timePicker.setTime(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0, 0);
        // The negative button is the picker's OK, as with the app's other dialogs.
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        day.add(Calendar.DAY_OF_MONTH, 2);
        ev.findViewById(R.id.ll_criteri_end).performClick();
        ev.timePicker.setTime(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0, 0);
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        // the end picker opens at the end time, so OK alone keeps it
        ev.findViewById(R.id.ll_criteri_end).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        ev.findViewById(R.id.btn_query).performClick();
        awaitRows(ev, "Garage Sensor");
        assertFalse(rows(ev).contains("Front door"));
    }

    @Test
    public void recordingPlaysBackUntilItsEnd() throws Exception {
        // The clip time of a fresh device event, which is later matched against the recording rows
        // and the playback status.
        String clip = ActivityEventList.formatTime(CameraMedia.raiseEvent(StandIns.devices.device(CAM), 1));
        ActivityLiveView lv = openLiveView(AppFlow.signIn(CAM));
        recordings(lv, 1);
        ActivityEventList ev = AppFlow.next(ActivityEventList.class);
        // The criteria row opens a dialog whose listView5 row 3 is the 24-hour period, as the next
        // assert confirms.
        ev.findViewById(R.id.search_criteri_layout).performClick();
        AppFlow.tapRow((ListView) ev.dialog.findViewById(R.id.listView5), 3);
        assertEquals(ev.getString(R.string.search24_hour), text(ev, R.id.search_criteria));
        // Ten steps let the search that the period choice starts be sent before the waits begin.
        for (int i = 0; i < 10; i++) {
            AppFlow.step();
        }
        awaitRows(ev, clip);
        awaitBegin(70, 86400000L);     // a day back, the period picked
        // rows ends each entry with '|', so the split length is the row count, and the tap goes to
        // the last row.
        AppFlow.tapRow((ListView) ev.findViewById(R.id.lstEventList), rows(ev).split("\\|").length - 1);

        final ActivityLiveView pb = AppFlow.next(ActivityLiveView.class);
        awaitText(pb, R.id.text_reso, "320X240");
        // Playback starts with the playing status followed by ", " and the clip's time.
        assertEquals(pb.getString(R.string.playback_playing) + ", " + clip, text(pb, R.id.text_status));
        pb.findViewById(R.id.btn_pause).performClick();
        awaitText(pb, R.id.text_status, pb.getString(R.string.playback_paused));
        pb.findViewById(R.id.btn_play).performClick();
        awaitText(pb, R.id.text_status, pb.getString(R.string.playback_playing));
        // With no further taps, playback runs until the stream ends and shows the end status, also
        // as a toast.
        awaitText(pb, R.id.text_status, pb.getString(R.string.playback_play_end));
        assertEquals(pb.getString(R.string.playback_play_end), ShadowToast.getTextOfLatestToast());

        // The back key during playback must send request 7 and finish the screen.
        pb.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        LiveViewTest.awaitRequest(StandIns.devices.device(CAM), 7, 4, 3);
        assertTrue(pb.isFinishing());
    }

    @Test
    public void localRecordingsListWithThumbnailsAndOpen() throws Exception {
        // Storage is mounted so the snapshot and the recording are written and listed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final ActivityLiveView lv = openLiveView(AppFlow.signIn(CAM));
        awaitText(lv, R.id.text_reso, "320X240");
        lv.findViewById(R.id.lv_snapshot).performClick();
        lv.findViewById(R.id.lv_record).performClick();
        later(1000);
        lv.findViewById(R.id.lv_record).performClick();
        recordings(lv, 0);
        ThumbnailVideoList list = AppFlow.next(ThumbnailVideoList.class);
        ListView rows = (ListView) list.findViewById(R.id.lst_thumbnailvideo);
        assertEquals(2, rows.getAdapter().getCount());
        // The list order of the two files is not fixed, so this finds which of the two positions
        // holds the .avi.
        int avi = list.videoItems.get(0).getPath().endsWith(".avi") ? 0 : 1;
        View snapshot = AppFlow.row(rows, 1 - avi);
        assertTrue(((TextView) snapshot.findViewById(R.id.txt_video_title)).getText().toString().endsWith(".jpg"));
        // the snapshot's own picture, at a quarter of its size
        android.widget.ImageView picture = (android.widget.ImageView) snapshot.findViewById(R.id.img_video_thumbnail);
        // A 320-wide frame at a quarter of its size gives a thumbnail 80 pixels wide.
        assertEquals(80, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        View row = AppFlow.row(rows, avi);
        assertTrue(((TextView) row.findViewById(R.id.txt_video_title)).getText().toString().endsWith(".avi"));
        assertNotNull(((android.widget.ImageView) row.findViewById(R.id.img_video_thumbnail)).getDrawable());

        // Registers MediaScanner under the media store's authority, so the app's scan call reaches
        // it.
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        row.performClick();
        final ThumbnailVideoList shown = list;
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // The view intent is started after the scan answers, so this polls until a started
                // activity is queued.
                return shadowOf(shown).peekNextStartedActivity() != null;
            }
        });
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The intent must carry the Uri that MediaScanner returned, and the file asked about must
        // be the .avi row's path.
        assertEquals(MediaScanner.scanned, view.getData());
        assertEquals(list.videoItems.get(avi).getPath(), MediaScanner.path);
    }

    /** The system's media scanner: gives each file it is asked to scan a content address. */
    public static class MediaScanner extends ContentProvider {
        /**
         * The arg of the latest call, static so the test can read it after the provider has been
         * called.
         */
        static String path;
        /**
         * The single Uri every call returns, which the test compares with the intent's data.
         */
        static Uri scanned = Uri.parse("content://media/external/video/media/1");

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Records the arg whatever the method name is, and answers with the fixed Uri under
            // EXTRA_STREAM.
            path = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, scanned);
            return out;
        }

        public boolean onCreate() {
            // Returning true marks the provider as loaded; the remaining methods return null or 0
            // and keep no data.
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void folderPickerReturnsAWritableFolder_whereTheLiveViewsSnapshotsGo() throws Exception {
        ActivityMain main = AppFlow.signIn(CAM);
        // A new temporary folder, so the picker has a real, writable path to walk to.
        File folder = java.nio.file.Files.createTempDirectory("records").toFile();
        main.findViewById(R.id.main_more).performClick();
        // Row 5 of the "more" menu opens the folder picker.
        MainScreenTest.choose(5);
        MyFileManager picker = AppFlow.next(MyFileManager.class);
        // The picker starts at the filesystem root.
        assertEquals("/", text(picker, R.id.mPath));
        open(picker, folder);
        assertEquals(folder.getPath(), text(picker, R.id.mPath));
        picker.findViewById(R.id.buttonConfirm).performClick();
        assertTrue(picker.isFinishing());
        // Confirming ends the picker with result code 2; returnResult then hands that result to
        // the main screen, which stores the path in storageDir.
        assertEquals(2, shadowOf(picker).getResultCode());
        AppFlow.returnResult(picker, main);
        assertEquals(folder.getPath(), ActivityMain.storageDir);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Opens the newer live view from the first device row, to check the chosen folder is used
        // for snapshots.
        MainScreenTest.row(main, 0).findViewById(R.id.layout_dev).performClick();
        final ActivityLiveView_v3 liveView = AppFlow.next(ActivityLiveView_v3.class);
        AppFlow.awaitPicture(liveView.liveView);
        LiveViewTest.openList(liveView, R.id.ll_lv_multimedia, R.string.txt_multimedia_snapshot);
        // The snapshot lands in a subfolder named after the app, inside the picked folder, as one
        // file.
        assertEquals(1, new File(folder, liveView.getString(R.string.app_name)).list().length);
    }

    /** Taps the rows leading from the root to the folder. */
    static void open(MyFileManager picker, File folder) throws Exception {
        // Recurses to the parent first, so taps run from the root downward; the root has no parent
        // and taps nothing.
        if (folder.getParentFile() != null) {
            open(picker, folder.getParentFile());
            ListView list = picker.getListView();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = AppFlow.row(list, i);
                // Taps the row whose text equals this folder's name; if none matches, nothing is
                // tapped and the next level searches the same listing.
                if (((TextView) row.findViewById(R.id.text)).getText().toString().equals(folder.getName())) {
                    AppFlow.tapRow(list, i);
                    return;
                }
            }
        }
    }

    @Test
    public void errorPaths() throws Exception {
        // no storage: no snapshot, no local recordings
        ActivityLiveView lv = openLiveView(AppFlow.signIn("WFLY-000002-CAMCD"));
        lv.findViewById(R.id.lv_snapshot).performClick();
        assertEquals(lv.getString(R.string.tips_save1), ShadowToast.getTextOfLatestToast());
        recordings(lv, 0);
        assertEquals(lv.getString(R.string.tips_no_local_file), ShadowToast.getTextOfLatestToast());
        // With no local files, no screen is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // arming cancelled during the countdown
        lv.findViewById(R.id.lv_defense).performClick();
        // Row 1 starts the arming countdown, and the positive answer cancels it.
        ok(pick(1));
        MainScreenTest.answer(AlertDialog.BUTTON_POSITIVE);
        // After 31 s on the clock, request 66 is still absent.
        later(31000);
        assertNull(StandIns.devices.device("WFLY-000002-CAMCD").lastRequest.get(66));

        // a camera with no recordings
        recordings(lv, 1);
        // Asking the device for recordings still opens the list, which ends up empty with the
        // no-event toast.
        ActivityEventList ev = AppFlow.next(ActivityEventList.class);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // The null check comes first because no toast may have been shown yet.
                return ShadowToast.getTextOfLatestToast() != null
                        && ShadowToast.getTextOfLatestToast().equals(RuntimeEnvironment.getApplication().getString(R.string.toast_search_no_event));
            }
        });
        assertEquals(0, ev.events.size());

        // a countdown running when the live view is left stops with it
        lv.findViewById(R.id.lv_defense).performClick();
        ok(pick(1));
        // Row 1 starts a countdown, then the back key leaves the live view; after 31 s on the
        // clock, request 66 has still not been sent.
        lv.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        later(31000);
        assertNull(StandIns.devices.device("WFLY-000002-CAMCD").lastRequest.get(66));
    }

    @Test
    public void alarmSearchRejectsABadRange() throws Exception {
        ActivityEventList ev = openEventList(AppFlow.signIn(CAM));
        Calendar day = Calendar.getInstance();
        // A begin of tomorrow is after the default end, which gives the first range warning.
        day.add(Calendar.DAY_OF_MONTH, 1);
        ev.findViewById(R.id.ll_criteri_begin).performClick();
        ev.timePicker.setTime(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0, 0);
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        ev.findViewById(R.id.btn_query).performClick();
        assertEquals(ev.getString(R.string.txt_time_range_warning), shadowOf(ShadowDialog.getLatestDialog()).getTitle());

        // From tomorrow, minus 40 days leaves a begin 39 days back, which gives the second
        // warning.
        day.add(Calendar.DAY_OF_MONTH, -40);
        ev.findViewById(R.id.ll_criteri_begin).performClick();
        ev.timePicker.setTime(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0, 0);
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        ev.findViewById(R.id.btn_query).performClick();
        assertEquals(ev.getString(R.string.txt_time_range_warning1), shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }
}
