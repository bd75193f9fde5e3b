/*
 * Copies the picker's text into the end-time view and stores it in endTime as epoch seconds plus
 * 59, which is the last second of the chosen minute.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import java.text.SimpleDateFormat;
import java.util.Date;

class EndTimePickedListener implements DialogInterface.OnClickListener {

    final PinButtonClickListener parent;
    
    EndTimePickedListener(PinButtonClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.pinActivity.endTimeView.setText(parent.pinActivity.timeWheel.getTime());
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // Choosing the same minute for begin and end gives begin T and end T+59, which passes
            // the confirm listeners' begin-before-end check. A parse failure keeps the old
            // endTime.
            Date date = format.parse(parent.pinActivity.timeWheel.getTime());
            parent.pinActivity.endTime = date.getTime() / 1000;
            parent.pinActivity.endTime += 59; // include the rest of the selected minute
        } catch (Exception e) {
        }

    }

}
