/*
 * Cancel button of the video-quality dialog. It does nothing, so a row tapped before Cancel stays
 * in tempQualityIndex without being applied.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class VideoQualityCancelListener2 implements DialogInterface.OnClickListener {
  final VideoQualityClickListener2 owner;

  VideoQualityCancelListener2(final VideoQualityClickListener2 owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
  }
}
