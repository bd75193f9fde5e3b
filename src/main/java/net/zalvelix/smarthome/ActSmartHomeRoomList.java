/*
 * Shows the rooms (sections) of one device in a grid. onCreate registers this activity as a data
 * listener on the device and asks for the room list with command 4113. onResponse turns each reply
 * into a Message for RfidMessageHandler. Each entry in roomItems is an "id##name##location"
 * string. updateRoom rewrites one entry, refreshes the adapter and sends the change with command
 * 4369. onDestroy unregisters the listener and resets the static activeRoomIndex and
 * activeRoomSection so that the next instance starts with no room selected.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.util.ByteArrayBuffer;

public class ActSmartHomeRoomList extends Activity implements ResponseCallback {
    static int roomFlag = 0;
    public static int activeRoomIndex = -1;
    public static int activeRoomSection = 0;
    public ArrayList<String> roomItems = new ArrayList<String>();
    GridView roomGrid;

    RoomListAdapter roomAdapter;
    ProgressDialog progressDialog = null;

    int deviceIndex = -1;
    P2PDevice device = null;

    private static final String TAG = "ActSmartHomeRoomList";
    private Handler messageHandler = new RfidMessageHandler(this);

    private Runnable refreshTask = new RoomListDismissTask(this);

    private DialogInterface.OnClickListener dialogClickListener = new RoomListDialogListener(this);

    @Override
    public void onResponse(int responseCode, Object object, byte[] responseData) {

        // The reply code goes in what and the raw bytes go under the "data" key. A null
        // responseData gives a message with no data bundle.
        Message msg = messageHandler.obtainMessage();

        msg.what = responseCode;
        msg.obj = object;
        if (responseData != null) {
            String respContent = new String(responseData);
            Bundle data = new Bundle();
            data.putByteArray("data", responseData);
            msg.setData(data);
        }
        messageHandler.sendMessage(msg);
    }

    public void updateRoom(int index, String name, String loc) {
        String item = roomItems.get(index);

        // A limit of -1 keeps trailing empty fields, so "3##Hall##" splits into three elements.
        // The entry needs at least three fields, or the assignment to index 2 throws.
        String[] roomElement = item.split("##", -1);
        roomElement[1] = name;
        roomElement[2] = loc;

        item = roomElement[0] + "##" + name + "##" + loc;
        // update local
        roomItems.set(index, item);
        roomAdapter.notifyDataSetChanged();

        // send protocol to modify
        byte[] bSectionId = new byte[1];
        // Only the low 8 bits of index are sent; for example, 200 becomes the byte 0xC8.
        bSectionId[0] = (byte) index;

        // The payload is 1 id byte, a 64-byte name and a 64-byte location, so 129 bytes when both
        // fit.
        ByteArrayBuffer bab = new ByteArrayBuffer(130);
        byte[] app = new byte[1];
        app[0] = 0x00;

        bab.append(bSectionId, 0, 1);
        Log.v("setRoomitem", "name length=" + name.getBytes().length + " location lengt=" + loc.getBytes().length);
        // The name is cut to 64 bytes, and the loop below pads it with zeros; for example, "Hall"
        // (4 bytes) gets 60 zero bytes. A name longer than 64 bytes gets no padding.
        bab.append(name.getBytes(), 0, Math.min(name.getBytes().length, 64));
        // fill 64 bytes for SectionName
        for (int i = 0; i < 64 - name.getBytes().length; i++) {
            bab.append(app, 0, 1);

        }
        // The location is appended in full rather than cut. A location over 64 bytes therefore
        // makes the payload longer than 129 bytes, and its padding loop adds nothing.
        bab.append(loc.getBytes(), 0, loc.getBytes().length);
        // fill 64 bytes for SectionLocation
        for (int i = 0; i < 64 - loc.getBytes().length; i++) {
            bab.append(app, 0, 1);
        }

        // The length passed is the actual buffer size, so it follows the location length.
        device.sendIoCtrl(4369, bab.toByteArray(), bab.toByteArray().length);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_room);

        Intent intent = getIntent();
        deviceIndex = intent.getIntExtra("index", -1);
        if (deviceIndex >= 0)
            device = ActivityMain.allDevices.get(deviceIndex);

        if (device != null) {
            byte[] bSectionId = new byte[1];
            Arrays.fill(bSectionId, (byte) 0);

            device.removeDataListener(this);
            device.addDataListener(this);
            // The request carries a single zero byte and is sent twice. Thread.sleep blocks
            // onCreate on the main thread for 500 ms between the two sends.
            device.sendIoCtrl(4113, bSectionId, bSectionId.length);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            device.sendIoCtrl(4113, bSectionId, bSectionId.length);
        }

        setTitle(device.name + " " + getString(R.string.room_list));

        roomAdapter = new RoomListAdapter(this, this);

        roomGrid = (GridView) findViewById(R.id.gridview);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;

    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy()");

        device.removeDataListener(this);
        device.trimBuffer(1);

        roomItems.clear();

        // These are static, so they are reset here or the next room list would start with the old
        // selection.
        activeRoomIndex = -1;
        activeRoomSection = 0;

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    @Override
    public void onPause() {
        Log.v("roomlist", "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.v("roomlist", "onResume");
        super.onResume();
        device.trimBuffer(2);
    }

    public void refreshRooms() {

    }

}
