/*
 * Handles a tap on a row's master PIN icon. It selects the first task-list entry whose min value
 * matches the icon's lock_dev_id tag and, for a type 33 entry, opens a dialog with a digits-only
 * text box. The OK button hands the box to PinSendOnClickListener, and Cancel goes to
 * PinDialogNoOpListener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;

import com.p2p.frame.DeviceSettings;

class MasterPinClickListener implements View.OnClickListener {
    MasterPinClickListener(FingerprintLockAdapter foo) {
        adapter = foo;
    }

    final FingerprintLockAdapter adapter;

    @Override
    public void onClick(View v) {
        // Kept local: unlike the lock and unlock handlers, this leaves the adapter's zoneId as it
        // was, and the chosen entry is left in selectedItem.
        int zoneId = ((Integer) v.getTag(R.id.lock_dev_id)).intValue();
        FingerprintLockAdapter.selectedItem = null;
        ActivityLiveView_v3.vibrator.vibrate(150L);
        if (ActivityLiveView_v3.currentDevice2 != null) {
            for (DeviceSettings ds : ActivityLiveView_v3.currentDevice2.taskList) {
                if (ds.getMinValue() == zoneId) {
                    FingerprintLockAdapter.selectedItem = ds;
                    break;
                }
            }
            // Shown only for entries with device type 33, the same filter the adapter lists by.
            if (FingerprintLockAdapter.selectedItem != null
                    && FingerprintLockAdapter.selectedItem.getDeviceType() == 33) {
                EditText editText = new EditText(adapter.context);
                // Only the digits 0 to 9 can be typed; the key listener also rejects signs and
                // decimal points.
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.context);
                dialog.setTitle(R.string.txt_verify_master_pin);
                dialog.setIcon(android.R.drawable.ic_dialog_info);
                dialog.setView(editText);
                dialog.setNegativeButton(adapter.context.getText(R.string.btn_ok), new PinSendOnClickListener(this, editText));
                dialog.setPositiveButton(R.string.btn_cancel, new PinDialogNoOpListener(this));
                dialog.create().show();
            }
        }

    }
}
