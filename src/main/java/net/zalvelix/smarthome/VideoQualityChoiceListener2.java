/*
 * Stores the tapped row of the video-quality list in tempQualityIndex; nothing is sent until
 * VideoQualityConfirmListener runs on OK.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class VideoQualityChoiceListener2 implements DialogInterface.OnClickListener {
  final VideoQualityClickListener2 owner;

  VideoQualityChoiceListener2(final VideoQualityClickListener2 owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    this.owner.liveView.tempQualityIndex = which;
  }
}
