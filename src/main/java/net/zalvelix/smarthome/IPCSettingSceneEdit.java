/*
 * Edits one scene on the selected device and sends the result back to it. onCreate reads the scene
 * index from the Intent and maps it to a scene type. It then requests the scene's data and device
 * list with sendIoCtrl. Device replies arrive in onResponse and are passed on to messageHandler.
 * The static sceneItems list is the source for three parallel display lists behind
 * SceneEditAdapter. saveScene packs a header, the schedule's DeviceInfo bytes and one 76-byte
 * DeviceParams slot per item into a single buffer, sent with code 172 or 174 depending on
 * IPCSettingScene.sceneStatus.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.p2p.frame.DeviceInfo;
import com.p2p.frame.DeviceParams;
import com.p2p.frame.DevicePacket;
import com.widget.time.TimeDisplayHelper;
import com.widget.time.TimePickerView;

import my.android.control.segment.SegmentedGroup;

/**
 * Acts as its own list, radio-group and device-response listener; it is added as a data listener
 * both on the selected device and on ActivityLiveView_v3.currentDevice2.
 */
public class IPCSettingSceneEdit extends Activity implements 
	  AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, ResponseCallback {
	
	/**
	 * Set to -1, 0 or 1 by onCheckedChanged for the first, second and third schedule button.
	 */
	private int checkedOffset;
	String title;
	/**
	 * Read from the "intent_scene_index" extra and left at -1 when absent; saveScene indexes
	 * IPCSettingScene.sceneNames and sceneStatus with it, so a save needs a non-negative index.
	 */
	private int sceneIndex = -1;
	/**
	 * Derived from sceneIndex by mapActionType and is -1 for an unmapped index; types 3 and 4 get
	 * no list adapter and no per-item commands.
	 */
	int sceneType = -1;
	
	/**
	 * Static, so the list is shared with every other user of this class; requestSceneList clears
	 * it before each request so the reply can rebuild it.
	 */
	public static List<DevicePacket> sceneItems = new ArrayList<DevicePacket>();
	/**
	 * Static like sceneItems; requestSceneData empties it before asking the device for scene data.
	 */
	public static List<DeviceParams> sceneCommands = new ArrayList<DeviceParams>();
	
	boolean pendingSave = false;
	EditText sceneWordEdit = null;
	
	/**
	 * deviceNames, timeTexts and enabledStates hold one entry per item at the same index; they are
	 * created in initViews and given to the adapter, so they are cleared and refilled in place,
	 * never replaced.
	 */
	List<String> deviceNames = null;
	List<String> timeTexts = null;
	List<Boolean> enabledStates = null;
	ListView actionListView = null;
	
	private LinearLayout weekDayLayout = null;
	private LinearLayout timeCtrlLayout = null;
	private View weekDayLine = null;
	private View timeCtrlLine = null;
	TextView timeCtrlText = null;
	private TextView saveText = null;
	private TextView deleteText = null;
	private TextView ascendText = null;
	private TextView descendText = null;
	private CheckBox weekDayCheck0 = null;
	private CheckBox weekDayCheck1 = null;
	private CheckBox weekDayCheck2 = null;
	private CheckBox weekDayCheck3 = null;
	private CheckBox weekDayCheck4 = null;
	private CheckBox weekDayCheck5 = null;
	private CheckBox weekDayCheck6 = null;
	CheckBox monitorCheck = null;
	CheckBox privateCheck = null;
	
	private RadioButton schedule1Radio = null;
	private RadioButton schedule2Radio = null;
	private RadioButton schedule3Radio = null;
	TimePickerView timeSelector;
	
	/**
	 * The entry in IPCSettingScene.sceneInfos whose serial equals sceneType, or null if none
	 * matches; onCreate restores week days, level and schedule mode from it.
	 */
	private DeviceInfo currentSchedule = null;
	
	/**
	 * 0, 1 or 2 for the three schedule buttons; saveScene writes subKind 2, 0 or 1 for them.
	 */
	int scheduleMode = 0;
	
	/**
	 * Schedule code used for mode 2, restored from and saved into the DeviceInfo code.
	 */
	int scheduleValue = 0;
	
	private Button backButton = null;
	
	String originalName = "";
	String[] dateTimeStrings = null;
	
	/**
	 * Kept in milliseconds and saved as whole seconds, so 90500 ms is sent as code 90.
	 */
	long delayMillis = 0;
	private int lastIndex = -1;
	
	ProgressDialog progressDialog = null;
	
	/**
	 * Set by onKeyDown when the edited name differs from originalName and cleared by saveScene.
	 */
	public boolean contentChanged = false;
	
	/**
	 * Truncating density * dp + 0.5 rounds to the nearest pixel for positive input: density 1.5
	 * and 3 dp give 4.5 + 0.5 = 5.
	 */
	public static int dpToPx(Context context, float valueInDp) {
	    return (int) (context.getResources().getDisplayMetrics().density * valueInDp + 0.5f);
	}
	
	private boolean autoSave = true;
	
	/**
	 * Shows the message as the dialog title with an OK button whose click just closes the dialog.
	 */
	void showErrorDialog(String message) {
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
        builder.setTitle(message.toString());
        
        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener(){
      	  public void onClick(DialogInterface dialog, int which) {
      		  // do nothing
      	  }
        });
        
        AlertDialog dialog = builder.create();
        dialog.show();
	}
	
	/**
	 * Reads fixed positions 0-4, 5-7, 8-10, 11-13 and 14-16 as year, month, day, hour and minute
	 * into datetime[0..4]. The caller must pass at least 16 characters and an array of five or
	 * more slots. The result is false for null or for any non-numeric field, and in the second
	 * case the slots already parsed stay written.
	 */
	boolean parseDateTimeArray(String dateTimeString, int[] datetime) {
		String year, month, day, hour, minute;
		boolean result = false;
		
		if (dateTimeString != null) {
			year = dateTimeString.substring(0, 4);
	        month = dateTimeString.substring(5, 7);
	        day = dateTimeString.substring(8, 10);
	        hour = dateTimeString.substring(11, 13);
	        minute = dateTimeString.substring(14, 16);
	        result = true;
	        try {
	        	datetime[0] = Integer.parseInt(year);
	        	datetime[1] = Integer.parseInt(month);
	        	datetime[2] = Integer.parseInt(day);
	        	datetime[3] = Integer.parseInt(hour);
	        	datetime[4] = Integer.parseInt(minute);
	        } catch (NumberFormatException e) {
	        	result = false;
	        }
		}
        
        return result;
	}
	
	/**
	 * onResponse posts every device reply here instead of handling it inside the callback;
	 * SceneEditHandler receives it.
	 */
	private Handler messageHandler = new SceneEditHandler(this);
	/**
	 * Set in onCreate before any sort; both compare methods build their Collator from it so names
	 * sort by the device's language rules.
	 */
	private Locale mLocale;
	
	/**
	 * Maps the Collator result onto -1, 0 or 1; both arguments must be Strings or the casts throw.
	 */
	public int compareAscending(Object one, Object two){
        String a = (String) one;
        String b = (String) two;

	        Collator collator = Collator.getInstance(mLocale);
	        if (collator.compare(a, b) < 0)
	            return -1;
	        else if (collator.compare(a, b) == 0)
	            return 0;
	        return 1;
	}
	
	/**
	 * Wired to the ascend icon in initViews.
	 */
	private View.OnClickListener ascendListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			refreshListAscending();					
		}
	};
	
	/**
	 * Wired to the descend icon in initViews.
	 */
	private View.OnClickListener descendListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			refreshListDescending();
		}
	};
	
	// refresh the onscreen device list
	final void refreshListAscending() {
		// Sorts the static sceneItems in place and then rebuilds the display lists from the new
		// order; an empty list leaves the screen as it was.
		SceneEditPrimaryComparator myComparator = new SceneEditPrimaryComparator(this);
		
		if (IPCSettingSceneEdit.sceneItems.size() > 0) {
			Collections.sort(IPCSettingSceneEdit.sceneItems, myComparator);
			// re-display
			
			timeTexts.clear();
			deviceNames.clear();
			enabledStates.clear();
			for (DevicePacket devInfo : IPCSettingSceneEdit.sceneItems) {
				deviceNames.add(devInfo.getName());
				// Each time text is the device type written twice with a comma, so type 6 gives
				// "6,6".
				String states = String.format("%d,%d", devInfo.getType(), devInfo.getType());
				timeTexts.add(states);

				// A zero checksum shows the item as disabled, any other value as enabled.
				if (devInfo.getChecksum() == 0) {
					enabledStates.add(false);
				} else {
					enabledStates.add(true);
				}
			}
			
			// The adapter holds the same list objects, so notifyDataSetChanged is enough to redraw
			// after the in-place refill.
			SceneEditAdapter adapter = (SceneEditAdapter) actionListView.getAdapter();
			adapter.notifyDataSetChanged();
		}
	}
	
	final void refreshListDescending() {
		
		// Same rebuild as refreshListAscending but ordered by SceneEditSecondaryComparator.
		SceneEditSecondaryComparator myComparator = new SceneEditSecondaryComparator(this);
		
		if (IPCSettingSceneEdit.sceneItems.size() > 0) {
			Collections.sort(IPCSettingSceneEdit.sceneItems, myComparator);
			// re-display
			
			timeTexts.clear();
			deviceNames.clear();
			enabledStates.clear();
			for (DevicePacket devInfo : IPCSettingSceneEdit.sceneItems) {
				deviceNames.add(devInfo.getName());
				String states = String.format("%d,%d", devInfo.getType(), devInfo.getType());
				timeTexts.add(states);

				if (devInfo.getChecksum() == 0) {
					enabledStates.add(false);
				} else {
					enabledStates.add(true);
				}
			}
			
			SceneEditAdapter adapter = (SceneEditAdapter) actionListView.getAdapter();
			adapter.notifyDataSetChanged();
		}
	}
	
	final void confirmGiveUp() {
		// The "yes" text sits on the negative button and runs SceneEditExitDialogListener; "no"
		// sits on the positive button and runs SceneEditDismissListener.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String message = this.getResources().getString(R.string.confirm_giveUp_modify_data);
		builder.setMessage(message)
			   .setNegativeButton(this.getResources().getString(R.string.btn_yes), new SceneEditExitDialogListener(this))
			   .setPositiveButton(this.getResources().getString(R.string.btn_no), new SceneEditDismissListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Turns a list index into the device's scene type, for example index 2 into 10 and index 4
	 * into 0; any index outside 0-8 gives -1, which makes onCreate skip the data request.
	 */
	protected int mapActionType(int actionType) {
		int sceneNumber = -1;
		
		switch (actionType) {
		case 0:
			sceneNumber = 3;
			break;
		case 1:
			sceneNumber = 4;
			break;
		case 2:
			sceneNumber = 10;
			break;
		case 3:
			sceneNumber = 11;
			break;
		case 4:
			sceneNumber = 0;
			break;
		case 5:
			sceneNumber = 7;
			break;
		case 6:
			sceneNumber = 8;
			break;
		case 7:
			sceneNumber = 9;
			break;
		case 8:
			sceneNumber = 1;
			break;		
		}	
		
		return sceneNumber;
	}
	// descendent ordering
		public int compareDescending(Object one, Object two){
	        String a = (String) one;
	        String b = (String) two;

	        Collator collator = Collator.getInstance(mLocale);        
            if (collator.compare(a, b)<0) 
	            return 1;
	        else if (collator.compare(a, b)>0) 
	            return -1;
	        return 0;
	 }	
	
	/**
	 * Does nothing when ActivityLiveView_v3.currentDevice2 is null; unregisterSession below undoes
	 * it on the same object.
	 */
	protected void registerSession() {
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.addDataListener(this);
		}
	}
	
	/**
	 * Bit i of the mask checks box i, so 0x05 checks boxes 0 and 2; masking with 0xFF stops sign
	 * extension, and bit 7 has no box.
	 */
	protected void setWeekDayChecks(byte dayMask) {
		int mask = dayMask & 0xFF;
		if ((mask & 0x1) == 1) weekDayCheck0.setChecked(true); else weekDayCheck0.setChecked(false);
		if ((mask & 0x2) == 2) weekDayCheck1.setChecked(true); else weekDayCheck1.setChecked(false);
		if ((mask & 0x4) == 4) weekDayCheck2.setChecked(true); else weekDayCheck2.setChecked(false);
		if ((mask & 0x8) == 8) weekDayCheck3.setChecked(true); else weekDayCheck3.setChecked(false);
		if ((mask & 0x10) == 16) weekDayCheck4.setChecked(true); else weekDayCheck4.setChecked(false);
		if ((mask & 0x20) == 32) weekDayCheck5.setChecked(true); else weekDayCheck5.setChecked(false);
		if ((mask & 0x40) == 64) weekDayCheck6.setChecked(true); else weekDayCheck6.setChecked(false);
	}		
	
	@Override
	public void onResponse(int msgId, Object sender, byte[] data) {
		// Copies the message id to what and the sender to obj; the payload goes into the Bundle
		// under "data" only when non-null, so the handler must cope with a missing byte array.
		Message new_message = messageHandler.obtainMessage();
		new_message.what = msgId;
		new_message.obj = sender;
		
		if (data != null) {
			Bundle b = new Bundle();
			b.putByteArray("data", data);
			new_message.setData(b);
		}

		messageHandler.sendMessage(new_message);
	}
	
	protected void unregisterSession() {
		if (ActivityLiveView_v3.currentDevice2 != null) {
			ActivityLiveView_v3.currentDevice2.removeDataListener(this);
		}
	}
	
	protected void requestSceneData(int sceneMode) {
		
		byte command[];

    	P2PDevice camera;
    	
    	// A negative selected index only shows a toast and sends nothing.
    	int currentSelected = ActivityMain.selectedIndex;
		if (currentSelected < 0) {
			ToastHelper.show(IPCSettingSceneEdit.this, getResources().getString(R.string.yc_err_invalid_index));
		} else {
			
	    	timeTexts.clear();
			deviceNames.clear();
			enabledStates.clear();
			
			for (DeviceParams pkt : IPCSettingSceneEdit.sceneCommands) {
	    	}
			
			// Emptied before sending so the reply for this scene type fills it afresh.
			IPCSettingSceneEdit.sceneCommands.clear();
			
	    	camera = ActivityMain.allDevices.get(currentSelected);
			camera.addDataListener(IPCSettingSceneEdit.this);
	        // An 8-byte request holding the int 2 at offset 0 and the scene mode right after it,
	        // sent with code 158.
	        command = new byte[8];
	        Arrays.fill(command, (byte) 0);
	        byte[] sceneBytes = ByteUtils.intToBytes(2);
	        byte[] modeBytes = ByteUtils.intToBytes(sceneMode);
	        System.arraycopy(sceneBytes, 0, command, 0, sceneBytes.length);
	        System.arraycopy(modeBytes, 0, command, sceneBytes.length, modeBytes.length);
	        int ret = camera.sendIoCtrl(158, command, command.length);
	        // A negative return opens IOS_Dialog and drops the listener on currentDevice2.
	        if (ret < 0) {	        	
	            Intent i = new Intent(IPCSettingSceneEdit.this, IOS_Dialog.class);
	            startActivity(i);
	            unregisterSession();
	        }
		}			
	}
	
	/**
	 * Must run before mapActionType in onCreate because it sets sceneIndex; with no extra,
	 * originalName stays empty.
	 */
	protected void loadSceneName() {
		Intent intent = getIntent();
		sceneIndex = intent.getIntExtra("intent_scene_index", -1);
		
		if (sceneIndex > -1) {
			originalName = IPCSettingScene.sceneNames[sceneIndex];
		}
	}
	
	protected void requestSceneList() {
		
		byte command[];

    	P2PDevice camera;
    	
    	int currentSelected = ActivityMain.selectedIndex;
    	
    	for (DevicePacket pkt : IPCSettingSceneEdit.sceneItems) {
    	}
    	
    	// The shared list is cleared even when the selected index turns out to be invalid.
    	IPCSettingSceneEdit.sceneItems.clear();
		
		if (currentSelected < 0) {
			ToastHelper.show(IPCSettingSceneEdit.this, getResources().getString(R.string.yc_err_invalid_index));
		} else {
			
			timeTexts.clear();
			deviceNames.clear();
			
	    	camera = ActivityMain.allDevices.get(currentSelected);
			camera.addDataListener(IPCSettingSceneEdit.this);
	        // Four zero bytes are the whole request body for code 116.
	        command = new byte[4];
	        Arrays.fill(command, (byte) 0);
	        int ret = camera.sendIoCtrl(116, command, command.length);
	        if (ret < 0) {
	        	
	            Intent i = new Intent(IPCSettingSceneEdit.this, IOS_Dialog.class);
	            startActivity(i);
	            unregisterSession();
	        }
		}			
	}
	
	protected void sendDeleteScene() {
		byte command[];
		if (ActivityLiveView_v3.currentDevice2 != null) {
			
	        // Java zero-fills the 12-byte buffer, so only the first bytes carry sceneType and the
	        // rest stay zero; sent with code 176.
	        command = new byte[12];
	        int offset = 0;
	        byte[] sceneBytes = ByteUtils.intToBytes(sceneType);
	        System.arraycopy(sceneBytes, 0, command, offset, sceneBytes.length);
	        offset += sceneBytes.length;
	        
	        offset += 8;
			int ret = ActivityLiveView_v3.currentDevice2.sendIoCtrl(176, command, command.length);
	        if (ret < 0) {
	        	
	            Intent i = new Intent(IPCSettingSceneEdit.this, IOS_Dialog.class);
	            startActivity(i);
	            unregisterSession();
	        }
		}
	}
	
	/**
	 * Builds the whole scene in one buffer and sends it only when currentDevice2 exists and
	 * sceneItems is non-empty.
	 */
	protected void saveScene() {
		
		int ret;
		byte command[];
		
		if (ActivityLiveView_v3.currentDevice2 != null) {

			int size = IPCSettingSceneEdit.sceneItems.size();
			if (size != 0) {
			
				// One 76-byte slot per item plus 56 bytes for the count, eight reserved bytes and
				// the schedule info; three items give 3 * 76 + 56 = 284 bytes.
				command = new byte[size * 76 + 56];
		        int offset = 0;
		        byte[] countBytes = ByteUtils.intToBytes(size);
		        System.arraycopy(countBytes, 0, command, offset, countBytes.length);
		        offset += countBytes.length;
		        
		        offset += 8;
		        
		        DeviceInfo schedInfo = new DeviceInfo();
		        
		        schedInfo.setSerial(sceneType);

		        schedInfo.setKind((byte) 1);
		        
		        schedInfo.setFlagsA(buildWeekMask());		// day of week
		        
		        // Mode 0 uses subKind 2 with code 0, count 0 and the week mask set just above
		        // reset to 0. Mode 1 sends the delay in seconds (90000 ms gives 90). Mode 2 sends
		        // scheduleValue.
		        if (scheduleMode == 0) {
		        	schedInfo.setSubKind((byte) 2);
		        	schedInfo.setCode(0);
		        	schedInfo.setFlagsA((byte) 0);
		        	schedInfo.setCount(0);
		        } else if (scheduleMode == 1) {
		        	schedInfo.setSubKind((byte) 0);
		        	schedInfo.setCode((int) (delayMillis / 1000));
		        } else if (scheduleMode == 2) {
		        	schedInfo.setSubKind((byte) 1);
		        	schedInfo.setCode(scheduleValue);
		        }
		        
		        schedInfo.setFlagBits((byte) 0, (byte) 0, (byte) 0);
		        
		        schedInfo.setName(sceneWordEdit.getText().toString());
		        
		        // The shared name table takes the new name before the send result is known.
		        IPCSettingScene.sceneNames[sceneIndex] = sceneWordEdit.getText().toString();
		        
		        // checkBoxListener keeps the two boxes from both being checked after a click;
		        // monitor gives level 1, private 2 and neither 0.
		        if (monitorCheck.isChecked()) {
		          	schedInfo.setLevel(1);
		        } else if (privateCheck.isChecked()) {
		          	schedInfo.setLevel(2);
		        } else {
		        	schedInfo.setLevel(0);
		        }
		        // create scheduler info and command parameter 
		        byte[] infoBytes = schedInfo.toBytes();
		        System.arraycopy(infoBytes, 0, command, offset, infoBytes.length);
		        offset += infoBytes.length;
				
				DeviceParams cmd = new DeviceParams();
				
				// Clearing this with adapter.modified below lets the back key leave without the
				// give-up prompt after a save.
				contentChanged = false;
				
				// For types 3 and 4 the item slots stay zero although the buffer is still sized by
				// the item count.
				if (sceneType == 3 || sceneType == 4) {	// no actual command(s) to be sent out
					
				} else {
					
					// save timer data
					SceneEditAdapter adapter = (SceneEditAdapter) actionListView.getAdapter();
					
					adapter.modified = false;
					
					for (int i=0; i<IPCSettingSceneEdit.sceneItems.size(); i++) {

						DevicePacket pkt = IPCSettingSceneEdit.sceneItems.get(i);
						cmd = new DeviceParams();
	
						// Every item command carries the item's serial, major 2, the scene type as
						// minor and the device type as flags.
						cmd.setSerial(pkt.getSerial());
						cmd.setMajor(2);
						cmd.setMinor(sceneType);					
						cmd.setFlags(pkt.getType());
						
						int onoff = adapter.getOnOffScreen(i);
						int t0 = adapter.getDelay(i);
						int t1 = adapter.getWorkTime(i);
						
						// A negative on/off choice sends the item as inactive: mode 0 with all
						// values and table bytes zeroed.
						if (onoff < 0) {
							cmd.setMode((byte) 0);
							cmd.setExtra((byte) 0);
							Arrays.fill(cmd.values, 0);
							Arrays.fill(cmd.table, (byte) 0);
						} else {
						
							cmd.setMode((byte) 1);
							// Value 0 is the start delay shared by every active item type below.
							cmd.setValue(0, t0);
							
							if (pkt.getType() == 1) {
								
								// Subtype 2 maps on/off 1 to 0 and 2 to 1; any other choice leaves
								// table entry 0 as it was.
								if (pkt.getSubType() == 2) {
									
									if (onoff == 1) {
										cmd.setTableEntry(0, 0, (byte) 0);
									} else if (onoff == 2) {
										cmd.setTableEntry(0, 0, (byte) 1);
									}
								} else {
									
									cmd.setMode((byte) 1);
									
									// The seven-byte schedule is edited in the array getSchedule
									// returns. A first byte in 16-30 keeps bytes 0-3; otherwise
									// bytes 0-3 become 25, 1, 2, 1 and byte 6 becomes 1. Byte 4 is
									// 1 only for on/off 1 and byte 5 is always 1.
									byte[] schedule = pkt.getSchedule();
									
									if (schedule[0] >= 16 && schedule[0] <= 30) {
										if (onoff == 1) {
											schedule[4] = 1;
										} else {
											schedule[4] = 0;
										}
										schedule[5] = 1;
									} else {
										schedule[0] = 25;
										schedule[1] = 1;
										schedule[2] = 2;
										schedule[3] = 1;
										
										if (onoff == 1) {
											schedule[4] = 1;
										} else {
											schedule[4] = 0;
										}
										schedule[5] = 1;
										schedule[6] = 1;
									}
										
										
									for (int j=0; j<7; j++) {
										cmd.setTableEntry(0, j, schedule[j]);
									}
									
								}
							} else if (pkt.getType() == 0) {
									cmd.setTableEntry(0, 0, (byte) 5);
							} else if (pkt.getType() == 2) {
								cmd.setTableEntry(0, 0, (byte) 5);
							} else if (pkt.getType() == 4 && pkt.getCounter() != 1) {
								if (onoff == 2 || onoff == 0) {
									cmd.setTableEntry(0, 0, (byte) 0);
								} else {
									cmd.setTableEntry(0, 0, (byte) 20);
								}
							} else if (pkt.getType() == 23) {
								cmd.setTableEntry(0, 0, (byte) onoff);
							} else {
								cmd.setTableEntry(0, 0, (byte) onoff);
								switch (pkt.getType()) {
								// For types 6, 7 and 21 a work time adds a second step at t0 + t1
								// (delay 10 and work 30 give 40), whose byte is 1 for choices 0 or
								// 2 and 2 otherwise.
								case 6:
								case 7:
								case 21:
									if (t1 > 0) {
										cmd.setMode((byte) 2);
										if (onoff == 0 || onoff == 2) {
											cmd.setTableEntry(1, 0, (byte) 1);				
										} else {
											cmd.setTableEntry(1, 0, (byte) 2);
										}
										cmd.setValue(1, t0 + t1);
									}
									break;
								// For types 20, 22 and 16 a work time likewise adds a second step
								// at t0 + t1, with byte -1 when the choice is below 5 and 0
								// otherwise.
								case 20:
								case 22:
								case 16:
									if (t1 > 0) {
										cmd.setMode((byte) 2);
										if (onoff < 5) {
											cmd.setTableEntry(1, 0, (byte) -1);
										} else {
											cmd.setTableEntry(1, 0, (byte) 0);
										}
										cmd.setValue(1, t0 + t1);
									}
									break;
								}
								
							}
						}
						byte[] deviceCmdBytes = cmd.toBytes();
		
				        System.arraycopy(deviceCmdBytes, 0, command, offset, deviceCmdBytes.length); 
				        // Each slot is advanced by a fixed 76 bytes, matching the buffer sizing,
				        // whatever length toBytes returned.
				        offset += 76;
					}
					
				}
					
				
				// Status 0 sends code 172 and any other status sends 174. The status is set to 1
				// whether or not the send succeeds, so the next save of this scene uses 174.
				if (IPCSettingScene.sceneStatus[sceneIndex] == 0) {
					ret = ActivityLiveView_v3.currentDevice2.sendIoCtrl(172, command, command.length);
				
				} else {
					ret = ActivityLiveView_v3.currentDevice2.sendIoCtrl(174, command, command.length);
				}

				IPCSettingScene.sceneStatus[sceneIndex] = 1;
				if (ret < 0) {
		        	
		            Intent i = new Intent(IPCSettingSceneEdit.this, IOS_Dialog.class);
		            startActivity(i);
		            unregisterSession();
		        }					 
			}
		}		
	}	
	
	/**
	 * Inverse of setWeekDayChecks: box i sets bit i, so boxes 0 and 2 give 5; bit 7 is never set,
	 * so the result stays within 0-127.
	 */
	protected byte buildWeekMask() {
		byte result = (byte) 0;
		if (weekDayCheck0.isChecked()) {
			result |= (byte) 1;
		}
		
		if (weekDayCheck1.isChecked()) {
			result |= (byte) 2;
		}
		
		if (weekDayCheck2.isChecked()) {
			result |= (byte) 4;
		}
		
		if (weekDayCheck3.isChecked()) {
			result |= (byte) 8;
		}
		
		if (weekDayCheck4.isChecked()) {
			result |= (byte) 16;
		}
		
		if (weekDayCheck5.isChecked()) {
			result |= (byte) 32;
		}
		
		if (weekDayCheck6.isChecked()) {
			result |= (byte) 64;
		}
		
		return result;
	}

	/**
	 * Must run after setContentView and before either request method, since it creates the lists
	 * those methods clear. Types 3 and 4 get no adapter, so other code checks sceneType before
	 * casting getAdapter().
	 */
	protected void initViews() {
		

		backButton = (Button) findViewById(R.id.yc_btn_back);
		
		sceneWordEdit = (EditText) findViewById(R.id.sceneword);
		
		actionListView = (ListView) findViewById(R.id.sc_dev_action_item);
		
		saveText = (TextView) findViewById(R.id.tv_btn_save);
		saveText.setTypeface(ActivityMain.iconFont);
		saveText.setOnClickListener(buttonListener);
		
		deleteText = (TextView) findViewById(R.id.tv_btn_del);
		deleteText.setTypeface(ActivityMain.iconFont);
		deleteText.setOnClickListener(buttonListener);
		
		backButton.setOnClickListener(buttonListener);		
		
		RelativeLayout smartDevListLayout = (RelativeLayout) findViewById(R.id.rl_smart_device);
		
		weekDayLayout = (LinearLayout) findViewById(R.id.linear_weekDayMask);
		timeCtrlLayout = (LinearLayout) findViewById(R.id.linear_timectrl);
		weekDayLine = findViewById(R.id.linear_weekDayMask_line);
		timeCtrlLine = findViewById(R.id.linear_timectrl_line);
		
		weekDayCheck0 = (CheckBox) findViewById(R.id.chkbox0);
		weekDayCheck1 = (CheckBox) findViewById(R.id.chkbox1);
		weekDayCheck2 = (CheckBox) findViewById(R.id.chkbox2);
		weekDayCheck3 = (CheckBox) findViewById(R.id.chkbox3);
		weekDayCheck4 = (CheckBox) findViewById(R.id.chkbox4);
		weekDayCheck5 = (CheckBox) findViewById(R.id.chkbox5);
		weekDayCheck6 = (CheckBox) findViewById(R.id.chkbox6);
		
		monitorCheck = (CheckBox) findViewById(R.id.cb_monitor);
		monitorCheck.setOnClickListener(checkBoxListener);
		privateCheck = (CheckBox) findViewById(R.id.cb_private);
		privateCheck.setOnClickListener(checkBoxListener);
		
		timeCtrlText = (TextView) findViewById(R.id.txt_timectrl);
		
		timeCtrlText.setOnClickListener(buttonListener);
		
		SegmentedGroup segmented = (SegmentedGroup) findViewById(R.id.segment_ctrl);
		segmented.setOnCheckedChangeListener(this);
		
		schedule1Radio = (RadioButton) findViewById(R.id.btn_sch1);
		schedule2Radio = (RadioButton) findViewById(R.id.btn_sch2);
		schedule3Radio = (RadioButton) findViewById(R.id.btn_sch3);
		
		// Starts in schedule mode 0; onCreate may switch the button later from currentSchedule.
		schedule1Radio.setChecked(true);
		scheduleMode = 0;
		
		// The device list and its layout are shown only when currentDevice2 exists.
		if (ActivityLiveView_v3.currentDevice2 != null) {
			actionListView.setVisibility(View.VISIBLE);
			smartDevListLayout.setVisibility(View.VISIBLE);
		}
		
		sceneWordEdit.setText(this.originalName);
		
		ascendText = (TextView) findViewById(R.id.tv_lv_ascend);
		ascendText.setTypeface(ActivityMain.iconFont);
		
		descendText = (TextView) findViewById(R.id.tv_lv_descend);
		descendText.setTypeface(ActivityMain.iconFont);
		
		ascendText.setOnClickListener(ascendListener);
		descendText.setOnClickListener(descendListener);
		
    	timeTexts = new ArrayList<String>();
    	deviceNames = new ArrayList<String>();
    	enabledStates = new ArrayList<Boolean>();
		
		TimeDisplayHelper timeHelper = new TimeDisplayHelper(this);
		
		if (sceneType == 3 || sceneType == 4) {	// no actual command(s) to be sent out
			
		} else {
			SceneEditAdapter adapter = new SceneEditAdapter(this, deviceNames, timeTexts, enabledStates, getString(R.string.fsk_second_unit), timeHelper.getMinuteUnit());
			actionListView.setAdapter(adapter);
		}
	}
	
	private View.OnClickListener buttonListener = new SceneEditButtonListener(this);

	@Override
	public void onCheckedChanged(RadioGroup group, int resourceId) {
		switch (resourceId) {
		case R.id.btn_sch1:
			scheduleMode = 0;
			
			checkedOffset = -1;
			break;
		case R.id.btn_sch2:
			scheduleMode = 1;
			
			checkedOffset = 0;
			break;
		case R.id.btn_sch3:
			scheduleMode = 2;
			
			checkedOffset = 1;
			break;
		
		}
		
	}
	
		/**
		 * Keeps monitor and private mutually exclusive: checking one unchecks the other, while
		 * unchecking one leaves the other alone.
		 */
		private View.OnClickListener checkBoxListener = new View.OnClickListener() {

			@Override
			public void onClick(View retButton) {

				switch (retButton.getId()) {
				
				case R.id.cb_monitor:

					CheckBox monitorCheckBox = (CheckBox) retButton;

					if (monitorCheckBox.isChecked()) {
						if (privateCheck.isChecked()) {
							privateCheck.setChecked(false);
						}
					}						

					break;
					
				case R.id.cb_private:
					
					CheckBox privateCheckBox = (CheckBox) retButton;
					
					if (privateCheckBox.isChecked()) {
						if (monitorCheck.isChecked()) {
							monitorCheck.setChecked(false);
						}
					}						

					break;
					
				}

			}
		};	
	
	@Override
	 public void onCreate(Bundle savedInstanceState) {
      
        // Fullscreen is requested before super.onCreate and again with keep-screen-on before
        // setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
           super.onCreate(savedInstanceState);	
           
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
           setContentView(R.layout.setting_scene_edit);
           
           mLocale = getResources().getConfiguration().locale;

           loadSceneName();
           
           // loadSceneName has to run first so sceneIndex is set; initViews then reads sceneType
           // to decide on an adapter.
           sceneType = mapActionType(sceneIndex);
           		
           initViews();
           
           if (sceneType >= 0) {
           	
           	requestSceneData(sceneType);
           	
           	// The stored schedule is found in IPCSettingScene.sceneInfos already held in memory,
           	// not in the reply to the request just sent.
           	for (int i=0; i<IPCSettingScene.sceneInfos.size(); i++) {
           		DeviceInfo tmpInfo = IPCSettingScene.sceneInfos.get(i);
           		if (tmpInfo.getSerial() == sceneType) {
           			currentSchedule = tmpInfo;
           			break;
           		}
           	}
           	
           }
           
           sceneWordEdit.setOnEditorActionListener(new SceneEditEditorActionListener());
           
           dateTimeStrings = getResources().getStringArray(R.array.DATE_TIME_STR);

           // Levels 0, 1 and 2 set the two boxes; any other level leaves both as initViews left
           // them.
           if (currentSchedule != null) {
        	   	int accessLevel = currentSchedule.getLevel();
        	   	
               	if (accessLevel == 0) {
           			monitorCheck.setChecked(false);
           			privateCheck.setChecked(false);
           		} else if (accessLevel == 1) {
           			monitorCheck.setChecked(true);
           			privateCheck.setChecked(false);
           		} else if (accessLevel == 2) {
           			monitorCheck.setChecked(false);
           			privateCheck.setChecked(true);
           		} 
           }	
			
			// Scene types 3, 4, 10 and 11, from indexes 0 to 3, cannot be renamed.
			if (sceneType == 3 || sceneType == 4 || sceneType == 10 || sceneType == 11) {
				sceneWordEdit.setEnabled(false);
			} else {           
				sceneWordEdit.setEnabled(true);
			}
			
			if (sceneType == 3 || sceneType == 4) {	// no actual command(s) to be sent out
				
			} else {
				requestSceneList();
			}
			
           
			if (currentSchedule != null) {
				setWeekDayChecks(currentSchedule.getFlagsA());
				byte subType = currentSchedule.getSubKind();
				int value = currentSchedule.getCode();
				 
				scheduleValue = 0;
				
				// Kind 0 or subKind 2 gives mode 0, subKind 0 mode 1, subKind 1 mode 2, and any
				// other subKind falls back to mode 0.
				if (currentSchedule.getKind() == 0 || subType == 2) {
					scheduleMode = 0;
				} else if (subType == 0) {
					scheduleMode = 1;
				} else if (subType == 1) {
					scheduleMode = 2;
				} else {
					scheduleMode = 0;
				}
	    		
				if (scheduleMode == 1) {
					schedule2Radio.setChecked(true);
	    			SimpleDateFormat timerFormat = new SimpleDateFormat("dd/MM/yyyy");
	    			// Assigning the int to the long before multiplying keeps the product in long
	    			// arithmetic, so a large code times 1000 cannot overflow int.
	    			delayMillis = value;
	    			delayMillis *= 1000;
		    		
	    		} else if (scheduleMode == 2) {
	    			scheduleValue = value;
	    			schedule3Radio.setChecked(true);  			
	    		} 

			}	    		
			
			// Adds this activity as a listener on currentDevice2 as well as the selected device
			// the request methods registered on.
			registerSession();	// register session to make sure the response is received
	 }
	 
	   @Override
	    protected void onDestroy() {
		   
	       // Removes the listener only from the selected device; an invalid index shows a toast
	       // instead.
	       int currentSelected = ActivityMain.selectedIndex;
	       
		   if (currentSelected < 0) {
			   ToastHelper.show(IPCSettingSceneEdit.this, getResources().getString(R.string.yc_err_invalid_index));
		   } else {
			   P2PDevice camera = ActivityMain.allDevices.get(currentSelected);
		   
			   camera.removeDataListener(IPCSettingSceneEdit.this);
		   }

	       super.onDestroy();
	   }	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.setting_item || parent.getId() != R.id.sc_dev_action_item) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// compare the edited scene name with the original one
			char[] editedChars = sceneWordEdit.getText().toString().toCharArray();
			char[] originalChars = originalName.toCharArray();
			
			if (editedChars.length != originalChars.length) {
				contentChanged = true;
			} else {
				int sameCount = 0;
				for (int k=0; k<originalChars.length; k++) {
					if (originalChars[k] == editedChars[k]) {
						sameCount++;
					}
				}
				if (sameCount != originalChars.length) {
					contentChanged = true;
				}
			}
			
			// Other scene types also prompt when the adapter reports changes; types 3 and 4 have
			// no adapter and check only the name.
			if (sceneType != 3 && sceneType != 4) {
				if (!((SceneEditAdapter) actionListView.getAdapter()).modified && !contentChanged) {
					unregisterSession();
					finish();
				} else {
					confirmGiveUp();
				}
			} else if (contentChanged) {
				confirmGiveUp();
			} else {
				unregisterSession();
				finish();
			}
			
			// Returning true stops the default back handling, so the activity closes only through
			// finish or the dialog listener.
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	protected class SceneEditEditorActionListener implements TextView.OnEditorActionListener {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			
 
        	// Returning false keeps the editor's default action handling.
        	autoSave = true;
        	
			return false;
		}
		
	}	

}
