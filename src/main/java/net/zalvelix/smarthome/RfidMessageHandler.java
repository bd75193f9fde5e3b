/*
 * Handles messages for the room list screen. For what 4113 it takes the "data" byte array from the
 * message bundle, decodes it into text split on "&&", stores the first part as the device rfid,
 * rebuilds roomItems from the remaining parts, and then rebinds and refreshes the room grid. Other
 * message codes are ignored.
 */
package net.zalvelix.smarthome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 消息接收处理
 */
class RfidMessageHandler extends Handler {
    final ActSmartHomeRoomList roomList;

    RfidMessageHandler(ActSmartHomeRoomList roomList) {
        super();
        this.roomList = roomList;
    }

    @Override
    public void handleMessage(Message msg) {
        String message;
        byte data[] = null;

        Bundle bl = msg.getData();
        if (bl != null)
            data = bl.getByteArray("data");

        switch (msg.what) {
            case 4113: // 读取返回信息
                // 处理返回信息
                message = new String(data).trim();
                // Example: "R1&&1##Hall&&2##Bed" gives infos {"R1","1##Hall","2##Bed"}, so the
                // rfid becomes "R1" and two room records follow.
                String[] infos = message.split("&&");

                // 实时数据更新
                roomList.device.rfid = infos[0];
                Log.v("RFID", "Got RFID:" + roomList.device.rfid);

                if (infos.length > 0) {
                    // 更新列表项数据
                    roomList.roomItems.clear();
                    // Starts at 1 so the rfid part is never added as a room; a message holding
                    // only an rfid leaves roomItems empty.
                    for (int i = 1; i < infos.length; i++) {
                        roomList.roomItems.add(infos[i]);
                    }

                    // 设置列表数据适配器
                    roomList.roomGrid.setAdapter(roomList.roomAdapter);
                    // 更新列表显示
                    roomList.roomAdapter.notifyDataSetChanged();
                }

                break;
            default:
                break;
        }
    }
}
