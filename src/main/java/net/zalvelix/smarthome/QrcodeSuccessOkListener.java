/*
 * OK button of the store-result dialog; it finishes the QR-code screen whatever result code was
 * shown, error codes included.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class QrcodeSuccessOkListener implements DialogInterface.OnClickListener {
    final CreateSwQrcodeHandler qrcodeHandler;

    QrcodeSuccessOkListener(CreateSwQrcodeHandler qrcodeHandler) {
        this.qrcodeHandler = qrcodeHandler;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        qrcodeHandler.qrcodeActivity.finish();
    }
}
