/*
 * On confirmation, asks the live view to delete the item whose id is held in static
 * pendingDeleteId, which must be set before this button is pressed.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DeleteConfirmListener6 implements DialogInterface.OnClickListener {
  final LiveViewHandler owner;

  DeleteConfirmListener6(final LiveViewHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    this.owner.liveView.deleteItem(ActivityLiveView_v3.pendingDeleteId);
  }
}
