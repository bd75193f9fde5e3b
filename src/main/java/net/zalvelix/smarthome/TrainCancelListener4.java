/*
 * Cancel button of the training dialog from PresetLongClickListener; it does nothing, so no
 * channel request is sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainCancelListener4 implements DialogInterface.OnClickListener {
  final PresetLongClickListener presetListener;

  TrainCancelListener4(final PresetLongClickListener presetListener) {
    this.presetListener = presetListener;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
  }
}
