/*
 * Processes device replies for the remote control screen. Message 101 opens IOS_Dialog. Message
 * 117 carries a list of smart devices, parsed into the static smartDevices array, with names added
 * to testItems and brand labels to testSubtitles. Message 133 answers an add request and is only
 * logged. Payloads arrive as the "data" byte array of the message bundle; a missing payload makes
 * 117 and 133 do nothing.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.p2p.frame.CommandHeader;
import com.p2p.frame.DevicePacket;

class RemoteCtrlHandler extends Handler {
	final IPCSettingRemoteCtrl owner;

	RemoteCtrlHandler(IPCSettingRemoteCtrl ipcsettingremotectrl) {
		owner = ipcsettingremotectrl;
	}

	@Override
	public void handleMessage(Message message) {
		Bundle bundle = message.getData();
		byte data[] = null;
		if (bundle != null)
			data = bundle.getByteArray("data");
		switch (message.what) {
		default:
			break;

		case 101:
			owner.startActivity(new Intent(owner, IOS_Dialog.class));
			owner.unregisterCallback();
			break;

		case 117:
			// The 8-byte header must be present before it is parsed.
			if (data != null && data.length >= 8) {
				owner.testSubtitles.clear();
				owner.testItems.clear();
				CommandHeader header = new CommandHeader(
						data);
				int version = header.getSubCommand();
				// Records are 76 bytes long, or 92 when the header's version is 1; the record
				// count comes from getCommandId.
				int recordSize = 76;
				if (version == 1)
					recordSize = 92;
				System.out.println(new StringBuilder(
						"AUTH_AV_IO_Proto.IOCTRL_TYPE_GET_SMART_DEVICE_RESP,nVer=")
						.append(version).append(",data.length=").append(data.length)
						.append(",getDevCount=")
						.append(header.getCommandId()).toString());
				int stored = 0;
				// Three bounds stop the loop: the stated count, the data length and the array
				// size. With 160 bytes and 76-byte records, record 0 needs 84 bytes and record 1
				// needs 160, so both fit. Record 2 would need 236 bytes and is not read.
				for (int l = 0; l < header.getCommandId()
						&& 8 + (l + 1) * recordSize <= data.length
						&& stored < IPCSettingRemoteCtrl.smartDevices.length; l++) {
					DevicePacket smartdevice = new DevicePacket(
							data, 8 + l * recordSize, false);
					int type = smartdevice.getType();
					int counter = smartdevice.getCounter();
					// && binds tighter than ||, so the counter test applies to type 4 alone; any
					// type not listed is skipped.
					if (type == 0 || type == 2 || type == 1 || type == 4 && counter != 1 || type == 5 || type == 3 || type == 14 || type == 13 || type == 25 || type == 17) {
						switch (type) {
						case 0:
							// Types 0, 1, 2 and 4 look up a brand by the period value. Period 0
							// gives the unknown-brand label, and a failed lookup leaves
							// pendingName null, so the record is dropped.
							owner.pendingCount = smartdevice.getPeriod();
							owner.pendingName = IPCSettingRemoteCtrl.getTvBrand(owner.pendingCount);
							if (owner.pendingCount == 0)
								owner.pendingName = owner.getString(R.string.appliance_unknown_brand);
							if (owner.pendingName != null)
								owner.tvCount++;
							break;

						case 1: // '\001'
							owner.pendingCount = smartdevice.getPeriod();
							owner.pendingName = IPCSettingRemoteCtrl.getAcBrand(owner.pendingCount);
							if (owner.pendingCount == 0)
								owner.pendingName = owner.getString(R.string.appliance_unknown_brand);
							if (owner.pendingName != null)
								owner.acCount++;
							break;

						case 2: // '\002'
							owner.pendingCount = smartdevice.getPeriod();
							owner.pendingName = IPCSettingRemoteCtrl.getDvdBrand(owner.pendingCount);
							if (owner.pendingCount == 0)
								owner.pendingName = owner.getString(R.string.appliance_unknown_brand);
							if (owner.pendingName != null)
								owner.dvdCount++;
							break;

						case 4: // '\004'
							owner.pendingCount = smartdevice.getPeriod();
							owner.pendingName = IPCSettingRemoteCtrl.getFanBrand(owner.pendingCount);
							if (owner.pendingCount == 0)
								owner.pendingName = owner.getString(R.string.appliance_unknown_brand);
							if (owner.pendingName != null)
								owner.fanCount++;
							break;

						case 5: // '\005'
							owner.pendingName = owner.getString(R.string.appliance_unknown_brand);
							owner.projectCount++;
							break;

						case 17: // '\021'
							owner.pendingName = owner.getString(R.string.appliance_unknown_brand);
							owner.dehumCount++;
							break;

						case 14: // '\016'
							owner.pendingName = owner.getString(R.string.appliance_unknown_brand);
							owner.stereoCount++;
							break;

						case 25: // '\031'
							owner.pendingName = owner.getString(R.string.appliance_unknown_brand);
							owner.droidSweepCount++;
							break;

						case 3: // '\003'
						case 13:
							owner.pendingName = owner.getString(R.string.appliance_unknown_brand);
							break;

						default:
							break;
						}
						if (owner.pendingName != null) {
							owner.testItems.add(smartdevice.getName());
							// Names of 20 characters or more become their first 19 plus "...", so
							// a 25-character name becomes 22 characters.
							if (owner.pendingName.length() >= 20) {
								String s = owner.pendingName.substring(0, 19);
								owner.pendingName = (new StringBuilder()).append(s).append("...").toString();
							}
							owner.testSubtitles.add((new StringBuilder()).append(owner.pendingName).toString());
							// Accepted records fill smartDevices from index 0, and stored counts them.
							IPCSettingRemoteCtrl.smartDevices[stored] = smartdevice;
							stored++;
						}
					}
				}

				// The lists were cleared above, but the adapter is told of the change only when at
				// least one record was kept.
				if (stored > 0)
					((TwoStringAdapter) owner.testList.getAdapter()).notifyDataSetChanged();
			}
			break;

		case 133:
			if (data != null && data.length >= 76) {
				DevicePacket addedDevice = new DevicePacket(data, 0, true);
				// The last eight bytes hold two ints, the response and the return code.
				int response = ByteUtils.readInt(data, data.length - 8);
				int ret = ByteUtils.readInt(data, data.length - 4);
				System.out.println((new StringBuilder())
						.append("IOCTRL_TYPE_ADD_SMART_DEVICE_RESP=")
						.append(response).append(",ret=").append(ret).append(", SmartDevName=")
						.append(addedDevice.getName()).toString());
			}
			break;

		}
		super.handleMessage(message);

	}
}
