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

  /**
   * Closes the alert and restores stage 1: first back button and the three main layouts shown, all
   * other layouts hidden. This matches the layout set after a successful password change.
   */
  @Override
  public void onClick(final View v) {
    dialog.dismiss();
    activity.currentStage = 1;
    activity.backButton.setVisibility(View.VISIBLE);
    activity.backButton2.setVisibility(View.GONE);
    activity.backButton3.setVisibility(View.GONE);
    activity.layoutOne.setVisibility(View.VISIBLE);
    activity.layoutTwo.setVisibility(View.VISIBLE);
    activity.layoutThree.setVisibility(View.VISIBLE);
    activity.layoutOther.setVisibility(View.GONE);
    activity.layoutOther2.setVisibility(View.GONE);
    activity.layoutOther3.setVisibility(View.GONE);
    activity.layoutOther4.setVisibility(View.GONE);
    activity.layoutOther5.setVisibility(View.GONE);
    activity.layoutOther6.setVisibility(View.GONE);
    activity.layoutOther7.setVisibility(View.GONE);
  }
}
