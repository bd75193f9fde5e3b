/*
 * Handles a tap on a "c" row by reading back the status text that getView wrote and comparing it
 * with string resources. The wrong-did, wrong-password and wrong-full texts each show the
 * not_connect1 alert with their own button listener. Any other text except info_connected shows
 * the not_connect alert, and info_connected opens ActivityLiveView_v3 for the device. Because the
 * choice rests on displayed text, the strings set in getView and the checks here must stay in
 * step.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;

class StatusClickListener implements View.OnClickListener {
	final DeviceListAdapter2 adapter;

	StatusClickListener(DeviceListAdapter2 ad)	{
		adapter = ad;
	}

	@Override
	public void onClick(View v) {

		final TextView status = (TextView)v.findViewById(R.id.cam_status1);

		// The checks run in order and the first match wins; the three wrong cases share one
		// message and differ only in the listener class.
		if(status.getText().toString().equals(
				adapter.mainActivity.getResources().getText(
						R.string.info_connect_wrong_did))){
			AlertDialog.Builder builder = new AlertDialog.Builder(
					adapter.mainActivity);
			builder.setMessage(
					adapter.mainActivity.getText(R.string.not_connect1))
					.setCancelable(true)
					.setPositiveButton(
							adapter.mainActivity.getText(R.string.btn_ok),
							new WrongDidDialogListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		} else if(status.getText().toString().equals(
				adapter.mainActivity.getResources().getText(
						R.string.info_connect_wrong_pwd))){
			AlertDialog.Builder builder = new AlertDialog.Builder(
					adapter.mainActivity);
			builder.setMessage(
					adapter.mainActivity.getText(R.string.not_connect1))
					.setCancelable(true)
					.setPositiveButton(
							adapter.mainActivity.getText(R.string.btn_ok),
							new WrongPwdDialogListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		} else if(status.getText().toString().equals(
				adapter.mainActivity.getResources().getText(
						R.string.info_connect_wrong_full))){
			AlertDialog.Builder builder = new AlertDialog.Builder(
					adapter.mainActivity);
			builder.setMessage(
					adapter.mainActivity.getText(R.string.not_connect1))
					.setCancelable(true)
					.setPositiveButton(
							adapter.mainActivity.getText(R.string.btn_ok),
							new WrongFullDialogListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		} else if (!status.getText().toString().equals(
				adapter.mainActivity.getResources().getText(
						R.string.info_connected))) {

			// Reached for any status text other than the three above and info_connected, such as
			// connecting or session closed.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					adapter.mainActivity);
			builder.setMessage(
					adapter.mainActivity.getText(R.string.not_connect))
					.setCancelable(true)
					.setPositiveButton(
							adapter.mainActivity.getText(R.string.btn_ok),
							new NotConnectDialogListener(this));
			AlertDialog alert = builder.create();
			alert.show();

		} else {
			//Live view is available				

			LinearLayout layout_cam1 = (LinearLayout)v.findViewById(R.id.layout_cam1);
			int index = (Integer)layout_cam1.getTag();

			if(index >= 0){
				P2PDevice camera = adapter.items.get(index);   

				int i = 0;

				// Converts the adapter position to an allDevices position by rowId. With
				// no match, i ends at allDevices.size().
				for (Iterator it = ActivityMain.allDevices.iterator(); it.hasNext();) {

					P2PDevice device = (P2PDevice) it.next();

					if (device.rowId == camera.rowId) {
						break;
					}

					i += 1;

				}

				// sessionState 1 is set before launch, as in the adapter's default launch.
				// Clearing networkChecked hides the reorder arrows on the next bind, and
				// sortView's color is reset along with it.
				ActivityMain.sessionState = 1;
				Intent in = new Intent();							
				in.putExtra("P2PDev_index",i);
				ActivityMain.selectedIndex = i;
				adapter.mainActivity.networkChecked = false;
				adapter.mainActivity.sortView.setTextColor(adapter.mainActivity.getResources().getColor(R.color.color_light_white));

				in.setClass(adapter.mainActivity, ActivityLiveView_v3.class);
				adapter.mainActivity.startActivityForResult(in, 2);
			}
		}
	}
}
