package net.zalvelix.smarthome;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * One row of ActivityEventList: an alarm of the account server (name, reason, picture link), or an
 * event / recording the camera listed (reply 11 / 71), with its time in milliseconds.
 */
class EventItem {
	final ActivityEventList list;
	/** Start time in milliseconds. */
	long time;
	String name = "";
	String reason = "";
	String viewUrl = "";
	/** Event type (alarm type from the server, event code from the camera). */
	int type;
	/** Camera channel of the camera's list reply. */
	int channel;
	int status;
	int area;

	/** An alarm of the account server; eventTime is local "yyyy-MM-dd HH:mm:ss". */
	EventItem(ActivityEventList list, String eventTime, int type, String name, String viewUrl, String reason) {
		this.list = list;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(TimeZone.getDefault());
		try {
			this.time = format.parse(eventTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		this.type = type;
		this.name = name;
		this.viewUrl = viewUrl;
		this.reason = reason;
	}

	/** An event or a recording the camera listed. */
	EventItem(ActivityEventList list, int channel, int type, long time, int status, int area) {
		this.list = list;
		this.channel = channel;
		this.type = type;
		this.time = time;
		this.status = status;
		this.area = area;
		this.name = ActivityEventList.formatTime(time);
	}
}
