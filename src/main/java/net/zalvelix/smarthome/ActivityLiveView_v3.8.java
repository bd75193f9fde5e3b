package net.zalvelix.smarthome;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.p2p.frame.DeviceSettings;
import com.p2p.frame.DevicePacket;
import com.p2p.frame.SessionPacket;
import com.util.ViewPager.CustomViewPager;
import com.widget.time.TimePickerView;
import java.io.File;
import java.util.Arrays;

import net.zalvelix.liveview.LiveViewCallback;
import net.zalvelix.liveview.TouchedView;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Live view screen with up to four camera cells, shown either as a four-cell grid (layoutMode 4)
 * or as a single view (layoutMode 1).
 */
public class ActivityLiveView_v3 extends android.support.v4.a.s implements GestureDetector.OnGestureListener,
		com.util.callback.ResultListener,
		LiveViewCallback, ImageLoadListener, ResponseCallback, TickListener {

	public static Vibrator vibrator;
	public static int liveViewCount = 0;
	public static P2PDevice currentDevice2 = null;
	public static P2PDevice lastCamera = null;
	public static String[] labels = null;
	public static boolean legacyColorMode = false;
	public static boolean audioEnabled = false;
	ObjectPagerAdapter pagerAdapter;
	CustomViewPager viewPager;
	Button actionButton;
	int selectedIndex2 = 0;
	TimePickerView timeWidget = null;

	private Button[] buttonsA = new Button[4];
	private Button[] buttonsB = new Button[4];
	private Button[] buttonsC = new Button[4];
	private Button[] buttonsD = new Button[4];
	private Button[] buttonsE = new Button[4];
	private Button[] buttonsF = new Button[4];
	private Button[] buttonsG = new Button[4];

	/**
	 * All four-element arrays are indexed by cell 0 to 3. In this array, -1 marks a cell with no
	 * channel.
	 */
	int channelIds[] = new int[4];
	private TouchedView[] touchedViews = new TouchedView[4];
	private RelativeLayout[] cellLayouts = new RelativeLayout[4];
	private LinearLayout bottomBarBottom = null;
	private P2PDevice[] cameras = new P2PDevice[4];
	private boolean backEnabled = true;
	LinearLayout bottomBar2 = null;
	public String alertTexts[] = null;
	public String[] alarmDeviceTypeList = null;
	public int hideTick = 0;
	/**
	 * The queue methods write only rows 1 and up, using column 0; row 0 is never written here.
	 */
	int[][] commandQueue;
	int commandCount;
	int layoutMode;

	@Override
	public void colorChanged(int colorSerial, int color) {
		DevicePacket device = null;
		for (DevicePacket tmpDevice : currentDevice2.wifiList) {
			if (tmpDevice.getSerial() == colorSerial) {
				device = tmpDevice;
				break;
			}
		}
		if (device != null) {
			Log.i("ActivityLiveView_v3", "colorChanged color " + color);
			// The alpha byte is dropped. For example, 0xFF336699 gives red 51, green 102 and blue
			// 153.
			int newRed = (color >> 16) & 0xFF;
			int newGreen = (color >> 8) & 0xFF;
			int newBlue = (color >> 0) & 0xFF;
			// Nothing is sent unless at least one channel differs from the levels stored on the
			// device.
			if (newRed != device.coolLevel || newGreen != device.fanLevel
					|| newBlue != device.dampLevel) {
				if (!legacyColorMode) {
					// Payload layout: 4-byte serial, four single bytes, then a 12-byte block with
					// red, green and blue in its first three bytes and zeros after. 4 + 4 + 12 =
					// 20 bytes, which matches the buffer capacity.
					ByteArrayBuffer outputBuffer = new ByteArrayBuffer(20);
					byte tmpArray[] = ActivityMain.intToBytes(device
							.getSerial());
					outputBuffer.append(tmpArray, 0, 4);
					Log.i("ActivityListView_v3", "colorChanged ESD_COLOR_ADJLAMP ");
					byte[] outValue = { 0 };
					outputBuffer.append(outValue, 0, outValue.length);
					byte[] inValue1 = { 3 };
					outputBuffer.append(inValue1, 0, inValue1.length);
					byte inValue1_t[] = { 4 };
					outputBuffer.append(inValue1_t, 0, inValue1_t.length);
					byte inValue2[] = { 0 };
					outputBuffer.append(inValue2, 0, inValue2.length);
					byte inValue2_j[] = new byte[12];
					Arrays.fill(inValue2_j, (byte) 0);
					inValue2_j[0] = (byte) (newRed & 0xFF);
					inValue2_j[1] = (byte) (newGreen & 0xFF);
					inValue2_j[2] = (byte) (newBlue & 0xFF);
					outputBuffer.append(inValue2_j, 0, inValue2_j.length);
					currentDevice2.sendIoCtrl(
							154,
							outputBuffer.toByteArray(),
							outputBuffer.toByteArray().length);
				} else {
					sendExtendedCommand((byte) 4, (byte) 0, (byte) 0, (byte) 0, -1,
							new byte[] { (byte) (newRed & 0xFF),
									(byte) (newGreen & 0xFF),
									(byte) (newBlue & 0xFF) });
				}
			}
		}
	}

	@Override
	public void onResult(int returnValue, Object seltObject, int requestCode,
			int errorCode) {
		// Results and responses are handed to delayHandler so they are handled on that handler's
		// thread instead of the caller's.
		Message msg = delayHandler.obtainMessage();
		msg.what = returnValue;
		msg.arg1 = requestCode;
		msg.arg2 = errorCode;
		msg.obj = seltObject;
		delayHandler.sendMessage(msg);
	}

	@Override
	public void onResponse(int nIoCtrlType, Object object, byte[] data) {
		Message msg = delayHandler.obtainMessage();
		msg.what = nIoCtrlType;
		msg.obj = object;
		// The payload goes into the Bundle under "data" only when it is not null; the handler sees
		// no data key otherwise.
		if (data != null) {
			Bundle bundle1 = new Bundle();
			bundle1.putByteArray("data", data);
			msg.setData(bundle1);
		}
		delayHandler.sendMessage(msg);
	}

	private Handler delayHandler;
	private int byteCounter = 0;
	private String defaultPrice = "0.00";

	public void updateRateText(long counter) {
		if (counter > 0) {
			long dataKBSize = 0;
			synchronized (this) {
				// The rate is kept in hundredths so formatRate can add two decimal places. For
				// example, 2500 bytes over a counter of 10 gives 25000, shown as "250.00". Reading
				// and resetting happen under one lock so bytes counted in between are not lost.
				// The counter > 0 check prevents division by zero.
				dataKBSize = byteCounter * 100 / counter;
				byteCounter = 0;
			}
			defaultPrice = formatRate(dataKBSize);
		}
	}

	@Override
	public void onBitmap(Bitmap bitmap) {
		incrementCallbackCount();
	}

	public void speakTouched(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// Audio playback is stopped before talking starts. On release, the code waits 100 ms
			// before restarting audio.
			if (currentDevice2 != null) {
				if (audioEnabled)
					currentDevice2.stopAudio();
				Log.i("ActivityLiveView_v3", "speakTouched intercomStart");
				currentDevice2.startAlarm();
			}
		} else if (action == MotionEvent.ACTION_UP) {
			if (currentDevice2 != null) {
				Log.i("ActivityLiveView_v3", "speakTouched intercomStop");
				currentDevice2.stopAlarm();
				if (audioEnabled) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					currentDevice2.startAudio();
				}
			}
		}
	}

	/**
	 * Returns false only when a SecurityException is raised. mkdir creates just the last path
	 * segment, not missing parents.
	 */
	protected boolean ensureDirectory(String c_path) {
		boolean res = true;
		File f = new File(c_path);
		if (f.exists() == false) {
			try {
				f.mkdir(); // create the directory . . .
			} catch (SecurityException ex) {
				System.out.println(ex.getMessage());
				res = false;
			}
		}
		return res;
	}

	/**
	 * Puts a decimal point before the last two digits: 12345 becomes "123.45", 45 becomes "0.45"
	 * and 5 becomes "0.05".
	 */
	protected String formatRate(long dataKBSize) {
		StringBuffer numberStringBuffer = new StringBuffer(
				Long.toString(dataKBSize));
		int decimal = numberStringBuffer.length();
		if (decimal > 2) {
			decimal = decimal - 2;
			numberStringBuffer.insert(decimal, '.');
		} else if (decimal == 2) {
			numberStringBuffer.insert(0, "0.");
		} else {
			numberStringBuffer.insert(0, "0.0");
		}
		return numberStringBuffer.toString();
	}

	public String getLockSourceText(SessionPacket event) {
		String str = "";
		// Only values 0 to 9 are mapped; any other value gives an empty string.
		switch (event.retries) {
		case 0:
			// 未知
			str += getString(R.string.txt_fprtlock_source_unknown);
			break;
		case 1:
			// 查询
			str += getString(R.string.txt_fprtlock_source_chkstatus);
			break;
		case 2:
			// 密码
			str += getString(R.string.txt_fprtlock_source_pincode);
			break;
		case 3:
			// 指纹
			str += getString(R.string.txt_fprtlock_source_fingerprint);
			break;
		case 4:
			// 门卡
			str += getString(R.string.txt_fprtlock_source_card);
			break;
		case 5:
			// 遥控器
			str += getString(R.string.txt_fprtlock_source_remotectrl);
			break;
		case 6:
			// MCU
			str += getString(R.string.txt_fprtlock_source_mcu);
			break;
		case 7:
			// 自动
			str += getString(R.string.txt_fprtlock_source_autolock);
			break;
		case 8:
			// 手动
			str += getString(R.string.txt_fprtlock_source_manual);
			break;
		case 9:
			// 键盘
			str += getString(R.string.txt_fprtlock_source_keypad);
			break;
		}
		return str;
	}

	public String findTextByType(P2PDevice device, int taskType) {
		String taskName = "";
		// Only the first task whose min value matches is used. An empty string means none matched.
		for (DeviceSettings deviceTask : device.taskList) {
			if (deviceTask.getMinValue() == taskType) {
				taskName = deviceTask.getName();
				break;
			}
		}
		return taskName;
	}

	public String setValueByType(P2PDevice device, int taskType,
			int maxDelayValue) {
		String taskName = "";
		// Only the first matching task is updated.
		for (DeviceSettings deviceTask : device.taskList) {
			if (deviceTask.getMinValue() == taskType) {
				deviceTask.setMaxDelay(maxDelayValue);
				break;
			}
		}
		return taskName;
	}

	public void queueCommand(int index) {
		int t = 0;
		// The vibration runs before the null check, so feedback happens even when no device is
		// selected.
		vibrator.vibrate(150L);
		if (currentDevice2 == null)
			return;
		// commandCount restarts at 1, so the queue is cleared and the new entry goes into row 1.
		// If the device has no matching task, the dialog is shown and the pager is refreshed with
		// an empty queue. An unknown index returns before any refresh.
		commandCount = 1;
		switch (index) {
		case 0:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				// Either code counts as present, but only the first code is queued. Cases 2 and 13
				// follow the same pattern.
				if (deviceTask.getRetryCount() == 18
						|| deviceTask.getRetryCount() == 110) {
					t++;
				}
			}
			if (t == 0) {
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			commandQueue[commandCount++][0] = 18;
			break;
		case 1:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				if (deviceTask.getRetryCount() == 100) {
					t++;
				}
			}
			if (t == 0) {
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			commandQueue[commandCount++][0] = 100;
			break;
		case 2:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				if (deviceTask.getRetryCount() == 102
						|| deviceTask.getRetryCount() == 180) {
					t++;
				}
			}
			if (t == 0) {
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			commandQueue[commandCount++][0] = 102;
			break;
		case 3:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				if (deviceTask.getRetryCount() == 101) {
					t++;
				}
			}
			if (t == 0) {
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			commandQueue[commandCount++][0] = 101;
			break;
		case 7:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				if (deviceTask.getRetryCount() == 33) {
					t++;
				}
			}
			if (t == 0) {
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			commandQueue[commandCount++][0] = 33;
			break;
		case 8:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				if (deviceTask.getRetryCount() == 104) {
					t++;
				}
			}
			if (t == 0) {
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			commandQueue[commandCount++][0] = 104;
			break;
		case 9:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				if (deviceTask.getRetryCount() == 103) {
					t++;
				}
			}
			if (t == 0) {
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			commandQueue[commandCount++][0] = 103;
			break;
		case 10:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				if (deviceTask.getRetryCount() == 107) {
					t++;
				}
			}
			if (t == 0) {
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			commandQueue[commandCount++][0] = 107;
			break;
		case 11:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				if (deviceTask.getRetryCount() == 106) {
					t++;
				}
			}
			if (t == 0) {
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			commandQueue[commandCount++][0] = 106;
			break;
		case 12:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				if (deviceTask.getRetryCount() == 105) {
					t++;
				}
			}
			if (t == 0) {
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			commandQueue[commandCount++][0] = 105;
			break;
		case 13:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				if (deviceTask.getRetryCount() == 120
						|| deviceTask.getRetryCount() == 121
						|| deviceTask.getRetryCount() == 123) {
					t++;
				}
			}
			if (t == 0) {
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			commandQueue[commandCount++][0] = 120;
			break;
		case 14:
			for (DeviceSettings deviceTask : currentDevice2.taskList) {
				if (deviceTask.getRetryCount() == 129) {
					t++;
				}
			}
			if (t == 0) {
				showAlarmNotExistDialog(alarmDeviceTypeList[index]);
				break;
			}
			commandQueue[commandCount++][0] = 129;
			break;
		default:
			return;
		}

		pagerAdapter.refreshPages();
		viewPager.setAdapter(pagerAdapter);
		// The pager jumps to page 1 only when a command was queued.
		if (this.commandCount > 1) {
			viewPager.setCurrentItem(1);
		}
	}

	@Override
	public void onViewClick(int action, int cursor) {
		int i = 0;
		switch (action) {
		case 1:
			System.out
					.println("ActivityLiveView_v3 TouchedView.IViewClick.SINGLE_CLICK");
			// In the single view, a single click shows the overlay buttons for the selected cell
			// and sets hideTick to 1.
			if (layoutMode == 1) {
				buttonsA[selectedIndex2].setVisibility(View.VISIBLE);
				buttonsD[selectedIndex2].setVisibility(View.VISIBLE);
				buttonsB[selectedIndex2].setVisibility(View.VISIBLE);
				buttonsC[selectedIndex2].setVisibility(View.VISIBLE);
				buttonsE[selectedIndex2].setVisibility(View.VISIBLE);
				buttonsF[selectedIndex2].setVisibility(View.VISIBLE);
				buttonsG[selectedIndex2].setVisibility(View.VISIBLE);
				hideTick = 1;
			}
			// A click on an empty or disconnected cell does nothing, and so does a click on the
			// cell that is already selected while a device is current.
			if ((cameras[cursor] == null || !cameras[cursor].isConnected())
					|| (this.selectedIndex2 == cursor && currentDevice2 != null)) {
				return;
			} else {
				selectView(cursor);
				startCommunication(currentDevice2);
			}
			break;
		case 2:
			// A double click works only in the grid; it makes the tapped cell the selected one and
			// switches to the single view.
			if (layoutMode != 1) {
				System.out
						.println("ActivityLiveView_v3 TouchedView.IViewClick.DOUBLE_CLICK");
				this.selectedIndex2 = cursor;
				while (i < 4) {
					buttonsA[i].setVisibility(View.GONE);
					buttonsD[i].setVisibility(View.GONE);
					buttonsB[i].setVisibility(View.GONE);
					buttonsC[i].setVisibility(View.GONE);
					buttonsE[i].setVisibility(View.GONE);
					buttonsF[i].setVisibility(View.GONE);
					buttonsG[i].setVisibility(View.GONE);
					i++;
				}
				if (layoutMode == 1) {
					setLayoutMode(1, 4);
				} else {
					setLayoutMode(4, 1);
				}
			}
			break;
		default:
			break;
		}
	}

	public void buildCategoryCommands(int selGroupPosition) {
		int t1 = 0;
		int t8 = 0;
		vibrator.vibrate(150L);
		if (currentDevice2 == null)
			return;
		commandCount = 1;
		switch (selGroupPosition) {
		case 0:
			for (DeviceSettings logEntry : currentDevice2.logList) {
				if (logEntry.getRetryCount() == 122)
					t8++;
			}
			if (t8 == 0) {
				showAlarmNotExistDialog(//
						getString(R.string.txt_health_bed_wet)//
				);
				break;
			}
			commandQueue[commandCount++][0] = 122;
			break;
		case 1:
			for (DeviceSettings logEntry : currentDevice2.logList) {
				if (logEntry.getRetryCount() == 124)
					t1++;
			}
			if (t1 == 0) {
				showAlarmNotExistDialog(//
						getString(R.string.txt_health_cry)//
				);
				break;
			}
			commandQueue[commandCount++][0] = 124;
			break;
		// These positions are accepted but queue nothing, so the pager is refreshed with an empty
		// queue.
		case 2:
		case 3:
		case 4:
			break;
		default:
			return;
		}
		pagerAdapter.refreshPages();
		viewPager.setAdapter(pagerAdapter);
		if (this.commandCount > 1) {
			viewPager.setCurrentItem(1);
		}
	}

	public void setLayoutMode(int currentLayoutMode, int newLayoutMode) {
		int curCamCount = 0;
		int i = 0;
		int j = 0;
		// A call with the same old and new mode is a no-op.
		if (currentLayoutMode == newLayoutMode)
			return;
		layoutMode = newLayoutMode;
		switch (layoutMode) {
		case 1:
			if (selectedIndex2 < 0) {
				selectedIndex2 = 0;
			}
			// The old views are stopped before the channel and camera slots are reassigned, and
			// restarted only after that.
			stopAllViews(currentLayoutMode);
			// The selected cell's channel has to be copied into slot 0 before selectedIndex2 is
			// reset to 0; swapping these two lines would always show channel 0.
			channelIds[0] = channelIds[selectedIndex2];
			selectedIndex2 = 0;
			cameras[selectedIndex2] = ActivityMain.allDevices
					.get(channelIds[0]);
			touchedViews[selectedIndex2].active = false;
			touchedViews[selectedIndex2].clear();
			startAllViews(newLayoutMode);
			selectView(selectedIndex2);

			touchedViews[selectedIndex2].active = true;
			ViewGroup.LayoutParams localLayoutParams2 = cellLayouts[selectedIndex2]
					.getLayoutParams();
			// With backEnabled the single view is twice the video size; otherwise it fills the
			// screen. The grid branch below uses the video size or half the screen.
			if (backEnabled) {
				localLayoutParams2.width = ActivityMain.videoWidth * 2;
				localLayoutParams2.height = ActivityMain.videoHeight * 2;
			} else {
				localLayoutParams2.width = ActivityMain.screenWidth;
				localLayoutParams2.height = ActivityMain.screenHeight;
			}
			cellLayouts[selectedIndex2].setLayoutParams(localLayoutParams2);
			bottomBarBottom.setVisibility(View.GONE);
			cellLayouts[1].setVisibility(View.GONE);
			break;
		case 4:
			if (selectedIndex2 < 0) {
				selectedIndex2 = 0;
			}
			// In the four-cell grid, the first channel shown is 0 when there are at most four
			// devices; otherwise it is the selected channel, so that camera lands in cell 0. For
			// example, with 6 devices and channel 3 selected, the cells get channels 3, 4 and 5,
			// and the fourth cell gets -1.
			i = channelIds[selectedIndex2];
			if (ActivityMain.allDevices.size() <= 4)
				curCamCount = 0;
			else
				curCamCount = i;
			// One LayoutParams object, taken from the selected cell before the loop, is applied to
			// all four cells, so they all share one size.
			ViewGroup.LayoutParams localLayoutParams1 = //
					cellLayouts[selectedIndex2].getLayoutParams();
			stopAllViews(currentLayoutMode);
			for (j = 0; j < 4; j++) {
				channelIds[j] = curCamCount + j;
				cameras[j] = null;
				touchedViews[j].active = false;
				touchedViews[j].clear();
				if (channelIds[j] < ActivityMain.allDevices.size()) {
					cameras[j] = ActivityMain.allDevices
							.get(channelIds[j]);
					if (cameras[j] != null) {
						touchedViews[j].active = true;
					}
					// selectedIndex2 moves to whichever cell now holds the channel that was
					// selected before the switch.
					if (channelIds[j] == i) {

						selectedIndex2 = j;
					}
				} else {
					// A cell past the end of the device list is marked with channel -1 and has no
					// camera.
					channelIds[j] = -1;
				}
			}
			if (cameras[selectedIndex2] == null) {
				touchedViews[selectedIndex2].clear();
			}
			if (backEnabled) {
				localLayoutParams1.width = ActivityMain.videoWidth;
				localLayoutParams1.height = ActivityMain.videoHeight;
			} else {
				localLayoutParams1.width = ActivityMain.screenWidth / 2;
				localLayoutParams1.height = ActivityMain.screenHeight / 2;
			}
			for (j = 0; j < 4; j++) {
				cellLayouts[j].setLayoutParams(localLayoutParams1);
			}
			bottomBarBottom.setVisibility(View.VISIBLE);
			cellLayouts[1].setVisibility(View.VISIBLE);
			startAllViews(newLayoutMode);
			selectView(selectedIndex2);
			break;
		default:
			break;
		}
	}

	public void saveDeviceData(P2PDevice device, int dataType) {
		if (device != null) {
			long timestamp = 0;
			int maxLength = 0;
			ContentValues values = new ContentValues();
			values.put("set_id", Integer.valueOf(dataType));
			// Types 0 to 5 each choose one header and its timestamp. Any other type returns
			// without writing anything.
			switch (dataType) {
			case 0:
				values.put("data", device.videoHeader);
				timestamp = device.videoTimestamp;
				break;
			case 1:
				values.put("data", device.audioHeader);
				timestamp = device.audioTimestamp;
				break;
			case 2:
				values.put("data", device.ctrlHeader);
				timestamp = device.ctrlTimestamp;
				break;
			case 3:
				values.put("data", device.recordHeader);
				timestamp = device.recordTimestamp;
				break;
			case 4:
				values.put("data", device.alarmHeader);
				timestamp = device.alarmTimestamp;
				break;
			case 5:
				values.put("data", device.talkHeader);
				timestamp = device.talkTimestamp;
				break;
			default:
				return;
			}
			// The long timestamp is cut to an int before it is passed on.
			maxLength = (int) timestamp;
			try {
				SmartHomeDao.updateSettingSortWs(this, values, maxLength);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// 点击前判断设备是否有列表
	public void queueStatusCommand(int index) {
		vibrator.vibrate(150L);
		if (currentDevice2 == null)
			return;
		commandCount = 1;
		switch (index) {
		case 7:
			if (currentDevice2.alarmCount == 0) {
				showSwitchNotExistDialog(alertTexts[7]);
				break;
			}
			commandQueue[commandCount++][0] = 7;
			break;
		case 8:
			if (currentDevice2.roomCount == 0) {
				showSwitchNotExistDialog(alertTexts[8]);
				break;
			}
			commandQueue[commandCount++][0] = 8;
			break;
		case 9:
			if (currentDevice2.fileCount == 0) {
				showSwitchNotExistDialog(alertTexts[9]);
				break;
			}
			commandQueue[commandCount++][0] = 9;
			break;
		case 11:
			if (currentDevice2.eventCount == 0) {
				showSwitchNotExistDialog(alertTexts[11]);
				break;
			}
			commandQueue[commandCount++][0] = 11;
			break;
		case 12:
			if (currentDevice2.presetCount == 0) {
				showSwitchNotExistDialog(alertTexts[12]);
				break;
			}
			commandQueue[commandCount++][0] = 12;
			break;
		case 16:
			if (currentDevice2.cameraCount == 0) {
				showSwitchNotExistDialog(alertTexts[16]);
				break;
			}
			commandQueue[commandCount++][0] = 16;
			break;
		case 19:
			if (currentDevice2.sceneCount == 0) {
				// From here on the alertTexts index differs from the command index, so both tables
				// have to stay in step.
				showSwitchNotExistDialog(alertTexts[25]);
				break;
			}
			commandQueue[commandCount++][0] = 19;
			break;
		case 20:
			if (currentDevice2.wifiCount == 0) {
				showSwitchNotExistDialog(alertTexts[26]);
				break;
			}
			commandQueue[commandCount++][0] = 20;
			break;
		case 27:
			if (currentDevice2.presetList.size() == 0) {
				showSwitchNotExistDialog(alertTexts[31]);
				break;
			}
			commandQueue[commandCount++][0] = 27;
			break;
		case 28:
			if (currentDevice2.pendingCameras.size() == 0) {
				showSwitchNotExistDialog(alertTexts[32]);
				break;
			}
			commandQueue[commandCount++][0] = 28;
			break;
		case 30:
			if (currentDevice2.fileList.size() == 0) {
				showSwitchNotExistDialog(alertTexts[35]);
				break;
			}
			commandQueue[commandCount++][0] = 30;
			break;
		case 35:
			if (currentDevice2.pendingWifi.size() == 0) {
				showSwitchNotExistDialog(alertTexts[37]);
				break;
			}
			commandQueue[commandCount++][0] = 35;
			break;
		// Queued without any check that a list exists.
		case 504:
			commandQueue[commandCount++][0] = 504;
			break;
		case 505:
			if (currentDevice2.userCount == 0) {
				showSwitchNotExistDialog(alertTexts[20]);
				break;
			}
			commandQueue[commandCount++][0] = 505;
			break;
		case 506:
			if (currentDevice2.groupCount == 0) {
				showSwitchNotExistDialog(alertTexts[22]);
				break;
			}
			commandQueue[commandCount++][0] = 506;
			break;
		default:
			return;
		}
		pagerAdapter.refreshPages();
		viewPager.setAdapter(pagerAdapter);
		if (this.commandCount > 1) {
			viewPager.setCurrentItem(1);
		}
	}
}
