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

/**
 * Adapter over owner.doorEntries. Each entry is a "##"-separated string with the name in field 2
 * and the on/off state in field 3.
 */
class DoorListAdapter extends BaseAdapter {
	final ActListDoor owner;
	private LayoutInflater inflater = null;
	private Context context = null;
	private View.OnClickListener clickListener = new SceneEditItemClickListener(
			this);
	private CompoundButton.OnCheckedChangeListener checkListener = new PowerSwitchListener(
			this);

	public DoorListAdapter(ActListDoor onlinkGroupSet, Context paramContext) {
		super();

		this.owner =  onlinkGroupSet;
		this.context = paramContext;
		this.inflater = LayoutInflater.from(paramContext);
	}

	 /**
	  * str is the entry index as text. It must parse as an int, or Integer.valueOf throws
	  * NumberFormatException.
	  */
	 void showRenameDialog(int position ,String str) {
		LayoutInflater localLayoutInflater = (LayoutInflater) this.owner
				.getSystemService("layout_inflater");

		View localView = localLayoutInflater.inflate(R.layout.swsetview,
				null);
		EditText localEditText = (EditText) localView
				.findViewById(R.id.roomname);
		String[] arrayOfString = this.owner.doorEntries.get(Integer
				.valueOf(str).intValue()).split("##");
		// The entry needs at least three fields, or index 2 throws.
		localEditText.setText(arrayOfString[2].trim());

		AlertDialog localAlertDialog = new AlertDialog.Builder(this.owner)
				.create();

		localAlertDialog.setTitle(this.owner.getText(R.string.txt_name_set));

		localAlertDialog.setView(localView, 4, 0, 4, 0);

		// Save is on the negative button (-2) and Cancel on the positive one (-1).
		localAlertDialog.setButton(-2,
				this.owner.getText(R.string.txt_save), new DoorInputConfirmListener(this, position, str,
						localEditText));

		localAlertDialog.setButton(-1,
				this.owner.getText(R.string.txt_cancel), new RenameCancelListener(this));
		localAlertDialog.show();
	}

	public int getCount() {
		return this.owner.doorEntries.size();
	}

	public Object getItem(int paramInt) {
		return this.owner.doorEntries.get(paramInt);
	}

	/**
	 * Ids are row positions, so an entry's id changes when earlier entries are removed.
	 */
	public long getItemId(int paramInt) {
		return paramInt;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		View localObject = paramView;
		String[] arrayOfString =((String) getItem(paramInt)).split("##");
		TrainItemHolder localTrainItemHolder; 
		if (localObject == null) {
			localObject = this.inflater.inflate(
					R.layout.swlistview_set, null);
			localTrainItemHolder = new TrainItemHolder(this);

			localTrainItemHolder.toggle = ((ToggleButton) localObject
					.findViewById(R.id.swButton));
			localTrainItemHolder.label = ((TextView) localObject
					.findViewById(R.id.textView1));
			localTrainItemHolder.button = ((Button) localObject
					.findViewById(R.id.btnHomeListMod));
			localObject.setTag(localTrainItemHolder);
		} else {
			localTrainItemHolder = (TrainItemHolder) localObject.getTag();
		}
		
		// Positions are re-tagged on every bind because recycled rows still carry the tag of the
		// row they last showed.
		localTrainItemHolder.toggle.setTag(new Integer(paramInt));
		localTrainItemHolder.label.setTag(new Integer(paramInt));
		localTrainItemHolder.button.setTag(new Integer(paramInt));
		localTrainItemHolder.label.setText(arrayOfString[2]);
		// Field 3 must be numeric: zero unchecks, any other value checks. For example,
		// "a##b##Hall##1" shows Hall switched on.
		if (Integer.valueOf(arrayOfString[3]).intValue() == 0) {
			localTrainItemHolder.toggle.setChecked(false);
		} else {
			localTrainItemHolder.toggle.setChecked(true);
		}
		// All rows share one click listener and one check listener, which find their row through
		// the tags set above.
		localTrainItemHolder.button.setOnClickListener(this.clickListener);
		localTrainItemHolder.toggle.setOnCheckedChangeListener(this.checkListener);
		return localObject;
	}

}
