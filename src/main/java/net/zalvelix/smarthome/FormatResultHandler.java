/*
 * Turns the end of a format wait into a user message. FormatWaitThread posts message 1 once its
 * wait loop ends. This handler then reads the result held in the activity's formatSetInfo and
 * shows the matching toast. The result is read when the message is handled, so it reflects
 * whatever formatSetInfo holds at that moment.
 */
package net.zalvelix.smarthome;

import android.os.Handler;
import android.os.Message;

class FormatResultHandler extends Handler {
    final FormatWaitThread owner;

    FormatResultHandler(FormatWaitThread formatWaitThread) {
        this.owner = formatWaitThread;
    }

    /**
     * Message 1 maps formatSetInfo results to toasts: 0 success, -1 not supported, 1 no SD
     * card, 2 read-only, 3 hardware error, 4 failure. Any other value shows nothing.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Read on this handler's looper thread, after the waiting thread has already
                // dismissed its dialog.
                int result = this.owner.activity.formatSetInfo.getResult();
                if (result == 0) {
                    ToastHelper.show(this.owner.activity, this.owner.activity.getText(R.string.tips_format_succ).toString());
                } else if (result == -1) {
                    ToastHelper.show(this.owner.activity, this.owner.activity.getText(R.string.tips_format_no_support).toString());
                } else if (result == 1) {
                    ToastHelper.show(this.owner.activity, this.owner.activity.getText(R.string.tips_format_no_sdcard).toString());
                } else if (result == 2) {
                    ToastHelper.show(this.owner.activity, this.owner.activity.getText(R.string.tips_format_read_only).toString());
                } else if (result == 3) {
                    ToastHelper.show(this.owner.activity, this.owner.activity.getText(R.string.tips_format_hardware_err).toString());
                } else if (result == 4) {
                    ToastHelper.show(this.owner.activity, this.owner.activity.getText(R.string.tips_format_fail).toString());
                }
                break;
        }
        // Every message, including code 1, is then passed to the base Handler.
        super.handleMessage(msg);
    }
}
