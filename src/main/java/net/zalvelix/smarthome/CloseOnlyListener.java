/*
 * Dialog button handler that does nothing; the dialog closes by its own button handling, and owner
 * is not read here.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class CloseOnlyListener implements DialogInterface.OnClickListener {
  final LiveViewHandler owner;

  CloseOnlyListener(final LiveViewHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
  }
}
