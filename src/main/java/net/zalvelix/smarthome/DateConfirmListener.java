/*
 * Confirm handler for the time picker dialog: copies the wheel's text into timeText, then parses
 * that text with the pattern "yyyy-MM-dd HH:mm" in the default time zone and stores the epoch
 * milliseconds in timeMillis.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Applies the time picked in the dialog to the timer being edited */
class DateConfirmListener implements DialogInterface.OnClickListener {

	final SceneTimerEditButtonListener owner;
	
	DateConfirmListener( SceneTimerEditButtonListener owner ) {
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		owner.timerEdit.timeText.setText( owner.timerEdit.timeWheel.getTimeText() );
     	SimpleDateFormat formatter;
        formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm");    
        // Text that does not match the pattern leaves timeMillis unchanged, even though timeText
        // already shows the new text.
        try{
     	   Date date=formatter.parse(owner.timerEdit.timeWheel.getTimeText()); 
     	   owner.timerEdit.timeMillis = date.getTime();
     	   formatter.format( new Date( owner.timerEdit.timeMillis ) );
          	owner.timerEdit.timeMillis = date.getTime();
        }catch(Exception ec){
     	   
        }   
	}
}
