/*
 * Lists switch items held by the activity as strings whose fields are separated by "##"; field 2
 * is the name and field 3 a numeric state. A name that starts with "^" marks a dimmer, shown with
 * a seek bar, and any other item gets a toggle button. Every control carries its row position as a
 * tag so the shared listeners know which row they act for. showRenameDialog edits an item's name
 * and dimmer flag and hands the result to InputConfirmListener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

class SwitchListAdapter extends BaseAdapter {
	public SwitchListAdapter(ActListSwitch foo, Context context) {
		super();
		activity = foo;
		this.context = context;
        inflater = LayoutInflater.from(context);
	}

	/**
	 * itemText must parse as a decimal integer, since it is the key used to fetch the item from
	 * switchItems. The item needs at least three fields after splitting.
	 */
	void showRenameDialog(final int itemIndex, final String itemText) {
        LayoutInflater adbInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v1 = adbInflater.inflate(R.layout.swsetview, null);
        final EditText roomName = (EditText) v1.findViewById(R.id.roomname);
        final CheckBox chk = (CheckBox)v1.findViewById(R.id.chkDimmable);
        // The dimmable box is checked only when the name starts with "^", as in the list.
        // The text box then shows the name with every "^" removed.
        final String aItem[] = activity.switchItems.get(Integer.valueOf(itemText)).split("##");
//チェックボックスで状態の設定
        if(aItem[2].indexOf("^") ==0)
        {
        	// trim runs before replace, so leading spaces go but a space after the "^" stays: "^
        	// Lamp" becomes " Lamp".
        	roomName.setText(aItem[2].trim().replace("^", ""));
        	chk.setChecked(true);
        }
        else
        {
        	roomName.setText(aItem[2].trim());
        	chk.setChecked(false);

        }
        //カーソルの位置を最後に合わせた。
        roomName.setSelection(roomName.getText().length());

        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();

		alertDialog.setTitle(activity.getText(R.string.txt_sw_name_set));
		// The view gets 4 px of left and right padding inside the dialog.
		alertDialog.setView(v1, 4, 0, 4, 0);
		// Save sits on the negative button and passes the text box, the row index, itemText and
		// the dimmer box to InputConfirmListener.
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity
				.getText(R.string.txt_save),
				new InputConfirmListener(this, roomName, itemIndex, itemText,chk	));

		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity
				.getText(R.string.txt_cancel),new DialogDismissListener(this) 	);

		alertDialog.show();
    }

	@Override
	public int getCount() {
		return activity.switchItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw "##" string; getView splits it again on every bind.
		return activity.switchItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int itemIndex, View convertView, ViewGroup parent) {
        ControlViewHolder holder = null;
        String str = (String) getItem(itemIndex);
        final String aItem[] = str.split("##");
//dimmmerか普通の形式か判定
        final boolean isDimmer =(aItem[2].indexOf("^") ==0) ;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.swlistview_t2_set, null);
            holder = new ControlViewHolder(this);

            holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.swButton);
            holder.seekBar = (SeekBar) convertView.findViewById(R.id.seekBar);
            holder.nameText = (TextView) convertView.findViewById(R.id.textView1);
            holder.modifyButton = (Button) convertView.findViewById(R.id.btnHomeListMod);
           
            convertView.setTag(holder);

            // The seek listener is attached only when the view is inflated. It reads the row from
            // the seek bar's tag, which is refreshed on every bind.
            holder.seekBar.setOnSeekBarChangeListener(new QualitySeekListener(this));
        } else {
            holder = (ControlViewHolder) convertView.getTag();
        }

        // Tags are reset on every bind so a recycled view acts for its new row.
        holder.toggleButton.setTag(new Integer(itemIndex));
        holder.nameText.setTag(new Integer(itemIndex));
        holder.seekBar.setTag(new Integer(itemIndex));
        holder.modifyButton.setTag(new Integer(itemIndex));
        
        holder.nameText.setText((!isDimmer)?
        		aItem[2].trim() : aItem[2].trim().replace("^", ""));
        // One TagClickListener and one CommandCheckListener serve every row.
        holder.modifyButton.setOnClickListener(itemClickListener);
//Dimmerじゃない場合にToggleボタンを使う
        if (!isDimmer) {

            holder.seekBar.setVisibility(View.GONE);
            holder.toggleButton.setVisibility(View.VISIBLE);

            // State 0 is off and any other number turns the toggle on; a non-numeric field 3
            // throws NumberFormatException.
            if (Integer.valueOf(aItem[3]).intValue() == 0)
                holder.toggleButton.setChecked(false);
            else
                holder.toggleButton.setChecked(true);

            holder.toggleButton.setOnCheckedChangeListener(checkedListener);
        } else {
            holder.seekBar.setVisibility(View.VISIBLE);
            holder.toggleButton.setVisibility(View.GONE);

            // Progress is |state - 2| * 20: state 2 gives 0, state 0 gives 40, and state 7 gives
            // 100.
            holder.seekBar.setProgress(Math.abs(Integer.valueOf(aItem[3]).intValue() - 2) * 20);
        }

        return convertView;
	}

	final ActListSwitch activity;
	private LayoutInflater inflater = null;
	private Context context = null;
	private View.OnClickListener itemClickListener = new TagClickListener(this);
	private CompoundButton.OnCheckedChangeListener checkedListener = new CommandCheckListener(this);

}
