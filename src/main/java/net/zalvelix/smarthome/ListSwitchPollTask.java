/*
 * Timer job that asks the list screen for updates to its listId. When checkUpdates returns more
 * than zero, it posts a message with what 1 to that screen's handler.
 */
package net.zalvelix.smarthome;

import android.os.Message;

import java.util.TimerTask;

class ListSwitchPollTask extends TimerTask {
   final ActListSwitch listActivity;

   ListSwitchPollTask(ActListSwitch listActivity) {
      this.listActivity = listActivity;
   }

   public void run() {
      if(this.listActivity.checkUpdates(this.listActivity.listId) > 0) {
         Message message = new Message();
         message.what = 1;
         System.out.println("Timer called");
         this.listActivity.handler.sendMessage(message);
      }
   }
}
