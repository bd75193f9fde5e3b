/*
 * Opens a colour-picker dialog for one lamp. It finds the lamp whose serial equals the tapped
 * view's tag in wifiList and seeds a ColorPickerView with that lamp's current colour. The picker
 * sits above a label that it is also handed. The dialog is built with OK, close and cancel
 * buttons, but once shown the OK and cancel buttons are hidden. With no matching lamp nothing is
 * shown.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.util.color.ColorPickerView;

import java.util.Iterator;

class ColorClickListener implements OnClickListener {
	final LampListAdapter adapter;

	ColorClickListener(LampListAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		int serial = ((Integer)view.getTag()).intValue();
		Iterator iterator = ActivityLiveView_v3.currentDevice2.wifiList.iterator();

		com.p2p.frame.DevicePacket found;
		while(true) {
			if(!iterator.hasNext()) {
				found = null;
				break;
			}

			com.p2p.frame.DevicePacket packet = (com.p2p.frame.DevicePacket)iterator.next();
			if(packet.getSerial() == serial) {
				found = packet;
				break;
			}
		}

		if(found != null) {
			ActivityLiveView_v3.vibrator.vibrate(150L);
			LinearLayout layout = new LinearLayout(this.adapter.activity);
			layout.setOrientation(LinearLayout.VERTICAL);
			TextView colorLabel = new TextView(this.adapter.activity);
			// opaque ARGB colour built from the lamp's red, green and blue components
			// (the levels are signed bytes: each is masked, so a level of 128 or more keeps its place)
			int greenBlue = (found.dampLevel & 0xFF) | (found.fanLevel & 0xFF) << 8;
			int color = 0xff000000 | ((found.coolLevel & 0xFF) << 16 | greenBlue);
			// The same TextView is passed to the picker and added below it, so the picker and the
			// dialog share that label.
			ColorPickerView picker = new ColorPickerView(this.adapter.activity, color, 2.0D, colorLabel, serial, this.adapter.activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// Gravity 1 is Gravity.CENTER_HORIZONTAL, which centres the picker and the label in
			// the vertical layout.
			params.gravity = 1;
			layout.addView(picker, params);
			layout.addView(colorLabel, params);
			AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
			builder.setTitle(R.string.txt_choose_color);
			builder.setView(layout);
			builder.setPositiveButton(this.adapter.activity.getString(R.string.btn_ok), new ColorOkListener(this));
			builder.setNeutralButton(this.adapter.activity.getString(R.string.btn_close), new ColorCloseListener(this));
			builder.setNegativeButton(this.adapter.activity.getString(R.string.btn_cancel), new ColorCancelListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
			// Buttons exist only after show(). Here -1 is BUTTON_POSITIVE (OK) and -2 is
			// BUTTON_NEGATIVE (cancel), which leaves the neutral close button as the only one
			// visible.
			Button button = dialog.getButton(-1);
			if(button != null) {
				button.setVisibility(View.INVISIBLE);
			}

			button = dialog.getButton(-2);
			if(button != null) {
				button.setVisibility(View.INVISIBLE);
			}
		}

	}
}
