/*
 * Handles the keyboard's Done action (actionId 6, IME_ACTION_DONE) on the sweeper edit screen. It
 * clears focus from the name field and hides the keyboard with HIDE_NOT_ALWAYS (flag 2), using the
 * view's window token.
 */
package net.zalvelix.smarthome;

import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class TrainDroidSweepEditorActionListener
  implements TextView.OnEditorActionListener
{
  final IPCSettingEditTrainDroidSweep screen;

  TrainDroidSweepEditorActionListener(IPCSettingEditTrainDroidSweep screen)
  {
    this.screen = screen;
  }

  public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    if (actionId == 6) {
      this.screen.remoteEdit.clearFocus();
      IBinder parentToken = v.getWindowToken();

      InputMethodManager imm = (InputMethodManager)this.screen.getSystemService("input_method");

      imm.hideSoftInputFromWindow(parentToken, 2);
    }
    // Returning false lets the default Done handling run as well.
    return false;
  }
}
