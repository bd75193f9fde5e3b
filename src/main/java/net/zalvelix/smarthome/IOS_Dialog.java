/*
 * Activity that only shows a non-cancelable dialog with an error title, a disconnect message and a
 * button whose clicks go to IOSDialogOkListener. Its window lets outside touches reach the windows
 * behind it and reports them as ACTION_OUTSIDE, which dispatchTouchEvent turns into the static
 * disconnected flag.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class IOS_Dialog extends Activity {
	public static boolean disconnected = false;
	public Dialog dialog;
	public Button backButton;
	private TextView titleView, messageView;
	int mode = 1;

	private void showDisconnectDialog(){
		dialog = new Dialog(this, R.style.other_verify_diaog);
        dialog.setContentView(R.layout.other_dialog);

        backButton = (Button) dialog.findViewById(R.id.btn_sent);
        backButton.setText(getResources().getString(R.string.Back_to_Main_page));

        titleView = (TextView) dialog.findViewById(R.id.other_open_scope);
        titleView.setText(getResources().getString(R.string.error_happen));

        messageView = (TextView) dialog.findViewById(R.id.other_open_scope_msg);
        messageView.setText(getResources().getString(R.string.sorry_For_Disconnect));

        // The back key does not dismiss the dialog, so it closes only through code such as the
        // button's listener.
        dialog.setCancelable(false);
		backButton.setOnClickListener(new IOSDialogOkListener(this));
        dialog.show();
	}

    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
    	// touch outside of the window (ACTION_OUTSIDE)
    	if(4 == event.getAction()){
    		// Nothing in this class sets it back to false.
    		disconnected = true;
    	}

        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// FLAG_NOT_TOUCH_MODAL passes touches outside this window to what lies behind it, and
		// FLAG_WATCH_OUTSIDE_TOUCH makes the system also send them here as ACTION_OUTSIDE.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

		showDisconnectDialog();
   }
}
