/*
 * Opens ActSituationSetting for the tapped row's situation, passing the device index, the current
 * section id and the serial held in the edit button's tag. Request code 0 separates this result
 * from the room page, which uses code 2.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

class EditSituationClickListener implements View.OnClickListener {

	final SituationListAdapter owner;
	
	EditSituationClickListener(SituationListAdapter owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		   Intent intent = new Intent();  
		   intent.setClass(owner.activity, ActSituationSetting.class);
		   intent.putExtra("index", owner.activity.deviceIndex);
		   intent.putExtra("section_id", owner.activity.sectionId);
		   intent.putExtra("situ_serial", (Integer)v.getTag());	
		   owner.activity.startActivityForResult(intent, 0);
	  }
}
