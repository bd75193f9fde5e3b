package net.zalvelix.smarthome;

import com.util.popup.OnPopupDoneListener;

/**
 * Popup done callback with no action. Closing the popup triggers nothing here.
 */
class EmptyActionListener implements OnPopupDoneListener {
   final ActivityLiveView_v3 activity;

   EmptyActionListener(ActivityLiveView_v3 activity) {
      this.activity = activity;
   }

   @Override
   public void onDone() {
   }
}
