/*
 * Opens ActivitySmartHome for a tapped row. It reads the row position from the view's tag and the
 * room name from that position's serial##name item.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class SituationRowClickListener implements View.OnClickListener {

	final SituationListAdapter owner;
	
	SituationRowClickListener(SituationListAdapter owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		   //open the smart home room page for the clicked item
		   int index = (Integer)v.getTag();
		   Log.v("linerLayoutOnClickListener", "index:"+index);
		   // Negative tags are ignored. The position itself, not the serial, is sent as
		   // section_id, with request code 2.
		   if(index >= 0)
		   {
			   String strItem = owner.activity.situationItems.get(index);
			   String[] arrStrItem = strItem.split("##");	   
			   	   
			   Intent intent = new Intent();
			   intent.putExtra("index", owner.activity.deviceIndex);
			   intent.putExtra("section_id", index);
			   intent.putExtra("roomName", arrStrItem[1]);
			   intent.setClass(owner.activity, ActivitySmartHome.class);
			   owner.activity.startActivityForResult(intent, 2);
		   }
	  }
}
