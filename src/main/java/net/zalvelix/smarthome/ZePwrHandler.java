/*
 * Parses the meter list that ActZePwr receives as message 8209 into spinnerItems and meterEntries,
 * then rebuilds the spinner.
 */
package net.zalvelix.smarthome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ZePwrHandler extends Handler {
    final ActZePwr control;

    ZePwrHandler(ActZePwr control) {
        this.control = control;
    }

    @Override
    public void handleMessage(Message msg) {
        byte[] bytes = null;
        Bundle bundle = msg.getData();
        if (bundle != null)
            bytes = bundle.getByteArray("data");
        System.out.println((new StringBuilder("====ActZePwr handler, msg.what=")).append(msg.what).toString());
        switch (msg.what) {
        case 8209:
            // entries are separated by "&&", fields within an entry by "##"
            String s = new String(bytes);
            // trim also strips NUL and other control characters at both ends, so zero bytes
            // padding the payload do not end up in the last entry.
            Log.v("ZE_GET_POWER_METER", s.trim());
            String[] entries = s.trim().split("&&");
            // split always returns at least one element, so every 8209 message clears both lists.
            if (entries.length > 0) {
                control.spinnerItems.clear();
                control.meterEntries.clear();
                for (int k = 0; k < entries.length; k++) {
                    String[] fields = entries[k].trim().split("##");
                    // An entry is stored only if it has at least two "##" fields, which keeps both
                    // lists index-aligned. For example, "A##5&&B" stores "A" and "A##5", and
                    // clears the display for "B".
                    if (fields.length > 1) {
                        control.spinnerItems.add(fields[0]);
                        control.meterEntries.add(entries[k]);
                    } else {
                        control.fillData("", "");
                    }
                }
                control.populateSpinner();
            }
        }
    }
}
