/*
 * Sends a fixed two-byte code with zeroed data for the control's section, then closes the dialog
 * and cancels the control's timer, so confirming both issues the command and stops the screen's
 * timed work.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

// 退出对话框按钮监听
class ACControlConfirmListener implements android.content.DialogInterface.OnClickListener {

    final ActACControl control;

    ACControlConfirmListener(ActACControl control) {
        this.control = control;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        byte[] data = { 0, 0 };
        byte[] code = { (byte) 0xAB, 0x54 };

        // 发送命令
        control.device.sendLogin(control.sectionRfid, data, code);
        dialog.dismiss();
        // 终止定时器
        control.timer.cancel();

    }

}
