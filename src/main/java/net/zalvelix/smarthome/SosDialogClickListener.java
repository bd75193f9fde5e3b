/*
 * On click, vibrates for 150 ms and shows a confirmation dialog built from the fragment's strings.
 * The OK-labelled negative button is wired to SosConfirmClickListener, which sends the SOS
 * command. The cancel-labelled positive button is wired to SosCancelClickListener, which does
 * nothing, so only confirming sends anything.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class SosDialogClickListener implements View.OnClickListener
{
  final LiveControlSecondaryFragment panel;

  SosDialogClickListener(LiveControlSecondaryFragment panel)
  {
    this.panel = panel;
  }

  @Override
  public void onClick(View view)
  {
      //Vibrate Phone
      ActivityLiveView_v3.vibrator.vibrate(150L);
      AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLiveView_v3.instance);
      builder.setTitle(panel.getString(R.string.txt_sos_trigger));
      builder.setMessage(panel.getString(R.string.txt_sos_police_trigger_confirm));
      builder.setNegativeButton(panel.getString(R.string.btn_ok), new SosConfirmClickListener(this));
      builder.setPositiveButton(R.string.btn_cancel, new SosCancelClickListener(this));
      AlertDialog alertDialog = builder.create();
      alertDialog.show();
  }
}
