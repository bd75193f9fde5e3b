package net.zalvelix.smarthome;

import android.content.DialogInterface;

import com.p2p.frame.ControlFrame2;

/**
 * Process the off-scene selected click event.
 *
 */
class OffSceneOkListener implements DialogInterface.OnClickListener
{
	/* Click event controller */
	final OffSceneClickListener owner;
	
	OffSceneOkListener(final OffSceneClickListener _owner) 
	{
		owner = _owner;
	}
	
	/**
	 * Acts only if the picked index differs from the one shown when the dialog opened. It then
	 * updates item through setAlarmLevel, refreshes the list and sends command 264
	 * with onMode 0.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{			
		System.out.println("AlertDialog switch/light off scene index ="+owner.adapter.pendingScene);	
		if( owner.adapter.pendingScene != owner.adapter.sceneIndex )
		{
			owner.adapter.sceneIndex = owner.adapter.pendingScene;
			/*********** Change off scene mode here *****************/
			if(owner.adapter.pendingScene == 0){
				// Index 0 clears the off-scene; any other index is turned back into a scene value
				// with sceneIndexToCode.
				owner.item.setAlarmLevel(false, (byte) 0);
			} else {
				owner.item.setAlarmLevel(true, (byte) owner.adapter.liveView.sceneIndexToCode(owner.adapter.pendingScene));
			}
			
			System.out.println("AlertDialog switch/light set off scene mode "+owner.item.getAlarmValue());	
			owner.adapter.notifyDataSetChanged();
			
			/*************************** send off_scene command here **************************/
			ControlFrame2 controlFrame = new ControlFrame2();
			controlFrame.deviceAddress = owner.item.getSerial();
			if(owner.adapter.pendingScene == 0) 
				controlFrame.opcode = 0; //scene cleared
			else
				controlFrame.opcode = 1; //scene set
			controlFrame.channel = 0;//for off-mode
			// Read after the update above, so the value sent matches the local state.
			controlFrame.param = owner.item.getAlarmLevel();
			byte bytes[] = controlFrame.toBytes();
			ActivityLiveView_v3.currentDevice2.sendIoCtrl(264, bytes, bytes.length);

		}
	}
}
