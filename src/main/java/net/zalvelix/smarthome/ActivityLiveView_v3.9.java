package net.zalvelix.smarthome;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.p2p.frame.DeviceInfo;
import com.p2p.frame.DevicePacket;
import com.p2p.frame.DeviceSettings;
import com.p2p.frame.Response;
import com.util.ViewPager.CustomViewPager;
import com.util.callback.UtilCallback;
import com.widget.time.TimeDisplayHelper;
import com.widget.time.TimePickerView;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;

import net.zalvelix.liveview.LiveViewCallback;
import net.zalvelix.liveview.TouchedView;

public class ActivityLiveView_v3 extends android.support.v4.a.s
  implements android.view.GestureDetector.OnGestureListener, UtilCallback, LiveViewCallback, ImageLoadListener, ResponseCallback, TickListener
{
  public static boolean isArmMode = false;
  public static boolean isDisarmMode = false;
  public static boolean isAllOnMode = false;
  public static boolean isAllOffMode = false;
  public static boolean isSelfMode1 = false;
  public static boolean isSelfMode2 = false;
  public static boolean isSelfMode3 = false;
  public static boolean isSelfMode4 = false;
  public static boolean isSelfMode5 = false;
  public static int liveViewMode = 0;

  public static Vibrator vibrator = null;
  public static ActivityLiveView_v3 instance = null;
  static DevicePacket currentDevice = null;
  public static int liveViewCount = 0;
  public static P2PDevice currentDevice2 = null;
  public static int pendingPageIndex = -1;
  public static String[] labels = null;
  /**
   * Each row is a pager entry of {type, id}. Row 0 is never filled because every fill starts at
   * commandCount 1. commandCount is the next free row, so a count of 1 means nothing was added.
   * Adding more rows than the array holds throws ArrayIndexOutOfBoundsException.
   */
  int[][] commandQueue;
  int commandCount;
  int layoutMode;

  static int pageMode = 0;

  static int pageStep = 0;

  static int pageSizeLimit = 0;

  static int visibleSlots = 4;
  static int maxSlots = 25;
  static boolean pagingEnabled = false;

  public static String[] sceneModeItems = null;

  public static Typeface typeface = null;

  public static int fontStyle = 0;
  Button actionButton;
  Button actionButton2;
  ObjectPagerAdapter pagerAdapter;
  int currentPageId;
  public int currentPage2;
  TimePickerView timeWidget = null;
  /**
   * Each slot holds an index into ActivityMain.allDevices, or -1 when the slot is empty. The slot
   * matches cameras and touchedViews at the same position.
   */
  int[] channelIds = new int[4];
  private TouchedView[] touchedViews = new TouchedView[4];
  private P2PDevice[] cameras = new P2PDevice[4];
  LinearLayout bottomBar2 = null;
  public String[] alertTexts = null;
  public String label = null;
  public Dialog dialog;
  public int code = 0;
  public String selectedSceneTimeText = null;
  BabyNurseAdapter babyAdapter = null;
  EcoListAdapter devicesType20 = null;

  SceneListAdapter2 alarmAdapter = null;

  SceneListAdapter cameraAdapter = null;

  SwitchListAdapter3 devicesType30 = null;

  LampListAdapter2 adjLampAdapter = null;

  LampListAdapter colorLampAdapter = null;

  DoorLockListAdapter devicesType12 = null;

  SwitchListAdapter2 devicesType11 = null;

  LampListAdapter3 devicesType505 = null;

  CurtainListAdapter devicesType19 = null;

  CurtainListAdapter devicesType506 = null;

  FeederAdapter doorAdapter = null;

  ValveListAdapter valveAdapter = null;

  SceneItemAdapter deviceCallback = null;
  CustomViewPager viewPager;
  GestureDetector gestureDetector;

  /**
   * Sets the display name for scene slot index from the first scene whose code matches. It returns
   * true only when no scene has that code, and the name then carries the "not set" suffix. index
   * must lie within the scene_mode_item array.
   */
  public boolean loadSceneModeName(int index, int code) {
    int deviceCount = currentDevice2.sceneList.size();
    String[] defaultArray = getResources().getStringArray(R.array.scene_mode_item);

    String result = defaultArray[index] + getString(R.string.other_no_set);
    boolean nextAvailable = true;

    for (int i = 0; i < deviceCount; i++) {
      DeviceInfo device = currentDevice2.sceneList.get(i);
      if (device.getCode() == code) {

        result = device.getName();
        // An empty stored name falls back to the default name without the suffix.
        if (result.length() == 0) result = defaultArray[index];

        // Only the scene shown on currentPage2 fills label, code and selectedSceneTimeText.
        if (this.currentPage2 == code) {
          this.label = result;
          this.code = device.getTime();

          new SimpleDateFormat("dd/MM/yyyy");

          // The device time is in seconds. Converting it to long before multiplying keeps it from
          // overflowing int, since 1,700,000,000 × 1000 does not fit in 32 bits.
          long timeMillis = this.code;
          timeMillis *= 1000L;
          Calendar cal = Calendar.getInstance();
          cal.setTimeInMillis(timeMillis);
          // Calendar fields 1, 2, 5, 11 and 12 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY and
          // MINUTE. MONTH counts from 0, hence the +1. Values use the default time zone.
          int year = cal.get(1);
          int month = cal.get(2) + 1;
          int day = cal.get(5);
          int hour = cal.get(11);
          int minute = cal.get(12);
          this.selectedSceneTimeText = String.format("%04d-%02d-%02d %02d:%02d", new Object[] { Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(minute) });
        }
        nextAvailable = false;
        break;
      }
    }
    // The array is loaded once and then shared by every instance, and each call overwrites one
    // slot.
    if (sceneModeItems == null) {
      sceneModeItems = getResources().getStringArray(R.array.scene_mode_item);
    }
    sceneModeItems[index] = result;
    return nextAvailable;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent me) {
    // When the gesture detector consumes the event, the views under it never receive it. Without a
    // detector, normal dispatch runs.
    return (this.gestureDetector != null) && (this.gestureDetector.onTouchEvent(me)) ? true : super.dispatchTouchEvent(me);
  }

  public void showDevicesOfType(int type) {
    // vibrator is static and must be set before this call.
    vibrator.vibrate(150L);
    this.commandCount = 1;

    if (currentDevice2 != null) {
      switch (type) {
        case 0:
          if (currentDevice2.devicesType0.size() == 0) {
            showMessage(this.alertTexts[0]);
          } else {
            for (DevicePacket device : currentDevice2.devicesType0) {
              this.commandQueue[this.commandCount][0] = 0;
              this.commandQueue[(this.commandCount++)][1] = device.getId();
            }
          }

          break;
        case 1:
          // Type 1 counts as empty only when both of its lists are empty, and both fill type-1
          // rows.
          if ((currentDevice2.devicesType1.size() == 0) && (currentDevice2.devicesType1Extra.size() == 0)) {
            showMessage(this.alertTexts[1]);
          } else {
            for (DevicePacket device : currentDevice2.devicesType1) {
              this.commandQueue[this.commandCount][0] = 1;
              this.commandQueue[(this.commandCount++)][1] = device.getId();
            }
            for (DevicePacket device : currentDevice2.devicesType1Extra) {
              this.commandQueue[this.commandCount][0] = 1;
              this.commandQueue[(this.commandCount++)][1] = device.getId();
            }
          }

          break;
        case 2:
          if (currentDevice2.devicesType2.size() == 0) {
            showMessage(this.alertTexts[2]);
          } else {
            for (DevicePacket device : currentDevice2.devicesType2) {
              this.commandQueue[this.commandCount][0] = 2;
              this.commandQueue[(this.commandCount++)][1] = device.getId();
            }
          }

          break;
        case 4:
          if (currentDevice2.devicesType4.size() == 0) {
            showMessage(this.alertTexts[4]);
          } else {
            for (DevicePacket device : currentDevice2.devicesType4) {
              this.commandQueue[this.commandCount][0] = 4;
              this.commandQueue[(this.commandCount++)][1] = device.getId();
            }
          }

          break;
        case 5:
          if (currentDevice2.devicesType5.size() == 0) {
            showMessage(this.alertTexts[5]);
          } else {
            for (DevicePacket device : currentDevice2.devicesType5) {
              this.commandQueue[this.commandCount][0] = 5;
              this.commandQueue[(this.commandCount++)][1] = device.getId();
            }
          }

          break;
        case 13:
          if (currentDevice2.devicesType13.size() == 0) {
            showMessage(this.alertTexts[13]);
          } else {
            for (DevicePacket device : currentDevice2.devicesType13) {
              this.commandQueue[this.commandCount][0] = 13;
              this.commandQueue[(this.commandCount++)][1] = device.getId();
            }
          }

          break;
        case 14:
          if (currentDevice2.devicesType14.size() == 0) {
            showMessage(this.alertTexts[14]);
          } else {
            for (DevicePacket device : currentDevice2.devicesType14) {
              this.commandQueue[this.commandCount][0] = 14;
              this.commandQueue[(this.commandCount++)][1] = device.getId();
            }
          }

          break;
        case 17:
          if (currentDevice2.devicesType17.size() == 0) {
            showMessage(this.alertTexts[17]);
          } else {
            for (DevicePacket device : currentDevice2.devicesType17) {
              this.commandQueue[this.commandCount][0] = 17;
              this.commandQueue[(this.commandCount++)][1] = device.getId();
            }
          }

          break;
        case 25:
          if (currentDevice2.devicesType25.size() == 0) {
            // Types 25 and 26 use messages 29 and 30, so the message index does not equal the type
            // here.
            showMessage(this.alertTexts[29]);
          } else {
            for (DevicePacket device : currentDevice2.devicesType25) {
              this.commandQueue[this.commandCount][0] = 25;
              this.commandQueue[(this.commandCount++)][1] = device.getId();
            }
          }
          break;
        case 26:
          if (currentDevice2.devicesType26.size() == 0) {
            showMessage(this.alertTexts[30]);
          } else {
            for (DevicePacket device : currentDevice2.devicesType26) {
              this.commandQueue[this.commandCount][0] = 26;
              this.commandQueue[(this.commandCount++)][1] = device.getId();
            }
          }
          break;
        // An unknown type returns before the pager is rebuilt, so the earlier pages stay on
        // screen.
        default:
          return;
      }

      // Even when the list was empty, the pager is rebuilt with no entries. It only moves to page
      // 1 when something was added.
      this.pagerAdapter.reload();
      this.viewPager.setAdapter(this.pagerAdapter);
      if (this.commandCount > 1) {
        this.viewPager.setCurrentItem(1);
      }
    }
  }

  /**
   * device must not be null; there is no check here.
   */
  protected void sendCommand293(P2PDevice device) {
    device.sendIOCtrl(293, null, 0);
  }

  /**
   * The first group of types adds at most one page per type, holding the type only, for the first
   * device in the group. The later types add one page per device with its id. The order of the
   * blocks sets the page order.
   */
  public void showDevicesInGroup(int page) {
    if (currentDevice2 != null) {
      this.commandCount = 1;
      // The requested group is remembered in a static field.
      pendingPageIndex = page;
      if (!currentDevice2.devicesType16.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType16) {
          if (cu.getGroupId() != page) continue;
          this.commandQueue[(this.commandCount++)][0] = 16;

          break;
        }
      }

      if (!currentDevice2.devicesType20.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType20) {
          if (cu.getGroupId() != page) continue;
          this.commandQueue[(this.commandCount++)][0] = 20;

          break;
        }
      }

      if (!currentDevice2.devicesType7.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType7) {
          if (cu.getGroupId() != page) continue;
          this.commandQueue[(this.commandCount++)][0] = 7;

          break;
        }
      }

      if (!currentDevice2.devicesType9.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType9) {
          if (cu.getGroupId() != page) continue;
          this.commandQueue[(this.commandCount++)][0] = 9;

          break;
        }
      }

      if (!currentDevice2.devicesType8.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType8) {
          if (cu.getGroupId() != page) continue;
          this.commandQueue[(this.commandCount++)][0] = 8;

          break;
        }
      }

      if (!currentDevice2.devicesType27.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType27) {
          if (cu.getGroupId() != page) continue;
          this.commandQueue[(this.commandCount++)][0] = 27;

          break;
        }
      }

      if (!currentDevice2.devicesType30.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType30) {
          if (cu.getGroupId() != page) continue;
          this.commandQueue[(this.commandCount++)][0] = 30;

          break;
        }
      }

      if (!currentDevice2.devicesType28.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType28) {
          if (cu.getGroupId() != page) continue;
          this.commandQueue[(this.commandCount++)][0] = 28;

          break;
        }
      }

      if (!currentDevice2.devicesType11.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType11) {
          if (cu.getGroupId() != page) continue;
          this.commandQueue[(this.commandCount++)][0] = 11;

          break;
        }
      }

      if (!currentDevice2.devicesType12.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType12) {
          if (cu.getGroupId() != page) continue;
          this.commandQueue[(this.commandCount++)][0] = 12;

          break;
        }
      }

      if (!currentDevice2.devicesType505.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType505) {
          if (cu.getGroupId() != page) continue;
          this.commandQueue[(this.commandCount++)][0] = 505;

          break;
        }
      }

      if (!currentDevice2.devicesType19.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType19) {
          if (cu.getGroupId() != page) continue;
          this.commandQueue[(this.commandCount++)][0] = 19;

          break;
        }
      }

      if (!currentDevice2.devicesType506.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType506) {
          if (cu.getGroupId() != page) continue;
          this.commandQueue[(this.commandCount++)][0] = 506;

          break;
        }
      }

      if (!currentDevice2.devicesType35.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType35) {
          if (cu.getGroupId() != page) continue;
          this.commandQueue[(this.commandCount++)][0] = 35;

          break;
        }
      }

      if (!currentDevice2.devicesType1.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType1) {
          if (cu.getGroupId() != page) continue;
          this.commandQueue[this.commandCount][0] = 1;
          this.commandQueue[(this.commandCount++)][1] = cu.getId();
        }

      }

      if (!currentDevice2.devicesType1Extra.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType1Extra) {
          if (cu.getGroupId() != page) continue;
          this.commandQueue[this.commandCount][0] = 1;
          this.commandQueue[(this.commandCount++)][1] = cu.getId();
        }
      }

      if (!currentDevice2.devicesType0.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType0) {
          if (cu.getGroupId() != page) continue;
          this.commandQueue[this.commandCount][0] = 0;
          this.commandQueue[(this.commandCount++)][1] = cu.getId();
        }

      }

      if (!currentDevice2.devicesType2.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType2) {
          this.commandQueue[this.commandCount][0] = 2;

          this.commandQueue[(this.commandCount++)][1] = cu.getId();
        }

      }

      if (!currentDevice2.devicesType13.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType13) {
          if (cu.getGroupId() != page) continue;
          this.commandQueue[this.commandCount][0] = 13;

          this.commandQueue[(this.commandCount++)][1] = cu.getId();
        }

      }

      if (!currentDevice2.devicesType4.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType4) {
          if (cu.getGroupId() != page) continue;
          this.commandQueue[this.commandCount][0] = 4;

          this.commandQueue[(this.commandCount++)][1] = cu.getId();
        }

      }

      if (!currentDevice2.devicesType14.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType14) {
          if (cu.getGroupId() != page) continue;
          this.commandQueue[this.commandCount][0] = 14;

          this.commandQueue[(this.commandCount++)][1] = cu.getId();
        }

      }

      if (!currentDevice2.devicesType5.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType5) {
          this.commandQueue[this.commandCount][0] = 5;
          this.commandQueue[(this.commandCount++)][1] = cu.getId();
        }
      }
      if (!currentDevice2.devicesType25.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType25) {
          this.commandQueue[this.commandCount][0] = 25;
          this.commandQueue[(this.commandCount++)][1] = cu.getId();
        }
      }
      if (!currentDevice2.devicesType26.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType26) {
          this.commandQueue[this.commandCount][0] = 26;
          this.commandQueue[(this.commandCount++)][1] = cu.getId();
        }
      }
      if (!currentDevice2.devicesType17.isEmpty()) {
        for (DevicePacket cu : currentDevice2.devicesType17) {
          if (cu.getGroupId() != page) continue;
          this.commandQueue[this.commandCount][0] = 17;

          this.commandQueue[(this.commandCount++)][1] = cu.getId();
        }

      }

      if (!currentDevice2.settingsType1000.isEmpty()) {
        for (DeviceSettings device : currentDevice2.settingsType1000) {
          if (device.getGroupId() != page) continue;
          this.commandQueue[this.commandCount][0] = 1000;

          this.commandQueue[(this.commandCount++)][1] = device.getId();
        }

      }

      if (!currentDevice2.settingsType122.isEmpty()) {
        for (DeviceSettings device : currentDevice2.settingsType122) {
          if (device.getGroupId() != page) continue;
          this.commandQueue[this.commandCount][0] = 122;

          this.commandQueue[(this.commandCount++)][1] = device.getId();
        }
      }
      this.pagerAdapter.reload();
      this.viewPager.setAdapter(this.pagerAdapter);
      if (this.commandCount > 1)
        this.viewPager.setCurrentItem(1);
    }
  }

  /**
   * Sends 5 with a 4-byte zero payload. Nothing is sent for a null device.
   */
  public void sendCommand5(P2PDevice device)
  {
    byte[] data;
    if (device != null) {
      data = new byte[4];
      Arrays.fill(data, (byte)0);
      device.sendIOCtrl(5, data, data.length);
    }
  }

  /**
   * This is the inverse of sceneCodeToIndex for indices 1–9. Index 0 and unknown values give -1,
   * and sceneCodeToIndex maps -1 back to 0.
   */
  public int sceneIndexToCode(int index)
  {
    switch (index) {
      case 1:
        return 3;
      case 2:
        return 4;
      case 3:
        return 10;
      case 4:
        return 11;
      case 5:
        return 0;
      case 6:
        return 7;
      case 7:
        return 8;
      case 8:
        return 9;
      case 9:
        return 1;
    }
    return -1;
  }

  /**
   * In layout 1 this steps to the next device and stops at the last one. In layout 4 the next page
   * of four starts after the id in slot 3. For example, slots 4–7 move to 8–11, and with 10
   * devices slots 10 and 11 become -1.
   */
  public void showNextChannels()
  {
    int size;
    if (this.layoutMode == 1) {
      size = this.channelIds[0] + 1;
      if (size < ActivityMain.allDevices.size()) {
        // Channels are stopped before the slots change and started after, so each stream runs only
        // for the camera now in its slot.
        stopChannels(1);
        this.cameras[0] = ActivityMain.allDevices.get(size);
        this.channelIds[0] = size;
        this.touchedViews[0].reset();
        startChannels(1);
        updateChannelControls(0);
      }
    } else if (this.layoutMode == 4) {
      size = this.channelIds[3] + 1;
      if (size < ActivityMain.allDevices.size()) {
        stopChannels(4);
        for (int i = 0; i < 4; i++) {
          this.channelIds[i] = (size + i);
          this.touchedViews[i].hasChannel = false;
          this.touchedViews[i].reset();
          if (this.channelIds[i] < ActivityMain.allDevices.size()) {
            this.cameras[i] = ActivityMain.allDevices.get(this.channelIds[i]);
            // A null entry in the list leaves the slot empty rather than holding a null camera.
            if (this.cameras[i] == null) {
              this.channelIds[i] = -1;
              this.cameras[i] = null;
            } else {
              this.touchedViews[i].hasChannel = true;
            }
          } else {
            this.channelIds[i] = -1;
            this.cameras[i] = null;
          }
        }
        startChannels(4);
        updateChannelControls(0);
      }
    }
  }

  /**
   * This is the inverse of sceneIndexToCode. Codes not listed, such as 2, 5 or 6, give -1.
   */
  public int sceneCodeToIndex(int index)
  {
    switch (index) {
      case -1:
        return 0;
      case 0:
        return 5;
      case 1:
        return 9;
      case 3:
        return 1;
      case 4:
        return 2;
      case 7:
        return 6;
      case 8:
        return 7;
      case 9:
        return 8;
      case 10:
        return 3;
      case 11:
        return 4;
    }
    return -1;
  }

  /**
   * In layout 1 this steps back one device and does nothing at index 0. In layout 4 the first slot
   * goes back four, clamped at 0; for example, a first id of 2 gives slots 0–3.
   */
  public void showPreviousChannels() {
    int size;
    if (this.layoutMode == 1) {
      if (this.channelIds[0] != 0) {
        size = this.channelIds[0] - 1;
        stopChannels(1);
        this.cameras[0] = ActivityMain.allDevices.get(size);
        this.channelIds[0] = size;
        this.touchedViews[0].reset();
        startChannels(1);
        updateChannelControls(0);
      }
    } else if ((this.layoutMode == 4) && (this.channelIds[0] != 0)) {
      if (this.channelIds[0] >= 4) {
        size = this.channelIds[0] - 4;
      }
      else {
        size = 0;
      }
      stopChannels(4);
      for (int i = 0; i < 4; i++) {
        this.channelIds[i] = (size + i);
        this.touchedViews[i].hasChannel = false;
        this.touchedViews[i].reset();
        if (this.channelIds[i] < ActivityMain.allDevices.size())
        {
          this.cameras[i] = ActivityMain.allDevices.get(this.channelIds[i]);
          if (this.cameras[i] == null) {
            this.channelIds[i] = -1;
            this.cameras[i] = null;
          } else {
            this.touchedViews[i].hasChannel = true;
          }
        } else {
          this.cameras[i] = null;
          this.channelIds[i] = -1;
        }
      }
      startChannels(4);
      updateChannelControls(0);
    }
  }

  /**
   * Sends 156 with the int 2 written by ByteUtils into a 4-byte payload. The result is not acted
   * on.
   */
  public void sendCommand156(P2PDevice device)
  {
    byte[] stmp = new byte[4];
    Arrays.fill(stmp, (byte)0);
    byte[] tmpval = ByteUtils.intToBytes(2);
    System.arraycopy(tmpval, 0, stmp, 0, tmpval.length);
    if (device != null) {
      int ret = device.sendIOCtrl(156, stmp, stmp.length);
      if (ret < 0);
    }
  }

  public View createTimePickerView(int type)
  {
    // This inflates with the static instance as its context, so instance must be set.
    View myView = LayoutInflater.from(instance).inflate(R.layout.timepicker, null);
    this.timeWidget = new TimePickerView(myView);
    TimeDisplayHelper th = new TimeDisplayHelper(this);
    this.timeWidget.height = th.getHeight();
    this.timeWidget.setup(type, getString(R.string.fsk_food_quantity_unit));
    return myView;
  }

  public void loadSceneModes()
  {
    if (currentDevice2 != null) {
      // Each index/code pair equals index + 1 mapped through sceneIndexToCode; for example, index
      // 0 pairs with sceneIndexToCode(1) = 3. Keep the two in step.
      isArmMode = loadSceneModeName(0, 3);
      isDisarmMode = loadSceneModeName(1, 4);
      isAllOnMode = loadSceneModeName(2, 10);
      isAllOffMode = loadSceneModeName(3, 11);
      isSelfMode1 = loadSceneModeName(4, 0);
      isSelfMode2 = loadSceneModeName(5, 7);
      isSelfMode3 = loadSceneModeName(6, 8);
      isSelfMode4 = loadSceneModeName(7, 9);
      isSelfMode5 = loadSceneModeName(8, 1);
    }
  }

  /**
   * Clears both settings lists, drops only responses with code 0, and resets the three loaded
   * flags. It then sends 201 with a first byte of 1. Responses with any other code are kept.
   */
  protected void resetDeviceLists(P2PDevice device)
  {
    if (!device.settingsType1000.isEmpty())
    {
      for (DeviceSettings settings : device.settingsType1000) {
      }
      device.settingsType1000.clear();
    }
    if (!device.settingsType122.isEmpty())
    {
      for (DeviceSettings settings : device.settingsType122) {
      }
      device.settingsType122.clear();
    }
    if (!device.responses.isEmpty()) {
      // Removing through the iterator avoids ConcurrentModificationException while the list is
      // walked.
      for (Iterator<Response> iterator = device.responses.iterator(); iterator.hasNext(); ) { Response response = iterator.next();
        switch (response.code) {
          case 0:
            iterator.remove();
          }
      }
    }
    device.responsesLoaded = false;
    device.settingsLoaded = false;
    device.devicesLoaded = false;
    byte[] data = new byte[4];
    Arrays.fill(data, (byte)0);
    data[0] = 1;

    int ret = device.sendIOCtrl(201, data, data.length);
    if (ret < 0);
  }

  /**
   * This shows exactly one page of type 501. commandCount is always 2 afterwards, so the pager
   * moves to page 1.
   */
  public void showPageType501()
  {
    this.commandCount = 1;
    this.commandQueue[(this.commandCount++)][0] = 501;

    this.pagerAdapter.reload();
    this.viewPager.setAdapter(this.pagerAdapter);
    if (this.commandCount > 1)
      this.viewPager.setCurrentItem(1);
  }

  public void sendCommand232(P2PDevice device)
  {
    if (device != null) {
      device.sendIOCtrl(232, null, 0);
    }
  }

  /**
   * This shows exactly one page of type 502. It behaves the same way as showPageType501.
   */
  public void showPageType502()
  {
    this.commandCount = 1;
    this.commandQueue[(this.commandCount++)][0] = 502;

    this.pagerAdapter.reload();
    this.viewPager.setAdapter(this.pagerAdapter);
    if (this.commandCount > 1)
      this.viewPager.setCurrentItem(1);
  }

  /**
   * Rebuilds the channel order so that used channels come first, when a used
   * channel follows an empty one or no listed channel is used.
   */
  void fixChannelOrder(P2PDevice device)
  {
    int min = 0;
    int i = 0;
    int j = 0;
    int cont = 1;
    while (i < 15)
    {
      // Each of the first 15 order entries is looked up in the map. j turns 1 once an empty
      // channel is seen, so a used channel after it sets cont to 0. The byte is widened with its
      // sign, so entries above 127 look up negative keys.
      if (device.channelMap.get((int) device.channelOrder[i]) == null) {
        j = 1; }
      else {
        min++;
        if (j == 1) {
          cont = 0;
          break;
        }
      }
      i++;
    }
    // A rebuild happens only if a used channel follows an empty one, or if no channel is used. If
    // every used channel already comes before every empty one, the current order is kept even when
    // it is not ascending.
    if ((cont == 0) || (min == 0)) {
      device.channelOrder = null;
      device.channelOrder = new byte[15];
      j = 0;
      // The rebuilt order puts used channels first, then empty ones, each group ascending. For
      // example, with channels 0 and 2 used the order becomes 0, 2, 1, 3, 4 … 14.
      for (i = 0; i < 15; i++) {
        if (device.channelMap.get(i) != null) {
          device.channelOrder[(j++)] = (byte)i;
        }
      }
      for (i = 0; i < 15; i++) {
        if (device.channelMap.get(i) == null) {
          device.channelOrder[(j++)] = (byte)i;
        }
      }
      applyChannelOrder(device, 1);
    }
  }
}
