/*
 * Handles the back and save buttons of the TV training screen. Back unregisters the screen's
 * listener and closes the screen. Save works only while a current live-view device exists. It
 * warns when the remote text is empty, and otherwise asks for confirmation before
 * SaveConfirmListener2 sends the text and closes the screen.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class TvClickListener implements View.OnClickListener {
   final IPCSettingTrainTV tv;

   TvClickListener(IPCSettingTrainTV tv) {
      this.tv = tv;
   }

   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.btn_back:
         this.tv.unregisterListener();
         this.tv.finish();
         break;
      case R.id.tv_btn_save:
         if(ActivityLiveView_v3.currentDevice2 != null) {
            // Only an empty string triggers the warning, so text made only of spaces passes.
            if(this.tv.remoteText.getText().toString().length() == 0) {
               AlertDialog.Builder builder = new AlertDialog.Builder(this.tv);
               builder.setMessage(R.string.txt_name_empty);
               builder.setNeutralButton(this.tv.getText(R.string.btn_ok), new NameEmptyOkListener(this));
               builder.show();
            } else {
               AlertDialog.Builder builder = new AlertDialog.Builder(this.tv);
               builder.setTitle(this.tv.getText(R.string.txt_save_appliance_title));
               builder.setMessage(R.string.txt_save_appliance);
               // OK sits on the negative button and Cancel on the positive one. The listeners, not
               // the button roles, decide the action.
               builder.setNegativeButton(this.tv.getText(R.string.btn_ok), new SaveConfirmListener2(this));
               builder.setPositiveButton(R.string.btn_cancel, new SaveCancelListener2(this));
               builder.create().show();
            }
         }
      // The save case has no break and falls through to here, which only ends the switch.
      default:
         break;
      }

   }
}
