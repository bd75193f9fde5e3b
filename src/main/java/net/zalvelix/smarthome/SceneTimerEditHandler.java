/*
 * Message handler for the scene timer editor: reads the optional "data" byte array from each
 * message bundle, and on what 101 opens IOS_Dialog and cancels the editor's scene request.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/** Handles device responses for the scene timer edit screen */
class SceneTimerEditHandler extends Handler {
	
	final IPCSettingSceneTimerEdit owner;
	
	SceneTimerEditHandler( IPCSettingSceneTimerEdit owner ) {
		this.owner = owner;
	}
	
	public void handleMessage(Message msg){
		Bundle data = msg.getData();
		byte[] result = null;
		if( data!=null ) {
			result = data.getByteArray("data");
		}
		switch(msg.what) {
			case 101:
				owner.startActivity( new Intent( owner, IOS_Dialog.class ));
				owner.cancelSceneRequest();
				break;
			// Three ints are read at byte offsets 0, 4 and 8, so this payload must hold at least
			// 12 bytes.
			case 0xa5: {
				int ret = ByteUtils.readInt(result, 0);
				int sceneid = ByteUtils.readInt(result, 4);
				int num = ByteUtils.readInt(result, 8);
				break;
			}
			default:
				break;
		}
		super.handleMessage(msg);
	}

}
