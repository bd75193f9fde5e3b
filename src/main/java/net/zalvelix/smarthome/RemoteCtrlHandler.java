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
		Message message1 = message;
		// The payload is the bundle's "data" byte array and may stay null.
		Bundle bundle = message.getData();
		byte abyte0[] = null;
		if (bundle != null)
			abyte0 = bundle.getByteArray("data");
		switch (message1.what) {
		default:
			break;

		case 101:
			owner.startActivity(new Intent(owner, IOS_Dialog.class));
			owner.unregisterCallback();
			break;

		case 117:
			// At least the 8-byte header must be present before any record is read.
			if (abyte0 != null && abyte0.length >= 8) {
				owner.testSubtitles.clear();
				owner.testItems.clear();
				CommandHeader commandheader1 = new CommandHeader(
						abyte0);
				int i = commandheader1.getSubCommand();
				// Records are 76 bytes long, or 92 when the header's sub command is 1.
				int j = 76;
				if (i == 1)
					j = 92;
				System.out.println(new StringBuilder(
						"AUTH_AV_IO_Proto.IOCTRL_TYPE_GET_SMART_DEVICE_RESP,nVer=")
						.append(i).append(",data.length=").append(abyte0.length)
						.append(",getDevCount=")
						.append(commandheader1.getCommandId()).toString());
				int k = 0;
				// Stops at the count held in the header's command id, at the first record that
				// would overrun the array, or when smartDevices is full. For example, a 236-byte
				// payload with 76-byte records holds at most 3 records (8 + 3*76 = 236).
				for (int l = 0; l < commandheader1.getCommandId()
						&& 8 + (l + 1) * j <= abyte0.length
						&& k < IPCSettingRemoteCtrl.smartDevices.length; l++) {
					DevicePacket smartdevice = new DevicePacket(
							abyte0, 8 + l * j, false);
					int i1 = smartdevice.getType();
					int j1 = smartdevice.getCounter();
					// Only these types are kept; type 4 passes only when its counter is not 1.
					if (i1 == 0 || i1 == 2 || i1 == 1 || i1 == 4 && j1 != 1 || i1 == 5 || i1 == 3 || i1 == 14 || i1 == 13 || i1 == 25 || i1 == 17) {
						switch (i1) {
						case 0: // '\0'
							owner.pendingCount = smartdevice.getPeriod();
							owner.pendingName = IPCSettingRemoteCtrl.getTvBrand(owner.pendingCount);
							// A period of 0 replaces the lookup result with the unknown-brand
							// text.
							if (owner.pendingCount == 0)
								owner.pendingName = owner.getString(R.string.appliance_unknown_brand);
							// A null brand from the lookup skips both the count and the row below.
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
						case 13: // '\r'
							owner.pendingName = owner.getString(R.string.appliance_unknown_brand);
							break;

						default:
							break;
						}
						if (owner.pendingName != null) {
							owner.testItems.add(smartdevice.getName());
							// Names of 20 or more characters are cut to 19 plus "...", so 25
							// characters become 22.
							if (owner.pendingName.length() >= 20) {
								String s = owner.pendingName.substring(0, 19);
								owner.pendingName = (new StringBuilder()).append(s).append("...").toString();
							}
							owner.testSubtitles.add((new StringBuilder()).append(owner.pendingName).toString());
							// Accepted records fill smartDevices from index 0, and k counts them.
							IPCSettingRemoteCtrl.smartDevices[k] = smartdevice;
							k++;
						}
					}
				}

				// The adapter is refreshed only if at least one record was added.
				if (k > 0)
					((TwoStringAdapter) owner.testList.getAdapter()).notifyDataSetChanged();
			}
			break;

		case 133:
			// The response must be at least 76 bytes. The two ints are read from its final 8 bytes
			// and are only logged.
			if (abyte0 != null && abyte0.length >= 76) {
				DevicePacket smartdevice1 = new DevicePacket(abyte0, 0, true);
				int l1 = ByteUtils.readInt(abyte0, abyte0.length - 8);
				int i2 = ByteUtils.readInt(abyte0, abyte0.length - 4);
				System.out.println((new StringBuilder())
						.append("IOCTRL_TYPE_ADD_SMART_DEVICE_RESP=")
						.append(l1).append(",ret=").append(i2).append(", SmartDevName=")
						.append(smartdevice1.getName()).toString());
			}
			break;

		}
		super.handleMessage(message1);

	}
}
