package net.zalvelix.smarthome;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.widget.Button;
import android.widget.LinearLayout;
import com.p2p.frame.CommandHeader;
import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;
import com.p2p.frame.Response;
import com.util.callback.UtilCallback;
import java.util.Collections;
import java.util.Iterator;
import net.zalvelix.liveview.LiveViewCallback;

/**
 * Activity that takes gesture, utility, live-view, image-load, response and tick callbacks. The
 * method below rebuilds one device's packet lists from a reply and then refreshes the pager.
 */
public class ActivityLiveView_v3 extends FragmentActivity
		implements GestureDetector.OnGestureListener, UtilCallback, LiveViewCallback,
		ImageLoadListener, ResponseCallback, TickListener {

    public static P2PDevice currentDevice2 = null;

    public static ActivityLiveView_v3 instance = null;

	public static int liveViewCount = 0;
    public static String[] labels = null;

	ObjectPagerAdapter pagerAdapter;    
	
	Button actionButton2;    
	LinearLayout bottomBar2 = null;
	
	// 分析device回傳,重整list
	private int parseDevices(byte[] data, P2PDevice p2pDevice) {
        // Every list, cache, map and counter of the device is emptied before parsing, so nothing
        // from the previous reply survives into this one. The result holds only the packets in
        // data.
        if (!p2pDevice.alarmList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.alarmList) {
            }
            p2pDevice.alarmList.clear();
        }
        if(!p2pDevice.schedule.isEmpty()) {
            // The iterator's remove is used so entries can be dropped while iterating without a
            // ConcurrentModificationException. Only schedule entries whose code is 1 are dropped;
            // entries with any other code stay across parses.
            Iterator<Response> it = p2pDevice.schedule.iterator();
            while(it.hasNext()) {
                if(it.next().code == 1) {
                    it.remove();
                }
            }
        }
        if (!p2pDevice.eventList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.eventList) {
            }
            p2pDevice.eventList.clear();
        }
        // From here on, each packet that has a records list gets it cleared and set to null before
        // its list is emptied. alarmList, eventList, pendingCameras and wifiCache are emptied
        // without touching their packets' records.
        if (!p2pDevice.cameraList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.cameraList) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.cameraList.clear();
        }
        if (!p2pDevice.wifiList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.wifiList) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.wifiList.clear();
        }
        if (!p2pDevice.roomList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.roomList) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.roomList.clear();
        }
        if (!p2pDevice.presetList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.presetList) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.presetList.clear();
        }
        if (!p2pDevice.fileList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.fileList) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.fileList.clear();
        }
        if (!p2pDevice.pendingCameras.isEmpty()) {
            for (DevicePacket dp : p2pDevice.pendingCameras) {

            }
            p2pDevice.pendingCameras.clear();
        }
		
		// Every packet in pendingWifi was given initGroups when it was added (types 35 and 37
		// below). resetGroups is called on each one before the list is emptied, to pair with that.
		if (!p2pDevice.pendingWifi.isEmpty()) {
			for (DevicePacket dp : p2pDevice.pendingWifi) {
				dp.resetGroups();
			}
            p2pDevice.pendingWifi.clear();
		}
        if (!p2pDevice.userList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.userList) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.userList.clear();
        }
        if (!p2pDevice.sceneList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.sceneList) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.sceneList.clear();
        }
        if (!p2pDevice.groupList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.groupList) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.groupList.clear();
        }
        if (!p2pDevice.deviceList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.deviceList) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.deviceList.clear();
        }
        if (!p2pDevice.recordList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.recordList) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.recordList.clear();
        }
        if (!p2pDevice.sensorList.isEmpty()) {
            for (DevicePacket dp : p2pDevice.sensorList) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.sensorList.clear();
        }
        if (!p2pDevice.cameraCache.isEmpty()) {
            for (DevicePacket dp : p2pDevice.cameraCache) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.cameraCache.clear();
        }
        if (!p2pDevice.wifiCache.isEmpty()) {
            for (DevicePacket dp : p2pDevice.wifiCache) {
            }
            p2pDevice.wifiCache.clear();
        }
        if (!p2pDevice.roomCache.isEmpty()) {
            for (DevicePacket dp : p2pDevice.roomCache) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.roomCache.clear();
        }
        if (!p2pDevice.presetCache.isEmpty()) {
            for (DevicePacket dp : p2pDevice.presetCache) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.presetCache.clear();
        }
        if (!p2pDevice.fileCache.isEmpty()) {
            for (DevicePacket dp : p2pDevice.fileCache) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.fileCache.clear();
        }
        if (!p2pDevice.alarmCache.isEmpty()) {
            for (DevicePacket dp : p2pDevice.alarmCache) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.alarmCache.clear();
        }
        if (!p2pDevice.userCache.isEmpty()) {
            for (DevicePacket dp : p2pDevice.userCache) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.userCache.clear();
        }
        if (!p2pDevice.sceneCache.isEmpty()) {
            for (DevicePacket dp : p2pDevice.sceneCache) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.sceneCache.clear();
        }
        if (!p2pDevice.groupCache.isEmpty()) {
            for (DevicePacket dp : p2pDevice.groupCache) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.groupCache.clear();
        }
        if (!p2pDevice.deviceCache.isEmpty()) {
            for (DevicePacket dp : p2pDevice.deviceCache) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.deviceCache.clear();
        }
        if (!p2pDevice.eventCache.isEmpty()) {
            for (DevicePacket dp : p2pDevice.eventCache) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            p2pDevice.eventCache.clear();
        }
        // This static list belongs to ActivityMain. It is emptied here and then receives every
        // parsed packet below, whatever its type, including types no case handles.
        if (!ActivityMain.p2pDevices.isEmpty()) {
            for (DevicePacket dp : ActivityMain.p2pDevices) {
                if (null != dp.records) {
                    for (ExtraInfo ei : dp.records) {
                    }
                    dp.records.clear();
                    dp.records = null;
                }
            }
            ActivityMain.p2pDevices.clear();
        }
        // In this method both maps only ever get the value 1, set under a key the first time its
        // category appears. Clearing them lets a category disappear when the new reply has none of
        // it.
        p2pDevice.channelMap.clear();
        p2pDevice.typeMap.clear();
        p2pDevice.presetCount = 0;
        p2pDevice.alarmCount = 0;
        p2pDevice.cameraCount = 0;
        p2pDevice.roomCount = 0;
        p2pDevice.userCount = 0;
        p2pDevice.groupCount = 0;
        p2pDevice.sceneCount = 0;
        p2pDevice.eventCount = 0;
        p2pDevice.fileCount = 0;
		try {
			// The header's command id is used as the number of packet records in data.
			CommandHeader commandHeader = new CommandHeader(data);
			int cmdId = commandHeader.getCommandId();
			// A count of zero or above 1024 is rejected before any packet is read. By this point
			// the lists are already empty, and this return bypasses the pagerAdapter.refresh() at
			// the end.
			if (cmdId == 0 || cmdId > 1024) {
				return 0;
			}
			int subCmdId = commandHeader.getSubCommand();
			// Each record is 76 bytes long, or 92 when the subcommand is 1.
			int objectLength = 76;
			if (subCmdId == 1) {
				objectLength = 92;
			}
			// Record i starts at 8 + i * objectLength, since the first 8 bytes come before record
			// 0. With 76-byte records, record 2 starts at byte 160; with 92-byte records, it
			// starts at byte 192. Three 92-byte records need data of at least 8 + 3 * 92 = 284
			// bytes.
			for (int index = 0; index < cmdId; ++index) {
				DevicePacket devicePacket = new DevicePacket(data,
						8 + index * objectLength, false);
				ActivityMain.p2pDevices.add(devicePacket);
				int type = devicePacket.getType();
                byte[] endTime = devicePacket.getEndTime();
                int l0 = endTime[0] & 0xFF;
                int l1 = endTime[1] & 0xFF;
                int l2 = endTime[2] & 0xFF;
				// Each packet goes into at most one device list or cache, chosen by its type.
				// channelMap keys flag list categories and typeMap keys flag cache categories.
				// Types with no case are kept only in ActivityMain.p2pDevices.
				switch (type) {
				case 27:
					p2pDevice.presetList.add(devicePacket);
					if (p2pDevice.channelMap.get(10) == null) {
                        p2pDevice.channelMap.put(10,1);
					}
					Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_CURTAIN_ROLL, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
					break;
				// Types 0 and 3 share roomCache and typeMap key 1.
				case 0:
				case 3:
                    p2pDevice.roomCache.add(devicePacket);
					if (p2pDevice.typeMap.get(1) == null) {
                        p2pDevice.typeMap.put(1,1);
					}
                    break;
				case 8:
					p2pDevice.roomList.add(devicePacket);
                    ++p2pDevice.roomCount;
					if (p2pDevice.channelMap.get(5) == null) {
                        p2pDevice.channelMap.put(5,1);
					}
					Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_CURTAIN, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
					break;
				// Type 1 and type 23 both flag typeMap key 0.
				case 1:
                    p2pDevice.cameraCache.add(devicePacket);
					if (p2pDevice.typeMap.get(0) == null) {
                        p2pDevice.typeMap.put(0,1);
					}
                    break;
                case 16:
				case 22:
				case 192:
					p2pDevice.cameraList.add(devicePacket);
                    ++p2pDevice.cameraCount;
					if (p2pDevice.channelMap.get(1) == null) {
                        p2pDevice.channelMap.put(1,1);
					}
                    Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp DID "+p2pDevice.resetKey+" ESD_ADJLAMP, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
					break;
                case 20:
                    p2pDevice.wifiList.add(devicePacket);
                    ++p2pDevice.wifiCount;
                    if (p2pDevice.channelMap.get(4) == null) {
                        p2pDevice.channelMap.put(4,1);
                    }
                    Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp DID "+p2pDevice.resetKey+" ESD_COLOR_ADJLAMP, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                    break;
                // eventList collects types 191, 6 and 21, plus every type-7 packet outside
                // subtypes 100 to 111. All of them are counted in fileCount.
                case 191:
                case 6:
                case 21:
                    p2pDevice.eventList.add(devicePacket);
                    ++p2pDevice.fileCount;
                    if (p2pDevice.channelMap.get(2) == null) {
                        p2pDevice.channelMap.put(2,1);
                    }
                    Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp DID "+p2pDevice.resetKey+"  ESD_SWITCH_MUILTI|ESD_LAMP|ESD_LAMP, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                    break;
				// Type 29 packets are wrapped in a Response with code STATE_BUSY and kept in
				// schedule, not in a packet list. The purge at the top removes only schedule
				// entries whose code is 1.
				case 29:
				    Response ecoResponse = new Response();
				    ecoResponse.code = Response.STATE_BUSY;
				    ecoResponse.data = devicePacket;
                    p2pDevice.schedule.add(ecoResponse);
                    if (p2pDevice.channelMap.get(14) == null) {
                        p2pDevice.channelMap.put(14,1);
                    }
                    Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp DID "+p2pDevice.resetKey+" ESD_SWITCH_ECO, id "+devicePacket.getSerial()+" name "+devicePacket.getName());
                    break;
                case 7:
                    // For type 7, getCounter() picks the list. Values 100 to 111 go to alarmList
                    // and alarmCount, the same as type 190; every other value goes to eventList.
                    switch(devicePacket.getCounter()) {
                        case 100:
                        case 101:
                        case 102:
                        case 103:
                        case 104:
                        case 105:
                        case 106:
                        case 107:
                        case 108:
                        case 109:
                        case 110:
                        case 111:
                            p2pDevice.alarmList.add(devicePacket);
                            ++p2pDevice.alarmCount;
                            if (p2pDevice.channelMap.get(3) == null) {
                                p2pDevice.channelMap.put(3,1);
                            }
                            Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp DID "+p2pDevice.resetKey+"  ESD_SWITCH, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                            break;
                        case 23:
                        case 24:
                            p2pDevice.eventList.add(devicePacket);
                            ++p2pDevice.fileCount;
                            if (p2pDevice.channelMap.get(2) == null) {
                                p2pDevice.channelMap.put(2,1);
                            }
                            Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp DID "+p2pDevice.resetKey+"  ESD_POWER_OUTLET, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                            // Only subtypes 23 and 24 send a channel request. It is sent per
                            // packet while parsing continues, before that packet's list is
                            // re-sorted.
                            sendChannelRequest(p2pDevice, devicePacket.getSerial(), devicePacket.getType());
                            break;

                        default:
                            p2pDevice.eventList.add(devicePacket);
                            ++p2pDevice.fileCount;
                            if (p2pDevice.channelMap.get(2) == null) {
                                p2pDevice.channelMap.put(2,1);
                            }
                            Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp DID "+p2pDevice.resetKey+"  ESD_POWER_OUTLET, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                            break;
                    }
                    break;
				case 2:
                    p2pDevice.presetCache.add(devicePacket);
					if (p2pDevice.typeMap.get(2) == null) {
                        p2pDevice.typeMap.put(2,1);
					}
					break;
				case 13:
                    p2pDevice.fileCache.add(devicePacket);
					if (p2pDevice.typeMap.get(3) == null) {
                        p2pDevice.typeMap.put(3,1);
					}
					break;
                // Type 4 splits on subtype. Subtype 1 goes to recordList and is counted in
                // groupCount; any other subtype goes to alarmCache.
                case 4:
                    if (devicePacket.getCounter() == 1) {
                        p2pDevice.recordList.add(devicePacket);
                        ++p2pDevice.groupCount;
                        if (p2pDevice.channelMap.get(9) == null) {
                            p2pDevice.channelMap.put(9,1);
                        }
                        Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_FAN ventilator, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                    } else {
                        p2pDevice.alarmCache.add(devicePacket);
                        if (p2pDevice.typeMap.get(4) == null) {
                            p2pDevice.typeMap.put(4,1);
                        }
                    }
                    break;
				case 5:
                    p2pDevice.sceneCache.add(devicePacket);
					if (p2pDevice.typeMap.get(6) == null) {
                        p2pDevice.typeMap.put(6,1);
					}
					break;
				// deviceList entries are counted in sceneCount.
				case 19:
					p2pDevice.deviceList.add(devicePacket);
                    ++p2pDevice.sceneCount;
					if (p2pDevice.channelMap.get(8) == null) {
                        p2pDevice.channelMap.put(8,1);
					}
                    Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_FEEDER, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
					break;
				case 12:
					// Subtypes 2 to 6 of type 12 are not placed in any device list and stay only
					// in ActivityMain.p2pDevices. Any other subtype goes to userList and is
					// counted in presetCount.
					if (devicePacket.getCounter() == 2 || devicePacket.getCounter() == 3 || devicePacket.getCounter() == 4 || devicePacket.getCounter() == 5 || devicePacket.getCounter() == 6) {
                    } else {
                        p2pDevice.userList.add(devicePacket);
                        ++p2pDevice.presetCount;
                        if (p2pDevice.channelMap.get(6) == null) {
                            p2pDevice.channelMap.put(6,1);
                        }
                        Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" VALVE non-FEED, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                    }
					break;
				case 14:
                    p2pDevice.userCache.add(devicePacket);
					if (p2pDevice.typeMap.get(5) == null) {
                        p2pDevice.typeMap.put(5,1);
					}
					break;
				// Subtype 0 goes to sceneList, counted in eventCount under channel key 0. Any
				// other subtype goes to groupList, counted in userCount under channel key 7.
				case 11:
					if (devicePacket.getCounter() == 0) {
                        p2pDevice.sceneList.add(devicePacket);
                        ++p2pDevice.eventCount;
						if (p2pDevice.channelMap.get(0) == null) {
                            p2pDevice.channelMap.put(0,1);
						}
                        Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_DOORLOCK door, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                    } else {
                        p2pDevice.groupList.add(devicePacket);
                        ++p2pDevice.userCount;
						if (p2pDevice.channelMap.get(7) == null) {
                            p2pDevice.channelMap.put(7,1);
						}
                        Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_DOORLOCK win, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                    }
					break;
				// Types 18 and 110 set their flag in sizeMap, not channelMap, and are not counted.
				case 18:
                case 110:
                    p2pDevice.sensorList.add(devicePacket);
                    if (p2pDevice.sizeMap.get(0) == null) {
                        p2pDevice.sizeMap.put(0,1);
                    }
                    Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_DOORBELL|ESD_ALM_DOORBELL, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
					break;
				case 23:
                    p2pDevice.wifiCache.add(devicePacket);
					if (p2pDevice.typeMap.get(0) == null) {
                        p2pDevice.typeMap.put(0,1);
					}
                    Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_AIR_CENTRAL_CTRL, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                    break;
				case 30:
                    p2pDevice.fileList.add(devicePacket);
					if (p2pDevice.channelMap.get(11) == null) {
                        p2pDevice.channelMap.put(11,1);
					}
					Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_SHRINK_DOOR, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
					break;
				// Type 180 shares sensorList with types 18 and 110 but sets no flag and is not
				// counted.
				case 180:
                    p2pDevice.sensorList.add(devicePacket);
                    Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_ALM_PIR_LIGHT, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
					break;
				case 17:
                    p2pDevice.eventCache.add(devicePacket);
					if (p2pDevice.typeMap.get(7) == null) {
                        p2pDevice.typeMap.put(7,1);
					}
					break;
                case 190:
                    p2pDevice.alarmList.add(devicePacket);
                    ++p2pDevice.alarmCount;
                    if (p2pDevice.channelMap.get(3) == null) {
                        p2pDevice.channelMap.put(3,1);
                    }
                    Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp DID "+p2pDevice.resetKey+"  ESD_VIR_SINGLE_LIVE_GRP, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                    break;
                case 25:
                    p2pDevice.groupCache.add(devicePacket);
                    if (p2pDevice.typeMap.get(8) == null) {
                        p2pDevice.typeMap.put(8,1);
                    }
                    break;
                // Type 26 goes to deviceCache without flagging typeMap.
                case 26:
                    p2pDevice.deviceCache.add(devicePacket);
                    break;
				// initGroups is called before the packet joins pendingWifi, which matches the
				// resetGroups call at the top. An index request is sent for each such packet as it
				// is parsed.
				case 35:
					devicePacket.initGroups();
                    p2pDevice.pendingWifi.add(devicePacket);
					if (p2pDevice.channelMap.get(13) == null) {
                        p2pDevice.channelMap.put(13,1);
					}
					sendIndexRequest(p2pDevice, devicePacket.getSerial());
					Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_VOICE_RECOG_CTRL, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
					break;
				case 37:
					devicePacket.initGroups();
                    p2pDevice.pendingWifi.add(devicePacket);
					if (p2pDevice.channelMap.get(13) == null) {
                        p2pDevice.channelMap.put(13,1);
					}
					sendIndexRequest(p2pDevice, devicePacket.getSerial());
					Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_VOICE_RECOG_REMOTE, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
					break;
                case 28:
                    p2pDevice.pendingCameras.add(devicePacket);
                    if (p2pDevice.channelMap.get(12) == null) {
                        p2pDevice.channelMap.put(12,1);
                    }
                    Log.i("ActivityLiveView_v3", "parseIOCTRLGetSmartDeviceResp  DID "+p2pDevice.resetKey+" ESD_AUTO_BED, id "+devicePacket.getSerial()+" name "+devicePacket.getName()+" subType " +devicePacket.getCounter()+" statusMask "+(devicePacket.getChecksum() & 0xFF));
                    break;
				default:
					break;
				}
                // The lists below are re-sorted with ChannelComparator after every packet; lists
                // with one entry or none are skipped. alarmList, eventList, sensorList, schedule
                // and all caches are never sorted and keep the order of the reply.
                ChannelComparator channelComparator1 = new ChannelComparator(this);
                if (p2pDevice.cameraList.size() > 1) {
                    Collections.sort(p2pDevice.cameraList, channelComparator1);
                }
                if (p2pDevice.wifiList.size() > 1) {
                    Collections.sort(p2pDevice.wifiList, channelComparator1);
                }
                if (p2pDevice.roomList.size() > 1) {
                    Collections.sort(p2pDevice.roomList, channelComparator1);
                }
                if (p2pDevice.presetList.size() > 1) {
                    Collections.sort(p2pDevice.presetList, channelComparator1);
                }
                if (p2pDevice.fileList.size() > 1) {
                    Collections.sort(p2pDevice.fileList, channelComparator1);
                }
                if (p2pDevice.pendingCameras.size() > 1) {
                    Collections.sort(p2pDevice.pendingCameras, channelComparator1);
                }
                if (p2pDevice.pendingWifi.size() > 1) {
                    Collections.sort(p2pDevice.pendingWifi, channelComparator1);
                }
                if (p2pDevice.sceneList.size() > 1) {
                    Collections.sort(p2pDevice.sceneList, channelComparator1);
                }
                if (p2pDevice.recordList.size() > 1) {
                    Collections.sort(p2pDevice.recordList, channelComparator1);
                }
                if (p2pDevice.deviceList.size() > 1) {
                    Collections.sort(p2pDevice.deviceList, channelComparator1);
                }
                if (p2pDevice.userList.size() > 1) {
                    Collections.sort(p2pDevice.userList, channelComparator1);
                }
                if (p2pDevice.groupList.size() > 1) {
                    Collections.sort(p2pDevice.groupList, channelComparator1);
                }
				System.out.println(" ** id:" + devicePacket.getSerial()+
						", :" + devicePacket.getName() + ", devType:" + devicePacket.getType()+ ", subType:" + devicePacket.getCounter());
			}
            // These run once, after every packet has been placed and every list sorted;
            // rebuildSlotIndex runs before sortNineSlots.
            rebuildSlotIndex(p2pDevice);
			sortNineSlots(p2pDevice);
			System.out.println(" ** numOfAdjLight="+p2pDevice.cameraCount+",numOfSwith="+p2pDevice.alarmCount+",numOfCurtain="+p2pDevice.roomCount+",numOfValve="+p2pDevice.presetCount+",numOfFeed="+p2pDevice.sceneCount+",numOfLock="+p2pDevice.eventCount+",numOfWindow="+p2pDevice.userCount+",numOfVent="+p2pDevice.groupCount);
		} catch (Exception e) {
			System.out.println("Exception: " + e);
		}
		// This call sits outside the try, so pagerAdapter must be set before this method runs; a
		// null adapter throws out of the method.
		pagerAdapter.refresh();		

		// The method always returns 0, whether the reply was parsed, rejected by the count check
		// or failed.
		return 0;
	}

}
