/*
 * Popup dismiss listener whose onDismiss is empty, so closing the popup triggers nothing in the
 * activity.
 */
package net.zalvelix.smarthome;

import com.util.popup.OnPopupDismissListener;

class EmptyActionListener implements OnPopupDismissListener {
   final ActivityLiveView_v3 activity;

   EmptyActionListener(ActivityLiveView_v3 activity) {
      this.activity = activity;
   }

   @Override
   public void onDismiss() {
   }
}
