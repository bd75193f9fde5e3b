/*
 * Handles replies for the door list screen: for message 4115 it decodes the payload as text,
 * splits it into door names, refills doorEntries and redraws the list.
 */
package net.zalvelix.smarthome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class DoorListMessageHandler extends Handler {
    final ActListDoor doorList;

    DoorListMessageHandler(ActListDoor dl) {
        doorList = dl;
    }

    public void handleMessage(Message message) {
        Bundle data = message.getData();
        byte[] resp = null;
        if (data != null) {
            resp = data.getByteArray("data");
        }
        System.out.println("====Door LiveView, handler, msg.what="+message.what);
        switch (message.what) {
            case 4115:
                // Decoded with the platform default charset; trim also strips NUL and other
                // control characters at either end.
                String json = new String(resp);
                Log.v("ActListDoor - RF_GET_SECTION_DOOR", json.trim());
                // split always returns at least one element, so even an empty reply replaces the
                // list; an empty name is left out.
                String[] doors = json.trim().split("&&");
                if(doors.length>0) {

                    // Example: "Hall&&&&Garage&&" splits into Hall, an empty name and Garage, with
                    // trailing empties dropped by split, which leaves two entries.
                    doorList.doorEntries.clear();
                    for(int i=0;i<doors.length;i++) {
                        if (doors[i].length() > 0) doorList.doorEntries.add(doors[i]);
                    }
                    doorList.setListAdapter(doorList.doorAdapter);
                    doorList.doorAdapter.notifyDataSetChanged();

                }

                break;
        }
    }
}
