/*
 * Handles picks from the side menu by position: 0 opens settings for a result, 1 opens the
 * passcode lock, 2 exits the app, and every other position shows the about dialog. The menu is
 * hidden after each pick.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MainMenuItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final ActivityMain activity;

    MainMenuItemClickListener(ActivityMain main)
    {
        this.activity=main;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        String appName;
        switch(position) {
            case 0: {
                Intent settingsIntent = new Intent();
                settingsIntent.setClass(activity, ActivitySetting.class);
                // Request code 0 is the same code SettingsClickListener3 uses for the settings
                // screen.
                activity.startActivityForResult(settingsIntent, 0);
                break;
            }
            case 1: {
                Intent lockIntent = new Intent();
                lockIntent.setClass(activity, ActivityPasscodeLock.class);
                activity.startActivity(lockIntent);

                break;
            }
            case 2: {
                // The task is moved to the background before exitApp runs.
                activity.moveTaskToBack(true);
                activity.exitApp();
                break;
            }

            // Any position other than 0 to 2, negative ones included, shows the about dialog.
            default: {
                appName = String.format("%s", new Object[]{activity.getText(R.string.app_name).toString()});
                new AboutDialog(activity, appName, ActivityMain.appVersion).show();
                activity.mainMenu.hide();

                break;
            }
        }
        // Reached for every position; on the about path it is the second hide.
        activity.mainMenu.hide();
    }
}
