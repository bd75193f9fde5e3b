/*
 * Backs the list of discovered devices on CreateAlarmManual by reading manual.deviceInfos
 * directly, so callers must call notifyDataSetChanged after changing that list. Each row shows the
 * address, a type name, a status text and a version string, and the row at selectedPosition is
 * shaded. getView also writes a display name and the extra flag back into each NameInfo.
 * AlarmManualItemClickListener reads those values when a row is picked, so they are current only
 * once the row has been drawn.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.p2p.frame.NameInfo;

public class AlarmManualAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    /**
     * -1 means no row is highlighted; AlarmManualItemClickListener sets the position when a row is
     * clicked.
     */
    private int selectedPosition = -1;
    final CreateAlarmManual manual;
       
    public AlarmManualAdapter(CreateAlarmManual parent, Context context)
    {
        manual = parent;
        inflater = LayoutInflater.from(context);
    }
   
    public void setSelectedPosition(int pos)
    {
        selectedPosition = pos;
    }
   
    @Override
    public int getCount()
    {
        return manual.deviceInfos.size();
    }
   
    @Override
    public Object getItem(int position)
    {
        return manual.deviceInfos.get(position);
    }
   
    @Override
    public long getItemId(int position)
    {
        return position;
    }
   
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        NameInfo info = (NameInfo)getItem(position);
        AlarmManualViewHolder holder;
    
        // A new row is inflated once and its four TextViews are cached in an AlarmManualViewHolder
        // kept as the view's tag; recycled rows reuse that holder.
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.fsk_item, null);
            holder = new AlarmManualViewHolder(this);
            holder.addrText = (TextView)convertView.findViewById(R.id.item_addr);
            holder.typeText = (TextView)convertView.findViewById(R.id.item_type);
            holder.contentText = (TextView)convertView.findViewById(R.id.item_content);
            holder.versionText = (TextView)convertView.findViewById(R.id.item_version);
           
            convertView.setTag(holder);
        }else{
            holder = (AlarmManualViewHolder)convertView.getTag();
        }
    
        // Each address byte is masked to 0..255 and printed in hex without padding, so bytes 0x12,
        // 0x05, 0xAB become "0x12-0x5-0xab".
        String addr = "0x" + Integer.toHexString(info.address[0] & 0xff)
            + "-0x" + Integer.toHexString(info.address[1] & 0xff)
            + "-0x" + Integer.toHexString(info.address[2] & 0xff);
           
        holder.addrText.setText(addr);
        String valueStr = CreateAlarmManual.getAlarmDeviceName(manual, info.protocol & 0xff, info.channel);
        holder.typeText.setText(valueStr);
        
        int value = info.timestamp;    
       
        // flagC 0, or flagC 1 with timestamp 0, shows idle. flagC 1 with a nonzero timestamp shows
        // the name lookupDeviceName finds, or idle when it returns null. Any other flagC shows not
        // set. Only the found-name case sets extra to 1.
        if(info.flagC == 0)
        {
            info.setName( manual.getString(R.string.fsk_dev_not_set) );
            info.extra = 0;
            holder.contentText.setText(R.string.fsk_dev_idle);
        }else if(info.flagC == 1){
            if(value == 0)
            {
                info.setName( manual.getString(R.string.fsk_dev_not_set) );
                info.extra = 0;
                holder.contentText.setText(R.string.fsk_dev_idle);
            }else{
                String str = CreateAlarmManual.lookupDeviceName(manual,
                        info.address, info.protocol & 0xff);
                   
                if(str == null)
                {
                    info.setName( manual.getString(R.string.fsk_dev_not_set) );
                    info.extra = 0;
                    holder.contentText.setText(R.string.fsk_dev_idle);
                }else{
                    info.setName(str);
                    info.extra = 1;
                    holder.contentText.setText(str);
                }
            }
        }else{
            info.setName( manual.getString(R.string.fsk_dev_not_set) );
            info.extra = 0;
            holder.contentText.setText(R.string.fsk_dev_not_set);
        }
       
        // The version text has the form flagA.flagB|flagC|flagD, for example "1.2|1|0".
        valueStr = info.flagA + "." + info.flagB + "|" 
            + info.flagC + "|" + info.flagD;
        holder.versionText.setText(valueStr);
       
        // Both branches set a background because a recycled row would otherwise keep the shade of
        // the row it last showed.
        if(position == selectedPosition)
        {
            convertView.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        }else{
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }       
    
        return convertView;
    }
   
    /**
     * With an empty list, every position reports disabled.
     */
    @Override
    public boolean isEnabled(int position)
    {
        return manual.deviceInfos.size() == 0 ? false : 
            super.isEnabled(position);
    }
}
