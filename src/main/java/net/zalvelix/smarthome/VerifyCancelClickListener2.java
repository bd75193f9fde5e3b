/*
 * Close button handler of the verification-code dialog; it dismisses the dialog stored in
 * confirmDialog without sending a code.
 */
package net.zalvelix.smarthome;

import android.view.View;

class VerifyCancelClickListener2 implements View.OnClickListener {
    final VerifyCodeDialogClickListener parent;

    VerifyCancelClickListener2(VerifyCodeDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        this.parent.advancedActivity.confirmDialog.dismiss();
    }
}
