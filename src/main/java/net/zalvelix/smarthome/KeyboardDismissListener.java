package net.zalvelix.smarthome;

import android.content.Context;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/** Keyboard auto-dismiss on ack button clicked. */
class KeyboardDismissListener implements TextView.OnEditorActionListener
{
    
    final CreateAnyQrcode activity;

    KeyboardDismissListener(CreateAnyQrcode activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
    	 // Only the Done action hides the keyboard. Returning false below leaves the widget's
    	 // own handling in place for every action.
    	 if (actionId == EditorInfo.IME_ACTION_DONE)
         {
         	activity.devNameEdit.clearFocus();
         	IBinder binder = view.getWindowToken();	
         	InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);	
         	imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);	
         	
         }
        return false;
    }

}
