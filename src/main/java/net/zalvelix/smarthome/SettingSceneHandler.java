/*
 * Rebuilds the shared static scene info list from a group list reply (157) and asks the scene
 * screen to reload its list. Message 101 opens the dialog activity and releases the device. The
 * base handler runs after every message.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.p2p.frame.DeviceInfo;
import com.p2p.frame.PositionHeader;

/**
 * Message handler for {@link IPCSettingScene}.
 */
class SettingSceneHandler extends Handler {

	final IPCSettingScene scene;

	SettingSceneHandler(IPCSettingScene scene) {
		this.scene = scene;
	}

	@Override
	public void handleMessage(Message msg) {
		byte[] data = null;
		Bundle bd = msg.getData();
		if (bd != null) {
			data = bd.getByteArray("data");
		}

		switch (msg.what) {
		case 157:
			if (data != null && data.length >= 12) {
				PositionHeader header = new PositionHeader(data);
				// The group count comes from the header, and the static list is cleared first, so
				// each reply replaces the earlier content.
				final int groupCount = header.getOffsetX();
				System.out.println("Ex_IOCTRLGetSubGroupsResp, getGroupCount()" + "=" + groupCount);
				IPCSettingScene.sceneInfos.clear();
				// 12-byte header followed by 44-byte group records
				for (int i = 0; i < groupCount && 12 + (i + 1) * 44 <= data.length; i++) {
					// Records are read only while they fit. A 100-byte reply holds at most two (12
					// + 88 = 100), whatever count the header gives.
					DeviceInfo group = new DeviceInfo(data, 12 + i * 44);
					// Only groups with serial up to 11, other than 2, 5 and 6, are kept.
					if (group.getSerial() <= 11 && group.getSerial() != 2 && group.getSerial() != 5 && group.getSerial() != 6) {
						IPCSettingScene.sceneInfos.add(group);
					}
				}
				scene.loadSceneList();
			}
			break;
		case 101:
			scene.startActivity(new Intent(scene, IOS_Dialog.class));
			scene.releaseDevice();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
