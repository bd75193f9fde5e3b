/*
 * Feeds the situation list view from the activity's situationItems strings, each of the form
 * serial##name. getView inflates or recycles a row, splits its item and shows the name. It also
 * tags the three buttons with the serial, so the shared start, edit and delete listeners can tell
 * which situation was tapped. The list is read live, so any code that changes situationItems must
 * call notifyDataSetChanged, as SituationListHandler does.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class SituationListAdapter extends BaseAdapter {

	final ActSmartHomeSituationList activity;
	
	private LayoutInflater	inflater			= null;
	private Context context						= null;
	/**
	 * One listener of each kind serves every row; each one finds its situation through the clicked
	 * view's tag, not through adapter state.
	 */
	private View.OnClickListener startClickListener 	= new StartSituationClickListener(this);
	private View.OnClickListener editClickListener	= new EditSituationClickListener(this);
	private View.OnClickListener deleteClickListener 		= new DeleteSituationClickListener(this);
	private View.OnClickListener rowClickListener 		= new SituationRowClickListener(this);
	
	public SituationListAdapter(ActSmartHomeSituationList activity, Context pContext){
		super();
		this.activity = activity;
		this.context = pContext;		
		this.inflater = LayoutInflater.from(pContext);
	}

	@Override
	public int getCount() {
		return activity.situationItems.size();
	}

	@Override
	public Object getItem(int index) {
		return activity.situationItems.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The id is the row position, not the situation serial.
		return index;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SituationViewHolder holder;
		
		String strItem = (String) getItem(position);
		String[] arrStrItem = strItem.split("##");
				
		// The first use of a row view builds a holder and stores it in the view's tag; recycled
		// views reuse it and skip the findViewById lookups.
		if (convertView == null) {
	            convertView = inflater.inflate(R.layout.grid_situ_view, null);
	            holder = new SituationViewHolder(this);
	            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
	            holder.roomNameView = (TextView) convertView.findViewById(R.id.roomName);
	            holder.modifyButton = (Button)convertView.findViewById(R.id.btnSituListMod);
				holder.deleteButton = (Button)convertView.findViewById(R.id.btnSituListDel);
	            holder.startButton = (Button)convertView.findViewById(R.id.btnStartSitu);
	            convertView.setTag(holder);
		} else {
			holder = (SituationViewHolder) convertView.getTag();  	            
		}
		
		// The row and the name carry the position, while the buttons below carry the serial. For
		// example, item "7##Away" at position 2 tags the row with 2 and the buttons with 7.
		holder.rowLayout.setTag(new Integer(position));
		holder.roomNameView.setTag(new Integer(position));		
		
		int situ_serial = Integer.valueOf(arrStrItem[0]);
		holder.startButton.setTag(new Integer(situ_serial));
		holder.modifyButton.setTag(new Integer(situ_serial));
		holder.deleteButton.setTag(new Integer(situ_serial));	
		
		holder.roomNameView.setText(arrStrItem[1]);
		
		holder.modifyButton.setOnClickListener(editClickListener);
		holder.deleteButton.setOnClickListener(deleteClickListener);
		holder.startButton.setOnClickListener(startClickListener);
		ViewGroup.LayoutParams lp = holder.rowLayout.getLayoutParams();
		holder.rowLayout.setLayoutParams(lp);		
			
		return convertView;
	}
}
