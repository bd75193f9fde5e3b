/*
 * When a radio button in the type group is checked, sets CreateAlarmEmbed's zoneType, typeIndex
 * and defaultThreshold for that choice. It then fills the threshold and name fields. Both
 * temperature choices use zone type 120 and both humidity choices use 121; typeIndex 3 to 6 and
 * the threshold tell high from low.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.widget.RadioGroup;

class AlarmEmbedTypeListener implements RadioGroup.OnCheckedChangeListener
{
    final CreateAlarmEmbed embed;
    AlarmEmbedTypeListener(CreateAlarmEmbed parent)
    {
        embed = parent;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        String stringDev = null;
        
        // The type names are loaded on the first change and kept on the activity; the array must
        // hold at least indexes 0 to 3.
        if(embed.alarmTypes == null)
        {
            embed.alarmTypes = embed.getResources().getStringArray(R.array.ENUM_ALARM_EMBED_TYPE);
        }
        
        // Example: checking the high-humidity button gives zoneType 121, typeIndex 5, threshold
        // text "90" and the name alarmTypes[2].
        if(embed.highTempRadio.getId() == checkedId)
        {
            embed.zoneType = 120;
            embed.typeIndex = 3;
            embed.defaultThreshold = 40;
            stringDev = embed.alarmTypes[0];
            Log.i("CreateAlarmEmbed", "OnCheckedChangeListener temperature high");
        }else if(embed.lowTempRadio.getId() == checkedId){
            embed.zoneType = 120;
            embed.typeIndex = 4;
            embed.defaultThreshold = 0;
            stringDev = embed.alarmTypes[1];
            Log.i("CreateAlarmEmbed", "OnCheckedChangeListener temperature low");
        }else if(embed.highHumidRadio.getId() == checkedId){
            embed.zoneType = 121;
            embed.typeIndex = 5;
            embed.defaultThreshold = 90;
            stringDev = embed.alarmTypes[2];
            Log.i("CreateAlarmEmbed", "OnCheckedChangeListener humid high");
        }else if(embed.lowHumidRadio.getId() == checkedId){
            embed.zoneType = 121;
            embed.typeIndex = 6;
            embed.defaultThreshold = 15;
            stringDev = embed.alarmTypes[3];
            Log.i("CreateAlarmEmbed", "OnCheckedChangeListener humid low");
        }
        
        // If checkedId matches none of the four buttons, the threshold shows the previous
        // defaultThreshold and the name field is given null.
        embed.thresholdEdit.setText(Integer.toString(embed.defaultThreshold));
        embed.devNameEdit.setText(stringDev);
    }
}
