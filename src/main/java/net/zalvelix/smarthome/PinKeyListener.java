/*
 * Key listener for the passcode input that steps entry back on Delete and closes the activity on
 * Back.
 */
package net.zalvelix.smarthome;

import android.view.KeyEvent;
import android.view.View;

class PinKeyListener implements View.OnKeyListener
{
    final ActivityMain activity;

    PinKeyListener(ActivityMain main)
    {
        this.activity=main;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            // Only ACTION_DOWN counts, so each press moves back one box. For example, index 3
            // becomes 2 and box 2 is emptied with passcodeVerified set true; at index 0 it stays 0
            // and passcodeVerified becomes false.
            --activity.passcodeIndex;
            if (activity.passcodeIndex < 0)
            {
                activity.passcodeVerified=false;
                activity.passcodeIndex = 0;
            }
            else
            {
                activity.passcodeBoxes[activity.passcodeIndex].setText("");
                activity.passcodeVerified=true;

            }
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            activity.finish();
        }
        // Returning false leaves every key to the view's normal handling as well.
        return false;
    }
}
