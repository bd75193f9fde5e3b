/*
 * Cancel button of the verify dialog: dismisses the dialog that VerifyDialogOpenListener stored in
 * the activity's tipsDialog field.
 */
package net.zalvelix.smarthome;

import android.view.View;

class VerifyCancelClickListener implements View.OnClickListener {
    final VerifyDialogOpenListener parent;

    VerifyCancelClickListener(VerifyDialogOpenListener verifyDialogOpenListener) {
        this.parent = verifyDialogOpenListener;
    }

    @Override
    public void onClick(View v) {
        this.parent.activity.tipsDialog.dismiss();
    }
}
