/*
 * Turns device replies delivered as messages into the scene editor's lists. A device list reply
 * (117) adds each kept device's name, a type string and an enabled state to parallel lists, then
 * appends the packet to the shared static scene items. Before that, it sets the packet's retries
 * and index from the first matching entry in the static scene commands. A scene item reply (159)
 * fills those commands, so it must arrive before 117 for devices to pick up saved actions. Add and
 * edit replies (173, 175) are only logged, and 101 opens a dialog screen and unregisters the
 * session.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.p2p.frame.CommandHeader;
import com.p2p.frame.DevicePacket;
import com.p2p.frame.DeviceParams;
import com.p2p.frame.StatusHeader;

/**
 * Message handler for {@link IPCSettingSceneEdit}.
 */
class SceneEditHandler extends Handler {

	final IPCSettingSceneEdit editScene;

	SceneEditHandler(IPCSettingSceneEdit editScene) {
		this.editScene = editScene;
	}

	@Override
	public void handleMessage(Message msg) {
		byte[] data = null;
		Bundle bd = msg.getData();
		if (bd != null) {
			data = bd.getByteArray("data");
		}

		switch (msg.what) {
		case 117:
			// Scene types 3 and 4 ignore the device list entirely, and at least the 8-byte header
			// must be present.
			if (data != null && data.length >= 8 && editScene.sceneType != 3 && editScene.sceneType != 4) {
				int dataSize = 0;
				CommandHeader header = new CommandHeader(data);
				// extended device records are longer
				if (header.getSubCommand() == 1) {
					// Record i starts at byte 8 + i × dataSize. With 76-byte records, a 160-byte
					// payload holds exactly two (8 + 152 = 160), and the loop stops there even if
					// the header count is larger.
					dataSize = 92;
				} else {
					dataSize = 76;
				}
				int foundDeviceCount = 0;
				if (header.getCommandId() > 0) {
					for (int i = 0; i < header.getCommandId() && 8 + (i + 1) * dataSize <= data.length; i++) {
						DevicePacket packet = new DevicePacket(data, 8 + i * dataSize, false);
						// Devices of types 192, 191, 29, 504, 35 and 34 are skipped. They add
						// nothing to any list and are not counted.
						if (packet.getType() == 192 || packet.getType() == 191 || packet.getType() == 29
								|| packet.getType() == 504 || packet.getType() == 35 || packet.getType() == 34) {
							continue;
						}
						editScene.deviceNames.add(packet.getName());
						// The string repeats the device type twice, for example "4,4" for type 4.
						String str = String.format("%d,%d", Integer.valueOf(packet.getType()), Integer.valueOf(packet.getType()));
						Log.i("YCActSetingSceneEdit", "IOCTRL_TYPE_GET_SMART_DEVICE_RESP type " + packet.getType());
						editScene.timeTexts.add(str);
						// A zero checksum is recorded as disabled, and any other value as enabled.
						if (packet.getChecksum() == 0) {
							editScene.enabledStates.add(false);
						} else {
							editScene.enabledStates.add(true);
						}
						// The first command with the same serial whose flags equal the packet type
						// is used, and the search stops there. If that command's mode is 0, the
						// packet keeps its own retries and index.
						for (DeviceParams action : IPCSettingSceneEdit.sceneCommands) {
							if (action.getSerial() == packet.getSerial() && action.getFlags() == packet.getType()) {
								// Retries take the command's value 0. The index comes from table
								// entry (0,0), or (0,4) for type 1 packets with a subtype other
								// than 2, and is -1 when the entry matches no known value.
								if (action.getMode() > 0) {
									packet.retries = action.getValue(0);
									if (packet.getType() == 1) {
										if (packet.getSubType() == 2) {
											if (action.getTableEntry(0, 0) == 0) {
												packet.index = 1;
											} else if (action.getTableEntry(0, 0) == 1) {
												packet.index = 2;
											} else {
												packet.index = -1;
											}
										} else {
											if (action.getTableEntry(0, 4) == 1) {
												packet.index = 1;
											} else {
												packet.index = 2;
											}
										}
									} else if (packet.getType() == 0) {
										if (action.getTableEntry(0, 0) == 5) {
											packet.index = 1;
										} else {
											packet.index = -1;
										}
									} else if (packet.getType() == 2) {
										if (action.getTableEntry(0, 0) == 5) {
											packet.index = 1;
										} else {
											packet.index = -1;
										}
									} else if (packet.getType() == 4 && packet.getCounter() != 1) {
										// A fan; a ventilator (counter 1) is saved with the plain
										// on/off values below, as the scene editor writes it.
										if (action.getTableEntry(0, 0) == 0) {
											packet.index = 2;
										} else if (action.getTableEntry(0, 0) == 19 || action.getTableEntry(0, 0) == 20 || action.getTableEntry(0, 0) == 21) {
											packet.index = 1;
										} else {
											packet.index = -1;
										}
									} else {
										// Other types use the low byte of the entry, so 0x1F3
										// (499) gives 243.
										packet.index = (action.getTableEntry(0, 0) & 255);
									}
								}
								break;
							}
						}
						// Packets are only appended and never cleared here, so repeated replies
						// add to the same static list.
						IPCSettingSceneEdit.sceneItems.add(packet);
						foundDeviceCount++;
					}
				}
				if (foundDeviceCount > 0) {
					SceneEditAdapter adapter = (SceneEditAdapter) editScene.actionListView.getAdapter();
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case 159:
			if (data != null && data.length >= 16) {
				StatusHeader status = new StatusHeader(data);
				// The reply is accepted when the device code is 2 or the status code equals the
				// scene type. The error-code field serves as the item count, and items are 76
				// bytes each after a 16-byte header.
				if (status.getDeviceCode() == 2 || status.getStatusCode() == editScene.sceneType) {
					System.out.println("IOCTRL_TYPE_GET_SMART_SUBGROUP_ITEM_RESP, getGroupId()=" + status.getDeviceCode() + ",getSubGroupId()=" + status.getStatusCode() + ",getItemCount()="
							+ status.getErrorCode());
					for (int i = 0; i < status.getErrorCode() && 16 + (i + 1) * 76 <= data.length; i++) {
						DeviceParams item = new DeviceParams(data, 16 + i * 76);
						// For scene types 3 and 4 every item is skipped, so the commands list does
						// not grow.
						if (editScene.sceneType == 3 || editScene.sceneType == 4) {
							continue;
						}
						IPCSettingSceneEdit.sceneCommands.add(item);
					}
					if (editScene.sceneType != 3 && editScene.sceneType != 4 && IPCSettingSceneEdit.sceneCommands.size() > 0) {
						SceneEditAdapter adapter = (SceneEditAdapter) editScene.actionListView.getAdapter();
						adapter.notifyDataSetChanged();
					}
				}
			}
			break;
		case 173:
		case 175:
			if (data != null && data.length >= 8) {
				// The first int is read and discarded, and only the second one is logged.
				ByteUtils.readInt(data, 0);
				Log.i("IPCSettingSceneEdit", "ADD or Edit return " + ByteUtils.readInt(data, 4));
			}
			break;

		case 101:
			editScene.startActivity(new Intent(editScene, IOS_Dialog.class));
			editScene.unregisterSession();
			break;
		default:
			break;
		}
		// The base handler runs after every case, including unknown message codes.
		super.handleMessage(msg);
	}
}
