package net.zalvelix.smarthome;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.Arrays;

import com.p2p.frame.ControlFrame;
import com.p2p.frame.TimeSchedule;
import com.util.listener.ResultCallback;
import com.widget.time.TimePickerView;
import net.zalvelix.liveview.LiveViewCallback;
import net.zalvelix.liveview.TouchedView;

/**
 * The static fields are shared by every instance in the process. selectView and stopAllViews
 * change currentDevice2, audioEnabled, isDestroyed and counter for all readers.
 */
public class ActivityLiveView_v3 extends FragmentActivity implements GestureDetector.OnGestureListener,
        ResultCallback, LiveViewCallback, ImageLoadListener, ResponseCallback, TickListener {
    public static ActivityLiveView_v3 instance = null;
    public static int liveViewCount = 0;
    public static P2PDevice currentDevice2 = null;
    public static P2PDevice lastCamera = null;
    public static String[] labels = null;
    public static int counter = 0;
    public static boolean audioEnabled = false;
    public static boolean isDestroyed = false;
    public static int defenseMode = 1;
    public static int pageIndex2 = 0;
    public Dialog dialog;
    Button actionButton;
    Button actionButton2;
    private RelativeLayout currentViewLayout = null;
    int selectedViewIndex = 0;
    TimePickerView timeWidget = null;
    private Button[] upButtons = new Button[4];
    private Button[] leftButtons = new Button[4];
    private Button[] rightButtons = new Button[4];
    private Button[] downButtons = new Button[4];
    private Button[] qvgaButtons = new Button[4];
    private Button[] vgaButtons = new Button[4];
    private Button[] hdButtons = new Button[4];
    int[] channelIds = new int[4];
    private TouchedView[] touchedViews = new TouchedView[4];
    private RelativeLayout[] cellLayouts = new RelativeLayout[4];
    private LinearLayout[] frameLayouts = new LinearLayout[4];
    private LinearLayout bottomBar = null;
    private LinearLayout bottomBarBottom = null;
    private P2PDevice[] cameras = new P2PDevice[4];
    LinearLayout toolbarLayout = null;
    TextView defenseLabel = null;
    private TextView backToHomeText = null;
    TextView allOnText = null;
    TextView allOffText = null;
    LinearLayout leftPanel = null;
    LinearLayout rightPanel = null;
    private TextView presetText1 = null;
    private TextView presetText2 = null;
    private TextView presetText3 = null;
    private TextView presetText4 = null;
    private TextView monitorPresetText = null;
    private TextView privatePresetText = null;
    private TextView backText = null;
    private TextView settingText = null;
    private TextView queryText = null;
    private TextView layoutText = null;
    private TextView onlineTitleText = null;
    private TextView qrScanText = null;
    private TextView shoppingCartText = null;
    private RelativeLayout titleLayout = null;
    private LinearLayout bottomControls = null;
    TouchedView liveView = null;
    private TextView camNameText = null;
    private TextView didText = null;
    TextView onlineCountText = null;
    Button playbackButton = null;
    private Button backButton = null;
    public String[] itemNames = null;
    public String[] itemValues = null;
    public String selectedText = null;
    protected RepeatingTask eventHandler = new RepeatingTask(this);
    int layoutMode;
    /**
     * These listener fields are handed to the views inside setupViews, so they must be assigned
     * before it runs. A view keeps the reference it was given, so a later reassignment of a field
     * does not reach views that are already set up.
     */
    private View.OnClickListener backToHomeListener;
    private View.OnClickListener presetClickListener;
    private View.OnLongClickListener presetLongClickListener;
    private View.OnClickListener allOffListener;
    private View.OnClickListener allOnListener;
    private View.OnClickListener playbackListener;
    private View.OnClickListener qrScanListener;
    private View.OnClickListener queryListener;
    private View.OnClickListener settingListener;
    private View.OnClickListener shoppingCartListener;
    private View.OnClickListener layoutListener;
    private View.OnClickListener backListener;
    private View.OnTouchListener touchListener;

    // Sends command 152; if it fails, shows the error dialog and closes the activity.
    private void sendChannelRequest(int startTime, int interval) {
        TimeSchedule schedule = new TimeSchedule();
        schedule.startTime = startTime;
        schedule.interval = interval;
        // pageIndex2 takes startTime before the send, so it keeps the new value even when the send
        // fails.
        pageIndex2 = startTime;
        byte[] data = schedule.toBytes();
        // A negative return is the only failure case. The error dialog is started, device
        // listeners are removed, and only then is the activity finished.
        if (currentDevice2.sendIoCtrl(152, data, data.length) < 0) {
            startActivity(new Intent(this, IOS_Dialog.class));
            unregisterDeviceListeners();
            finish();
        }
    }

    /**
     * A null camera is ignored. Otherwise command 112 is sent with four zero bytes.
     */
    public static void sendHeartbeat(P2PDevice camera) {
        if (camera != null) {
            byte[] data = new byte[4];
            Arrays.fill(data, (byte) 0);
            camera.sendIoCtrl(112, data, data.length);
        }
    }

    /**
     * Walks only the first count slots, so count must not exceed 4. A slot that has a camera must
     * also have a non-null view, because releaseDisplay is called on it without a check.
     */
    private void stopAllViews(int count) {
        for (int index = 0; index < count; index++) {
            if (touchedViews[index] != null) {
                touchedViews[index].stopDisplay();
            }
            P2PDevice device = cameras[index];
            if (device != null) {
                // Only the selected device has its recording and audio stopped. Each static flag
                // is cleared as it is acted on, so a second pass does not stop it again.
                if (device == currentDevice2) {
                    if (isDestroyed) {
                        currentDevice2.stopRecord();
                        isDestroyed = false;
                    }
                    if (audioEnabled) {
                        currentDevice2.stopAudio();
                        audioEnabled = false;
                    }
                }
                // Listeners are removed before stopAV, so this activity is detached before the
                // stream stops.
                device.removeDataListener((ResponseCallback) this);
                device.removeFrameListener((ImageLoadListener) this);
                device.stopAV();
                touchedViews[index].releaseDisplay();
            }
        }
        // The repeating task is stopped even when count is 0 or every slot is empty.
        eventHandler.stop();
    }

    /**
     * The repeating task starts only when a current device exists. When ActivityMain.sessionState
     * is 2, that device's AV is stopped first.
     */
    private void startAllViews(int count) {
        if (currentDevice2 != null) {
            if (ActivityMain.sessionState == 2) {
                currentDevice2.stopAV();
            }
            eventHandler.start(2000);
        }
        for (int index = 0; index < count; index++) {
            // Cameras whose bitrate field is 2103, 2104 or 2105 are skipped. They get no stream
            // mode, no view attachment and no status display.
            if (cameras[index] != null && cameras[index].bitrate != 2105 && cameras[index].bitrate != 2103 && cameras[index].bitrate != 2104) {
                // Stream mode is set before the camera is attached to its view.
                cameras[index].setStreamMode(true);
                touchedViews[index].attachCamera(cameras[index], 0);
                showCameraStatus(cameras[index]);
            }
        }
    }

    /**
     * Mode 1 loads the live layout and mode 2 the playback layout. Any other value keeps the
     * current content view, and every lookup below then searches that view. Each id looked up here
     * must exist in the loaded layout, since most results are used without a null check.
     */
    private void setupViews(int mode) {

        if (mode == 1) {
            setContentView(net.zalvelix.smarthome.R.layout.liveview_portrait_v4);
        } else if (mode == 2) {
            setContentView(net.zalvelix.smarthome.R.layout.playback_portrait);
        }
        cellLayouts[0] = (RelativeLayout) findViewById(net.zalvelix.smarthome.R.id.view_linear_layout);
        cellLayouts[1] = (RelativeLayout) findViewById(net.zalvelix.smarthome.R.id.view_linear_layout2);
        cellLayouts[2] = (RelativeLayout) findViewById(net.zalvelix.smarthome.R.id.view_linear_layout3);
        cellLayouts[3] = (RelativeLayout) findViewById(net.zalvelix.smarthome.R.id.view_linear_layout4);
        frameLayouts[0] = (LinearLayout) findViewById(net.zalvelix.smarthome.R.id.linearlayout_frame);
        frameLayouts[1] = (LinearLayout) findViewById(net.zalvelix.smarthome.R.id.linearlayout_frame2);
        frameLayouts[2] = (LinearLayout) findViewById(net.zalvelix.smarthome.R.id.linearlayout_frame3);
        frameLayouts[3] = (LinearLayout) findViewById(net.zalvelix.smarthome.R.id.linearlayout_frame4);
        // Frame 0 starts highlighted, which matches the default selectedViewIndex of 0.
        frameLayouts[0].setBackgroundResource(net.zalvelix.smarthome.R.color.blue_liveview_seled);
        bottomBar = (LinearLayout) findViewById(net.zalvelix.smarthome.R.id.view2view_linear_layout);
        bottomBarBottom = (LinearLayout) findViewById(net.zalvelix.smarthome.R.id.view2view_linear_layout2);
        camNameText = (TextView) findViewById(net.zalvelix.smarthome.R.id.text_cam_name);
        didText = (TextView) findViewById(net.zalvelix.smarthome.R.id.did);
        onlineCountText = (TextView) findViewById(net.zalvelix.smarthome.R.id.text_num_online);
        titleLayout = (RelativeLayout) findViewById(net.zalvelix.smarthome.R.id.rl_title);
        bottomControls = (LinearLayout) findViewById(net.zalvelix.smarthome.R.id.ll_bottom);
        backText = (TextView) findViewById(net.zalvelix.smarthome.R.id.btn_back);
        backText.setClickable(true);
        backText.setTypeface(ActivityMain.iconFont);
        backText.setOnClickListener(backListener);
        onlineTitleText = (TextView) findViewById(net.zalvelix.smarthome.R.id.txt_online_title);
        onlineTitleText.setTypeface(ActivityMain.iconFont);
        settingText = (TextView) findViewById(net.zalvelix.smarthome.R.id.btn_setting);
        settingText.setClickable(true);
        settingText.setTypeface(ActivityMain.iconFont);
        settingText.setOnClickListener(settingListener);
        queryText = (TextView) findViewById(net.zalvelix.smarthome.R.id.btn_query);
        queryText.setClickable(true);
        queryText.setTypeface(ActivityMain.iconFont);
        queryText.setOnClickListener(queryListener);
        qrScanText = (TextView) findViewById(net.zalvelix.smarthome.R.id.btn_qr_scan);
        qrScanText.setClickable(true);
        qrScanText.setTypeface(ActivityMain.iconFont);
        qrScanText.setOnClickListener(qrScanListener);
        layoutText = (TextView) findViewById(net.zalvelix.smarthome.R.id.btn_layout);
        layoutText.setClickable(true);
        layoutText.setTypeface(ActivityMain.iconFont);
        layoutText.setOnClickListener(layoutListener);
        shoppingCartText = (TextView) findViewById(net.zalvelix.smarthome.R.id.id_shopping_cart);
        shoppingCartText.setClickable(true);
        shoppingCartText.setTypeface(ActivityMain.iconFont);
        shoppingCartText.setOnClickListener(shoppingCartListener);

        backToHomeText = (TextView) findViewById(net.zalvelix.smarthome.R.id.tv_lv_back2home);
        backToHomeText.setTypeface(ActivityMain.iconFont);

        allOnText = (TextView) findViewById(net.zalvelix.smarthome.R.id.tv_lv_all_on);
        allOffText = (TextView) findViewById(net.zalvelix.smarthome.R.id.tv_lv_all_off);

        leftPanel = (LinearLayout) findViewById(net.zalvelix.smarthome.R.id.ll_preset_1);
        rightPanel = (LinearLayout) findViewById(net.zalvelix.smarthome.R.id.ll_preset_2);
        presetText1 = (TextView) findViewById(net.zalvelix.smarthome.R.id.tv_lv_ptpreset_1);
        presetText2 = (TextView) findViewById(net.zalvelix.smarthome.R.id.tv_lv_ptpreset_2);
        presetText3 = (TextView) findViewById(net.zalvelix.smarthome.R.id.tv_lv_ptpreset_3);
        presetText4 = (TextView) findViewById(net.zalvelix.smarthome.R.id.tv_lv_ptpreset_4);
        monitorPresetText = (TextView) findViewById(net.zalvelix.smarthome.R.id.tv_lv_ptpreset_monitor);
        monitorPresetText.setTypeface(ActivityMain.iconFont);
        privatePresetText = (TextView) findViewById(net.zalvelix.smarthome.R.id.tv_lv_ptpreset_private);
        privatePresetText.setTypeface(ActivityMain.iconFont);

        backToHomeText.setOnClickListener(backToHomeListener);
        allOnText.setOnClickListener(allOnListener);
        allOffText.setOnClickListener(allOffListener);
        presetText1.setOnClickListener(presetClickListener);
        presetText2.setOnClickListener(presetClickListener);
        presetText3.setOnClickListener(presetClickListener);
        presetText4.setOnClickListener(presetClickListener);
        monitorPresetText.setOnClickListener(presetClickListener);
        privatePresetText.setOnClickListener(presetClickListener);

        presetText1.setOnLongClickListener(presetLongClickListener);
        presetText2.setOnLongClickListener(presetLongClickListener);
        presetText3.setOnLongClickListener(presetLongClickListener);
        presetText4.setOnLongClickListener(presetLongClickListener);
        monitorPresetText.setOnLongClickListener(presetLongClickListener);

        rightButtons[0] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_right);
        // Drawable alpha runs from 0 to 255, so 100 leaves the background about 39% opaque.
        this.rightButtons[0].getBackground().setAlpha(100);
        this.downButtons[0] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_down);
        this.downButtons[0].getBackground().setAlpha(100);

        leftButtons[0] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_left);
        this.leftButtons[0].getBackground().setAlpha(100);
        upButtons[0] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_up);
        this.upButtons[0].getBackground().setAlpha(100);
        qvgaButtons[0] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_qvga);
        this.qvgaButtons[0].getBackground().setAlpha(100);
        vgaButtons[0] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_vga);
        this.vgaButtons[0].getBackground().setAlpha(100);
        hdButtons[0] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_hd);
        this.hdButtons[0].getBackground().setAlpha(100);

        rightButtons[1] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_right2);
        this.rightButtons[1].getBackground().setAlpha(100);
        downButtons[1] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_down2);
        this.downButtons[1].getBackground().setAlpha(100);
        leftButtons[1] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_left2);
        this.leftButtons[1].getBackground().setAlpha(100);
        upButtons[1] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_up2);
        this.upButtons[1].getBackground().setAlpha(100);
        qvgaButtons[1] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_qvga2);
        this.qvgaButtons[1].getBackground().setAlpha(100);
        vgaButtons[1] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_vga2);
        this.vgaButtons[1].getBackground().setAlpha(100);
        hdButtons[1] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_hd2);
        this.hdButtons[1].getBackground().setAlpha(100);

        rightButtons[2] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_right3);
        this.rightButtons[2].getBackground().setAlpha(100);
        downButtons[2] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_down3);
        this.downButtons[2].getBackground().setAlpha(100);
        leftButtons[2] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_left3);
        this.leftButtons[2].getBackground().setAlpha(100);
        upButtons[2] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_up3);
        this.upButtons[2].getBackground().setAlpha(100);
        qvgaButtons[2] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_qvga3);
        this.qvgaButtons[2].getBackground().setAlpha(100);
        vgaButtons[2] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_vga3);
        this.vgaButtons[2].getBackground().setAlpha(100);
        hdButtons[2] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_hd3);
        this.hdButtons[2].getBackground().setAlpha(100);

        rightButtons[3] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_right4);
        this.rightButtons[3].getBackground().setAlpha(100);
        downButtons[3] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_down4);
        this.downButtons[3].getBackground().setAlpha(100);
        leftButtons[3] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_left4);
        this.leftButtons[3].getBackground().setAlpha(100);
        upButtons[3] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_pt_up4);
        this.upButtons[3].getBackground().setAlpha(100);
        qvgaButtons[3] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_qvga4);
        this.qvgaButtons[3].getBackground().setAlpha(100);
        vgaButtons[3] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_vga4);
        this.vgaButtons[3].getBackground().setAlpha(100);
        hdButtons[3] = (Button) findViewById(net.zalvelix.smarthome.R.id.btn_lv_hd4);
        this.hdButtons[3].getBackground().setAlpha(100);

        backButton = (Button) findViewById(net.zalvelix.smarthome.R.id.img_back);
        playbackButton = (Button) findViewById(net.zalvelix.smarthome.R.id.img_playback);

        // Only playback mode wires the back and playback buttons. The playback button starts with
        // the pause drawable.
        if (mode == 2) {

            backButton.setOnClickListener(backListener);

            playbackButton.setOnClickListener(playbackListener);

            playbackButton.setBackgroundResource(net.zalvelix.smarthome.R.drawable.btn_selor_playback_pause);
        }

        // Only live mode gives the pan and resolution buttons the shared touch listener. In
        // playback mode they get no touch listener here.
        if (mode == 1) {

            for (int i = 0; i < 4; i++) {
                this.rightButtons[i].setOnTouchListener(this.touchListener);
                this.downButtons[i].setOnTouchListener(this.touchListener);
                this.leftButtons[i].setOnTouchListener(this.touchListener);
                this.upButtons[i].setOnTouchListener(this.touchListener);
                this.qvgaButtons[i].setOnTouchListener(this.touchListener);
                this.vgaButtons[i].setOnTouchListener(this.touchListener);
                this.hdButtons[i].setOnTouchListener(this.touchListener);
            }
        }

        // A rotation of 0 or 2 (0° or 180°) takes the outer else branches. Rotations 1 and 3 take
        // the first branch, and both paths size the cells the same way.
        int orientation = ((WindowManager) getSystemService("window")).getDefaultDisplay().getOrientation();

        if (orientation != 0 && orientation != 2) {
            // Layout mode 4 gives each of the four cells one video size. Any other mode doubles
            // cell 0 in both directions: a 320x180 video size gives a 640x360 cell. It also hides
            // the lower bar and cell 1.
            if (layoutMode == 4) {
                for (int index = 0; index < 4; index++) {
                    ViewGroup.LayoutParams layoutParams = cellLayouts[index].getLayoutParams();
                    layoutParams.width = ActivityMain.videoWidth;
                    layoutParams.height = ActivityMain.videoHeight;
                    cellLayouts[index].setLayoutParams(layoutParams);
                }
            } else {
                ViewGroup.LayoutParams layoutParams = cellLayouts[0].getLayoutParams();
                layoutParams.width = ActivityMain.videoWidth * 2;
                layoutParams.height = ActivityMain.videoHeight * 2;
                cellLayouts[0].setLayoutParams(layoutParams);
                bottomBarBottom.setVisibility(View.GONE);
                cellLayouts[1].setVisibility(View.GONE);
            }
        } else if (layoutMode == 4) {
            for (int index = 0; index < 4; index++) {
                ViewGroup.LayoutParams layoutParams = cellLayouts[index].getLayoutParams();
                layoutParams.width = ActivityMain.videoWidth;
                layoutParams.height = ActivityMain.videoHeight;
                cellLayouts[index].setLayoutParams(layoutParams);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = cellLayouts[0].getLayoutParams();
            layoutParams.width = ActivityMain.videoWidth * 2;
            layoutParams.height = ActivityMain.videoHeight * 2;
            cellLayouts[0].setLayoutParams(layoutParams);
            bottomBarBottom.setVisibility(View.GONE);
            cellLayouts[1].setVisibility(View.GONE);
        }

        if (mode == 1) {
            String.format("%s(%s)", getText(net.zalvelix.smarthome.R.string.app_name).toString(), getText(net.zalvelix.smarthome.R.string.liveview_type_realav).toString());
        } else if (mode == 2) {
            String.format("%s(%s)", getText(net.zalvelix.smarthome.R.string.app_name).toString(), getText(net.zalvelix.smarthome.R.string.liveview_type_playback).toString());
        }
        if (currentDevice2 != null) {
            camNameText.setText(currentDevice2.userName);
            // Shows the first 11 characters of deviceId, so an id shorter than 11 throws
            // StringIndexOutOfBoundsException.
            didText.setText(currentDevice2.deviceId.substring(0, 11));
            // The live views are looked up and bound only when a current device exists. Each one
            // is bound with its slot index 0 to 3.
            touchedViews[0] = (TouchedView) findViewById(net.zalvelix.smarthome.R.id.view_live);
            touchedViews[1] = (TouchedView) findViewById(net.zalvelix.smarthome.R.id.view_live2);
            touchedViews[2] = (TouchedView) findViewById(net.zalvelix.smarthome.R.id.view_live3);
            touchedViews[3] = (TouchedView) findViewById(net.zalvelix.smarthome.R.id.view_live4);
            touchedViews[0].bindListener(this, 0);
            touchedViews[1].bindListener(this, 1);
            touchedViews[2].bindListener(this, 2);
            touchedViews[3].bindListener(this, 3);
        } else {
            System.out.println("m_curCamera is null when setupViewInPortraitLayout!!");
        }
    }

    /**
     * Indexes outside 0 to 3 are ignored with no effect. A valid index resets all four frames to
     * gray, then highlights only the chosen one.
     */
    private void selectView(int index) {
        if (index >= 0 && index < 4) {
            initControls();
            for (int i = 0; i < 4; i++)
                this.frameLayouts[i].setBackgroundResource(net.zalvelix.smarthome.R.color.gray_liveview);
            this.frameLayouts[index].setBackgroundResource(net.zalvelix.smarthome.R.color.blue_liveview_seled);
            // ActivityMain.selectedIndex receives the slot's channel id, not the slot index.
            ActivityMain.selectedIndex = this.channelIds[index];
            this.selectedViewIndex = index;
            this.currentViewLayout = this.cellLayouts[this.selectedViewIndex];
            this.liveView = this.touchedViews[this.selectedViewIndex];
            // The static current device is replaced by the slot's camera, which may be null. When
            // it is null, the name, counter and defense label are left unchanged.
            currentDevice2 = this.cameras[this.selectedViewIndex];
            if (currentDevice2 != null) {
                if (camNameText != null) {
                    camNameText.setText(currentDevice2.userName);
                }
                if (currentDevice2.messageList.size() > 0)
                    loadSceneFlags();

                // Maps fps to a position: 0→0, 30→1, 60→2, 180→3, 300→4, 600→5. For example, fps
                // 180 gives counter 3. Unlisted values also give 0.
                switch (currentDevice2.fps) {
                    case 0:
                        counter = 0;
                        break;
                    case 30:
                        counter = 1;
                        break;
                    case 60:
                        counter = 2;
                        break;
                    case 180:
                        counter = 3;
                        break;
                    case 300:
                        counter = 4;
                        break;
                    case 600:
                        counter = 5;
                        break;
                    default:
                        counter = 0;
                }

                if (defenseLabel != null) {
                    // A width or height of 1 selects the defense icon set, and any other size
                    // selects the non-defense set. defenseMode 0 picks the selected variant of
                    // either set.
                    if (currentDevice2.width == 1 || currentDevice2.height == 1) {
                        if (defenseMode == 0)
                            defenseLabel.setText(getString(net.zalvelix.smarthome.R.string.ifont_lv_defense_selected));
                        else
                            defenseLabel.setText(getString(net.zalvelix.smarthome.R.string.ifont_lv_defense));
                    } else {
                        if (defenseMode == 0)
                            defenseLabel.setText(getString(net.zalvelix.smarthome.R.string.ifont_lv_non_defense_selected));
                        else {
                            defenseLabel.setText(getString(net.zalvelix.smarthome.R.string.ifont_lv_non_defense));
                        }

                    }
                }
            }
        }
    }

    private void sendPowerCommand(int value) {
        if (currentDevice2 != null) {
            // The value is narrowed to a byte, so 300 is sent as 44. The length passed is always
            // 8.
            currentDevice2.sendIoCtrl(9, ControlFrame.buildControlFrame(13, (byte) 0, (byte) value), 8);
        }
    }

    private void sendFlagCommand(int value) {
        if (currentDevice2 != null) {
            // Built like sendPowerCommand but with 14 as the first frame argument. The value is
            // narrowed to a byte the same way.
            currentDevice2.sendIoCtrl(9, ControlFrame.buildControlFrame(14, (byte) 0, (byte) value), 8);
        }
    }

    // Maps an air-conditioner control view id to its command index, or -1 if unknown.
    private int mapTempButtonToIndex(int buttonId) {
        // The eight temperature views 21 to 28 map to indexes 13 to 20, which is the temperature
        // minus 8: tv_temp_24 gives 16. Indexes 2 and 7 to 12 are never returned.
        int index;
        switch (buttonId) {
            case R.id.btn_power_on:
                index = 0;
                break;
            case R.id.btn_power_off:
                index = 1;
                break;
            case R.id.img_coldair:
                index = 3;
                break;
            case R.id.img_hotair:
                index = 6;
                break;
            case R.id.img_blast:
                index = 5;
                break;
            case R.id.img_deh:
                index = 4;
                break;
            case R.id.tv_temp_21:
                index = 13;
                break;
            case R.id.tv_temp_22:
                index = 14;
                break;
            case R.id.tv_temp_23:
                index = 15;
                break;
            case R.id.tv_temp_24:
                index = 16;
                break;
            case R.id.tv_temp_25:
                index = 17;
                break;
            case R.id.tv_temp_26:
                index = 18;
                break;
            case R.id.tv_temp_27:
                index = 19;
                break;
            case R.id.tv_temp_28:
                index = 20;
                break;
            default:
                index = -1;
        }
        return index;
    }

    /**
     * A null camera is ignored. Otherwise command 266 is sent with eight zero bytes.
     */
    private void sendCameraRequest(P2PDevice camera) {
        if (camera != null) {
            byte[] data = new byte[8];
            Arrays.fill(data, (byte) 0);
            camera.sendIoCtrl(266, data, data.length);
        }
    }
}
