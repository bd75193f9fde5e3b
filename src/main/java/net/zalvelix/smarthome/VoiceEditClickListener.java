/*
 * Handles the buttons of the voice command edit screen. Delete asks for confirmation first, and
 * its Yes button starts the delete path through DeleteConfirmListener5 and DeleteDeviceThread2,
 * which later closes the screen. Save asks for confirmation, quoting the chosen voice command.
 * Back and close unregister the screen's listener and close the screen at once.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class VoiceEditClickListener implements View.OnClickListener {
   final IPCSettingVoiceEdit edit;

   VoiceEditClickListener(IPCSettingVoiceEdit edit) {
      this.edit = edit;
   }

   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.id_btn_delete:
         if(this.edit.device != null) {
            // The confirmation text is tips_del2 followed by the quoted device name and " ?". For
            // example, a device named Lamp gives tips_del2 + " 'Lamp' ?".
            StringBuffer buffer = (new StringBuffer()).append(this.edit.getText(R.string.tips_del2)).append(" \'").append(this.edit.device.getName()).append("\' ?");
            (new AlertDialog.Builder(this.edit)).setTitle(this.edit.getText(R.string.tips_del1)).setMessage(buffer.toString()).setNegativeButton(this.edit.getText(R.string.btn_yes), new DeleteConfirmListener5(this)).setPositiveButton(this.edit.getText(R.string.btn_no), new DeleteCancelListener4(this)).show();
         }
         break;
      case R.id.id_btn_save:
         // Save requires a non-empty item list and a selection. selectedType stays negative until
         // VoiceItemClickListener sets it.
         if(this.edit.itemList.size() != 0 && this.edit.selectedType >= 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.edit);
            builder.setTitle(this.edit.getText(R.string.txt_voice_recognition));
            // selectedType indexes voiceCmdArray directly. The item listener only stores positions
            // below that array's length.
            builder.setMessage(this.edit.getText(R.string.txt_voice_edit_confirm) + this.edit.voiceCmdArray[this.edit.selectedType] + this.edit.getText(R.string.txt_voice_edit_confirm2));
            builder.setNegativeButton(this.edit.getText(R.string.btn_ok), new SaveVoiceCmdListener(this));
            builder.setPositiveButton(R.string.btn_cancel, new DialogCancelListener(this));
            builder.create().show();
         }
      // The save case falls through to default, which ends the switch, so saving never closes the
      // screen here.
      default:
         break;
      case R.id.btn_back:
      case R.id.id_btn_close:
         this.edit.unregisterListener();
         this.edit.finish();
      }

   }
}
