/*
 * Sends the phone's current local time to the gateway as a 24-byte block when the prompt's button
 * is pressed, then closes the prompt.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.http.util.ByteArrayBuffer;

class SyncTimeListener implements DialogInterface.OnClickListener {
    final ResponseHandler handler;

    SyncTimeListener(ResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ByteArrayBuffer bf = new ByteArrayBuffer(24);
        Date date = new Date();
        // Month, day, hour, minute and a four-digit year run together with no separators, 12
        // characters in all.
        SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmyyyy");
        String str = sdf.format(date);
        System.out.println(str);

        TimeZone tz = TimeZone.getDefault();
        Calendar cal = Calendar.getInstance(tz);
        SimpleDateFormat sdf1 = new SimpleDateFormat("Z"); // Z: RFC 822 offset such as +0800
        String timezone = sdf1.format(cal.getTime());

        byte[] dt = {0};
        // 8-byte zero-padded time zone field, then 16-byte zero-padded date field
        bf.append(timezone.getBytes(), 0, timezone.getBytes().length);
        // Each field is padded with zero bytes to a fixed width. A 5-byte offset such as "+0800"
        // gets 3 zeros and the 12-byte date gets 4, for 24 bytes in total. A longer value gets no
        // padding and is not cut.
        for (int i = 0; i < (8 - timezone.getBytes().length); i++) {
            bf.append(dt, 0, 1);
        }
        bf.append(str.getBytes(), 0, str.getBytes().length);
        for (int i = 0; i < (16 - str.getBytes().length); i++) {
            bf.append(dt, 0, 1);
        }

        // set the gateway date and time
        this.handler.setting.deviceConnection.sendIoCtrl(37138, bf.toByteArray(), bf.toByteArray().length);
        dialog.dismiss();
    }
}
