/*
 * Shows a live camera preview in a dialog with four pan buttons, so the user can aim the selected
 * device before confirming. The constructor starts the stream for the device at
 * ActivityMain.selectedIndex. Pan-button touches go to AlarmSnapTouchListener, which calls
 * sendPtzCommand on press and sendStopDelayed on release; the latter posts an
 * AlarmSnapStopRunnable. Any button, or a cancel, detaches the preview and stops the stream, and
 * only the OK button also sends a timer packet built from the minutes passed in.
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
import com.p2p.frame.TimerPacket;

import net.zalvelix.liveview.TouchedView;

public class AlarmSnapDialog extends AlertDialog implements DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener {

    private Context context;
	private TouchedView liveView = null;
    private int selectedIndex = -1;
    private int[] pointArray = null;
    /**
     * Package-private so AlarmSnapStopRunnable can reach it; it stays null when no device is
     * selected, and then both PTZ send paths do nothing.
     */
    P2PDevice device = null;
    /**
     * Minutes given to the constructor; onClick turns them into seconds for the timer packet.
     */
    private int minutes = 0;

    /**
     * One listener instance serves all four pan buttons and tells them apart by view id.
     */
    private View.OnTouchListener touchListener = new AlarmSnapTouchListener(this);

    public AlarmSnapDialog(Context parentContext, int min, String name) {
        super(parentContext);

        this.context = parentContext;
    	minutes = min;

        View view = ((LayoutInflater) this.getContext().getSystemService("layout_inflater")).inflate(R.layout.setting_alarm_edit_snap, null);

        setView(view);
        
        setTitle(context.getText(R.string.please_adjust_tip) + name + context.getText(R.string.position_tip));
        // The deprecated setButton fills the BUTTON_POSITIVE slot (-1) and setButton2 fills
        // BUTTON_NEGATIVE (-2), so Cancel reports -1 and OK reports -2 to onClick.
        setButton(context.getText(R.string.btn_cancel) , this);
        setButton2(context.getText(R.string.btn_ok), this);
        setOnCancelListener(this);
        
        Button btn_pan_right = (Button) view.findViewById(R.id.btn_lv_pt_right);
        Button btn_pan_down = (Button) view.findViewById(R.id.btn_lv_pt_down);
        Button btn_pan_left = (Button) view.findViewById(R.id.btn_lv_pt_left);
        Button btn_pan_up = (Button) view.findViewById(R.id.btn_lv_pt_up);
        btn_pan_right.setOnTouchListener(touchListener);
        btn_pan_down.setOnTouchListener(touchListener);
        btn_pan_left.setOnTouchListener(touchListener);
        btn_pan_up.setOnTouchListener(touchListener);

        //Camera preview panel
        ActivityMain.sessionState = 1;
        liveView = (TouchedView)view.findViewById(R.id.view_live);

        // The preview starts only when a device is selected; with a negative index the dialog
        // opens with no stream and device stays null.
        int mPavIndex = ActivityMain.selectedIndex;
        if( mPavIndex >= 0)
        {
        	device = ActivityMain.allDevices.get(mPavIndex);
        	liveView.attachCamera(device, 0);
        	device.startAV(ActivityMain.sessionState, (byte) mPavIndex, 0l);
        }
    }

    
    /**
     * A no-argument Handler posts to the calling thread's Looper, the UI thread when called from a
     * touch; each release posts its own stop 500 ms later.
     */
    final void sendStopDelayed()
    {
    	Handler handler = new Handler();
        handler.postDelayed(new AlarmSnapStopRunnable(this), 500L);
    }

    /**
     * Sends the frame only when a device is attached and connected; otherwise the press is dropped
     * without feedback.
     */
    final void sendPtzCommand(byte command, byte value)
    {
    	if(device != null && device.isConnected())
    		device.sendIoCtrl(9, ControlFrame.buildControlFrame(command, value), 8);
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	if(liveView != null)
    	{
            liveView.detachCamera();

            
            int mPavIndex = ActivityMain.selectedIndex;
            if(mPavIndex >= 0)
            {
                P2PDevice selected = ActivityMain.allDevices.get(mPavIndex);

                // The stream is stopped for every button before the OK check, so Cancel and OK
                // both end the preview.
                selected.stopAV();
            	
                // -2 is the slot filled by setButton2 with the OK label, so only confirming sends
                // the timer.
                if(which == -2)
                {
                    TimerPacket timer_pkt = new TimerPacket();
                    timer_pkt.weekday = 1;
                    // Minutes become seconds, e.g. 5 gives 300; the short cast keeps 16 bits, so
                    // 546 minutes (32760) fits and larger values wrap.
                    timer_pkt.duration= (short) (minutes * 60);
                    timer_pkt.flags = 0;
                    timer_pkt.mode = 0;
                    byte[] timer_data = timer_pkt.toBytes();
                	selected.sendIoCtrl(190, timer_data, timer_data.length);
                	
                }
            	
            }
    	}
    }

    // Back or a touch outside cancels without a button: it ends the preview as Cancel does.
    @Override
    public void onCancel(DialogInterface dialog) {
        onClick(dialog, BUTTON_POSITIVE);
    }
}
