/*
 * Handles two menu buttons, told apart by view id. One opens another installed app by its package
 * name; the other asks the main camera to open the Zigbee network for joining. The join path sends
 * a one-byte command, then stores the dialog and a 60-second countdown on the activity so that
 * AllowJoinCancelListener and JoinCountDownTimer2 can reach them.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import org.apache.http.util.ByteArrayBuffer;

class MenuClickListener implements View.OnClickListener {

    final ActivitySmartHome_v3 activity;

    MenuClickListener(ActivitySmartHome_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btnSIP:    //launch the com.dnake app
                Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                mainIntent.setClass(activity.getApplicationContext(), ActivitySmartHome_v3.class);
                String packageName = "com.dnake";
                PackageManager packageManager = activity.getPackageManager();
                // getLaunchIntentForPackage returns null when the package is absent or has no
                // launcher activity, and then nothing starts.
                mainIntent = packageManager.getLaunchIntentForPackage(packageName);
                if (mainIntent != null) {
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    activity.startActivityForResult(mainIntent, 0);
                }
                break;
            case R.id.btnAllowJoin:    //Zigbee Allow Join
                ByteArrayBuffer ba2 = new ByteArrayBuffer(1);
                // The payload is the single byte 0x3c, which is 60, the same figure as the
                // 60-second countdown shown below.
                byte counter = 0x3c;
                byte[] char2int = {counter};
                ba2.append(char2int, 0, 1);
                activity.mainCamera.sendIoCtrl(8466, ba2.toByteArray(), ba2.toByteArray().length);
                activity.dialog = new AlertDialog.Builder(activity).create();
                activity.dialog.setTitle("Zigbee Allow Join");
                activity.dialog.setMessage("The Zigbee network allow join now. (in 60 sec)");
                // The positive button is labelled Cancel and stops the countdown as well as
                // closing the dialog.
                activity.dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Cancel", new AllowJoinCancelListener(this));
                activity.dialog.show();
                // 60,000 ms at 1,000 ms steps updates the message once a second; this replaces any
                // earlier timer reference on the activity.
                activity.countDownTimer = new JoinCountDownTimer2(this, 60000, 1000);
                activity.countDownTimer.start();
                break;
            default:
                break;
        }

    }

}
