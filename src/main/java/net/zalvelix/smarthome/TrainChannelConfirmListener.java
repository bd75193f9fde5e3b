/*
 * On confirmation, looks in currentDevice2.alarmCache for the packet whose serial equals the
 * static selectedDid. If one of its records has a total equal to the stored channel, that packet
 * is set on parent.host and a channel request is sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;

class TrainChannelConfirmListener implements DialogInterface.OnClickListener {
	final FanLongClickListener parent;
	final int ch;
	
TrainChannelConfirmListener(FanLongClickListener listener, int channel){
		        parent=listener;
		        ch=channel;
		    }
	@Override
	 public void onClick(DialogInterface arg0, int arg1) {
        for(DevicePacket dp : ActivityLiveView_v3.currentDevice2.alarmCache)
        {
            if (dp.getSerial() == ActivityLiveView_v3.selectedDid)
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
                        // currentDevice is assigned before the request is sent.
                        parent.host.currentDevice=dp;				 
                		parent.host.sendChannelRequest(ActivityLiveView_v3.selectedDid,ch); 
                	}
               }
                // The loop ends at the first serial match, even when no record matched.
                break;
            }
        }
    }
}
