/*
 * Handles messages posted to the QR-code scanning screen, reading an optional byte payload from
 * the "data" bundle key and acting on msg.what. A scan result (217) is parsed as an AuthPacket,
 * and its secret becomes the scanned text, a generated device name and a new list row. A store
 * reply (133) is parsed as a DeviceSetting and shown in a dialog whose OK button finishes the
 * screen. The activity's count field links the two: the store reply sets it to 1, and each scan
 * payload of at least 16 bytes resets it to 0.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.p2p.frame.AuthPacket;
import com.p2p.frame.DeviceSetting;

import java.util.Random;

/**
 * 扫二维码消息处理
 *
 */
class CreateSwQrcodeHandler extends Handler {
    /**
     * Activity whose views, lists and counters this handler updates; the dialog listeners created
     * here also reach the activity through this field.
     */
    final CreateSwQrcode qrcodeActivity;

    CreateSwQrcodeHandler(CreateSwQrcode qrcodeActivity) {
        this.qrcodeActivity = qrcodeActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        // Stays null when the message has no bundle or no "data" entry; the 217 branch checks for
        // that, while the 133 branch hands it straight to DeviceSetting.
        byte[] pkg = null;

        if (data != null) {
            pkg = data.getByteArray("data");
        }
        switch (msg.what) {
            case 101:
                Intent intent = new Intent(qrcodeActivity, IOS_Dialog.class);
                qrcodeActivity.startActivity(intent);
                qrcodeActivity.unregisterListener();
                break;
            // 扫二维码消息
            case 217:
                // Payloads shorter than 16 bytes are ignored entirely and leave count unchanged.
                if (pkg != null && pkg.length >= 16) {
                    String DevType = null;
                    AuthPacket stResp = new AuthPacket(pkg);
                    DevType = stResp.getSecret();
                    // Only the first character of the secret decides the case: A, B, C or D is
                    // accepted and anything else is treated as invalid.
                    char flag = DevType.toCharArray()[0];
                    if (flag != 'A' && flag != 'B' && flag != 'C' && flag != 'D') {
                        // The invalid-code dialog appears only while count is 0, so right after a
                        // store reply has set count to 1, one bad scan passes without a dialog and
                        // count is then reset.
                        if (flag != 'A' && qrcodeActivity.count == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(qrcodeActivity);
                            builder.setMessage(R.string.not_Correct_QRcodr);
                            builder.setNeutralButton(qrcodeActivity.getText(R.string.btn_ok), new QrcodeInvalidOkListener(this));
                            builder.show();
                        }
                    } else {
                        qrcodeActivity.lastText = DevType;
                        System.out.println("REQUEST_CODE_GETTEXT_BY_SCAN_QRCODE,stResp.getDevType()=" + DevType);
                        String label = LabelTable.getLabel(DevType);
                        if (label != "") {
                            Random r = new Random();
                            // A random suffix from 0 to 999 is appended to the label, e.g. label
                            // "Switch" with 42 gives "Switch42".
                            int nsum = r.nextInt(1000);
                            qrcodeActivity.deviceName.setText(label + nsum);
                            // The label and an empty value are added together so the two lists
                            // stay index-aligned for the adapter.
                            qrcodeActivity.scanItems.add(label);
                            qrcodeActivity.scanValues.add("");
                            ((QrCodeAdapter) qrcodeActivity.itemList.getAdapter()).notifyDataSetChanged();
                        }
                    }
                    qrcodeActivity.count = 0;
                }
                break;
            case 133:
                DeviceSetting stResp2 = new DeviceSetting(pkg, 0);
                int ret22 = stResp2.getTotal();
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(qrcodeActivity);
                // Result codes 0, -1 and -2 each pick a message; any other value shows a dialog
                // with only the OK button.
                if (ret22 == 0) {
                    builder.setMessage(R.string.Store_Success);
                }
                if (ret22 == -1) {
                    builder.setMessage(R.string.QRcode_add_sumerror);
                }
                if (ret22 == -2) {
                    builder.setMessage(R.string.QRcode_add_error);
                }
                builder.setNeutralButton(qrcodeActivity.getText(R.string.btn_ok), new QrcodeSuccessOkListener(this));
                // Set before the dialog shows, so the next invalid scan does not raise the
                // invalid-code dialog.
                qrcodeActivity.count = 1;

                builder.show();
                break;
        }
        super.handleMessage(msg);
    }
}
