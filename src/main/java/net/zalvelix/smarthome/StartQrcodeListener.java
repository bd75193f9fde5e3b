/*
 * Dialog button handler that starts the CreateAnyQrcode activity with request code 17, so its
 * result comes back to the activity's onActivityResult under that code.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;

class StartQrcodeListener implements DialogInterface.OnClickListener {
   final ActivityLiveView_v3 activity;

   StartQrcodeListener(ActivityLiveView_v3 activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent(this.activity, CreateAnyQrcode.class);
      this.activity.startActivityForResult(intent, 17);
   }
}
