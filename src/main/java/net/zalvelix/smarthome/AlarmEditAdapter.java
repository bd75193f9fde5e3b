/*
 * Fills the alarm edit settings list from two parallel string lists, names for every row and
 * subtitles for rows 0 to 2, and holds five alarm option flags that the save handler reads back
 * through the getters. getView reuses recycled rows through an AlarmEditViewHolder kept in the
 * view's tag, and lays out each row by its position: row 3 is a lone button showing its name, and
 * the other rows show a name and subtitle. getView never reads the flags; callers set them and
 * read them back.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

public class AlarmEditAdapter extends BaseAdapter
{

    private LayoutInflater inflater = null;
    private Context context = null;
    private List<String> names = null;
    private List<String> subtitles = null;
    
    /**
     * The five option flags start false; the save path in AlarmEditClickListener copies each one
     * into the alarm zone, so they must be set before saving.
     */
    private boolean alarmEnabled = false;
    private boolean motionEnabled = false;
    private boolean soundEnabled = false;
    private boolean pushEnabled = false;
    private boolean recordEnabled = false;
    
    public void setAlarmEnabled(boolean enabled) {
        alarmEnabled = enabled;
    }
    
    public boolean getAlarmEnabled() {
        return alarmEnabled;
    }

    public void setMotionEnabled(boolean enabled) {
        motionEnabled = enabled;
    }
    
    public boolean getMotionEnabled() {
        return motionEnabled;
    }
    
    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }
    
    public boolean getSoundEnabled() {
        return soundEnabled;
    }
    
    public void setPushEnabled(boolean enabled) {
        pushEnabled = enabled;
    }
    
    public boolean getPushEnabled() {
        return pushEnabled;
    }
    
    public void setRecordEnabled(boolean enabled) {
        recordEnabled = enabled;
    }
    
    public boolean getRecordEnabled() {
        return recordEnabled;
    }
    
    /**
     * names drives the row count; subtitles needs an entry at indexes 0, 1 and 2 whenever names
     * yields those rows, since getView reads them by position.
     */
    public AlarmEditAdapter(Context context, List<String> names, List<String> subtitles)
    {
        this.inflater = null;
        this.context = null;
        this.names = null;
        this.subtitles = null;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.names = names;
        this.subtitles = subtitles;
    }
    public int getCount()
    {
        // The row count comes only from names, so a null names list throws here.
        return this.names.size();
    }

    public Object getItem(int position)
    {
        // getItem and getItemId carry no data: lookups by position return null and id 0.
        return null;
    }

    public long getItemId(int position)
    {
        return 0;
    }

    /**
     * Every call resets visibility, text and colour, because a recycled view still carries
     * whatever row it last showed; without the resets a reused row could keep a blue subtitle or a
     * hidden name.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        AlarmEditViewHolder holder = null;
        // A view is inflated only when none is recycled; its children are looked up once and
        // stored in the holder tag, so later calls skip findViewById.
        if (convertView == null)
        {
        	holder = new AlarmEditViewHolder(this);
        	convertView = inflater.inflate(R.layout.setting_alarm_edit_item, null);
        	holder.button = (TextView)convertView.findViewById(R.id.item_btn);
        	holder.editText = (EditText)convertView.findViewById(R.id.item_edit);
            holder.nameView = (TextView)convertView.findViewById(R.id.item_name);
            holder.subtitleView = (TextView)convertView.findViewById(R.id.item_subtitle);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.item_chk);
            convertView.setTag(holder);
            Log.d("Tomas", "nPos="+position+", item_subtitle="+holder.subtitleView);
        }else {
        	holder = (AlarmEditViewHolder)convertView.getTag();
        }
        
        convertView.setBackgroundResource(R.drawable.yc_listitem_pressed_bg);
        
        // Defaults for every row: checkbox and button hidden, empty button text, black subtitle,
        // name from names.
        holder.checkBox.setVisibility(View.GONE);
        holder.button.setVisibility(View.GONE);
        holder.nameView.setText(names.get(position));
        holder.button.setText("");
        holder.subtitleView.setTextColor(Color.BLACK);
        
        // Row 3 becomes a plain button: name, subtitle and edit field are hidden and the button
        // shows names[3].
        if (position == 3) {
        	holder.subtitleView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.GONE);
            holder.subtitleView.setVisibility(View.GONE);
            holder.editText.setVisibility(View.GONE);
    		holder.button.setVisibility(View.VISIBLE);
    		holder.button.setText(names.get(position));
		}else {
			// Rows other than 3 show name and subtitle with the edit field hidden; row 2's
			// subtitle is blue, and only rows 0, 1 and 2 set subtitle text, each from the
			// subtitles entry of the same index.
			holder.subtitleView.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.VISIBLE);
			holder.editText.setVisibility(View.GONE);
            if (position == 0 || position == 2) {
		        holder.editText.setVisibility(View.GONE);
		    }
            if (position == 2) {
                holder.subtitleView.setTextColor(Color.BLUE);
            }
			if (position == 0){
				holder.subtitleView.setText(subtitles.get(0));
			}
			else if (position == 1){
				holder.subtitleView.setText(subtitles.get(1));
			}
			else if (position == 2) {
				holder.subtitleView.setText(subtitles.get(2));
			}	
		}    
       
        
        return convertView;
    }

}
