/*
 * Shows live video from the shared device so the user can aim it with pan-tilt buttons for one
 * alarm zone. The constructor finds the idle schedule entry whose min value equals the zone id,
 * wires the four arrow buttons to PtzTouchListener and starts audio and video on the selected
 * channel. OK, Cancel and cancelling by back or outside touch all go through onClick, which stops
 * the video. Only OK with a found zone sets resultFlags[0] and sends the zone record with command
 * 199.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.p2p.frame.ControlFrame;
import com.p2p.frame.DeviceSettings;
import com.p2p.frame.NameRecordCodec;
import com.p2p.frame.Response;

import net.zalvelix.liveview.TouchedView;

import java.util.Iterator;

public class ZonePtzDialog extends AlertDialog  implements DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener {
    private Context context;

    private TouchedView liveView          = null;

    private int zoneId = 0;

    private DeviceSettings alarmZone = null;
    /**
     * Caller-owned array; a confirmed OK sets index 0 to 1, so the caller reads the result after
     * the dialog closes.
     */
    private int[] resultFlags                  = null;
    private int index                     = 0;

    private View.OnTouchListener touchListener = new PtzTouchListener(this);

    public ZonePtzDialog(Context contextIn, int zoneIn, int[] result, int idxIn, String name) {
        super(contextIn);
        context = contextIn;
        zoneId  = zoneIn;
        resultFlags = result;
        index   = idxIn;
        alarmZone = null;

        // currentDevice2 is read without a null check, so the dialog must only be built while a
        // device is set.
        for (Iterator<Response> itor = ActivityLiveView_v3.currentDevice2.schedule.iterator(); itor.hasNext();) {
            Response response = itor.next();
            // Only idle entries count; if none has this zone id, alarmZone stays null and OK sends
            // nothing.
            if (response.code != Response.STATE_IDLE) {
                continue;
            }

            DeviceSettings setting = (DeviceSettings) response.data;
            if (setting.getMinValue() != zoneId) {
                continue;
            }

            alarmZone = setting;
            break;
        }

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);;

        View root = inflater.inflate(R.layout.setting_alarm_edit_snap, null);
        setView(root);
        setTitle(context.getText(R.string.please_adjust_tip) + " " + name + " " + context.getText(R.string.position_tip));
        // Cancel is set as the positive button and OK through setButton2; onClick tells them apart
        // by which.
        setButton(context.getText(R.string.btn_cancel), this);
        setButton2(context.getText(R.string.btn_ok), this);
        setOnCancelListener(this);

        Button btnRight = (Button) root.findViewById(R.id.btn_lv_pt_right);
        Button btnDown  = (Button) root.findViewById(R.id.btn_lv_pt_down);
        Button btnLeft  = (Button) root.findViewById(R.id.btn_lv_pt_left);
        Button btnUp    = (Button) root.findViewById(R.id.btn_lv_pt_up);

        btnRight.setOnTouchListener(touchListener);
        btnDown.setOnTouchListener(touchListener);
        btnLeft.setOnTouchListener(touchListener);
        btnUp.setOnTouchListener(touchListener);

        // sessionState is set to 1 and passed to startAV, with selectedIndex narrowed to a byte as
        // the channel.
        ActivityMain.sessionState = 1;
        liveView = (TouchedView) root.findViewById(R.id.view_live);
        int cur = ActivityMain.selectedIndex;
        liveView.attachCamera(ActivityLiveView_v3.currentDevice2, 0);
        ActivityLiveView_v3.currentDevice2.startAV(ActivityMain.sessionState, (byte)cur, 0);
    }

    /**
     * The new Handler binds to the calling thread's looper, which is the UI thread for touch
     * events; the stop frame goes out 500 ms after the release.
     */
    final void sendStopDelayed() {
        new Handler()
            .postDelayed(new PtzStopRunnable(this), 500);
    }

    final void sendPtzCommand(byte cmd, byte channel) {
        // Commands are dropped when no device is connected, and the frame is always sent with
        // length 8.
        if (ActivityLiveView_v3.currentDevice2 != null && ActivityLiveView_v3.currentDevice2.isConnected()) {
            byte[] data = ControlFrame.buildControlFrame(cmd, channel);
            ActivityLiveView_v3.currentDevice2.sendIoCtrl(9, data, 8);
        }
    }

        public void onClick(DialogInterface dialog, int which)
        {
                // Without a preview or a device, nothing is stopped and no result is set.
                if(liveView == null || ActivityLiveView_v3.currentDevice2 == null)
                {
                        return;
                }
                liveView.detachCamera();

                ActivityLiveView_v3.currentDevice2.stopAV();

                // The OK button is registered via setButton2, i.e. the negative button
                if(which == AlertDialog.BUTTON_NEGATIVE && alarmZone != null)
                {
                        // The flag is set before the send, so it stays 1 whatever nRet turns out
                        // to be.
                        resultFlags[0] = 1;

                    byte[] data = NameRecordCodec.encodeRecord(alarmZone.getMinValue(), 1, alarmZone.getName());
                    int nRet = ActivityLiveView_v3.currentDevice2.sendIoCtrl(199, data, data.length);
                    System.out.println("AlertDialog OK: nRet=" + nRet + ",stAlarmZone.getZoneId()=" + alarmZone.getMinValue() + ", stAlarmZone.getName()=" + alarmZone.getName());
                }
        }

    // Back or a touch outside cancels without a button: it ends the preview as Cancel does.
    @Override
    public void onCancel(DialogInterface dialog) {
        // BUTTON_POSITIVE is the Cancel button here, so this path never sends the zone record.
        onClick(dialog, BUTTON_POSITIVE);
    }
}
