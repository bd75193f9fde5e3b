/*
 * Cancel button of the preset dialog built by PresetLongClickListener; pressing it sends nothing,
 * and the dialog closes on its own.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class CancelPresetListener implements DialogInterface.OnClickListener {
  final PresetLongClickListener presetListener;

  CancelPresetListener(final PresetLongClickListener presetListener) {
    this.presetListener = presetListener;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
  }
}
