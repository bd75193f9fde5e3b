/*
 * Handles messages for ActCamControl_v3, and does so only for what 69. That message is ignored
 * while ActivityMain.sessionState is 2. Otherwise its "data" bytes must number at least 8, and the
 * first byte becomes control.volume: 1 picks the cam_btn_2_1 defense image and any other value
 * picks cam_btn_2_0.
 */
package net.zalvelix.smarthome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class CamControlHandler extends Handler {
	
	final ActCamControl_v3 control;	
	
	CamControlHandler(ActCamControl_v3 ctrl) {
		control = ctrl ;
	}
	
	public void handleMessage(Message msg) {

		byte[] data = null;
		
		Bundle b = msg.getData();     		
		if(b != null) {
			data = b.getByteArray("data");
		} 
		
		// msg.obj must be null or a P2PDevice, because this cast runs before the switch for every
		// message.
		P2PDevice camera = (P2PDevice)msg.obj;

		switch(msg.what)
		{

		case 69:
			
			if(ActivityMain.sessionState == 2)					
				return;

			if(control.defenseButton != null &&  data != null && data.length >= 8){

				control.volume = data[0];					    		

				if (control.volume == 1) 
				{
					control.defenseButton.setBackgroundDrawable(control.getResources().getDrawable(R.drawable.cam_btn_2_1));					
				}
				else					
				{
					control.defenseButton.setBackgroundDrawable(control.getResources().getDrawable(R.drawable.cam_btn_2_0));					
				}
			}

			break;

		} //end switch
	}
}
