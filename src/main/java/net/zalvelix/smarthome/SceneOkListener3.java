package net.zalvelix.smarthome;

import android.content.DialogInterface;

import com.p2p.frame.ControlFrame2;

/**
 * Process the scene selected click event.
 *
 */
class SceneOkListener3 implements DialogInterface.OnClickListener
{
	/* Click event controller */
	final OnSceneClickListener owner;
	
	SceneOkListener3(final OnSceneClickListener _owner) 
	{
		owner = _owner;
	}
	
	/**
	 * Acts only if the picked index differs from the one shown when the dialog opened. It then
	 * updates item, refreshes the list and sends command 264 with onMode 1.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{			
		System.out.println("AlertDialog switch/light on scene index ="+owner.adapter.pendingScene);	
		if( owner.adapter.pendingScene != owner.adapter.sceneIndex )
		{
			owner.adapter.sceneIndex = owner.adapter.pendingScene;
			/*********** Change on scene mode here *****************/
			if(owner.adapter.pendingScene == 0){
				// Index 0 clears the on-scene; any other index is turned back into a scene value
				// with sceneIndexToCode.
				owner.item.setAlarmValue(false, (byte) 0);
			} else {
				owner.item.setAlarmValue(true, (byte) owner.adapter.liveView.sceneIndexToCode(owner.adapter.pendingScene));
			}
			
			System.out.println("AlertDialog switch/light set on scene mode "+owner.item.getAlarmValue());	
			owner.adapter.notifyDataSetChanged();
			
			/*************************** send scene command here **************************/
			ControlFrame2 controlFrame = new ControlFrame2();
			controlFrame.deviceAddress = owner.item.getSerial();
			if(owner.adapter.pendingScene == 0) 
				controlFrame.opcode = 0; //scene cleared
			else
				controlFrame.opcode = 1; //scene set
			controlFrame.channel = 1;//for on-mode
			// Read after the update above, so the value sent matches the local state.
			controlFrame.param = owner.item.getAlarmValue();
			byte bytes[] = controlFrame.toBytes();
			ActivityLiveView_v3.currentDevice2.sendIoCtrl(264, bytes, bytes.length);

		}
	}
}
