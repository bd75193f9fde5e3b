package net.zalvelix.smarthome;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;
import com.util.ViewPager.CustomViewPager;
import com.util.callback.UtilCallback;
import java.io.File;
import java.util.Iterator;

import net.zalvelix.liveview.LiveViewCallback;
import net.zalvelix.liveview.TouchedView;

/**
 * Live view screen for one P2P device. Its state is kept in static fields shared across instances.
 */
public class ActivityLiveView_v3 extends android.support.v4.a.s 
	    implements GestureDetector.OnGestureListener,UtilCallback,LiveViewCallback,ImageLoadListener,ResponseCallback,TickListener  {
    public static ActivityLiveView_v3 instance = null;
    public static P2PDevice currentDevice2 = null;
    public static String[] labels = null;
    CustomViewPager viewPager;
    ObjectPagerAdapter pagerAdapter;
    public static boolean isFullscreen = false;
    public static boolean isDisarmMode = false;
    public static boolean isAllOnMode = false;
    public static boolean isAllOffMode = false;
    /**
     * -1 means nothing is selected.
     */
    public static int selectedIndex = -1;
    public static boolean audioEnabled = false;
    public static boolean isDestroyed = false;
    public static int defenseMode = 1;
    public static Typeface typeface = null;
    public static Vibrator vibrator;
    Dialog dialog;
    public Dialog popupDialog;
    Button actionButton;
    Button actionButton2;
    
    private Button[] buttonsB = new Button[4];
    private Button[] buttonsF = new Button[4];

    private LinearLayout bottomBar = null;
    private boolean backEnabled = true;
    TextView allOnText= null;
    TextView allOffText= null;
    
    LinearLayout leftPanel = null;
    LinearLayout rightPanel = null;
    
    //跳转页面操作判断
    int currentPageId;
    TouchedView liveView = null;
    int pageIndex = 0;

    AlarmListAdapter listAdapter = null;
    HealthListAdapter babyAdapter = null;
    EcoListAdapter devicesType20 = null;
    SceneListAdapter alarmAdapter = null;
    AreaListAdapter cameraAdapter = null;
    SwitchListAdapter2 devicesType30 = null;
    LampListAdapter adjLampAdapter = null;
    ColorLampListAdapter colorLampAdapter = null;
    DoorLockListAdapter devicesType12 = null;
    SortListAdapter deviceCallback = null;

    /**
     * Row k describes pager page k, and [k][0] holds that page's command code. commandCount is the
     * number of rows in use.
     */
    int[][] commandQueue;
    int commandCount;
    
    public void resetView()
    {	
    	vibrator.vibrate(150);
    	selectedIndex = -1;
    	if (currentDevice2 == null) {
    		return;
    	}
    	// The queue restarts at row 1 with command 1004, leaving commandCount at 2, so row 0 is
    	// kept as is.
    	commandCount = 1;
    	commandQueue[(this.commandCount++)][0] = 1004;
    	switch (defenseMode) {
    	case 0: 
    	case 1: 
    	case 2: 
    	case 3: 
    	case 4: 
    		break;
    	case 5: 
    		loadSceneFlags();
    		break;
    	// Modes outside 0..5 return here without rebuilding the pages.
    	default:
    		return;
    	}
    	pagerAdapter.rebuildPages();
    	viewPager.setAdapter(pagerAdapter);
    	// The view opens on page 1, the 1004 entry, because commandCount is at least 2 at this
    	// point.
    	if (commandCount > 1) viewPager.setCurrentItem(1);
    }

    public void toggleAudio()
    {	
    	vibrator.vibrate(150);
    	if (currentDevice2 == null) {
    		return;
    	}
    	// The flag is flipped before the device call, and only when a device is set.
    	audioEnabled = !audioEnabled;
    	
    	if (audioEnabled) {
    		currentDevice2.startAudio();
    	} else {
    		currentDevice2.stopAudio();
    	}
    }

    public void toggleRecording()
    {	
    	vibrator.vibrate(150);
    	// isDestroyed serves as the recording flag here: false starts a recording, true stops the
    	// current one.
    	if (!isDestroyed)
    	{
    		String storageDirectorystring = ActivityMain.storageDir + "/" + getResources().getString(R.string.app_name);
    		
    		boolean dirReady;
    		if (!createDir(storageDirectorystring)) {
    			ToastUtil.show(this, getText(R.string.tips_failed_createdir).toString());
    			dirReady = false;
    		} else {
    			dirReady = true;
    		}
    		
    		if (dirReady)
    		{
    			String filename = storageDirectorystring + "/";
    		    // uid must have at least 11 characters, or substring throws.
    		    filename = filename + currentDevice2.uid.substring(0, 11) + "_" + getVideoFileName();

    			// A negative result means recording did not start, and the flag stays false.
    			int isSD = currentDevice2.startRecord(filename, 12.0F);
    			if (isSD >= 0) {
    				ToastUtil.show(this, getText(R.string.tips_record_succ).toString());
    				isDestroyed = true;

    				// The broadcast and scanFile make the new file visible to media apps. A scan
    				// failure is only logged and does not undo the recording.
    				Uri data = Uri.parse("file://" + storageDirectorystring);
    				sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", data));
    				try {
    					MediaScannerConnection.scanFile(this, new String[] { filename }, null, null);
    				}
    				catch (Exception e)
    				{
    					e.printStackTrace();
    					Log.d("Jaskel", "ActivityLiveView_v3:lvsnapshotOnClickListener:" + e.getMessage());
    				}
    			} else {
    				isDestroyed = false;
    			}
    		}
    	} else {
    		isDestroyed = false;
    		currentDevice2.stopRecord();
    		showRecordStopDialog();
    	}
    }

    public void takeSnapshot()
    {
    	vibrator.vibrate(150);
    	SharedPreferences settings = getApplicationContext().getSharedPreferences("FET", 0);
    	settings.edit();
    	// saveFile chooses the stored folder. Otherwise the external storage root is used.
    	boolean saveFile = settings.getBoolean("saveFile", false);
    	String saveFilePath = settings.getString("saveFilePath", Environment.getExternalStorageDirectory().getAbsolutePath());

    	if (saveFile) {
    	    try
    	    {
    	    	// When storage is not mounted this branch shows no message. The other branch shows
    	    	// tips_save1.
    	    	if (isExternalStorageMounted()) {
    	    		// A stored but empty path falls back to the external storage root.
    	    		if (TextUtils.isEmpty(saveFilePath)) {
    	    			saveFilePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    	    		}
    	    		File dir = new File(saveFilePath + "/" + getResources().getString(R.string.app_name));
    	    		System.out.println("dir:" + dir);
    	    		if (!dir.exists())
    	    			try
    	    			{
    	    				dir.mkdir();
    	    			}
    	    			catch (SecurityException se) {
    	    				// If the folder cannot be created because of permissions, the method
    	    				// ends without a toast.
    	    				return;
    	    			}
    	    		String outFileName = dir.getAbsoluteFile() + "/" + getSnapshotFileName();
    	    		Bitmap b = null;
    	    		boolean success = false;
    	    		// With no live view or no frame yet, success stays false and the failure toast
    	    		// is shown.
    	    		if (liveView != null) {
    	    			b = liveView.getLastFrame();
    	    		}
    	    		if (b != null) {
    	    			success = saveBitmap(outFileName, b);
    	    		}
    	    		if (success) {
    	    			try
    	    			{
    	    				Uri.parse("file://" + dir.getAbsoluteFile());
    	    				MediaScannerConnection.scanFile(this, new String[] { outFileName }, null, null);
    	    			}
    	    			catch (Exception e) {
    	    				e.printStackTrace();
    	    			}
    	    			ToastUtil.show(this, getText(R.string.tips_snapshot1).toString());
    	    		} else {
    	    			ToastUtil.show(this, getText(R.string.tips_snapshot0).toString());
    	    		}
    	    	}
    	    }
    	    catch (Exception e) {
    	    	e.printStackTrace();
    	    }
    	} else {
    		if (isExternalStorageMounted()) {
    			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/");
    			if (!dir.exists())
    				try {
    					dir.mkdir();
    				}
    			catch (SecurityException e) {
    					return;
    				}
    			String outFileName = dir.getAbsoluteFile() + "/" + getSnapshotFileName();
    			Bitmap b = null;
    			boolean success = false;
    			if (liveView != null) {
    				b = liveView.getLastFrame();
    			}
    			if (b != null)
                    success= saveBitmap(outFileName, b);
    			
    			if (success) {
    			    try {
    				    Uri.parse("file://" + dir.getAbsoluteFile());
    				    MediaScannerConnection.scanFile(
    				    		this, new String[] { outFileName }, null, null);
    			    } catch (Exception e) {
    				    e.printStackTrace();
    			    }
    			    ToastUtil.show(this, getText(R.string.tips_snapshot1).toString());
    			} else {
    				ToastUtil.show(this, getText(R.string.tips_snapshot0).toString());
    			}
    		} else {
    			ToastUtil.show(this, getText(R.string.tips_save1).toString());
    		}
    	}
    }

    // Reorders the slots so that present ones come first, unless they already do
    void sortFiveSlots(P2PDevice device)
    {
    	// The order array holds slot numbers used as map keys. A present slot after an empty one
    	// marks the order as broken, and the scan stops early.
    	boolean outOfOrder = false;
    	boolean foundEmpty = false;
    	int present = 0;
    	for (int i = 0; i < 5; i++) {
    		int slot = device.rateOrder[i];
    		if (device.rateMap.get(slot) == null) {
    			foundEmpty = true;
    		} else {
    			present++;
    			if (foundEmpty) {
    				outOfOrder = true;
    				break;
    			}
    		}
    	}

    	// With no slot present, the order is rebuilt as well and comes out as 0..4.
    	if ((!outOfOrder) && (present != 0)) {
    		return;
    	}
    	device.rateOrder = null;
    	device.rateOrder = new byte[5];

    	// Present slots go first by number, then empty ones. For example, order [2,0,1,3,4] with
    	// entries at 0 and 3 becomes [0,3,1,2,4]. The two passes together write each of the 5
    	// positions once.
    	int index = 0;
    	for (int i = 0; i < 5; i++) {
    		if (device.rateMap.get(i) != null) {
    			device.rateOrder[(index++)] = (byte)i;
    		}
    	}

    	for (int i = 0; i < 5; i++) {
    		if (device.rateMap.get(i) == null) {
    			device.rateOrder[(index++)] = (byte)i;
    		}
    	}

    	saveDeviceData(device, 4);
    }

    // Reorders the slots so that present ones come first, unless they already do
    void sortElevenSlots(P2PDevice device)
    {
    	// Same rule as sortFiveSlots, over 11 slots of statusOrder and statusMap, saved with code
    	// 5.
    	boolean outOfOrder = false;
    	boolean foundEmpty = false;
    	int present = 0;
    	for (int i = 0; i < 11; i++) {
    		int slot = device.statusOrder[i];
    		if (device.statusMap.get(slot) == null) {
    			foundEmpty = true;
    		} else {
    			present++;
    			if (foundEmpty) {
    				outOfOrder = true;
    				break;
    			}
    		}
    	}

    	if ((!outOfOrder) && (present != 0)) {
    		return;
    	}
    	device.statusOrder = null;
    	device.statusOrder = new byte[11];

    	int index = 0;
    	for (int i = 0; i < 11; i++) {
    		if (device.statusMap.get(i) != null) {
    			device.statusOrder[(index++)] = (byte)i;
    		}
    	}

    	for (int i = 0; i < 11; i++) {
    		if (device.statusMap.get(i) == null) {
    			device.statusOrder[(index++)] = (byte)i;
    		}
    	}

    	saveDeviceData(device, 5);
    }

    // Reorders the slots so that present ones come first, unless they already do
    void sortNineSlots(P2PDevice device)
    {
    	// Same rule as sortFiveSlots, over 9 slots of typeOrder and typeMap, saved with code 2.
    	boolean outOfOrder = false;
    	boolean foundEmpty = false;
    	int present = 0;
    	for (int i = 0; i < 9; i++) {
    		int slot = device.typeOrder[i];
    		if (device.typeMap.get(slot) == null) {
    			foundEmpty = true;
    		} else {
    			present++;
    			if (foundEmpty) {
    				outOfOrder = true;
    				break;
    			}
    		}
    	}

    	if ((!outOfOrder) && (present != 0)) {
    		return;
    	}
    	device.typeOrder = null;
    	device.typeOrder = new byte[9];

    	int index = 0;
    	for (int i = 0; i < 9; i++) {
    		if (device.typeMap.get(i) != null) {
    			device.typeOrder[(index++)] = (byte)i;
    		}
    	}

    	for (int i = 0; i < 9; i++) {
    		if (device.typeMap.get(i) == null) {
    			device.typeOrder[(index++)] = (byte)i;
    		}
    	}

    	saveDeviceData(device, 2);
    }

    // Reorders the pages so that present ones come first (5, 4 and 6 last among them), unless they already do
    void sortPageSlots(P2PDevice device)
    {
    	// Pages are checked in stored order. A present page after an empty one means the order
    	// needs rebuilding, and so does finding no present page at all. Otherwise nothing is
    	// saved.
    	boolean outOfOrder = false;
    	boolean foundEmpty = false;
    	int present = 0;
    	for (int page = 0; page < 15; page++) {
    		int slot = device.videoHeader[page];
    		if (device.sizeMap.get(slot) == null) {
    			foundEmpty = true;
    		} else {
    			present++;
    			if (foundEmpty) {
    				outOfOrder = true;
    				break;
    			}
    		}
    	}

    	if ((!outOfOrder) && (present != 0)) {
    		return;
    	}
    	device.videoHeader = null;
    	device.videoHeader = new byte[15];

    	// The rebuilt order lists present pages by number, then present 5, 4 and 6 in that order,
    	// then the empty pages. For example, present {1,4,5,9} gives 1,9,5,4, then
    	// 0,2,3,6,7,8,10..14. Each number 0..14 is written exactly once, so all 15 bytes are
    	// filled.
    	int index = 0;
    	for (int page = 0; page < 15; page++) {
    		boolean found = device.sizeMap.get(page) != null;
    		if ((!found) || (page == 6) || (page == 5) || (page == 4)) {
    			continue;
    		}
    		device.videoHeader[(index++)] = (byte)page;
    	}
    	if (device.sizeMap.get(5) != null) {
    		device.videoHeader[(index++)] = 5;
    	}
    	if (device.sizeMap.get(4) != null) {
    		device.videoHeader[(index++)] = 4;
    	}
    	if (device.sizeMap.get(6) != null) {
    		device.videoHeader[(index++)] = 6;
    	}
    	for (int page = 0; page < 15; page++) {
    		if (device.sizeMap.get(page) == null) {
    			device.videoHeader[(index++)] = (byte)page;
    		}
    	}
    	saveDeviceData(device, 0);
    }

    @Override
    public void onBackPressed()
    {
    	// When backEnabled is false the key is ignored, and since super is not called, back never
    	// finishes the activity here.
    	if (backEnabled) 
    		stopControls();
    }
    
    @Override
    public  void onActivityResult(int requestCode, int resultCode, Intent data)
    {   
      int index;
      DevicePacket devicePacket; 
	  Log.i("ActivityLiveView_v3", "onActivityResult requestCode " + requestCode + " resultCode " + resultCode);
      
      switch (requestCode)
      {
      case 1:
    	  {
    		// In mode 0 the pages are rebuilt whatever resultCode is. Only the list refresh needs
    		// -1 (RESULT_OK) and one of the listed page ids.
    		if (defenseMode== 0) {
    		    if(( resultCode == -1) && (currentPageId == 100 || currentPageId == 18 || currentPageId == 102 || currentPageId == 101 || currentPageId == 122 || currentPageId == 124 || currentPageId == 104 
    			     	|| currentPageId == 103 || currentPageId == 107 || currentPageId == 106 || currentPageId == 105 || currentPageId == 120 || currentPageId == 129) 
    			     	&& (listAdapter != null)) 
    		        {
    			        listAdapter.notifyDataSetChanged();
    		       }
    		pagerAdapter.rebuildPages();
    		viewPager.setAdapter(pagerAdapter);

    	    } else if ((defenseMode == 1) && (currentPageId == 504)) {
    		    if (devicesType20 != null)
    		       devicesType20.notifyDataSetChanged();
    	    }
            
    	  }
    	  break;
      case 18:
    	  if ((defenseMode == 1) && (currentPageId == 504) && (devicesType20 != null))
    	  devicesType20.notifyDataSetChanged();
    	  break;
      case 19:
    	// This resets the page state and rebuilds the pages, but does not set the adapter on the
    	// pager again.
    	pageIndex = 0;
        currentPageId = 999;
        commandCount = 1;
        pagerAdapter.rebuildPages();
    	break;
      case 4:
    	  if (currentDevice2 != null) {
    		  devicePacket = null;
    		  try {
    			  // A null result Intent or missing extra throws NullPointerException below, which
    			  // is swallowed, so the result is ignored without a message.
    			  devicePacket = (DevicePacket)data.getSerializableExtra("intent_smartdevice_object");
    			  int i = 0;
    			  // index works as a flag: 1 means found in alarmList, 0 means found in eventList,
    			  // -1 means found in neither. i is the position within that list.
    			  index = -1;
    			  Iterator localIterator = currentDevice2.alarmList.iterator();
    			  while (localIterator.hasNext()) {
    				  if (((DevicePacket)localIterator.next()).getId() == devicePacket.getId()) {
    					  index = 1;
    					  break;
    				  }
    				  i++;
    			  }

    			  if (index == -1) {
    				  i = 0;
    				  Iterator eventIterator = currentDevice2.eventList.iterator();
    				  while (eventIterator.hasNext()) {
    					  if (((DevicePacket)eventIterator.next()).getId() == devicePacket.getId()) {
    						  index = 0;
    						  break;
    					  }
    					  i++;
    				  }

    			  }

    			  if (index != -1) {
    				  String action = (String)data.getSerializableExtra("action");
    				  // Here a resultCode of 1 marks an accepted save or delete. Any other code
    				  // only rebuilds the pages.
    				  if ((action != null) && (action.equals("save")) && (resultCode == 1)) {
    				      Log.d("lsiten", "save success");
    					  if (index == 1)
    						  currentDevice2.alarmList.set(i, devicePacket);
    					  else
    						  currentDevice2.eventList.set(i, devicePacket);
    				  } else if ((action != null) && (action.equals("delete")) && (resultCode == 1)) {
    				      Log.d("lsiten", "delete success");
    					  if (index == 1)
    						  currentDevice2.alarmList.remove(i);
    					  else {
    						  currentDevice2.eventList.remove(i);
    					  }
    				  }
    				  pagerAdapter.rebuildPages();
    				  viewPager.setAdapter(pagerAdapter);

    				  // Row k of commandQueue matches pager page k, so this returns to the first
    				  // page whose command is 7 for alarms or 9 for events. Otherwise it returns
    				  // to page 0.
    				  if (index == 1) {
    					  int j = 0;
    					  boolean flag = false;
    					  for (int k = 0; k < commandCount; k++) {
    						  if (commandQueue[k][0] == 7) {
    							  j = k;
    							  flag = true;
    							  break;
    						  }
    					  }

    					  if (flag) {
    						  viewPager.setCurrentItem(j);
    					  } else {
    						  viewPager.setCurrentItem(0);
    					  }
    				  } else {
    					  int j = 0;
    					  boolean flag = false;
    					  for (int k = 0; k < commandCount; k++) {
    						  if (commandQueue[k][0] == 9) {
    							  j = k;
    							  flag = true;
    							  break;
    						  }
    					  }

    					  if (flag) {
    						  viewPager.setCurrentItem(j);
    					  } else {
    						  viewPager.setCurrentItem(0);
    					  }
    				  }
    				  // allOffText is used whenever allOnText is set, so both must be set
    				  // together. The value 4 is View.INVISIBLE, and 0 below is View.VISIBLE.
    				  if (allOnText!= null) {
    				      allOnText.setVisibility(4);
    					  allOffText.setVisibility(4);
    				  }

    				  if (leftPanel != null) {
    					  leftPanel.setVisibility(0);
    				  }
    				  if (rightPanel != null)
    					  rightPanel.setVisibility(0);
    			  }
    		  }
    		  catch (NullPointerException e)
    		  {
    		  }
    	  }
    	  break;
      case 5:
    	  if (currentDevice2 != null) {
    		  devicePacket = null;
    		  try {
    			  devicePacket = (DevicePacket)data.getSerializableExtra("intent_smartdevice_object");

    			  index = 0;
    			  Iterator localIterator = currentDevice2.cameraList.iterator();

    			  while (localIterator.hasNext()) {
    				  if (((DevicePacket)localIterator.next()).getId() == devicePacket.getId()) {
    					  break;
    				  }

    				  index++;
    			  }
    		  }
    		  catch (NullPointerException e)
    		  {
    		  }
    	  }
    	  break;
      case 6:
    	  if (currentDevice2 != null) {
    		  devicePacket = null;
    		  try {
    			  devicePacket = (DevicePacket)data.getSerializableExtra("intent_smartdevice_object");
    			  
    			  index = 0;
    			  Iterator localIterator = currentDevice2.wifiList.iterator();
    			  while (localIterator.hasNext()) {
    				  if (((DevicePacket)localIterator.next()).getId() == devicePacket.getId()) {
    					  break;
    				  }
    				  index++;
    			  }
    		  }
    		  catch (NullPointerException localNullPointerException) {
    		      
    		  }
    	  }
    	  break;
      case 7: if (currentDevice2 != null) {
    	  devicePacket = null;
    	  try {
    		  devicePacket = (DevicePacket)data.getSerializableExtra("intent_smartdevice_object");
    		  
    		  index = 0;
    		  Iterator localIterator = currentDevice2.roomList.iterator();
    		  while (localIterator.hasNext()) {
    			  if (((DevicePacket)localIterator.next()).getId() == devicePacket.getId()) {
    				  break;
    			  }
    			  index++;
    		  }
    	  }
    	  catch (NullPointerException localNullPointerException) {
    	  
    	  }
      }
      break;
      case 8: 
    	  if (currentDevice2 != null) {
    		  devicePacket = null;
    		  try {
    			  devicePacket = (DevicePacket)data.getSerializableExtra("intent_smartdevice_object");
    			  
    			  index = 0;
    			  Iterator localIterator = currentDevice2.userList.iterator();
    			  while (localIterator.hasNext()) {
    				  if (((DevicePacket)localIterator.next()).getId() == devicePacket.getId()) {
    					  break;
    				  }
    				  index++;
    			  }
    		  }
    		  catch (NullPointerException localNullPointerException) {
    			
    		  }
    	  }
    	  break;
      case 9: 
    	  if (currentDevice2 != null) {
    		  devicePacket = null;
    		  try {
    			  devicePacket = (DevicePacket)data.getSerializableExtra("intent_smartdevice_object");
    			  
    			  index = 0;
    			  Iterator localIterator = currentDevice2.presetList.iterator();
    			  while (localIterator.hasNext()) {
    				  if (((DevicePacket)localIterator.next()).getId() == devicePacket.getId()) {
    					  break;
    				  }
    				  index++;
    			  }
    		  }
    		  catch (NullPointerException localNullPointerException) {
    			
    		  }
    	  }
    	  break;
      case 10: 
    	  if (currentDevice2 != null) {
    		  devicePacket = null;
    		  try {
    			  devicePacket = (DevicePacket)data.getSerializableExtra("intent_smartdevice_object");
    			  index = 0;
    			  Iterator localIterator = currentDevice2.pendingCameras.iterator();
    			  while (localIterator.hasNext()) {
    				  if (((DevicePacket)localIterator.next()).getId() == devicePacket.getId()) {
    					  break;
    				  }
    				  index++;
    			  }
    		  }
    		  catch (NullPointerException localNullPointerException) {
    		     
    		  }
    	  }
    	  break;
      case 22: if (currentDevice2 != null) {
    	  devicePacket = null;
    	  try {
    		  devicePacket = (DevicePacket)data.getSerializableExtra("intent_smartdevice_object");
    		  index = 0;
    		  Iterator localIterator = currentDevice2.fileList.iterator();
    		  while (localIterator.hasNext()) {
    			  if (((DevicePacket)localIterator.next()).getId() == devicePacket.getId()) {
    				  break;
    			  }
    			  index++;
    		  }

    	  }
    	  catch (NullPointerException e)
    	  {
    	  }
      }
    	  break;
      default:
    	  break;
      }
    }
}
