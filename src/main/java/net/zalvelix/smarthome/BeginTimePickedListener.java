/*
 * Copies the picker's chosen "yyyy-MM-dd HH:mm" text into the begin-time view and stores it in
 * beginTime as epoch seconds, at whole-minute precision, in the default time zone.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import java.text.SimpleDateFormat;
import java.util.Date;

class BeginTimePickedListener implements DialogInterface.OnClickListener {

    final PinButtonClickListener parent;

    BeginTimePickedListener(PinButtonClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.pinActivity.beginTimeView.setText(parent.pinActivity.timeWheel.getTime());
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            // If parsing fails, the view still shows the new text but beginTime keeps its old
            // value.
            Date date = format.parse(parent.pinActivity.timeWheel.getTime());
            parent.pinActivity.beginTime = date.getTime() / 1000;
        } catch (Exception e) {
        }
    }

}
