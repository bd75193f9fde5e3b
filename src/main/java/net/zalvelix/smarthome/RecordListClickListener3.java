/*
 * When camControl.index is non-negative, sets recording to true and shows a single-choice list of
 * recordNames with no row preselected. SelectOptionListener handles row taps,
 * RecordListClickListener4 handles OK, and RecordListNoOpListener handles Cancel.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class RecordListClickListener3 implements View.OnClickListener {
  final ActCamControl_v3 camControl;

  RecordListClickListener3(final ActCamControl_v3 camControl) {
    this.camControl = camControl;
  }

  @Override
  public void onClick(final View view) {
    if (this.camControl.index >= 0) {
      this.camControl.recording = true;
      final AlertDialog.Builder builder = new AlertDialog.Builder(ActCamControl_v3.instance);

      builder.setTitle(this.camControl.getText(R.string.txt_record_list));
      builder.setSingleChoiceItems(this.camControl.recordNames, -1, new SelectOptionListener(this));
      builder.setNegativeButton(this.camControl.getText(R.string.btn_ok), new RecordListClickListener4(this));
      builder.setPositiveButton(R.string.btn_cancel, new RecordListNoOpListener(this));
      builder.create().show();
    }
  }
}
