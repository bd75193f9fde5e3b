/*
 * Loads a tapped PIN into the editor: the entry becomes selectedPin, its text fills pinEdit, and
 * the validity controls and the begin and end fields are set from it. The adapter is then told
 * which row to highlight.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.AdapterView;

class PinListItemClickListener implements AdapterView.OnItemClickListener{

    final ActivityFPRTLockUserPin pinActivity;
    
    PinListItemClickListener(ActivityFPRTLockUserPin pinActivity){
        this.pinActivity = pinActivity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, 
                            View view,
                            int position,
                            long id) {
        System.out.println("ActivityRoom listViewOnItemClickListener");
        
        // A null list or a position beyond its end skips loading but still moves the highlight, so
        // the previous selectedPin and fields remain.
        if (pinActivity.pinItems != null) {
            if (pinActivity.pinItems.size() > position) {
                pinActivity.selectedPin = pinActivity.pinItems.get(position);
                String pinString = pinActivity.selectedPin.getBodyText();
                pinActivity.pinEdit.setText(pinString);
                
                // Interval -1 is the permanent marker the confirm listeners write. Any other value
                // is a window stored as endTime = begin second and interval = end second, so
                // endTime 1000 and interval 1059 load as beginTime 1000 and endTime 1059.
                if (pinActivity.selectedPin.interval == -1) {
                    pinActivity.shortTermCheck.setChecked(false);
                    pinActivity.permanentCheck.setChecked(true);
                    pinActivity.timeControlLayout.setVisibility(View.INVISIBLE);
                } else {
                    pinActivity.shortTermCheck.setChecked(true);
                    pinActivity.permanentCheck.setChecked(false);
                    pinActivity.timeControlLayout.setVisibility(View.VISIBLE);
                    
                    pinActivity.beginTime = pinActivity.selectedPin.endTime;
                    final String timestring = pinActivity.formatTime((int) pinActivity.beginTime);
                    pinActivity.beginTimeView.setText(timestring);
                    pinActivity.endTime = pinActivity.selectedPin.interval;
                    final String timestring2 = pinActivity.formatTime((int) pinActivity.endTime);
                    pinActivity.endTimeView.setText(timestring2);
                }
            }            
        }
        
        pinActivity.pinListAdapter.setSelectedIndex(position);
        pinActivity.pinListAdapter.notifyDataSetChanged();
    }

}
