/*
 * Opens a single-choice dialog of videoQualityItems with the current qualityIndex preselected. Row
 * taps go to VideoQualityChoiceListener2, OK goes to VideoQualityConfirmListener, and Cancel goes
 * to VideoQualityCancelListener2.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class VideoQualityClickListener2 implements View.OnClickListener {
  final ActivityLiveView_v3 liveView;

  VideoQualityClickListener2(final ActivityLiveView_v3 liveView) {
    this.liveView = liveView;
  }

  @Override
  public void onClick(final View view) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLiveView_v3.instance);

    builder.setTitle(this.liveView.getText(R.string.txtVideoQuality));
    // The tempQualityIndex is not reset here, so OK without a tap compares against whatever the
    // last tap left.
    builder.setSingleChoiceItems(this.liveView.videoQualityItems, this.liveView.qualityIndex, new VideoQualityChoiceListener2(this));
    builder.setNegativeButton(this.liveView.getText(R.string.btn_ok), new VideoQualityConfirmListener(this));
    builder.setPositiveButton(R.string.btn_cancel, new VideoQualityCancelListener2(this));
    builder.create().show();
  }
}
