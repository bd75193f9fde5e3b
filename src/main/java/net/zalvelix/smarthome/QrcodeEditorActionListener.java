/*
 * On the keyboard's Done action, clears focus from the name field and hides the soft keyboard; any
 * other action is ignored.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class QrcodeEditorActionListener implements TextView.OnEditorActionListener
{
    final CreateAlarmQrcode qrcodeActivity;
    
    QrcodeEditorActionListener(CreateAlarmQrcode parent)
    {
        qrcodeActivity = parent;
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId,
        KeyEvent event)
    {
        if(actionId == EditorInfo.IME_ACTION_DONE)
        {   
            qrcodeActivity.devNameInput.clearFocus();   
            
            // The window token comes from the name field itself, which stays in the window
            // after its focus is cleared.
            IBinder b = v.getWindowToken();            
            InputMethodManager imm = (InputMethodManager)
                qrcodeActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was originally shown in forced mode.
            imm.hideSoftInputFromWindow(b, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        
        // Returning false leaves the action unconsumed, so the default handling for it still runs
        // after this listener.
        return false;
    }
}
