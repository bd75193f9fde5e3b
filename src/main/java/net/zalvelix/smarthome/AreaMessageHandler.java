/*
 * Handles device replies for the room list screen IPCSettingArea. Code 113 has the owner parse the
 * payload, then rebuilds areaItems from currentDevice2.streamSegments and refreshes the list. Code
 * 117 splits a packed array of device records into DevicePacket objects and appends them to
 * IPCSettingArea.pendingAreas. Code 101 opens IOS_Dialog and drops the callback.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.p2p.frame.CommandHeader;
import com.p2p.frame.DevicePacket;
import com.p2p.frame.UserRecord;

class AreaMessageHandler
        extends Handler {
    final IPCSettingArea owner;

    AreaMessageHandler(IPCSettingArea settingArea) {
        owner = settingArea;
    }

    public void handleMessage(Message message) {
        Bundle bundle = message.getData();
        byte[] data = null;
        if (bundle != null)
            data = bundle.getByteArray("data");

        // With no current device, every message is dropped, and super.handleMessage is skipped
        // too.
        if (ActivityLiveView_v3.currentDevice2 != null) {
            switch (message.what) {
                case 101:
                    owner.startActivity(new Intent(owner, IOS_Dialog.class));
                    owner.unregisterCallback();
                    break;

                case 113://get room id and room name
                    Log.i("IPCSettingArea:", String.valueOf(message.what) + "!");
                    owner.parseAreas(data);
                    // The names are rebuilt from currentDevice2.streamSegments after parseAreas; a room with
                    // user ID 0 and level 1 shows the localized default name instead of its stored
                    // one.
                    owner.areaItems.clear();
                    for (UserRecord room : ActivityLiveView_v3.currentDevice2.streamSegments) {
                        if ((room.getUserId() == 0) && (room.getLevel() == 1))
                            owner.areaItems.add(owner.getString(R.string.fsk_room_default));
                        else
                            owner.areaItems.add(room.getName());
                    }
                    ((AreaListAdapter) owner.areaList.getAdapter()).notifyDataSetChanged();
                    break;

                case 117://get devices info in room data array
                    // Payloads shorter than the 8-byte header are ignored.
                    if ((data != null) && (data.length >= 8)) {
                        CommandHeader commandHeader = new CommandHeader(data);
                        int SubCommand = commandHeader.getSubCommand();

                        // Each record is 76 bytes, or 92 bytes when the sub-command is 1.
                        int deviceMaxlen = 76;
                        if (SubCommand == 1) {
                            deviceMaxlen = 92;
                        }

                        // The header's command ID is used as the record count, capped at the
                        // number of whole records after the header. Example: 200 bytes of 76-byte
                        // records gives (200 - 8) / 76 = 2, so a stated count of 5 becomes 2.
                        int recordCount = commandHeader.getCommandId();
                        int availableRecords = (data.length - 8) / deviceMaxlen;
                        if (recordCount > availableRecords)
                            recordCount = availableRecords;

                        if (recordCount > 0)
                            for (int i = 0; i < recordCount; i++) {
                                // Record i starts at offset 8 + i * deviceMaxlen; with 92-byte
                                // records, record 1 starts at 100.
                                DevicePacket da
                                        = new DevicePacket(data, i * deviceMaxlen + 8, false);
                                // Records are only appended here, so repeated replies accumulate
                                // in pendingAreas.
                                IPCSettingArea.pendingAreas.add(da);
                            }
                    }
            }

            // Codes without a case still reach super.handleMessage, as long as a current device
            // exists.
            super.handleMessage(message);
        }
    }
}
