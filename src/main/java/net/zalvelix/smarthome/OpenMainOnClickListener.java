/*
 * Returns to ActivityMain: it starts that screen, finishes the live view, stops its controls and
 * dismisses otherDialog, which UpdateProgressHandler creates before setting this listener.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

class OpenMainOnClickListener implements View.OnClickListener {
  final UpdateProgressHandler handler;

  OpenMainOnClickListener(final UpdateProgressHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onClick(final View view) {
    handler.liveView.startActivity(new Intent(handler.liveView, ActivityMain.class));
    handler.liveView.finish();
    handler.liveView.stopControls();
    handler.liveView.otherDialog.dismiss();
  }
}
