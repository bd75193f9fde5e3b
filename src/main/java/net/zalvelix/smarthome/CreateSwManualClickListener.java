/*
 * Handles the buttons of the manual switch-creation screen: close, save, two kinds of FSK search,
 * and room choice. Save runs checks in order and stops at the first failure, each with its own
 * alert: a selected device, a non-empty name, a password of 4 to 6 characters, and an address not
 * already held by a known device. Only after all pass does it show the confirmation that leads to
 * CreateSwManualConfirmListener. Both searches empty the screen's device list and send request 240
 * through ActivityLiveView_v3.currentDevice2, and a negative send result opens IOS_Dialog and
 * unregisters the screen's listener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.DeviceRecord;

import java.util.Arrays;
import java.util.Iterator;

class CreateSwManualClickListener implements android.view.View.OnClickListener {
	final CreateSwManual manual;

	CreateSwManualClickListener(CreateSwManual createswmanual) {
		super();
		manual = createswmanual;
	}

	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_back:
			case R.id.yc_btn_close:
				manual.unregisterListener();
				manual.finish();
			return;
			case R.id.yc_btn_save:
			{
				DeviceRecord record = new DeviceRecord();
				if (manual.currentDevice == null) {
					android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
							manual);
					builder.setMessage(R.string.dev_not_selected);
					CreateSwManualNoDeviceDialogListener
					cresnodevdialiglistener = new CreateSwManualNoDeviceDialogListener(this);
					builder.setNeutralButton(manual
					.getText(R.string.btn_ok), cresnodevdialiglistener);
					builder.show();
				} else {
					String s = manual.devicePassword.getText().toString()
							.trim();
					// Only an empty name is refused, and the length is taken from the untrimmed
					// text.
					if (manual.deviceName.getText().toString().length() == 0) {
						android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
								manual);
						builder.setMessage(R.string.dev_name_empty);
						CreateSwManualNameEmptyDialogListener
						cresnameemtpdiglist = new CreateSwManualNameEmptyDialogListener(this);
						builder.setNeutralButton(manual
								.getText(R.string.btn_ok), cresnameemtpdiglist);
						builder.show();
					} else if (manual.devicePassword.getText().toString()
							.length() < 4
							|| manual.devicePassword.getText().toString()
									.length() > 6) {
						// Reached when the raw password text is outside 4 to 6 characters, e.g.
						// 123 or 1234567; 1234 and 123456 pass.
						android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
								manual);
						builder.setTitle(manual.getText(R.string.fsk_pass_error_title));
						builder.setMessage(manual
								.getText(R.string.fsk_pass_length_not_qualified));
						CreateSwManualPassErrorDialogListener
						cresspasserrdiglist = new CreateSwManualPassErrorDialogListener(
								this);
						builder.setNeutralButton(manual
								.getText(R.string.btn_ok), cresspasserrdiglist);
						builder.show();
					} else {
						// Walks ActivityMain.p2pDevices and, for records of sub type 0 or 1 only,
						// compares the first three bytes of getEndTime with the selected device's
						// address. The first match ends the loop with cont true. An empty list
						// skips the check.
						if (ActivityMain.p2pDevices.size() > 0) {
							Iterator<DevicePacket> iterator = ActivityMain.p2pDevices
									.iterator();
							boolean cont = false;
							do {
								if (!iterator.hasNext())
									break;
								DevicePacket devicep = iterator.next();
								// A continue inside a do-while jumps to the loop condition, so a
								// skipped record simply moves on to the next one.
								if (devicep.getSubType() != 0
										&& devicep.getSubType() != 1)
									continue;
								byte address[] = devicep.getEndTime();
								if (address[0] == manual.currentDevice.address[0]
										&& address[1] == manual.currentDevice.address[1]
										&& address[2] == manual.currentDevice.address[2])
									cont = true;
							} while (!cont);
							if (cont) {
								android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
										manual);
								builder.setMessage(R.string.add_fsk_ret_addr_duplicated);
								CreateSwManualDuplicateDialogListener
								cresdupdiglist = new CreateSwManualDuplicateDialogListener(
										this);
								builder.setNeutralButton(manual
										.getText(R.string.btn_ok),
										cresdupdiglist);
								builder.show();
								// Returning here keeps the confirmation from opening; the
								// duplicate dialog's OK then closes the whole screen.
								return;
							}
						}
						AlertDialog.Builder builderdgconfir = new AlertDialog.Builder(
								manual);
						builderdgconfir.setTitle(manual
								.getText(R.string.fsk_create_device_title));
						builderdgconfir.setMessage(manual
								.getText(R.string.fsk_create_device));
						CreateSwManualConfirmListener
						cresconfdiglist = new CreateSwManualConfirmListener(
								this);
						// The confirm listener sits on the negative button, which shows the OK
						// text; the positive button shows Cancel and does nothing.
						builderdgconfir.setNegativeButton(
								manual.getText(R.string.btn_ok),
								cresconfdiglist);
						CreateSwManualCancelListener
						cresconfdiglist1 = new CreateSwManualCancelListener(
								this);
						builderdgconfir.setPositiveButton(R.string.btn_cancel,
								cresconfdiglist1);
						AlertDialog alertdialog5 = builderdgconfir.create();
						alertdialog5.show();
					}
				}
			}
			return;
			case R.id.tv_lv_search_all:
				// Eight zero bytes with ByteUtils.intToBytes(1) copied to the start; the plain
				// search below differs only in using 0.
				byte searchAllPayload[] = new byte[8];
						Arrays.fill(searchAllPayload, (byte) 0);

						byte searchAllMode[] = ByteUtils.intToBytes(1);
						System.arraycopy(searchAllMode, 0, searchAllPayload, 0, searchAllMode.length);
						// The list is emptied and redrawn before the request, so the adapter shows
						// only entries added after it.
						manual.devices.clear();
						manual.adapter.notifyDataSetChanged();
						// With no currentDevice2 nothing is sent, and the list stays empty.
						if (ActivityLiveView_v3.currentDevice2 != null) {
							int result = ActivityLiveView_v3.currentDevice2.sendIoCtrl(240, searchAllPayload, searchAllPayload.length);
							if (result < 0) {
								manual.startActivity(new Intent(
										manual,
										IOS_Dialog.class));
								manual.unregisterListener();
							}
						}
					return;
			case R.id.tv_lv_search:
				byte searchPayload[] = new byte[8];
				Arrays.fill(searchPayload, (byte) 0);

				byte searchMode[] = ByteUtils.intToBytes(0);
				System.arraycopy(searchMode, 0, searchPayload, 0, searchMode.length);
				manual.devices.clear();
				manual.adapter.notifyDataSetChanged();
				if (ActivityLiveView_v3.currentDevice2 != null) {
					int result = ActivityLiveView_v3.currentDevice2.sendIoCtrl(240, searchPayload, searchPayload.length);
					if (result < 0) {
						manual.startActivity(new Intent(
								manual, IOS_Dialog.class));
						manual.unregisterListener();
					}

				}
			return;
			case R.id.tv_room_set:
				Intent intentRoom = new Intent(manual, ActivityRoom.class);
				intentRoom.putExtra("room_id", manual.currentRoomId);
				// Request code 11 is the same one CreateSwManualRoomClickListener uses for
				// ActivityRoom.
				manual.startActivityForResult(intentRoom, 11);
				return;
			default:
			return;
		}
	}
}
