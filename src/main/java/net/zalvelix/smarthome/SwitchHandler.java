/*
 * Turns device-list replies into rows on an IPCSettingSwitch screen; msg.what selects the parser
 * and the payload is the bundle's "data" byte array. Replies 202 and 117 append to three parallel
 * owner lists, switchLabels, switchSubtitles and devices, one entry each per row, so index i means
 * the same device in all three, then re-sort or refresh the adapter. Reply 117 also records each
 * new device, matched by serial, in a category list of ActivityLiveView_v3.currentDevice2 and in
 * ActivityMain.p2pDevices. Reply 101 opens IOS_Dialog and detaches the setting listener; 133 is
 * only printed.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.p2p.frame.CommandHeader;
import com.p2p.frame.DevicePacket;
import com.p2p.frame.DeviceSettings;
import com.p2p.frame.ReplyHeader;
import com.p2p.frame.Response;

class SwitchHandler extends Handler {
	
	/**
	 * The screen whose lists, sortOrder and switchList this handler updates.
	 */
	final IPCSettingSwitch owner;

	SwitchHandler( IPCSettingSwitch owner ) {
		this.owner = owner;
	}
	
	/** Handles device responses for this activity */
	public void handleMessage(Message msg){
		Bundle data = msg.getData();
		byte[] result = null;
		// Without a bundle or a "data" entry, result stays null and the length checks below skip
		// the parsing cases.
		if( data != null ) {
			result = data.getByteArray("data");
		}
		switch( msg.what ) {
			case 202: {
				// A 202 reply needs at least its 12-byte header; shorter or missing payloads leave
				// the lists untouched.
				if( result == null || result.length < 12 ) {
					break;
				}
				// Unlike reply 117, this case clears nothing, so a repeated 202 reply appends its
				// rows again.
				ReplyHeader reply=new ReplyHeader( result );
				System.out.println("AUTH_AV_IO_Proto.IOCTRL_TYPE_GET_ALARM_SETTINGS_RESP,getNumZone=" + reply.getResultCode() );
				int widgets = 0;
				/** number of devices */ int number = reply.getResultCode();
				// Records start right after the 12-byte header and are 108 bytes each.
				int offset = 12;
				// The result code gives the record count, but the loop also stops at the last
				// whole record: with 228 bytes, pos 1 ends at 12+108+108=228 and is read, while
				// pos 2 would end at 336, so at most two records are read.
				for( int pos=0; pos<reply.getResultCode() && pos*108+offset+108 <= result.length; pos++ ) { // add devices
					DeviceSettings settings = new DeviceSettings( result, pos*108+offset );
					// Records whose getMinValue is 0 produce no row and are not counted.
					if( settings.getMinValue() == 0 )
						continue;
					// Only device types 0x7e and 0x7f become rows, and widgets counts them.
					if( settings.getDeviceType() == 0x7e || settings.getDeviceType() == 0x7f ) {
						// widgets only decides whether the list is re-sorted or refreshed after
						// the loop.
						widgets++;
						int l=settings.getName().length();
						byte[] s = settings.getCode();
				    	byte a1 = s[0];
				    	byte a2 = s[1];
				    	byte a3 = s[2];
				    	// Each code byte is masked with 0xFF so a negative byte prints as two hex
				    	// digits, for example -1 as ff rather than ffffffff; there is no zero
				    	// padding, so 5 prints as 0x5.
				    	String code = "0x" + Integer.toHexString(a1 & 0xFF) + "-0x" + Integer.toHexString(a2 & 0xFF)+ "-0x" + Integer.toHexString(a3 & 0xFF);
				    	String nTag = "";
						// Names of 12 or more characters keep their first 12 and get "..." before
						// the code, so "LivingRoomLamp1" becomes "LivingRoomLa...[0x1-0x2-0x3]"; a
						// shorter name gets a space instead, as in "Hall [0x1-0x2-0x3]". A name of
						// exactly 12 characters stays whole but still gets "...".
						if(l >= 12){
							nTag = new String( settings.getName().substring(0, 12) + "...[" + code + "]");
							owner.switchLabels.add(nTag);
						} else {
							nTag = new String(settings.getName()+" ["+code+"]");
							owner.switchLabels.add(nTag);
						}
						// An empty subtitle keeps switchSubtitles the same length as switchLabels.
						owner.switchSubtitles.add("");
						Response response = new Response();
						// Rows from this reply are marked STATE_IDLE, and rows from reply 117
						// STATE_BUSY; message keeps the untruncated name, which the comparators
						// sort on.
						response.code = 	Response.STATE_IDLE;
						response.message 	= settings.getName();
						response.data = settings;
						owner.devices.add(response);
					}
				}
				// After at least one row is added, sortOrder 1 sorts ascending, 2 sorts
				// descending, and any other value only refreshes the adapter.
				if( widgets > 0 ) {
					if( owner.sortOrder==1 )
						owner.sortAscending();
					else
					if( owner.sortOrder==2 )
						owner.sortDescending();
					else {
						// The cast requires switchList to hold a DeviceListAdapter3; any other
						// adapter throws ClassCastException.
						DeviceListAdapter3 deviceAdapter = (DeviceListAdapter3)owner.switchList.getAdapter();
						deviceAdapter.notifyDataSetChanged();
					}
				}
				break;
			}
			case 101:
				owner.startActivity( new Intent( owner, IOS_Dialog.class ));
				// Opens IOS_Dialog over this screen, then detaches the setting listener without
				// finishing the screen.
				owner.detachSettingListener();
				break;
			case 117: {
				// Reply 117 needs its 8-byte CommandHeader; a shorter payload leaves the current
				// rows in place, because the clearing comes after this check.
				if( result == null || result.length < 8 ) {
					break;
				}
				/** CommandHeader from the server */ CommandHeader command = new CommandHeader(result);
				// switchLabels, switchSubtitles and devices are all cleared here so one index
				// still describes one row.
				owner.switchLabels.clear();
				owner.switchSubtitles.clear();
				owner.devices.clear();
                Log.i("YcActSettingSW","IOCTRL_TYPE_GET_SMART_DEVICE_RESP"); 
				/** the subcommand selects the record size */ int subcommand = command.getSubCommand();
				/** the number of devices */ int number = command.getCommandId();
				/** the number of devices shown in the list */ int added = 0;
				// Records are 76 bytes, or 92 when the subcommand is 1, and begin right after the
				// 8-byte header.
				int step=76;
				if( subcommand == 1 )
					step=92;
				// The loop stops at the first record that would run past the payload, whatever the
				// header count says: with step 76 and 160 bytes, record 1 ends at 8+76+76=160 and
				// is read, and record 2 would end at 236, so two devices are read.
				for(int i = 0; i < number && 8+i*step+step <= result.length; i++) {
					/** extracted a single device */ DevicePacket device = new DevicePacket(result,8+i*step,false);
					/** device type (e.g., switch) */ int type = device.getType();
					/** device counter */ int counter = device.getCounter();
					// These types (the remotes the remote list shows), and type 4 with counter 0,
					// are skipped entirely: no shared registration and no row.
					if(type == 0 || type == 3 || type == 2 ||type == 1 ||type == 13  ||type == 14 || type==5 || type == 0x11 || type == 25 || (type==4 && counter==0) ){
						continue;
					}
					
					// flag is reset before each serial scan and set when the target list already
					// holds a packet with the same serial, so a listed device is neither added
					// again nor counted twice.
					boolean flag=false;
					switch(type) {
						// 6, 0x15, 0xbf and 0xc0 share eventList and bump fileCount.
						case 6:
						case 0x15:
						case 0xbf:
						case 0xc0:
							// Every category branch stops here when currentDevice2 is null; the
							// device is then registered nowhere, yet it still becomes a row below.
							if( ActivityLiveView_v3.currentDevice2 == null ) {
								break;
							}
							flag=false;
                			for(DevicePacket p2: ActivityLiveView_v3.currentDevice2.eventList) {
            					if(p2.getSerial() == device.getSerial()) {
            						flag = true;
            						break;
            					}
            				}
							if(!flag){
								// p2pDevices is not searched itself; only the category list's
								// serial check decides whether the device is appended to it too.
								ActivityMain.p2pDevices.add(device);
								ActivityLiveView_v3.currentDevice2.eventList.add(device);
								ActivityLiveView_v3.currentDevice2.fileCount++;
							}
							break;
						case 4:
							if( ActivityLiveView_v3.currentDevice2 == null ) {
								break;
							}
							// Type 4 with counter 0 was skipped earlier, so only counter 1 reaches
							// recordList, with no counter raised; other counters register nowhere
							// but still get a row.
							if( device.getCounter()!=1 )
								break;
							flag=false;
              				for(DevicePacket p2: ActivityLiveView_v3.currentDevice2.recordList) {
            					if(p2.getSerial() == device.getSerial()) {
            						flag = true;
            						break;
            					}
            				}
              				if( !flag ) {
                				ActivityMain.p2pDevices.add(device);
                				ActivityLiveView_v3.currentDevice2.recordList.add(device); 
              				}
							break;
						case 7:
							// Counters 100 to 111 go to alarmList, like type 190. Any other
							// counter goes to eventList, like type 6.
							switch(device.getCounter()){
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
								    // The null check sits inside each counter branch because the
								    // outer case 7 has none.
								    if( ActivityLiveView_v3.currentDevice2 == null ) {
								    	break;
								    }
      								flag=false;
      								for(DevicePacket p2: ActivityLiveView_v3.currentDevice2.alarmList) {
        								if(p2.getSerial() == device.getSerial()) {
            								flag = true;
            								break;
        								}
      								}
                					if( !flag ) {
            							ActivityMain.p2pDevices.add(device);
                    					ActivityLiveView_v3.currentDevice2.alarmList.add(device);
                    					ActivityLiveView_v3.currentDevice2.alarmCount++;
                					}
									break;
								default:
									if( ActivityLiveView_v3.currentDevice2 == null ) {
										break;
									}
      								flag = false;
      								for(DevicePacket p2: ActivityLiveView_v3.currentDevice2.eventList) {
        								if(p2.getSerial() == device.getSerial()) {
            								flag = true;
            								break;
        								}
      								}
      								if( !flag) {
      									ActivityMain.p2pDevices.add(device);
                						ActivityLiveView_v3.currentDevice2.eventList.add(device);
                						ActivityLiveView_v3.currentDevice2.fileCount++;
      								}
									break;
							}
							break;
						// Type 8 goes to roomList and raises roomCount.
						case 8:
							if( ActivityLiveView_v3.currentDevice2 == null ) {
								break;
							}
							flag = false;
      						for(DevicePacket p2: ActivityLiveView_v3.currentDevice2.roomList) {
        						if(p2.getSerial() == device.getSerial()) {
            						flag = true;
            						break;
        						}
      						}
      						if( !flag) {
      							ActivityMain.p2pDevices.add(device);
                				ActivityLiveView_v3.currentDevice2.roomList.add(device);
                				ActivityLiveView_v3.currentDevice2.roomCount++;
      						}
							break;
						case 11:  
							// This single null check covers both the sceneList and groupList
							// paths.
							if( ActivityLiveView_v3.currentDevice2 == null) 
								break;
							// Counter 0 goes to sceneList. Any other counter goes to
							// groupList.
							if(device.getCounter() == 0){
                				flag = false;
      							for(DevicePacket p2: ActivityLiveView_v3.currentDevice2.sceneList) {
        							if(p2.getSerial() == device.getSerial()) {
            							flag = true;
            							break;
        							}
      							}
      							if( !flag ) {
      								ActivityMain.p2pDevices.add(device);
                    				ActivityLiveView_v3.currentDevice2.sceneList.add(device);
      							}
								// This break leaves the whole switch, so a scene is never also put
								// in groupList.
								break;
							}
              				flag = false;
      						for(DevicePacket p2: ActivityLiveView_v3.currentDevice2.groupList) {
        						if(p2.getSerial() == device.getSerial()) {
            						flag = true;
            						break;
        						}
      						}
      						if( !flag ) {
      							ActivityMain.p2pDevices.add(device);
              					ActivityLiveView_v3.currentDevice2.groupList.add(device);
      						}
							break;
						// Types 35 and 37 go to pendingWifi without raising a counter.
						case 35:
						case 37:
							if( ActivityLiveView_v3.currentDevice2 == null ) {
								break;
							}
      						flag = false;
      						for(DevicePacket p2: ActivityLiveView_v3.currentDevice2.pendingWifi) {
        						if(p2.getSerial() == device.getSerial()) {
            						flag = true;
            						break;
        					    }
      					    }
      					    if( !flag ) {
      					    	ActivityMain.p2pDevices.add(device);
                                ActivityLiveView_v3.currentDevice2.pendingWifi.add(device);
      					    }
							break;
						// Types 16 and 22 go to cameraList and raise cameraCount.
						case 16: 
						case 22:  
							if( ActivityLiveView_v3.currentDevice2 == null ) {
								break;
							}
      						flag = false;
      						for(DevicePacket p2: ActivityLiveView_v3.currentDevice2.cameraList) {
        						if(p2.getSerial() == device.getSerial()) {
            						flag = true;
            						break;
        						}
      						}
      						if( !flag) {
      							ActivityMain.p2pDevices.add(device);
                    			ActivityLiveView_v3.currentDevice2.cameraList.add(device);
                    			ActivityLiveView_v3.currentDevice2.cameraCount++;
      						}
							break;
						case 12:
							if( ActivityLiveView_v3.currentDevice2 == null ) {
								break;
							}
							// Counters 2 to 6 of type 12 are not registered in userList but still
							// become rows; any other counter adds to userList and raises
							// presetCount.
							if(device.getCounter() == 2||device.getCounter() == 3||device.getCounter() == 4||device.getCounter() == 5||device.getCounter() == 6){
								break; 
							}
      						flag = false;
      						for(DevicePacket p2: ActivityLiveView_v3.currentDevice2.userList) {
        						if(p2.getSerial() == device.getSerial()) {
            						flag = true;
            						break;
        					    }
      					    }
      					    if( !flag) {
      					    	ActivityMain.p2pDevices.add(device);
                    			ActivityLiveView_v3.currentDevice2.userList.add(device);
                    			ActivityLiveView_v3.currentDevice2.presetCount++;
      					    }
							break;
						// Types 180 and 18 share sensorList and raise no counter.
						case 180:
						case 18:  
							if( ActivityLiveView_v3.currentDevice2 == null ) {
								break;
							}
                			flag = false;
      						for(DevicePacket p2: ActivityLiveView_v3.currentDevice2.sensorList) {
        						if(p2.getSerial() == device.getSerial()) {
            						flag = true;
            						break;
        					    }
      					    }
                			if( !flag) {
      					    	ActivityMain.p2pDevices.add(device);
                    			ActivityLiveView_v3.currentDevice2.sensorList.add(device);
      					    }
							break;
						// Type 19 is kept in deviceList, and the counter it raises is sceneCount.
						case 19:  
							if( ActivityLiveView_v3.currentDevice2 == null ) {
								break;
							}
      						flag = false;
      						for(DevicePacket p2: ActivityLiveView_v3.currentDevice2.deviceList) {
        						if(p2.getSerial() == device.getSerial()) {
            						flag = true;
            						break;
        					    }
      					    }
      					    if( !flag) {
      					    	ActivityMain.p2pDevices.add(device);
                    			ActivityLiveView_v3.currentDevice2.deviceList.add(device);
                    			ActivityLiveView_v3.currentDevice2.sceneCount++;
      					    }
							break;
						// Type 20 goes to wifiList and raises wifiCount.
						case 20:
							if( ActivityLiveView_v3.currentDevice2 == null ) {
								break;
							}
      						flag = false;
      						for(DevicePacket p2: ActivityLiveView_v3.currentDevice2.wifiList) {
        						if(p2.getSerial() == device.getSerial()) {
            						flag = true;
            						break;
        					    }
      					    }
      					    if( !flag) {
      					    	ActivityMain.p2pDevices.add(device);
                    			ActivityLiveView_v3.currentDevice2.wifiList.add(device);
                    			ActivityLiveView_v3.currentDevice2.wifiCount++;
      					    }
							break;
						// Type 30 goes to fileList; no counter changes.
						case 30:
							if( ActivityLiveView_v3.currentDevice2 == null ) {
								break;
							}
                            flag = false;
                            for(DevicePacket p2: ActivityLiveView_v3.currentDevice2.fileList) {
                                if(p2.getSerial() == device.getSerial()) {
                                    flag = true;
                                    break;
                                }
                            }
                            if( !flag) {
                                ActivityMain.p2pDevices.add(device);
                                ActivityLiveView_v3.currentDevice2.fileList.add(device);
                            }
							break;
						// Type 190 shares alarmList and alarmCount with type 7 counters 100 to
						// 111, so a serial is registered once across both.
						case 190:
							if( ActivityLiveView_v3.currentDevice2 == null ) {
								break;
							}
							flag = false;
      						for(DevicePacket p2: ActivityLiveView_v3.currentDevice2.alarmList) {
        						if(p2.getSerial() == device.getSerial()) {
            						flag = true;
            						break;
        					    }
      					    }
              				if( !flag) {
              					ActivityMain.p2pDevices.add(device);
        						ActivityLiveView_v3.currentDevice2.alarmList.add(device);
        						ActivityLiveView_v3.currentDevice2.alarmCount++;
              				}
							break;
						// Type 23 goes to wifiCache without a counter.
						case 23:
							if( ActivityLiveView_v3.currentDevice2 == null ) {
								break;
							}
      						flag = false;
      						for(DevicePacket p2: ActivityLiveView_v3.currentDevice2.wifiCache) {
        						if(p2.getSerial() == device.getSerial()) {
            						flag = true;
            						break;
        					    }
      					    }
      					    if( !flag) {
      					    	ActivityMain.p2pDevices.add(device);
                    			ActivityLiveView_v3.currentDevice2.wifiCache.add(device);
      					    }
							break;
						// Type 0x1b fills presetList but leaves presetCount, which only type 12
						// raises, untouched.
						case 0x1b:
							if( ActivityLiveView_v3.currentDevice2 == null ) {
								break;
							}
      						flag = false;
      						for(DevicePacket p2: ActivityLiveView_v3.currentDevice2.presetList) {
        						if(p2.getSerial() == device.getSerial()) {
            						flag = true;
            						break;
        					    }
      					    }
      					    if( !flag) {
      					    	ActivityMain.p2pDevices.add(device);
                				ActivityLiveView_v3.currentDevice2.presetList.add(device);
      					    }
							break;
						// Type 0x1c goes to pendingCameras without a counter.
						case 0x1c:
							if( ActivityLiveView_v3.currentDevice2 == null ) {
								break;
							}
      						flag = false;
      						for(DevicePacket p2: ActivityLiveView_v3.currentDevice2.pendingCameras) {
        						if(p2.getSerial() == device.getSerial()) {
            						flag = true;
            						break;
        					    }
      					    }
      					    if( !flag) {
      					    	ActivityMain.p2pDevices.add(device);
                    			ActivityLiveView_v3.currentDevice2.pendingCameras.add(device);
      					    }
							break;
						// Types with no case here are registered nowhere but still continue on to
						// become rows.
						default:
							break;
					}

					// The start-time bytes are decoded with the platform default charset; only the
					// exact strings "134", "121" and "135" pick a subgroup, and anything else
					// passes null to LabelTable.getLabel.
					String startTime = new String(device.getStartTime());
					String subgroup = null;
					if(startTime.equals("134")){
						subgroup = "A013";
					} else if(startTime.equals("121")){
						subgroup = "A011";
					} else if(startTime.equals("135")){
						subgroup = "A019";
					} else {
						subgroup = null;
					}
					// The label becomes this row's subtitle, keeping switchSubtitles aligned with
					// switchLabels.
					String brand = LabelTable.getLabel(subgroup);
					int l=device.getName().length();
					// The code comes from the first three bytes of getEndTime, in the same form
					// that reply 202 builds from getCode, so those three bytes must exist.
					byte[] a =device.getEndTime();
					byte a1 = a[0];
					byte a2 = a[1];
					byte a3 = a[2];
					String code = "0x"+Integer.toHexString(a1 & 0xFF)+"-0x"+Integer.toHexString(a2 & 0xFF)+ "-0x"+Integer.toHexString(a3 & 0xFF);
					String nTag = "";
					if(l >= 12){
						nTag = new String(device.getName().substring(0, 12) + "...["+code+"]");
						// lastLabel is written only for truncated names, so it holds the last
						// long-name label, not necessarily the last label added.
						owner.lastLabel = nTag;
						owner.switchLabels.add(nTag);
					} else {
						nTag = new String(device.getName()+" ["+code+"]");
						owner.switchLabels.add(nTag);
					}
					owner.switchSubtitles.add(brand);
					Response response = new Response();
					// STATE_BUSY sets these rows apart from the STATE_IDLE rows of reply 202;
					// message holds the full name used for sorting.
					response.code = 	Response.STATE_BUSY;
					response.message 	= device.getName();
					response.data = device;
					owner.devices.add(response);
					added++;
					// sortFlag is static and ends up equal to the number of rows this reply added;
					// it is reset to 0 below when none were added.
					IPCSettingSwitch.sortFlag = added;
				}
				// Same rule as reply 202: sortOrder 1 or 2 triggers a sort, and any other value
				// only refreshes the adapter.
				if( added>0 ) {
					if( owner.sortOrder==1 )
						owner.sortAscending();
					else
					if( owner.sortOrder==2 )
						owner.sortDescending();
					else {
						DeviceListAdapter3 deviceAdapter = (DeviceListAdapter3)owner.switchList.getAdapter();
						deviceAdapter.notifyDataSetChanged();
					}
				} else {
					IPCSettingSwitch.sortFlag = 0;
				}
				break;
			}
			case 133: {
				// Reply 133 needs 76 bytes for one DevicePacket read from offset 0; it is only
				// printed, and the lists stay as they are.
				if( result == null || result.length < 76 ) {
					break;
				}
				DevicePacket device=new DevicePacket( result, 0, true );
				System.out.println("IOCTRL_TYPE_ADD_SMART_DEVICE_RESP= ret="+device.extraData+", SmartDevName="+device.getName());
				break;
			}

			default:
				break;
		}
		super.handleMessage(msg);
	}
}
