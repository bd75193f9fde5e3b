/*
 * Handles every button on the lock PIN screen by view id. Back unregisters the screen's listener
 * and finishes the screen. Set, delete and add check the typed PIN, the selection and the PIN
 * list, then show either a notice or a confirmation dialog whose confirm listener builds and sends
 * the packet. The short-term and permanent boxes act as one exclusive pair, and the two time
 * fields open a date-time picker. State lives in pinActivity and is shared with those listeners:
 * pinEdit, selectedPin, pinItems, the check boxes, beginTime, endTime, and timeWheel, which is
 * replaced each time a picker opens and read back on its OK press.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.p2p.frame.SceneInfo;
import com.widget.time.TimeDisplayHelper;
import com.widget.time.TimePickerView;

import java.util.Calendar;
import java.util.Iterator;

class PinButtonClickListener implements View.OnClickListener {

    final ActivityFPRTLockUserPin pinActivity;
    
    PinButtonClickListener(ActivityFPRTLockUserPin pinActivity) {
        this.pinActivity = pinActivity;
    }
    
    @Override
    public void onClick(View view) {

        AlertDialog.Builder builder;
        
        // Ids not listed here match no case and do nothing.
        switch (view.getId()) {
            case R.id.btn_back:
                // The listener is unregistered before finish(), the same step the confirm
                // listeners take after a failed send.
                pinActivity.unregisterListener();
                pinActivity.finish();
                break;
    
            case R.id.tv_set:
                // Every action except back starts with a 150 ms vibration, even when it then stops
                // at a check.
                ActivityLiveView_v3.vibrator.vibrate(150);
                // Without a current device the set button does nothing after the vibration, and no
                // message is shown.
                if (ActivityLiveView_v3.currentDevice2 != null) 
                {
                    String pinString = pinActivity.pinEdit.getText().toString();
                    // The checks run in order: an empty PIN is reported first, then a missing
                    // selection, and each notice ends the click with break.
                    if (pinString.length() == 0) {
                        builder = new AlertDialog.Builder(pinActivity);
                        builder.setTitle(R.string.txt_lock_pin_set_title);
                        builder.setMessage(R.string.txt_pin_empty);
                        builder.setNeutralButton(pinActivity.getText(R.string.btn_ok), 
                                new PinEmptySetOkListener(this));
                        builder.show();
                        break;
                    }
                    
                    // Set edits an existing entry, so a list selection is required;
                    // SetPinConfirmListener copies its startTime and flagB.
                    if (pinActivity.selectedPin == null) {
                        builder = new AlertDialog.Builder(pinActivity);
                        builder.setMessage(R.string.txt_pin_not_selected);
                        builder.setNeutralButton(pinActivity.getText(R.string.btn_ok), 
                                new PinNotSelectedSetOkListener(this));
                        builder.show();
                        break;
                    }
                    
                    final String tmpString = pinActivity.pinEdit.getText().toString();
                    builder = new AlertDialog.Builder(pinActivity);
                    builder.setTitle(R.string.txt_lock_pin_set_title);
                    builder.setMessage(R.string.txt_lock_pin_set_confirm);
                    // The OK label goes on the negative button and Cancel on the positive one, so
                    // the confirm listener is attached with setNegativeButton; swapping the
                    // setters would also swap which listener each label fires.
                    builder.setNegativeButton(pinActivity.getText(R.string.btn_ok), 
                            new SetPinConfirmListener(this));
                    builder.setPositiveButton(R.string.btn_cancel, 
                            new SetPinCancelListener(this));
                    builder.create().show();
                }
                break;
    
            case R.id.tv_del:
                ActivityLiveView_v3.vibrator.vibrate(150);
                
                // Delete checks for any PIN before it checks the selection: a null or empty
                // pinItems shows the no-PIN notice, and otherwise a missing selection shows its
                // own notice.
                if ((pinActivity.pinItems == null) || (pinActivity.pinItems.size() == 0)) {
                    builder = new AlertDialog.Builder(pinActivity);
                    builder.setMessage(R.string.txt_no_pin);
                    builder.setNeutralButton(pinActivity.getText(R.string.btn_ok), 
                            new NoPinOkListener(this));
                    builder.show();
                    break;
                }

                if (pinActivity.selectedPin == null) {
                    builder = new AlertDialog.Builder(pinActivity);
                    builder.setMessage(R.string.txt_pin_not_selected);
                    builder.setNeutralButton(pinActivity.getText(R.string.btn_ok), 
                            new DeletePinNotSelectedOkListener(this));
                    builder.show();
                    break;
                }
                
                // The confirmation appears only after both checks pass; DeletePinConfirmListener
                // sends the request and DeletePinCancelListener sends nothing.
                builder = new AlertDialog.Builder(pinActivity);
                builder.setTitle(pinActivity.getText(R.string.txt_lock_pin_erase_title));
                builder.setMessage(pinActivity.getText(R.string.txt_lock_pin_delete_confirm));
                builder.setNegativeButton(pinActivity.getText(R.string.btn_ok), 
                        new DeletePinConfirmListener(this));
                builder.setPositiveButton(R.string.btn_cancel, 
                        new DeletePinCancelListener(this));
                builder.create().show();
                break;
    
            case R.id.tv_add:
                ActivityLiveView_v3.vibrator.vibrate(150);
                // Like set, add needs a current device and a non-empty PIN, but the selection is
                // not consulted.
                if (ActivityLiveView_v3.currentDevice2 != null) 
                {
                    final String pinString = pinActivity.pinEdit.getText().toString();
                    if (pinString.length() == 0) {
                        builder = new AlertDialog.Builder(pinActivity);
                        builder.setTitle(R.string.txt_lock_pin_add_title);
                        builder.setMessage(R.string.txt_pin_empty);
                        builder.setNeutralButton(pinActivity.getText(R.string.btn_ok), 
                                new AddPinEmptyOkListener(this));
                        builder.show();
                        break;
                    }
                    
                    // One existing PIN is enough to refuse the add, so this button never adds a
                    // second entry to a non-empty list.
                    if (pinActivity.pinItems.size() >= 1) {
                        builder = new AlertDialog.Builder(pinActivity);
                        builder.setTitle(R.string.txt_lock_pin_add_title);
                        builder.setMessage(R.string.txt_pin_number_warning);
                        builder.setNeutralButton(pinActivity.getText(R.string.btn_ok), 
                                new AddPinLimitOkListener(this));
                        builder.show();
                        break;
                    }
                    else {
                        String pin = pinActivity.pinEdit.getText().toString();
                        Iterator<SceneInfo> it = pinActivity.pinItems.iterator();
                        while (it.hasNext())
                        {
                            if (pin.equals(it.next().getBodyText()))
                            {
                                builder = new AlertDialog.Builder(pinActivity);
                                builder.setTitle(R.string.txt_lock_pin_add_title);
                                builder.setMessage(R.string.txt_pin_duplicated);
                                builder.setNeutralButton(pinActivity.getText(R.string.btn_ok), 
                                        new AddPinDuplicateOkListener(this));
                                builder.show();
                                return;
                            }
                        }
                    }
                    
                    // The confirmation's OK runs AddPinConfirmListener, which checks the time
                    // window and sends the new PIN.
                    builder = new AlertDialog.Builder(pinActivity);
                    builder.setTitle(R.string.txt_lock_pin_add_title);
                    builder.setMessage(R.string.txt_lock_pin_add_confirm);
                    builder.setNegativeButton(pinActivity.getText(R.string.btn_ok), 
                            new AddPinConfirmListener(this));
                    builder.setPositiveButton(R.string.btn_cancel, 
                            new AddPinCancelListener(this));
                    builder.create().show();
                    break;
                }
                // This break also ends the case when currentDevice2 is null.
                break;
                
            case R.id.chk_short:
                ActivityLiveView_v3.vibrator.vibrate(150);
                // Both boxes are set on each click to keep them exclusive, since the confirm
                // listeners decide on permanentCheck alone.
                pinActivity.shortTermCheck.setChecked(true);
                pinActivity.permanentCheck.setChecked(false);
                pinActivity.timeControlLayout.setVisibility(View.VISIBLE);
                break;
                
            case R.id.chk_permanent:
                ActivityLiveView_v3.vibrator.vibrate(150);
                pinActivity.shortTermCheck.setChecked(false);
                pinActivity.permanentCheck.setChecked(true);
                // INVISIBLE hides the begin and end fields but keeps their space in the layout.
                pinActivity.timeControlLayout.setVisibility(View.INVISIBLE);
                break;
                
            case R.id.txt_timectrl_begin:
                ActivityLiveView_v3.vibrator.vibrate(150);
                int[] current = new int[5];
                Calendar c = Calendar.getInstance();
                int year, month, day, hour, minute;
                // The field's current text seeds the picker. Text starting with a digit is handed
                // to parseTime, which fills current with year, month, day, hour and minute. Any
                // other text, or a parse that reports no data, seeds the picker with the present
                // time instead.
                String timeString = pinActivity.beginTimeView.getText().toString();
                char tmp = timeString.charAt(0);
                boolean hasData = false;
                
                if ((tmp >= '0') && (tmp <= '9')) {
                    hasData = pinActivity.parseTime(timeString, current);
                }
                
                if (hasData) {
                    year = current[0];
                    // The month is lowered by one to match Calendar's zero-based months, as the
                    // else branch gets from Calendar.MONTH; a parsed month 3 becomes 2.
                    month = current[1] - 1;
                    day = current[2];
                    hour = current[3];
                    minute = current[4];
                } else {
                    year = c.get(Calendar.YEAR);
                    month = c.get(Calendar.MONTH);
                    day = c.get(Calendar.DATE);
                    hour = c.get(Calendar.HOUR_OF_DAY);
                    minute = c.get(Calendar.MINUTE);
                }
                
                View timepickerView = LayoutInflater.from(pinActivity).inflate(R.layout.timepicker, null);
                TimeDisplayHelper displayHelper = new TimeDisplayHelper(pinActivity);
                // A fresh picker replaces pinActivity.timeWheel, and BeginTimePickedListener reads
                // that same field, so the OK press reads the picker shown in this dialog.
                pinActivity.timeWheel = new TimePickerView(timepickerView, 0, pinActivity.dateTimeStrings);
                pinActivity.timeWheel.displayHeight = displayHelper.getDisplayHeight();
                pinActivity.timeWheel.initPicker(year, month, day, hour, minute);
                
                String okString = pinActivity.getResources().getString(R.string.yc_scene_time_select);
                String okString1 = pinActivity.getResources().getString(R.string.btn_ok);
                String cancelString = pinActivity.getResources().getString(R.string.btn_cancel);
                // As elsewhere, OK sits on the negative button. Cancel has a null listener, so it
                // just closes the dialog and leaves beginTime and the view untouched.
                AlertDialog alertDialog = new AlertDialog.Builder(pinActivity)
                .setTitle(okString)
                .setView(timepickerView)
                .setNegativeButton(okString1, new BeginTimePickedListener(this))
                .setPositiveButton(cancelString, (android.content.DialogInterface.OnClickListener) null)
                .show();
                break;
    
            case R.id.txt_timectrl_end:
                ActivityLiveView_v3.vibrator.vibrate(150);
                // All cases of a switch share one scope, so this case reuses the variables
                // declared under the begin case and assigns them afresh; removing those
                // declarations there breaks this case.
                current = new int[5];
                c = Calendar.getInstance();
                timeString = pinActivity.endTimeView.getText().toString();
                tmp = timeString.charAt(0);
                hasData = false;
                
                if ((tmp >= '0') && (tmp <= '9')) {
                    hasData = pinActivity.parseTime(timeString, current);
                }
                
                if (hasData) {
                    year = current[0];
                    month = current[1] - 1;
                    day = current[2];
                    hour = current[3];
                    minute = current[4];
                } else {
                    year = c.get(Calendar.YEAR);
                    month = c.get(Calendar.MONTH);
                    day = c.get(Calendar.DATE);
                    hour = c.get(Calendar.HOUR_OF_DAY);
                    minute = c.get(Calendar.MINUTE);
                }
                
                View timepickerView2 = LayoutInflater.from(pinActivity).inflate(R.layout.timepicker, null);
                TimeDisplayHelper displayHelper2 = new TimeDisplayHelper(pinActivity);
                // EndTimePickedListener reads this replaced timeWheel and adds 59 seconds to the
                // chosen minute.
                pinActivity.timeWheel = new TimePickerView(timepickerView2, 0, pinActivity.dateTimeStrings);
                pinActivity.timeWheel.displayHeight = displayHelper2.getDisplayHeight();
                pinActivity.timeWheel.initPicker(year, month, day, hour, minute);
                
                String okString2 = pinActivity.getResources().getString(R.string.yc_scene_time_select);
                String okString11 = pinActivity.getResources().getString(R.string.btn_ok);
                String cancelString2 = pinActivity.getResources().getString(R.string.btn_cancel);
                AlertDialog alertDialog2 = new AlertDialog.Builder(pinActivity)
                .setTitle(okString2)
                .setView(timepickerView2)
                .setNegativeButton(okString11, new EndTimePickedListener(this))
                .setPositiveButton(cancelString2, (android.content.DialogInterface.OnClickListener) null)
                .show();
                break;
        }
    }
}
