/*
 * On OK, applies the chosen quality only if it differs from qualityIndex, by storing it and
 * sending command 23.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import java.util.Arrays;

class VideoQualityConfirmListener implements DialogInterface.OnClickListener {
  final VideoQualityClickListener2 owner;

  VideoQualityConfirmListener(final VideoQualityClickListener2 owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    System.out.println("AlertDialog m_arrVideoQualityCurSelTmp=" + this.owner.liveView.tempQualityIndex);

    if (this.owner.liveView.qualityIndex != this.owner.liveView.tempQualityIndex) {
      this.owner.liveView.qualityIndex = this.owner.liveView.tempQualityIndex;

      final byte[] aVideoWay = new byte[8];
      Arrays.fill(aVideoWay, (byte) 0);
      aVideoWay[1] = 1;
      // Byte 2 is 2 plus the index: index 0 gives 2 and index 2 gives 4, matching the qvga and hd
      // values PtzTouchListener3 sends.
      aVideoWay[2] = (byte) (2 + this.owner.liveView.qualityIndex);

      ActivityLiveView_v3.currentDevice2.sendIoCtrl(23, aVideoWay, aVideoWay.length);
    }
  }
}
