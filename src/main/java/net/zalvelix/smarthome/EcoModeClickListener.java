/*
 * Opens the eco-mode dialog when a current device exists: it resets ecoMode, plays a click sound,
 * vibrates for 150 ms and shows a single-choice list from STR_ARRAY_ECO_NEW_WAY. Row taps go to
 * EcoModeChoiceListener, which overwrites ecoMode. The OK button goes to DeviceTypeClickListener
 * and the Cancel button goes to DismissDialogListener5.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.SoundEffectConstants;
import android.view.View;

class EcoModeClickListener implements View.OnClickListener {
  final ActivityLiveView_v3 liveView;

  EcoModeClickListener(final ActivityLiveView_v3 liveView) {
    this.liveView = liveView;
  }

  @Override
  public void onClick(final View view) {
    try {
      System.out.println("btnListenerNewECO");

      // Without a current device, no dialog opens and the tap is ignored.
      if (ActivityLiveView_v3.currentDevice2 != null) {
        // Resetting to 0 matches the preselected first row, so pressing OK without tapping a row
        // leaves choice 0.
        this.liveView.ecoMode = 0;
        view.playSoundEffect(SoundEffectConstants.CLICK);
        ActivityLiveView_v3.vibrator.vibrate(150L);

        final String[] arrayEcoNewWay = this.liveView.getResources().getStringArray(R.array.STR_ARRAY_ECO_NEW_WAY);
        final AlertDialog.Builder alertdialogbuilderEcoNewWay = new AlertDialog.Builder(this.liveView);
        alertdialogbuilderEcoNewWay.setTitle(this.liveView.getText(R.string.opt_menuItem_add));
        alertdialogbuilderEcoNewWay.setSingleChoiceItems(arrayEcoNewWay, 0, new EcoModeChoiceListener(this));
        alertdialogbuilderEcoNewWay.setNegativeButton(this.liveView.getText(R.string.btn_ok), new DeviceTypeClickListener(this));
        alertdialogbuilderEcoNewWay.setPositiveButton(R.string.btn_cancel, new DismissDialogListener5(this));
        alertdialogbuilderEcoNewWay.create().show();
      }
    } catch (Exception e) {
      // Any exception from the dialog setup is printed to standard output and swallowed.
      System.out.println(e);
    }
  }
}
