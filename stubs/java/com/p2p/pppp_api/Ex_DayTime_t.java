/*
 * Stand-in of a vendor P2P SDK struct (see PPPP_APIs), in the little-endian layout that the app
 * and the stand-in device read and write.
 */
package com.p2p.pppp_api;

import java.util.Calendar;

/**
 * A local date and time in 8 bytes: u16 year, u8 month (1-12), day, weekday, hour, minute, second.
 * getTimeInMillis reads the fields as they stand, with month counted from 0 as Calendar does.
 */
public class Ex_DayTime_t {
    public int year, month, day, wday, hour, minute, second;

    public Ex_DayTime_t(byte[] data) {
        year = Bytes.u16(data, 0);
        month = data[2] & 0xFF;
        day = data[3] & 0xFF;
        wday = data[4] & 0xFF;
        hour = data[5] & 0xFF;
        minute = data[6] & 0xFF;
        second = data[7] & 0xFF;
    }

    public long getTimeInMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    /** The 8 bytes of a time in milliseconds. */
    public static byte[] parseConent(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        byte[] data = new byte[8];
        Bytes.put16(data, 0, calendar.get(Calendar.YEAR));
        data[2] = (byte) (calendar.get(Calendar.MONTH) + 1);
        data[3] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        data[4] = (byte) (calendar.get(Calendar.DAY_OF_WEEK) - 1);
        data[5] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        data[6] = (byte) calendar.get(Calendar.MINUTE);
        data[7] = (byte) calendar.get(Calendar.SECOND);
        return data;
    }
}
