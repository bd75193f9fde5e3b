/*
 * OK button of the invalid-code dialog; the platform closes the dialog on the tap, and the scan
 * screen stays open for another scan.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

/** 二维码扫描无效时的弹框点击监听 */
class QrcodeInvalidOkListener implements DialogInterface.OnClickListener {
    final CreateSwQrcodeHandler qrcodeHandler;

    QrcodeInvalidOkListener(CreateSwQrcodeHandler qrcodeHandler) {
        this.qrcodeHandler = qrcodeHandler;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {

    }

}
