/*
 * Closes the given AlertDialog on a view click and puts the settings screen back at stage 1. The
 * three main sections and btnBack become visible, while the seven sub-layouts, btnBack2 and
 * btnBack3 are hidden. AdvancedSettingHandler performs the same reset after a successful password
 * change.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class ErrorDialogOkListener implements View.OnClickListener {
  private final ActivitySettingAdvanced activity;
  private final AlertDialog dialog;

  ErrorDialogOkListener(final ActivitySettingAdvanced activity,
      final AlertDialog alertDlg) {
    this.activity = activity;
    dialog = alertDlg;
  }

  @Override
  public void onClick(final View v) {
    dialog.dismiss();
    activity.currentStage = 1;
    activity.btnBack.setVisibility(View.VISIBLE);
    activity.btnBack2.setVisibility(View.GONE);
    activity.btnBack3.setVisibility(View.GONE);
    activity.layout_one.setVisibility(View.VISIBLE);
    activity.layout_tow.setVisibility(View.VISIBLE);
    activity.layout_there.setVisibility(View.VISIBLE);
    activity.layout_other.setVisibility(View.GONE);
    activity.layout_other2.setVisibility(View.GONE);
    activity.layout_other3.setVisibility(View.GONE);
    activity.layout_other4.setVisibility(View.GONE);
    activity.layout_other5.setVisibility(View.GONE);
    activity.layout_other6.setVisibility(View.GONE);
    activity.layout_other7.setVisibility(View.GONE);
  }
}
