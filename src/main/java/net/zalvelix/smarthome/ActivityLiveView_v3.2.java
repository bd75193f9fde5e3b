package net.zalvelix.smarthome;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.GestureDetector;
import android.widget.LinearLayout;
import com.p2p.frame.ChannelRecord;
import com.p2p.frame.ControlCommand;
import com.util.listener.UtilityListener;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import net.zalvelix.liveview.LiveViewCallback;

public class ActivityLiveView_v3 extends android.support.v4.a.s implements GestureDetector.OnGestureListener, UtilityListener, LiveViewCallback, ImageLoadListener, ResponseCallback, TickListener {
    public static int selectedIndex;
    public static String[] labels = null;
    LinearLayout bottomBar2 = null;

    public static void sendSimpleCommand(P2PDevice device) {
        // A null device is ignored and nothing is sent.
        if (device != null) {
            device.sendIoCtrl(273, null, 0);
        }
    }

    public static void sendIndexRequest(P2PDevice device, int i) {
        ChannelRecord channelRecord = new ChannelRecord();
        channelRecord.code = i;
        channelRecord.index = -1;
        byte[] toBytes = channelRecord.toBytes();
        // device must be non-null here, unlike in sendSimpleCommand.
        device.sendIoCtrl(315, toBytes, toBytes.length);
    }

    public static void sendChannelRequest(P2PDevice device, int i, int i2) {
        ControlCommand controlCommand = new ControlCommand();
        controlCommand.commandId = i;
        // Only the low 16 bits of i2 are kept, so 65537 becomes 1.
        controlCommand.opcode = (short) i2;
        byte[] toBytes = controlCommand.toBytes();
        device.sendIoCtrl(311, toBytes, toBytes.length);
    }

    // Builds an event notification for the device; it is not posted here.
    private void showEventNotification(P2PDevice p2PDevice, int i, int i2, long j) {
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        try {
            Intent intent = new Intent(this, ActivityLiveView_v3.class);
            // 335544320 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP, so an existing
            // instance of this activity is brought forward rather than stacked again.
            intent.setFlags(335544320);
            intent.putExtra("index", ActivityMain.indexOfDevice(p2PDevice));
            intent.putExtra("FromEventNotify", true);
            // 134217728 is FLAG_UPDATE_CURRENT, so a matching pending intent keeps its identity
            // but takes these extras.
            PendingIntent.getActivity(this, 0, intent, 134217728);
            Calendar instance = Calendar.getInstance();
            instance.setTimeZone(TimeZone.getDefault());
            instance.setTimeInMillis(j);
            instance.add(2, -1);
            Notification notification = new Notification(R.drawable.ws_launcher, String.format(getText(R.string.ntfIncomingEvent).toString(), new Object[]{p2PDevice.userName}), instance.getTimeInMillis());
            // 16 is FLAG_AUTO_CANCEL and 32 is FLAG_NO_CLEAR, so tapping dismisses it but
            // clear-all does not.
            notification.flags |= 16;
            notification.flags |= 32;
            String[] stringArray = getResources().getStringArray(R.array.alarm_type);
            String charSequence = DateFormat.format("MM-dd hh:mm:ss", new Date().getTime()).toString();
            // i2 must index into alarm_type; otherwise the exception is caught below and only
            // printed.
            String.format("!!!  [ %s ]  [ %s ]  [ %s ]", new Object[]{charSequence, p2PDevice.userName, stringArray[i2]});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
