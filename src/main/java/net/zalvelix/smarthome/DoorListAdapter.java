/*
 * Feeds the owner's doorEntries into a ListView, one row per entry. Each entry is a "##"-separated
 * string whose third field is the name and whose fourth is a 0 or non-0 switch state. Rows are
 * recycled through a TrainItemHolder kept in the view's tag. Each row's toggle, label and button
 * carry the row position as their tag, so the two shared listeners can tell rows apart.
 * showRenameDialog opens a dialog prefilled with an entry's name and hands the edit to
 * DoorInputConfirmListener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

class DoorListAdapter extends BaseAdapter {
	final ActListDoor owner;
	private LayoutInflater inflater = null;
	private Context context = null;
	private View.OnClickListener clickListener = new SceneEditItemClickListener(
			this);
	private CompoundButton.OnCheckedChangeListener checkListener = new PowerSwitchListener(
			this);

	public DoorListAdapter(ActListDoor onlinkGroupSet, Context context) {
		super();

		this.owner =  onlinkGroupSet;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	 /**
	  * str must be a decimal index into doorEntries; position is only passed on to the save
	  * listener.
	  */
	 void showRenameDialog(int position ,String str) {
		LayoutInflater inflater = (LayoutInflater) this.owner
				.getSystemService("layout_inflater");

		View view = inflater.inflate(R.layout.swsetview,
				null);
		EditText editText = (EditText) view
				.findViewById(R.id.roomname);
		String[] fields = this.owner.doorEntries.get(Integer
				.valueOf(str).intValue()).split("##");
		// An entry with fewer than three "##" fields makes this index throw.
		editText.setText(fields[2].trim());

		AlertDialog alertDialog = new AlertDialog.Builder(this.owner)
				.create();

		alertDialog.setTitle(this.owner.getText(R.string.txt_name_set));

		alertDialog.setView(view, 4, 0, 4, 0);

		// Save sits on button -2 (negative) and cancel on button -1 (positive).
		alertDialog.setButton(-2,
				this.owner.getText(R.string.txt_save), new DoorInputConfirmListener(this, position, str,
						editText));

		alertDialog.setButton(-1,
				this.owner.getText(R.string.txt_cancel), new RenameCancelListener(this));
		alertDialog.show();
	}

	public int getCount() {
		return this.owner.doorEntries.size();
	}

	public Object getItem(int position) {
		return this.owner.doorEntries.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		String[] fields =((String) getItem(position)).split("##");
		TrainItemHolder holder; 
		if (view == null) {
			view = this.inflater.inflate(
					R.layout.swlistview_set, null);
			holder = new TrainItemHolder(this);

			holder.toggle = ((ToggleButton) view
					.findViewById(R.id.swButton));
			holder.label = ((TextView) view
					.findViewById(R.id.textView1));
			holder.button = ((Button) view
					.findViewById(R.id.btnHomeListMod));
			view.setTag(holder);
		} else {
			holder = (TrainItemHolder) view.getTag();
		}
		
		// Tags are rewritten on every bind because a recycled row may have shown another position.
		holder.toggle.setTag(new Integer(position));
		holder.label.setTag(new Integer(position));
		holder.button.setTag(new Integer(position));
		holder.label.setText(fields[2]);
		// Any non-zero fourth field, such as "1", checks the toggle; a non-numeric one throws
		// NumberFormatException.
		if (Integer.valueOf(fields[3]).intValue() == 0) {
			holder.toggle.setChecked(false);
		} else {
			holder.toggle.setChecked(true);
		}
		holder.button.setOnClickListener(this.clickListener);
		holder.toggle.setOnCheckedChangeListener(this.checkListener);
		return view;
	}

}
