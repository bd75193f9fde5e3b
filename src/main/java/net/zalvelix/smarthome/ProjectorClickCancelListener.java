/*
 * Dialog button listener tied to a ProjectorClickListener2; its click does nothing, so choosing it
 * changes no state.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class ProjectorClickCancelListener implements DialogInterface.OnClickListener {
   final ProjectorClickListener2 owner;

   ProjectorClickCancelListener(ProjectorClickListener2 owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
