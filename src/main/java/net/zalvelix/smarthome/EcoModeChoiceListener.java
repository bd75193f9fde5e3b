/*
 * Stores the tapped row of the eco-mode single-choice list in liveView.ecoMode, with the row index
 * narrowed to a byte.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class EcoModeChoiceListener implements DialogInterface.OnClickListener {
  final EcoModeClickListener owner;

  EcoModeChoiceListener(final EcoModeClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    this.owner.liveView.ecoMode = (byte) which;
  }
}
