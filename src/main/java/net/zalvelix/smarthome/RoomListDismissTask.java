/*
 * Runnable that closes the room list's progress dialog and then refreshes the rooms, but only when
 * the static activeRoomIndex is zero or more.
 */
package net.zalvelix.smarthome;

class RoomListDismissTask implements Runnable {

    final ActSmartHomeRoomList roomList;

    RoomListDismissTask(ActSmartHomeRoomList roomList) {
        this.roomList = roomList;
    }

    @Override
    public void run() {
        // 隐藏等待进度条
        roomList.progressDialog.dismiss();

        // 获取共享信息
        if (ActSmartHomeRoomList.activeRoomIndex >= 0)
            roomList.refreshRooms();
    }

}
