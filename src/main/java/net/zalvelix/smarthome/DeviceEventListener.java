/*
 * Popup-menu handler. Action 1 calls showNextChannels and action 2 calls showPreviousChannels.
 * Action 3 moves the layout from mode 1 to 4 and action 4 moves it from 4 back to 1, each only
 * when the current mode matches. Any other action id is ignored.
 */
package net.zalvelix.smarthome;

import com.util.popup.OnPopupItemClickListener;
import com.util.popup.PopupMenu;

class DeviceEventListener implements OnPopupItemClickListener {
   final ActivityLiveView_v3 activity;

   DeviceEventListener(ActivityLiveView_v3 activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(PopupMenu menu, int position, int actionId) {
      if(actionId == 1) {
         this.activity.showNextChannels();
      } else if(actionId == 2) {
         this.activity.showPreviousChannels();
      } else if(actionId == 3) {
         if(this.activity.layoutMode == 1) {
            this.activity.setLayoutMode(1, 4);
         }
      } else if(actionId == 4 && this.activity.layoutMode == 4) {
         this.activity.setLayoutMode(4, 1);
      }

   }
}
