package net.zalvelix.smarthome;

import android.content.Context;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Hides the soft keyboard when the IME Done action fires on the stereo screen.
 */
class StereoEditorActionListener implements TextView.OnEditorActionListener {
    final IPCSettingEditTrainStereo stereo;

    StereoEditorActionListener(IPCSettingEditTrainStereo stereo) {
        this.stereo = stereo;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            stereo.remoteText.clearFocus();
            // After clearFocus, the token comes from the view that fired the action, which stays
            // attached to the window. Flag 2 is HIDE_NOT_ALWAYS.
            IBinder ibinder = v.getWindowToken();
            ((InputMethodManager)stereo.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ibinder, 2);
        }
        // Returning false lets the default Done handling run as well.
        return false;
    }

}
