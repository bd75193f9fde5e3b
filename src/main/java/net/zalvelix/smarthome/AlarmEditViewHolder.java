/*
 * Keeps the child views of one alarm edit row so AlarmEditAdapter.getView can reach them through
 * the row's tag instead of searching the layout on each call.
 */
package net.zalvelix.smarthome;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

public final class AlarmEditViewHolder
{

    public CheckBox checkBox;
    public TextView subtitleView;
    public TextView nameView;
    public EditText editText;
    public TextView button;
    final AlarmEditAdapter adapter;
    
    public AlarmEditViewHolder(AlarmEditAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

}
