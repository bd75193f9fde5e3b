/*
 * Handles long presses on the named preset button and its companion buttons. Each press stores the
 * view's Integer tag in the static ActivityLiveView_v3.selectedSerial and looks up that serial in
 * currentDevice2.groupCache. The R.id.btn_name button opens a preset dialog confirmed by
 * PresetSetListener. Any other view is mapped by vacuumButtonCode to an index; for a sub type 2
 * packet with a record of that total, it opens a training dialog confirmed by
 * TrainButtonConfirmListener, which rereads the static serial.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;

class PresetButtonLongClickListener implements View.OnLongClickListener {
    final ActivityLiveView_v3 activity;

    PresetButtonLongClickListener(ActivityLiveView_v3 view) {
        activity = view;
    }

    @Override
    public boolean onLongClick(View v) {
    	 DevicePacket dp = null;
        try {
            System.out.println("long click");
            // With no connected device nothing happens, since every lookup reads its caches.
            if(ActivityLiveView_v3.currentDevice2!=null){
                switch (v.getId()) {
                case R.id.btn_name:
                    ActivityLiveView_v3.selectedSerial = (Integer)v.getTag();
                    // Every packet is scanned without a break, so the last one with the serial is
                    // used.
                    for(DevicePacket tmp:ActivityLiveView_v3.currentDevice2.groupCache)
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
                        builder.setNegativeButton(activity.getText(R.string.btn_ok),new PresetSetListener(this));
                        builder.setPositiveButton(R.string.btn_cancel,new PresetCancelListener(this));
                        builder.create().show();
                    }
                    break;
                default:
                	 ActivityLiveView_v3.selectedSerial = (Integer)v.getTag();
                	 for(DevicePacket tmp:ActivityLiveView_v3.currentDevice2.groupCache)
                     {
                         if(tmp.getSerial() == ActivityLiveView_v3.selectedSerial)
                         {
                             dp = tmp;
                         }
                     }
                     if(dp != null)
                     {
                    	 // -1 from vacuumButtonCode means the view has no button index, and the
                    	 // press is ignored.
                    	 int buttonIdx =activity.vacuumButtonCode(v.getId());
                    	 if(buttonIdx!=-1&&dp.getSubType()==2){
                    		 if(dp!=null&&dp.records!=null)
		                    	 {
					   			ExtraInfo ei=null;
					   			for (ExtraInfo t : dp.records) {
					   				// Example: index 2 selects the first record whose total is 2;
					   				// if there is none, no dialog is shown.
					   				if(t.total==buttonIdx)	{
					   					ei=t;
					   					break;
					   				}				   				
					   			}
					   			if(ei!=null){
						   			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						 	        builder.setTitle(activity.getText(R.string.txt_train_button_title));
						 	        builder.setMessage(R.string.txt_train_button);
						 	        builder.setNegativeButton(activity.getText(R.string.btn_ok),new TrainButtonConfirmListener(this, buttonIdx));
						 	        builder.setPositiveButton(R.string.btn_cancel,new TrainButtonCancelListener(this));
						 	        builder.create().show();
					   			}
					   			
					 	    }
                    	 }
                     }
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception, such as one from a non-Integer tag, is only printed.
            System.out.println(e);
        }
        // True consumes the press on every path.
        return true;
    	
    }
}
