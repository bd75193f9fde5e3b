/*
 * Handles long presses on dehumidifier panel buttons. Each press stores the view's Integer tag in
 * the static ActivityLiveView_v3.selectedSerial and finds the packet with that serial in
 * currentDevice2.eventCache. The name button opens a preset dialog whose OK listener later sends
 * using that static serial, so the serial must be set before the dialog shows. Other buttons open
 * a training dialog when the packet has a record for the button's index.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;

class DehumidifierNameLongClickListener implements View.OnLongClickListener {
    final ActivityLiveView_v3 activity;

    DehumidifierNameLongClickListener(ActivityLiveView_v3 view) {
        activity = view;
    }

    @Override
    public boolean onLongClick(View v) {
    	 DevicePacket dp = null;
        try {
            System.out.println("long click");
            if(ActivityLiveView_v3.currentDevice2!=null){
                switch (v.getId()) {
                case R.id.btn_dehum_name:
                    // A tag that is not an Integer throws ClassCastException, which the catch
                    // below only prints.
                    ActivityLiveView_v3.selectedSerial = (Integer)v.getTag();
                    // There is no break, so with duplicate serials the last matching packet is
                    // kept.
                    for(DevicePacket tmp:ActivityLiveView_v3.currentDevice2.eventCache)
                    {
                        if(tmp.getSerial() == ActivityLiveView_v3.selectedSerial)
                        {
                            dp = tmp;
                        }
                    }
                    if(dp != null)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLiveView_v3.instance);
                        builder.setTitle(activity.getText(R.string.txt_ptz_preset));
                        builder.setMessage(activity.getText(R.string.txt_set_sh_preset));
                        builder.setNegativeButton(activity.getText(R.string.btn_ok),new DehumidifierPresetSetListener(this));
                        builder.setPositiveButton(R.string.btn_cancel,new DehumidifierPresetCancelListener(this));
                        builder.create().show();
                    }
                    break;
                default:
                     ActivityLiveView_v3.selectedSerial = (Integer)v.getTag();
                     for(DevicePacket tmp:ActivityLiveView_v3.currentDevice2.eventCache)
                     {
                         if(tmp.getSerial() == ActivityLiveView_v3.selectedSerial)
                         {
                             dp = tmp;
                         }
                     }
                     if(dp != null)
                     {
                    	 // acButtonCode maps the view id to a button index; -1 marks a view with
                    	 // no index and ends the handling.
                    	 int buttonIdx =activity.acButtonCode(v.getId());
                    	 if(buttonIdx!=-1&&dp.getSubType()==2){
                    		 if(dp!=null&&dp.records!=null)
		                    	 {
					   			ExtraInfo ei=null;
					   			for (ExtraInfo t : dp.records) {
					   				// A record matches when its total equals the index, e.g. index
					   				// 3 needs a record with total 3.
					   				if(t.total==buttonIdx)	{
					   					ei=t;
					   					break;
					   				}				   				
					   			}
					   			if(ei!=null){
						   			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						 	        builder.setTitle(activity.getText(R.string.txt_train_button_title));
						 	        builder.setMessage(R.string.txt_train_button);
						 	        builder.setNegativeButton(activity.getText(R.string.btn_ok),new ChannelSelectConfirmListener(this, buttonIdx));
						 	        builder.setPositiveButton(R.string.btn_cancel,new ChannelSelectCancelListener(this));
						 	        builder.create().show();
					   			}
					   			
					 	    }
                    	 }
                     }
                    break;
                }
            }
        } catch (Exception e) {
            System.out.println(e);
        }
        // True is returned on every path, even after an exception, so the long press is always
        // consumed.
        return true;
    }
}
