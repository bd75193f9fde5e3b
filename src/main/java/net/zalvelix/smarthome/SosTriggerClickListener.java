/*
 * Vibrates for 150 ms, then asks for confirmation before an SOS trigger: OK, placed in the
 * negative slot, goes to SosConfirmClickListener2, which sends the command, and Cancel, in the
 * positive slot, goes to the empty SosCancelClickListener2.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class SosTriggerClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment fragment;

    SosTriggerClickListener(LiveControlSecondaryFragment fragmentIn) { fragment = fragmentIn; }

    @Override
    public void onClick(View view) {
        ActivityLiveView_v3.vibrator.vibrate(150);
        AlertDialog.Builder ll = new AlertDialog.Builder(ActivityLiveView_v3.instance);
        ll.setTitle(fragment.getString(R.string.txt_sos_trigger));
        ll.setMessage(fragment.getString(R.string.txt_sos_health_trigger_confirm));
        ll.setNegativeButton(fragment.getString(R.string.btn_ok), new SosConfirmClickListener2(this));
        ll.setPositiveButton(R.string.btn_cancel, new SosCancelClickListener2(this));
        AlertDialog llget = ll.create();
        llget.show();
    }
}
