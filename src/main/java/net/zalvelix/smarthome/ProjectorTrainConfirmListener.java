/*
 * After the user confirms training, finds the sceneCache packet with the static selectedSerial and
 * a record whose total equals the stored button index. It then makes that packet the activity's
 * current device and sends a channel request.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;

class ProjectorTrainConfirmListener implements DialogInterface.OnClickListener {
	final ProjectorNameLongClickListener parent;
	final int ch;
	
ProjectorTrainConfirmListener(ProjectorNameLongClickListener listener, int channel){
		        parent=listener;
		        ch=channel;
		    }
	@Override
	 public void onClick(DialogInterface arg0, int arg1) {
        for(DevicePacket dp : ActivityLiveView_v3.currentDevice2.sceneCache)
        {
            // Only the first packet with the serial is examined; the loop breaks whether or not a
            // record matched.
            if (dp.getSerial() == ActivityLiveView_v3.selectedSerial)
            {
                if(dp != null && dp.records != null){
                	ExtraInfo ei=null;
		   			for (ExtraInfo t : dp.records) {
		   				if(t.total==ch)	{
		   					ei=t;
		   					break;
		   				}				   				
		   			}
                	if(ei!=null){
                        parent.activity.currentDevice=dp;				 
                		parent.activity.sendChannelRequest(ActivityLiveView_v3.selectedSerial,ch); 
                	}
               }
                break;
            }
        }
    }
}
