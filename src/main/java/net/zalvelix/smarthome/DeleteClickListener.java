/*
 * Asks the user to confirm deleting the device being edited. The question is the tips_del2 text
 * followed by the quoted device name and a question mark, e.g. 'Lamp' ?.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

// 刪除按鈕的 onClick listener
class DeleteClickListener implements View.OnClickListener {
    final IPCSettingSwitchEdit settingSwitchEdit;
    DeleteClickListener(IPCSettingSwitchEdit activityEdit) {
        this.settingSwitchEdit = activityEdit;
    }
    @Override
    public void onClick(final View v) {
        // With no device loaded, the click does nothing.
        if (settingSwitchEdit.device != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(settingSwitchEdit.getText(R.string.tips_del2)).append(" '")
                    .append(settingSwitchEdit.device.getName()).append("' ?");
            // Yes goes in the negative slot with SwitchEditDeleteConfirmListener and No in the
            // positive slot with SwitchEditDeleteCancelListener. Both get this listener so they
            // can reach the activity.
            new AlertDialog.Builder(settingSwitchEdit)
                    .setTitle(settingSwitchEdit.getText(R.string.tips_del1))
                    .setMessage(sb.toString())
                    .setNegativeButton(settingSwitchEdit.getText(R.string.btn_yes), 
                    		new SwitchEditDeleteConfirmListener(this))
                    .setPositiveButton(settingSwitchEdit.getText(R.string.btn_no), 
                    		new SwitchEditDeleteCancelListener(this))
                    .show();
        }
    }
}
