/*
 * Message handler for the defense scene screen that acts only on message 101, where it opens the
 * dialog activity and releases the device. Every message, handled or not, is then passed to the
 * base handler. The data bundle is read, but its bytes are never used.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Message handler for {@link IPCSettingSceneDefense}.
 */
class SettingSceneDefenseHandler extends Handler {

	final IPCSettingSceneDefense defenseScene;

	SettingSceneDefenseHandler(IPCSettingSceneDefense defenseScene) {
		this.defenseScene = defenseScene;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bd = msg.getData();
		if (bd != null) {
			bd.getByteArray("data");
		}

		switch (msg.what) {
		case 101:
			defenseScene.startActivity(new Intent(defenseScene, IOS_Dialog.class));
			defenseScene.releaseDevice();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
