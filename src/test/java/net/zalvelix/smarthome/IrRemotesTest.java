/*
 * Robolectric tests that drive the hub's remote-controller settings screens through their real
 * views and check what each step leaves in the hub's remote records and request log. Shared
 * helpers walk the common paths: open the list from the live view, add a remote from the code
 * library or by learning, choose from single-choice dialogs, and wait for rows or hub state. Each
 * helper returns the screen it ends on, and the test carries on from there. Most checks poll with
 * AppFlow.await, because the screens talk to the hub asynchronously. The hub's remotes are reset
 * after each test, so every test builds its remotes from scratch.
 */
package net.zalvelix.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.device.DeviceServer;
import standin.device.IrRemotes;

/** The hub's IR remotes: the list, adding from the code library or by learning, learning and editing keys. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IrRemotesTest {
    /**
     * The hub id comes from LiveViewTest, so these tests open the same hub's live view and read
     * the same device record as the live view tests.
     */
    static final String HUB = LiveViewTest.HUB;
    /**
     * Device record of that hub. Tests read its lastRequest map, keyed by request number, and
     * remove entries so that a later wait only passes on a freshly sent request.
     */
    DeviceServer.Device hub;

    @Before
    public void setUp() throws Exception {
        // StandIns must be started before the lookup that follows, which reads StandIns.devices.
        StandIns.start();
        hub = StandIns.devices.device(HUB);
    }

    @After
    public void tearDown() {
        // Resets the hub's remotes after each test. Default names such as the TV2 checked below
        // depend on how many remotes of a type the list holds.
        IrRemotes.reset(HUB);
    }

    /** Hub live view -> settings -> remote controllers. */
    static IPCSettingRemoteCtrl openRemoteList() throws Exception {
        // The remote list is three screens deep: the live view, then its settings button, then the
        // settings row with this label.
        ActivityLiveView_v3 liveView = LiveViewTest.openLiveView(HUB);
        liveView.findViewById(R.id.btn_setting).performClick();
        IPCSettings settings = AppFlow.next(IPCSettings.class);
        tapRow((ListView) settings.findViewById(R.id.smt_setting_item),
                "Remote controllers");
        return AppFlow.next(IPCSettingRemoteCtrl.class);
    }

    /** Taps the row of the list that shows this text. */
    static void tapRow(ListView list, String text) throws Exception {
        // Rows are fetched by index up to the adapter count. The first row whose view tree shows
        // the exact text is tapped, so with duplicate labels the earlier row wins. If no row
        // matches, an AssertionError names the missing text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = AppFlow.row(list, i);
            if (shows(row, text)) {
                AppFlow.tapRow(list, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the string. A
     * partial match does not count, and a view that is neither a TextView nor a ViewGroup gives
     * false.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Picks the item of the single-choice dialog shown last and presses its OK (the negative button). */
    static void choose(String item) throws Exception {
        // Reads the dialog Robolectric recorded last, so this must be called straight after the
        // tap that opens the chooser.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        tapRow(items, item);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets queued work run after the click, before the caller checks what was picked.
        AppFlow.step();
    }

    /**
     * Polls until the hub holds a remote under this name. IrRemotes.remote gives null for an
     * unknown name, which the delete tests below rely on.
     */
    static void awaitRemote(final String name) throws Exception {
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return IrRemotes.remote(HUB, name) != null;
            }
        });
    }

    /** On the list: add by code, pick type and brand, name it and press save (132); returns the screen. */
    static IPCSettingRemoteCtrlAdd addByCode(IPCSettingRemoteCtrl list, String type, String brand, String name) throws Exception {
        // Row 0 of the add list opens the code library. On that screen, row 0 of its items is the
        // type and row 1 the brand, and the type must be chosen first.
        AppFlow.tapRow((ListView) list.findViewById(R.id.remotectrler_add_item), 0);
        final IPCSettingRemoteCtrlAdd add = AppFlow.next(IPCSettingRemoteCtrlAdd.class);
        ListView items = (ListView) add.findViewById(R.id.remotectrler_items);
        AppFlow.tapRow(items, 0);
        choose(type);
        AppFlow.tapRow(items, 1);
        SortListviewActivity brands = AppFlow.next(SortListviewActivity.class);
        tapRow((ListView) brands.findViewById(R.id.country_lvcountry), brand);
        brands.findViewById(R.id.tv_btn_save).performClick();
        // The brand picker saves, and returnResult hands its result back to the add screen; only
        // after that is the name typed and the remote saved.
        AppFlow.returnResult(brands, add);
        AppFlow.type(((TextView) add.findViewById(R.id.remote_text)), name);
        add.findViewById(R.id.yc_btn_save).performClick();
        // savedIndex leaves -1 once the save has gone through, so callers can look the remote up
        // in IrRemotes as soon as this returns.
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return add.savedIndex != -1;
            }
        });
        return add;
    }

    /** On the list: add by learning, pick the type, name it and confirm (132); returns the learning screen. */
    static <T extends android.app.Activity> T addByLearning(IPCSettingRemoteCtrl list, String type, String name,
            Class<T> screen) throws Exception {
        // Row 1 of the same add list starts the learning flow, which has a type step but no brand
        // step.
        AppFlow.tapRow((ListView) list.findViewById(R.id.remotectrler_add_item), 1);
        IPCSettingApplianceAddByTrain add = AppFlow.next(IPCSettingApplianceAddByTrain.class);
        AppFlow.tapRow((ListView) add.findViewById(R.id.remotectrler_items), 0);
        choose(type);
        AppFlow.type(((TextView) add.findViewById(R.id.remote_text)), name);
        add.findViewById(R.id.yc_btn_save).performClick();
        // Confirming the dialog opens the type's learning screen, of the class the caller passes,
        // and by then the add screen must be finishing.
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        T learning = AppFlow.next(screen);
        assertTrue(add.isFinishing());
        return learning;
    }

    /** Shows the list again (as when the screen on top closes) and waits for the remote's row. */
    static void awaitRow(final IPCSettingRemoteCtrl list, final String name) throws Exception {
        // Calling onStart directly reloads the list without closing any screen. The wait then
        // polls testItems until the name appears.
        list.onStart();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.testItems.contains(name);
            }
        });
    }

    static String dialogMessage() {
        // The latest dialog's message. Tests poll it because the same dialog text moves from
        // prompt to result.
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void addsATvRemoteFromTheCodeLibrary() throws Exception {
        IPCSettingRemoteCtrl list = openRemoteList();
        IPCSettingRemoteCtrlAdd add = addByCode(list, "TV", "Samsung", "Lounge TV");
        // Worked: 4 + (3 * 1) % 5 = 4 + 3 = 7, so a Samsung TV opens on step 1 of 7.
        assertEquals("1/" + (4 + (3 * 1) % 5), ((TextView) add.findViewById(R.id.yc_train_txt_num)).getText().toString());
        final IrRemotes.Remote remote = IrRemotes.remote(HUB, "Lounge TV");
        // Byte 45 of the record is 3 for a remote from the code library, while the learned TV in
        // learnsAndPlaysATvKey has 2 there.
        assertEquals(3, remote.record()[45]);
        // the code of each step tried on the TV
        add.findViewById(R.id.btn_train).performClick();
        // Train tries the code of step 1: 1000 + 10 * 1 = 1010. The next button moves to step 2
        // and tries 1011.
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return remote.triedCode == 1000 + 10 * 1;
            }
        });
        add.findViewById(R.id.yc_btn_next).performClick();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return remote.triedCode == 1000 + 10 * 1 + 1;
            }
        });
        // The earlier request 2 is dropped, so the wait below only passes on a request 2 sent once
        // the dialog is dismissed with back.
        hub.lastRequest.remove(2);
        add.findViewById(R.id.yc_btn_elec_direction).performClick();
        ShadowDialog.getLatestDialog().onBackPressed();    // back stops its preview, as Cancel does
        HubScreensTest.awaitRequest(hub, 2);
        // This time the direction dialog is confirmed rather than dismissed, which sets the
        // remote's aimed flag.
        add.findViewById(R.id.yc_btn_elec_direction).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return remote.aimed;
            }
        });
        // Saving closes the screen at once; the hub's request 136 and the record update are
        // awaited afterwards.
        add.findViewById(R.id.yc_btn_save).performClick();
        assertTrue(add.isFinishing());
        LiveViewTest.awaitRequest(hub, 136, 52, 1);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // Saved on step 2, so byte 48 ends as 1, one below the step number shown.
                return remote.record()[48] == 1;
            }
        });
        awaitRow(list, "Lounge TV");
        // testSubtitles runs parallel to testItems, so the row's index in one finds its subtitle
        // in the other.
        assertEquals("Samsung", list.testSubtitles.get(list.testItems.indexOf("Lounge TV")));
        // its editor shows the brand and tries the code of the step saved
        tapRow((ListView) list.findViewById(R.id.remotectrler_test), "Lounge TV");
        IPCSettingRemoteCtrlEdit edit = AppFlow.next(IPCSettingRemoteCtrlEdit.class);
        // The editor reopens on 2/7, the step that was saved, rather than on step 1.
        assertEquals("2/" + (4 + (3 * 1) % 5), ((TextView) edit.findViewById(R.id.yc_train_txt_num)).getText().toString());
        assertTrue(shows(edit.findViewById(R.id.remotectrler_items), "Samsung"));
        // triedCode is set back to -1 so that the wait only passes on a code tried from the
        // editor.
        remote.triedCode = -1;
        edit.findViewById(R.id.btn_train).performClick();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return remote.triedCode == 1000 + 10 * 1 + 1;
            }
        });
    }

    @Test
    public void addsAndEditsADvdRemoteFromTheCodeLibrary() throws Exception {
        IPCSettingRemoteCtrl list = openRemoteList();
        IPCSettingRemoteCtrlAdd add = addByCode(list, "DVD", "Sony", "Lounge DVD");
        // Worked: (3 * 1 + 2) % 5 = 5 % 5 = 0, so a Sony DVD has 4 steps and opens on "1/4". Its
        // codes start at 2000, so step 1 tries 2010.
        String firstStep = "1/" + (4 + (3 * 1 + 2) % 5);
        assertEquals(firstStep, ((TextView) add.findViewById(R.id.yc_train_txt_num)).getText().toString());
        final IrRemotes.Remote remote = IrRemotes.remote(HUB, "Lounge DVD");
        add.findViewById(R.id.btn_train).performClick();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return remote.triedCode == 2000 + 10 * 1;
            }
        });
        // Saved without moving on, so the editor below reopens on the same first step and tries
        // 2010 again.
        add.findViewById(R.id.yc_btn_save).performClick();
        awaitRow(list, "Lounge DVD");
        assertEquals("Sony", list.testSubtitles.get(list.testItems.indexOf("Lounge DVD")));
        // its editor shows the brand and tries the same code
        tapRow((ListView) list.findViewById(R.id.remotectrler_test), "Lounge DVD");
        IPCSettingRemoteCtrlEdit edit = AppFlow.next(IPCSettingRemoteCtrlEdit.class);
        assertEquals(firstStep, ((TextView) edit.findViewById(R.id.yc_train_txt_num)).getText().toString());
        assertTrue(shows(edit.findViewById(R.id.remotectrler_items), "Sony"));
        remote.triedCode = -1;
        edit.findViewById(R.id.btn_train).performClick();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return remote.triedCode == 2000 + 10 * 1;
            }
        });
    }

    /** Adds a remote by code with the first code set tried, and saves it. */
    static void addAndSave(IPCSettingRemoteCtrl list, String type, String brand, String name) throws Exception {
        IPCSettingRemoteCtrlAdd add = addByCode(list, type, brand, name);
        final IrRemotes.Remote remote = IrRemotes.remote(HUB, name);
        add.findViewById(R.id.btn_train).performClick();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits only for some code to have been tried, because callers need a tried step,
                // not a particular code.
                return remote.triedCode != -1;
            }
        });
        add.findViewById(R.id.yc_btn_save).performClick();
        awaitRow(list, name);
    }

    /** Taps the key on the remote's page of the live view; the hub sends it. */
    static void sendsKey(ActivityLiveView_v3 liveView, final IrRemotes.Remote remote, int id, final int key) throws Exception {
        // The button is looked up under the live view's viewPager. The wait compares the hub's
        // sentKey with the code the caller passes for that button.
        liveView.viewPager.findViewById(id).performClick();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return remote.sentKey == key;
            }
        });
    }

    @Test
    public void remotesFromTheCodeLibrarySendTheirKeys() throws Exception {
        IPCSettingRemoteCtrl list = openRemoteList();
        addAndSave(list, "DVD", "Sony", "Lounge DVD");
        addAndSave(list, "TV", "Samsung", "Lounge TV");
        // Back leaves the list; the appliance page of the live view is then opened for the DVD.
        list.findViewById(R.id.yc_btn_back).performClick();
        ActivityLiveView_v3 liveView = LiveViewPagesTest.openAppliancePage(R.string.txt_appliance_dvd);
        IrRemotes.Remote dvd = IrRemotes.remote(HUB, "Lounge DVD");
        sendsKey(liveView, dvd, R.id.btn_dvd_eject, liveView.dvdButtonCode(R.id.btn_dvd_eject));
        sendsKey(liveView, dvd, R.id.btn_dvd_play, liveView.dvdButtonCode(R.id.btn_dvd_play));
        // Switches the appliance list to the TV page before the TV keys are sent.
        LiveViewTest.openList(liveView, R.id.ll_lv_appliance, R.string.txt_appliance_tv);
        IrRemotes.Remote tv = IrRemotes.remote(HUB, "Lounge TV");
        sendsKey(liveView, tv, R.id.power, liveView.tvButtonCode(R.id.power));
        sendsKey(liveView, tv, R.id.btn_tv_vol_inc, liveView.tvButtonCode(R.id.btn_tv_vol_inc));
    }

    @Test
    public void aCancelledAddDeletesItsRemote_andTheNextNameCountsTheListOnce() throws Exception {
        IPCSettingRemoteCtrl list = openRemoteList();
        IPCSettingRemoteCtrlAdd add = addByCode(list, "TV", "Samsung", "First TV");
        // The first remote is renamed and saved without any code tried, and it must still show in
        // the list under its new name.
        AppFlow.type(((TextView) add.findViewById(R.id.remote_text)), "Kept TV");     // renamed with no code tried
        add.findViewById(R.id.yc_btn_save).performClick();
        awaitRow(list, "Kept TV");
        add = addByCode(list, "TV", "Samsung", "Cancelled TV");
        // Closing the add screen must delete the remote it created, so the wait is for its name to
        // disappear.
        add.findViewById(R.id.yc_btn_close).performClick();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return IrRemotes.remote(HUB, "Cancelled TV") == null;
            }
        });
        // the back key too
        add = addByCode(list, "TV", "Samsung", "Backed TV");
        // The back key, sent through onKeyDown, must delete the unsaved remote the same way.
        add.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return IrRemotes.remote(HUB, "Backed TV") == null;
            }
        });
        // The list is reloaded twice. The suggested name must still count Kept TV once, giving TV2
        // and no higher number.
        awaitRow(list, "Kept TV");
        awaitRow(list, "Kept TV");
        // Starts a learning add only as far as the type, which is where the suggested name is
        // filled in.
        AppFlow.tapRow((ListView) list.findViewById(R.id.remotectrler_add_item), 1);
        IPCSettingApplianceAddByTrain next = AppFlow.next(IPCSettingApplianceAddByTrain.class);
        AppFlow.tapRow((ListView) next.findViewById(R.id.remotectrler_items), 0);
        choose("TV");
        assertEquals("TV2", ((TextView) next.findViewById(R.id.remote_text)).getText().toString());
    }

    @Test
    public void learnsAndPlaysATvKey() throws Exception {
        IPCSettingRemoteCtrl list = openRemoteList();
        final IPCSettingTrainTV tv = addByLearning(list, "TV", "Bedroom TV", IPCSettingTrainTV.class);
        final IrRemotes.Remote remote = IrRemotes.remote(HUB, "Bedroom TV");
        // A learned remote has 2 in byte 45, where the code library gave 3.
        assertEquals(2, remote.record()[45]);
        HubScreensTest.awaitRequest(hub, 140);
        // Request 140 must carry the same first int as the new remote's record.
        assertEquals(ByteUtils.readInt(remote.record(), 0), ByteUtils.readInt(hub.lastRequest.get(140), 0));
        // The test waits for the screen's device and its records before it taps any key.
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return tv.device != null && tv.device.records != null;
            }
        });
        // The first tap, once confirmed, teaches key 5 for the power button, and the OK message
        // follows. Tapping the learned key again and confirming plays key 5.
        tv.findViewById(R.id.btn_tv_power).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return remote.learned[5];
            }
        });
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return tv.getString(R.string.txt_train_button_ok).equals(dialogMessage());
            }
        });
        tv.findViewById(R.id.btn_tv_power).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return remote.sentKey == 5;
            }
        });
        // Renamed on the learning screen and saved with its own save button; the new name must
        // reach the hub record and then the list.
        AppFlow.type(((TextView) tv.findViewById(R.id.remote_text)), "Bed TV");
        tv.findViewById(R.id.tv_btn_save).performClick();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return "Bed TV".equals(remote.name());
            }
        });
        awaitRow(list, "Bed TV");
    }

    @Test
    public void editsAndDeletesAnAcRemoteFromTheCodeLibrary() throws Exception {
        final IPCSettingRemoteCtrl list = openRemoteList();
        final IPCSettingRemoteCtrlAdd add = addByCode(list, "Air Conditioner", "Gree", "Hall AC");
        // Worked: (3 * 3 + 1) % 5 = 10 % 5 = 0, so Gree has 4 steps. The wait for trainTotal to
        // reach that count comes before saving.
        final int codes = 4 + (3 * 3 + 1) % 5;
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return add.trainTotal == codes;
            }
        });
        add.findViewById(R.id.yc_btn_save).performClick();
        awaitRow(list, "Hall AC");
        tapRow((ListView) list.findViewById(R.id.remotectrler_test), "Hall AC");
        final IPCSettingRemoteCtrlEdit edit = AppFlow.next(IPCSettingRemoteCtrlEdit.class);
        assertEquals("1/" + codes, ((TextView) edit.findViewById(R.id.yc_train_txt_num)).getText().toString());
        assertTrue(shows(edit.findViewById(R.id.remotectrler_items), "Gree"));
        // Two presses of next move from 1/4 to 3/4. The wait needs tried code 0 and byte 8 of
        // request 150 equal to 2, the zero-based index of step 3.
        edit.findViewById(R.id.yc_btn_next).performClick();
        edit.findViewById(R.id.yc_btn_next).performClick();
        final IrRemotes.Remote remote = IrRemotes.remote(HUB, "Hall AC");
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return remote.triedCode == 0 && hub.lastRequest.get(150)[8] == 2;
            }
        });
        AppFlow.type(((TextView) edit.findViewById(R.id.remote_text)), "Office AC");
        edit.findViewById(R.id.yc_btn_save).performClick();
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return "Office AC".equals(remote.name()) && edit.isFinishing();
            }
        });
        // Byte 52 keeps the saved index 2, so the reopened editor shows 3/4.
        assertEquals(2, remote.record()[52]);
        awaitRow(list, "Office AC");
        tapRow((ListView) list.findViewById(R.id.remotectrler_test), "Office AC");
        final IPCSettingRemoteCtrlEdit again = AppFlow.next(IPCSettingRemoteCtrlEdit.class);
        assertEquals("3/" + codes, ((TextView) again.findViewById(R.id.yc_train_txt_num)).getText().toString());
        // Delete, once confirmed, must remove the record and close the editor.
        again.findViewById(R.id.yc_btn_del).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return IrRemotes.remote(HUB, "Office AC") == null && again.isFinishing();
            }
        });
    }

    /** The learned remote a learning or editing screen shows (its field "device" or "remoteDevice"). */
    static com.p2p.frame.DevicePacket shownRemote(android.app.Activity screen) throws Exception {
        // getDeclaredField searches only the screen's own class, not its superclasses. If neither
        // name is found, the second NoSuchFieldException is thrown to the caller. setAccessible
        // lets a private field be read.
        java.lang.reflect.Field field;
        try {
            field = screen.getClass().getDeclaredField("device");
        } catch (NoSuchFieldException e) {
            field = screen.getClass().getDeclaredField("remoteDevice");
        }
        field.setAccessible(true);
        return (com.p2p.frame.DevicePacket) field.get(screen);
    }

    /**
     * Waits for the screen's keys (118 -> 119), taps the key and says OK to learn it: a press the
     * hub does not recognise fails, the next one is learned; then plays it.
     */
    static void learnAndPlay(final android.app.Activity screen, int button, final IrRemotes.Remote remote) throws Exception {
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // shownRemote runs twice per poll; both reads must see the device and its records
                // before any key is tapped.
                return shownRemote(screen) != null && shownRemote(screen).records != null;
            }
        });
        // The unrecognised result is queued on the hub before the tap, so the first learning
        // attempt fails. Its message only starts with the failed text, since the hub's return code
        // follows it.
        IrRemotes.press(HUB, IrRemotes.NOT_RECOGNISED);
        screen.findViewById(button).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return dialogMessage().startsWith(screen.getString(R.string.txt_train_button_failed));
            }
        });
        // A failed attempt must leave no key learned.
        assertEquals(-1, learnedKey(remote));
        // With nothing queued, the second attempt learns a key. The test does not fix which key;
        // learnedKey finds it.
        screen.findViewById(button).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return learnedKey(remote) >= 0
                        && screen.getString(R.string.txt_train_button_ok).equals(dialogMessage());
            }
        });
        // A third tap on the learned button plays that key.
        screen.findViewById(button).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return remote.sentKey == learnedKey(remote);
            }
        });
    }

    static int learnedKey(IrRemotes.Remote remote) {
        // Returns the lowest learned index, or -1 if none is learned. learnAndPlay learns one key
        // per remote, so this is the key just learned.
        for (int key = 0; key < remote.learned.length; key++) {
            if (remote.learned[key]) {
                return key;
            }
        }
        return -1;
    }

    @Test
    public void learnsAKeyOnEachKindOfLearningScreen() throws Exception {
        IPCSettingRemoteCtrl list = openRemoteList();
        // Each row holds the type label, the learning screen class, the button to learn and the
        // value expected in byte 44 of the new remote's record.
        Object[][] kinds = {
                {"Air Conditioner", IPCSettingTrainAC.class, R.id.btn_power_on, 1},
                {"DVD", IPCSettingTrainDVD.class, R.id.btn_tv_ok, 2},
                {"Fan", IPCSettingTrainFAN.class, R.id.img_power, 4},
                {"Projector", IPCSettingTrainProject.class, R.id.btn_power_on, 5},
                {"Robot Vacuum", IPCSettingTrainDroidSweep.class, R.id.btn_start, 25},
                {"Dehumidifier", IPCSettingTrainDehum.class, R.id.img_power, 17},
                {"Stereo", IPCSettingTrainStereo.class, R.id.img_ste_power, 14}};
        // The same list screen serves every kind, and each name includes the type so lookups by
        // name do not collide.
        for (Object[] kind : kinds) {
            @SuppressWarnings("unchecked")
            android.app.Activity screen = addByLearning(list, (String) kind[0], "Learned " + kind[0],
                    (Class<android.app.Activity>) kind[1]);
            final IrRemotes.Remote remote = IrRemotes.remote(HUB, "Learned " + kind[0]);
            // The type label is the assertion message, so a failure names the kind.
            assertEquals((String) kind[0], ((Integer) kind[3]).intValue(), remote.record()[44]);
            learnAndPlay(screen, (Integer) kind[2], remote);
            // renamed and saved there
            final String name = "Hall " + kind[0];
            AppFlow.type(((TextView) screen.findViewById(R.id.remote_text)), name);
            // Saving here opens a dialog that is confirmed, and the wait is for the hub record to
            // take the new name.
            screen.findViewById(R.id.tv_btn_save).performClick();
            MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
            AppFlow.await(new Callable<Boolean>() {
                public Boolean call() {
                    return name.equals(remote.name());
                }
            });
        }
    }

    @Test
    public void editsTheLearnedRemoteOfEachKind() throws Exception {
        final IPCSettingRemoteCtrl list = openRemoteList();
        // Each row holds the type label, the learning screen, the editing screen the list opens
        // for that type, and the button to learn.
        Object[][] kinds = {
                {"TV", IPCSettingTrainTV.class, IPCSettingEditTrainTV.class, R.id.btn_tv_power},
                {"Air Conditioner", IPCSettingTrainAC.class, IPCSettingEditTrainAC.class, R.id.btn_power_on},
                {"DVD", IPCSettingTrainDVD.class, IPCSettingEditTrainDVD.class, R.id.btn_tv_ok},
                {"Fan", IPCSettingTrainFAN.class, IPCSettingEditTrainFan.class, R.id.img_power},
                {"Projector", IPCSettingTrainProject.class, IPCSettingEditTrainProject.class, R.id.btn_power_on},
                {"Robot Vacuum", IPCSettingTrainDroidSweep.class, IPCSettingEditTrainDroidSweep.class, R.id.btn_start},
                {"Dehumidifier", IPCSettingTrainDehum.class, IPCSettingEditTrainDehum.class, R.id.img_power},
                {"Stereo", IPCSettingTrainStereo.class, IPCSettingEditTrainStereo.class, R.id.img_ste_power}};
        for (Object[] kind : kinds) {
            final String name = "My " + kind[0];
            @SuppressWarnings("unchecked")
            android.app.Activity learning = addByLearning(list, (String) kind[0], name, (Class<android.app.Activity>) kind[1]);
            // The learning screen is closed with nothing learned, so keys are first learned on the
            // editing screen the list row opens.
            learning.finish();
            awaitRow(list, name);
            tapRow((ListView) list.findViewById(R.id.remotectrler_test), name);
            @SuppressWarnings("unchecked")
            final android.app.Activity blank = AppFlow.next((Class<android.app.Activity>) kind[2]);
            final IrRemotes.Remote remote = IrRemotes.remote(HUB, name);
            learnAndPlay(blank, (Integer) kind[3], remote);
            // saved with a blank name, the remote keeps its name and the screen closes
            final DeviceServer.Device hub = StandIns.devices.device(HUB);
            // Request 136 is dropped so that the wait needs one sent by this save.
            hub.lastRequest.remove(136);
            // A name of two spaces is still saved: request 136 goes out and the screen closes, but
            // the assertion after the wait checks the old name is kept.
            AppFlow.type(((TextView) blank.findViewById(R.id.remote_text)), "  ");
            blank.findViewById(R.id.yc_btn_save).performClick();
            AppFlow.await(new Callable<Boolean>() {
                public Boolean call() {
                    return hub.lastRequest.containsKey(136) && blank.isFinishing();
                }
            });
            assertEquals(name, remote.name());
            tapRow((ListView) list.findViewById(R.id.remotectrler_test), name);
            @SuppressWarnings("unchecked")
            final android.app.Activity edit = AppFlow.next((Class<android.app.Activity>) kind[2]);
            AppFlow.type(((TextView) edit.findViewById(R.id.remote_text)), "Your " + kind[0]);
            edit.findViewById(R.id.yc_btn_save).performClick();
            AppFlow.await(new Callable<Boolean>() {
                public Boolean call() {
                    return remote.name().startsWith("Your ");
                }
            });
            // The remote's name now starts with "Your ", so its deletion is checked by searching
            // the map's values instead of looking it up by name.
            edit.findViewById(R.id.yc_btn_del).performClick();
            MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
            AppFlow.await(new Callable<Boolean>() {
                public Boolean call() {
                    return !IrRemotes.remotes(HUB).containsValue(remote) && edit.isFinishing();
                }
            });
        }
    }

    @Test
    public void codeLibraryRefusesAMissingTypeAndHasNoCodesForAnUnknownBrand() throws Exception {
        IPCSettingRemoteCtrl list = openRemoteList();
        AppFlow.tapRow((ListView) list.findViewById(R.id.remotectrler_add_item), 0);
        IPCSettingRemoteCtrlAdd add = AppFlow.next(IPCSettingRemoteCtrlAdd.class);
        // the name is asked only once a brand is picked
        assertEquals(View.GONE, ((View) add.findViewById(R.id.remote_text).getParent()).getVisibility());
        // Saving, or tapping the brand row, before choosing a type shows the same
        // select_type_first message.
        add.findViewById(R.id.yc_btn_save).performClick();
        assertEquals(add.getString(R.string.select_type_first), dialogMessage());
        AppFlow.tapRow((ListView) add.findViewById(R.id.remotectrler_items), 1);
        assertEquals(add.getString(R.string.select_type_first), dialogMessage());
        // This screen is finished so the next add starts from the list.
        add.finish();

        add = addByCode(list, "TV", "Other", "Old TV");
        // Brand "Other" has no code steps, shown as "1/0". Train then tries nothing, so triedCode
        // stays -1, and the row's subtitle is the unknown-brand text.
        assertEquals("1/0", ((TextView) add.findViewById(R.id.yc_train_txt_num)).getText().toString());
        add.findViewById(R.id.btn_train).performClick();
        add.findViewById(R.id.yc_btn_save).performClick();
        awaitRow(list, "Old TV");
        assertEquals(add.getString(R.string.appliance_unknown_brand),
                list.testSubtitles.get(list.testItems.indexOf("Old TV")));
        assertEquals(-1, IrRemotes.remote(HUB, "Old TV").triedCode);
    }

    @Test
    public void learningFailsWhenTheSignalIsNotRecognised() throws Exception {
        IPCSettingRemoteCtrl list = openRemoteList();
        final IPCSettingTrainTV tv = addByLearning(list, "TV", "Guest TV", IPCSettingTrainTV.class);
        final IrRemotes.Remote remote = IrRemotes.remote(HUB, "Guest TV");
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return tv.device != null && tv.device.records != null;
            }
        });
        // The full failure message is the failed text, " ret " and the hub's return code.
        IrRemotes.press(HUB, IrRemotes.NOT_RECOGNISED);
        tv.findViewById(R.id.btn_tv_mute).performClick();
        MainScreenTest.answer(AlertDialog.BUTTON_NEGATIVE);
        AppFlow.await(new Callable<Boolean>() {
            public Boolean call() {
                return (tv.getString(R.string.txt_train_button_failed) + " ret " + IrRemotes.NOT_RECOGNISED).equals(dialogMessage());
            }
        });
        assertEquals(-1, learnedKey(remote));
        // After a failure nothing is learned, so a new tap shows the plain learning prompt again
        // rather than playing a key.
        tv.findViewById(R.id.btn_tv_mute).performClick();
        assertEquals(tv.getString(R.string.txt_train_button), dialogMessage());
    }
}
