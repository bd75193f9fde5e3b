/*
 * Turns the tapped row of the idle time dialog into a minute value. It stores the value in the
 * activity's cameraIndex, shows the matching text in otherIdleText, sends it through
 * sendAlarmDuration and closes the dialog. It reaches the activity and the dialog through the
 * IdleTimeClickListener that built the list.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.AdapterView;

class IdleTimeItemClickListener implements AdapterView.OnItemClickListener {

    final IdleTimeClickListener dialogHost;

    IdleTimeItemClickListener(IdleTimeClickListener inner) {
        dialogHost = inner;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Positions follow the order of alarm_items in IdleTimeClickListener. Tapping the third
        // row (position 2) sets cameraIndex to 15, shows the 15 minute text and sends 15.
        switch (position) {

            case 0:
                dialogHost.activity.cameraIndex = 5;
                dialogHost.activity.otherIdleText.setText(dialogHost.activity.getResources().getString(R.string.other_5m));
                dialogHost.activity.sendAlarmDuration(dialogHost.activity.cameraIndex);
                break;
            case 1:
                dialogHost.activity.cameraIndex = 10;
                dialogHost.activity.otherIdleText.setText(dialogHost.activity.getResources().getString(R.string.other_10m));
                dialogHost.activity.sendAlarmDuration(dialogHost.activity.cameraIndex);
                break;
            case 2:
                dialogHost.activity.cameraIndex = 15;
                dialogHost.activity.otherIdleText.setText(dialogHost.activity.getResources().getString(R.string.other_15m));
                dialogHost.activity.sendAlarmDuration(dialogHost.activity.cameraIndex);
                break;
            case 3:
                dialogHost.activity.cameraIndex = 30;
                dialogHost.activity.otherIdleText.setText(dialogHost.activity.getResources().getString(R.string.other_30m));
                dialogHost.activity.sendAlarmDuration(dialogHost.activity.cameraIndex);
                break;
            // Any other position resets cameraIndex to 0 and closes the dialog without changing
            // the label or sending anything.
            default:
                dialogHost.activity.cameraIndex = 0;
                dialogHost.activity.settingsDialog.dismiss();
                return;
        }
        // Cases 0 to 3 fall through to here, so the dialog closes after each valid choice.
        dialogHost.activity.settingsDialog.dismiss();
    }

}
