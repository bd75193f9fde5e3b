/*
 * Handles picks from the popup menu by row: 1 opens the passcode lock, 2 shows the about dialog, 3
 * exits, 4 opens sign-in, 5 opens password change, and 6 opens the file manager. Any other row
 * does nothing, and the index argument is never read.
 */
package net.zalvelix.smarthome;

import android.content.Intent;

import com.util.popup.OnPopupItemClickListener;
import com.util.popup.PopupMenu;

import net.zalvelix.signin.view.AuthChangePasswdActivity;
import net.zalvelix.signin.view.AuthMainActivity;

class MainMenuActionListener implements OnPopupItemClickListener
{
    final ActivityMain activity;

    MainMenuActionListener(ActivityMain main)
    {
        this.activity=main;
    }

    @Override
    public final void onItemClick(PopupMenu menu, int index, int row) {
        if (row == 1) {
            Intent iLockIntent = new Intent();
            iLockIntent.setClass(this.activity, ActivityPasscodeLock.class);
            this.activity.startActivity(iLockIntent);
            return;
        }

        if (row == 2) {
            // Formatting with a single "%s" yields the app name text unchanged.
            String strAppName = String.format("%s", new Object[]{this.activity.getText(R.string.app_name).toString()});
            String strVersion = ActivityMain.appVersion;
            AboutDialog aboutDialog = new AboutDialog(this.activity, strAppName, strVersion);
            aboutDialog.show();
            return;

        }
        if (row == 3) {
            this.activity.moveTaskToBack(true);
            this.activity.exitApp();
            return;
        }
        if (row == 4) {
            // Request code 3 is the code the activity receives when sign-in returns a result.
            this.activity.startActivityForResult(new Intent(this.activity, AuthMainActivity.class), 3);
            return;
        }
        if (row == 5) {
            this.activity.startActivity(new Intent(this.activity, AuthChangePasswdActivity.class));
            return;
        }
        if (row == 6) {
            // Request code 4 is returned with the file manager's result; this is the last row
            // handled.
            this.activity.startActivityForResult(new Intent(this.activity, MyFileManager.class), 4);
        }
    }
}
