/*
 * Turns the 4119 text reply into curtain names for ActListCurtain. The reply is trimmed and split
 * on "&&" into records, which replace the owner's curtainRecords list. When there are exactly four
 * records, each one is split on "##" and its third field becomes the text of curtainName1 to
 * curtainName4, in order. Other message codes are only logged to stdout.
 */
package net.zalvelix.smarthome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class CurtainListHandler extends Handler {
    final ActListCurtain owner;

    CurtainListHandler(final ActListCurtain owner) { this.owner = owner; }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        byte[] data = null;
        if (bundle != null) {
            data = bundle.getByteArray("data");
        }
        System.out.println("====LiveView, handler, msg.what=" + msg.what);
        switch (msg.what) {
            case 4119:
                // The bytes are decoded with the platform default charset.
                String resp = new String(data);
                Log.v("ActListCurtain - RF_GET_SECTION_CURTAINS",resp.trim());
                // trim() removes leading and trailing characters up to U+0020, which includes NUL
                // padding, before the split.
                String[] records = resp.trim().split("&&");
                if (records.length > 0) {
                    // The list is cleared before refilling, so it holds only the records of the
                    // latest reply.
                    this.owner.curtainRecords.clear();
                    for (int i = 0; i < records.length; i++) {
                        Log.v("curtain",records[i]);
                        this.owner.curtainRecords.add(records[i]);
                    }
                }
                // Names are set only for exactly four records. For example, the record
                // "a##b##Hall" gives tem[2] = "Hall" for curtainName1. Any other count leaves the
                // labels unchanged.
                if (records.length == 4) {
                    String[] tem = this.owner.curtainRecords.get(0).split("##");
                    this.owner.curtainName1.setText(tem[2]);
                    String[] tem1 = this.owner.curtainRecords.get(1).split("##");
                    this.owner.curtainName2.setText(tem1[2]);
                    String[] tem2 = this.owner.curtainRecords.get(2).split("##");
                    this.owner.curtainName3.setText(tem2[2]);
                    String[] tem3 = this.owner.curtainRecords.get(3).split("##");
                    this.owner.curtainName4.setText(tem3[2]);
                    return;
                }
        }
    }
}
