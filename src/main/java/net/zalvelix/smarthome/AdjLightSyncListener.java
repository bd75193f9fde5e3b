/*
 * Copies the checked state of the tapped check box into the static adjLightSync flag in
 * ActivityLiveView_v3 and logs the new state.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

class AdjLightSyncListener implements View.OnClickListener {
  final ActivityLiveView_v3 liveView;

  AdjLightSyncListener(final ActivityLiveView_v3 liveView) {
    this.liveView = liveView;
  }

  @Override
  public void onClick(final View view) {
    // The cast assumes this listener is set only on CheckBox views.
    ActivityLiveView_v3.adjLightSync = ((CheckBox) view).isChecked();
    Log.i("ActivityLiveView_v3", "btnListener_adjLight_synch " + (ActivityLiveView_v3.adjLightSync ? "Checked" : "Unchecked"));
  }
}
