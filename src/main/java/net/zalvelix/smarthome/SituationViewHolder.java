/*
 * Caches one row's views so SituationListAdapter.getView can rebind a recycled row without new
 * lookups. The fields are filled right after the row is inflated.
 */
package net.zalvelix.smarthome;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SituationViewHolder {         
	public LinearLayout rowLayout;
	public TextView roomNameView;		
	public Button modifyButton;
	public Button deleteButton;
	public Button startButton;
	
	final SituationListAdapter adapter;
	
	public SituationViewHolder(SituationListAdapter adapter){
		this.adapter = adapter;
	}
	
}
