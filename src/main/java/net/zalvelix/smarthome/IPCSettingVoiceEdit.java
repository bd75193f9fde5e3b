/*
 * Shows, for one device packet picked by intent id, the items that a voice command type can refer
 * to, and flags those already in that packet's group for the type. onCreate finds the packet in
 * the shared pendingWifi list of currentDevice2, wires the two list views and their adapters,
 * builds the scene name table and its NamedRange entries, and then registers for device data.
 * selectType refills itemList from one shared list of currentDevice2, chosen by the packet's
 * counter and the requested type. It then flags matching rows and refreshes the command adapter.
 * Device responses reach onResponse and are forwarded as Messages to messageHandler. selectType
 * relies on onCreate having set device and commandAdapter.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.p2p.frame.DeviceInfo;
import com.p2p.frame.DevicePacket;
import com.p2p.frame.NamedRange;
import com.p2p.frame.ShortPair;
import com.p2p.frame.Span;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as a ResponseCallback of currentDevice2 from the end of onCreate until onDestroy.
 */
public class IPCSettingVoiceEdit extends Activity implements ResponseCallback {

    private ListView voiceListView = null;
    private ListView commandListView = null;
    private TextView backText = null;

    public Button closeButton = null;
    public Button saveButton = null;
    public Button deleteButton = null; 
    
    CmdListAdapter voiceAdapter = null;
    private VoiceCmdAdapter commandAdapter = null;

    /**
     * Both arrays are filled once in onCreate from resources, before the device is loaded or any
     * view is built.
     */
    String voiceCmdArray[] = null;
    String[] voiceCmdWsArray = null;
    /**
     * Stays -1 until selectType runs; it is updated even when the type and counter pair matches no
     * case.
     */
    int selectedType = -1;

    ProgressDialog progressDialog = null;

    /**
     * Stays null when the intent has no non-negative id or no pending packet matches it;
     * selectType needs it set.
     */
    DevicePacket device = null;
    /**
     * Rows of the command list, refilled by selectType. Each Span gets a running position, then 0
     * with a DevicePacket payload or 1 with a NamedRange payload.
     */
    List<Span> itemList = new ArrayList<Span>();

    private String[] sceneModeItems = null;
    /**
     * Scene entries built in onCreate; with counter 0, selectType shows them as rows for types 15
     * and 19.
     */
    public List<NamedRange> selectedVoiceItems = new ArrayList<NamedRange>();

    /**
     * Both listeners are built at construction and hold this activity; initViews attaches
     * buttonClickListener to the back text and to all three buttons.
     */
    private AdapterView.OnItemClickListener itemClickListener = new VoiceItemClickListener(this);
    private View.OnClickListener buttonClickListener = new VoiceEditClickListener(this);

    // Maps a scene item index to its voice command position, -1 if it has none.
    private int mapPosition(int index) {
        int position = -1;

        // Indices 0 to 8 map in order to positions 3, 4, 10, 11, 0, 7, 8, 9 and 1, so positions 2,
        // 5 and 6 are never produced.
        switch (index) {
        case 0:
            position = 3;
            break;
        case 1:
            position = 4;
            break;
        case 2:
            position = 10;
            break;
        case 3:
            position = 11;
            break;
        case 4:
            position = 0;
            break;
        case 5:
            position = 7;
            break;
        case 6:
            position = 8;
            break;
        case 7:
            position = 9;
            break;
        case 8:
            position = 1;
            break;
        // Negative indices, such as the -1 that onCreate passes for scene 0, and any index above 8
        // keep -1.
        default:
            break;
        }
        return position;
    }

    /**
     * Refills itemList for one type. The counter of device picks one of two numberings of the
     * types, and each case group copies rows from one shared list of currentDevice2. Most groups
     * then flag rows whose serial equals the second value of an entry in device.groups for the
     * type. With a type that has no case, or a counter other than 0 or 1, only selectedType
     * changes and the rows and adapter stay as they were.
     */
    final void selectType(int type) {
        selectedType = type;
        if (device.getCounter() == 0) {
            switch (selectedType) {
            case 0:
            case 1: {
                if (!itemList.isEmpty()) {
                    for (Span item : itemList) {
                    }
                    itemList.clear();
                }

                // Positions run on across all four lists, and a skipped packet takes none. With
                // three alarms, the second of type 191, and two events, the alarms get 0 and 1 and
                // the events 2 and 3.
                int position = 0;
                if (!ActivityLiveView_v3.currentDevice2.alarmList.isEmpty()) {
                    for (DevicePacket pkt : ActivityLiveView_v3.currentDevice2.alarmList) {
                        // device types 190 to 192 are left out
                        if (pkt.getType() != 190
                                && pkt.getType() != 191
                                && pkt.getType() != 192) {
                            Span span = new Span(position, 0, pkt);
                            itemList.add(span);
                            position++;
                        }
                    }
                }

                if (!ActivityLiveView_v3.currentDevice2.eventList.isEmpty()) {
                    for (DevicePacket pkt : ActivityLiveView_v3.currentDevice2.eventList) {
                        if (pkt.getType() != 190
                                && pkt.getType() != 191
                                && pkt.getType() != 192) {
                            Span span = new Span(position, 0, pkt);
                            itemList.add(span);
                            position++;
                        }
                    }
                }

                // Camera and wifi packets are added whatever their type.
                if (!ActivityLiveView_v3.currentDevice2.cameraList.isEmpty()) {
                    for (DevicePacket pkt : ActivityLiveView_v3.currentDevice2.cameraList) {
                        Span span = new Span(position, 0, pkt);
                        itemList.add(span);
                        position++;
                    }
                }
                if (!ActivityLiveView_v3.currentDevice2.wifiList.isEmpty()) {
                    for (DevicePacket pkt : ActivityLiveView_v3.currentDevice2.wifiList) {
                        Span span = new Span(position, 0, pkt);
                        itemList.add(span);
                        position++;
                    }
                }

                Integer selType = new Integer(selectedType);
                // This branch iterates selInfo with no null check, so device.groups needs a list
                // for the type.
                List<ShortPair> selInfo = device.groups.get(selType);

                // Each row is checked against the entries until the first one with its serial, so
                // a row is flagged at most once even when several entries share it. Rows with no
                // match keep the done value the Span was built with.
                for (Span item : itemList) {
                    DevicePacket pkt = (DevicePacket) item.payload;
                    for (ShortPair entry : selInfo) {
                        if (entry.second == pkt.getSerial()) {
                            item.done = true;
                            break;
                        }
                    }
                }

                // Runs after itemList is complete, so the list view bound to commandAdapter
                // redraws the final rows.
                commandAdapter.notifyDataSetChanged();
            }
                break;
            case 2:
            case 3:
            case 4:
            case 5: {
                if (!itemList.isEmpty()) {
                    for (Span item : itemList) {
                    }
                    itemList.clear();
                }

               
                int position = 0;
                // groupCache rows are added only inside this check, so an empty sceneCache leaves
                // itemList empty even when groupCache has entries.
                if (!ActivityLiveView_v3.currentDevice2.sceneCache.isEmpty()) {
                    for (DevicePacket pkt : ActivityLiveView_v3.currentDevice2.sceneCache) {
                        Span span = new Span(position, 0, pkt);
                        itemList.add(span);
                        position++;
                    }

                    // Group rows follow the scene rows: with 4 scenes, the first group gets
                    // position 4.
                    for (DevicePacket pkt : ActivityLiveView_v3.currentDevice2.groupCache) {
                        Span span = new Span(position, 0, pkt);
                        itemList.add(span);
                        position++;
                    }
                }

                Integer selType = new Integer(selectedType);
                List<ShortPair> selInfo = device.groups.get(selType);

                for (Span item : itemList) {
                    DevicePacket pkt = (DevicePacket) item.payload;
                    for (ShortPair entry : selInfo) {
                        if (entry.second == pkt.getSerial()) {
                            item.done = true;
                            break;
                        }
                    }
                }

                commandAdapter.notifyDataSetChanged();
            }
                break;
            case 6:
            case 7: {
                if (!itemList.isEmpty()) {
                    for (Span item : itemList) {
                    }
                    itemList.clear();
                }
                
              
                int position = 0;
                // Types 6 and 7 list every deviceCache packet, with no type filter.
                if (!ActivityLiveView_v3.currentDevice2.deviceCache.isEmpty()) {
                    for (DevicePacket pkt : ActivityLiveView_v3.currentDevice2.deviceCache) {
                        Span span = new Span(position, 0, pkt);
                        itemList.add(span);
                        position++;
                    }
                }

                Integer selType = new Integer(selectedType);
                List<ShortPair> selInfo = device.groups.get(selType);

                for (Span item : itemList) {
                    DevicePacket pkt = (DevicePacket) item.payload;
                    for (ShortPair entry : selInfo) {
                        if (entry.second == pkt.getSerial()) {
                            item.done = true;
                            break;
                        }
                    }
                }

                commandAdapter.notifyDataSetChanged();
            }
                break;
            case 8:
            case 9: {
                if (!itemList.isEmpty()) {
                    for (Span item : itemList) {
                    }
                    itemList.clear();
                }
               
                int position = 0;
                // Types 8 and 9 list every packet in userCache.
                if (!ActivityLiveView_v3.currentDevice2.userCache.isEmpty()) {
                    for (DevicePacket pkt : ActivityLiveView_v3.currentDevice2.userCache) {
                        Span span = new Span(position, 0, pkt);
                        itemList.add(span);
                        position++;
                    }
                }

                Integer selType = new Integer(selectedType);
                List<ShortPair> selInfo = device.groups.get(selType);

                for (Span item : itemList) {
                    DevicePacket pkt = (DevicePacket) item.payload;
                    for (ShortPair entry : selInfo) {
                        if (entry.second == pkt.getSerial()) {
                            item.done = true;
                            break;
                        }
                    }
                }

                commandAdapter.notifyDataSetChanged();
            }
                break;

            case 10:
            case 11:
            case 12: {
                if (!itemList.isEmpty()) {
                    for (Span item : itemList) {
                    }
                    itemList.clear();
                }
                
                int position = 0;
                // Types 10 to 12 list every room packet.
                if (!ActivityLiveView_v3.currentDevice2.roomList.isEmpty()) {
                    for (DevicePacket pkt : ActivityLiveView_v3.currentDevice2.roomList) {
                        Span span = new Span(position, 0, pkt);
                        itemList.add(span);
                        position++;
                    }
                }
                Integer selType = new Integer(selectedType);
                List<ShortPair> selInfo = device.groups.get(selType);

                for (Span item : itemList) {
                    DevicePacket pkt = (DevicePacket) item.payload;
                    for (ShortPair entry : selInfo) {
                        if (entry.second == pkt.getSerial()) {
                            item.done = true;
                            break;
                        }
                    }
                }

                commandAdapter.notifyDataSetChanged();
            }
                break;
           
            case 13:
            case 14: {
                if (!itemList.isEmpty()) {
                    for (Span item : itemList) {
                    }
                    itemList.clear();
                }
                
                int position = 0;
                // Types 13 and 14 list every packet in cameraCache.
                if (!ActivityLiveView_v3.currentDevice2.cameraCache.isEmpty()) {
                    for (DevicePacket pkt : ActivityLiveView_v3.currentDevice2.cameraCache) {
                        Span span = new Span(position, 0, pkt);
                        itemList.add(span);
                        position++;
                    }
                }

                Integer selType = new Integer(selectedType);
                List<ShortPair> selInfo = device.groups.get(selType);

                for (Span item : itemList) {
                    DevicePacket pkt = (DevicePacket) item.payload;
                    for (ShortPair entry : selInfo) {
                        if (entry.second == pkt.getSerial()) {
                            item.done = true;
                            break;
                        }
                    }
                }

                commandAdapter.notifyDataSetChanged();
            }

                break;
            case 15: 
            case 19: {
                if (!itemList.isEmpty()) {
                    for (Span item : itemList) {
                    }
                    itemList.clear();
                }
                

                int position = 0;
                // Rows here are the scene entries from onCreate, not packets, so the flagging
                // below casts the payload to NamedRange.
                if (!selectedVoiceItems.isEmpty()) {
                    for (NamedRange range : selectedVoiceItems) {
                        Span span = new Span(position, 1, range);
                        itemList.add(span);
                        position++;
                    }
                }

                Integer selType = new Integer(selectedType);
                List<ShortPair> selInfo = device.groups.get(selType);

                // Only this branch allows a missing group list; in that case every row keeps its
                // initial done value.
                if (selInfo != null) {
                    for (Span item : itemList) {
                        NamedRange nPkt = (NamedRange) item.payload;
                        for (ShortPair entry : selInfo) {
                            // Compares the entry with the range's length field rather than with a
                            // packet serial.
                            if (entry.second == nPkt.length) {
                                item.done = true;
                                break;
                            }
                        }
                    }
                }

                commandAdapter.notifyDataSetChanged();
            }
                break;
            case 16:
            case 17:
            case 18:
            {
                // Types 16 to 18 leave the list empty, and the adapter is still told to redraw.
                if (!itemList.isEmpty()) {
                    for (Span item : itemList) {
                    }
                    itemList.clear();
                }

                commandAdapter.notifyDataSetChanged();
            }
                break;

            }
        } else if (device.getCounter() == 1) {
            // With counter 1 the numbering shifts. Types 1 to 9 show nothing, 10 and 11 list
            // alarms, events, cameras and wifi, 12 to 14 list rooms, and 15 and 16 list scenes
            // plus groups. Type 0 and types above 16 have no case.
            switch (selectedType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9: {
                if (!itemList.isEmpty()) {
                    for (Span item : itemList) {
                    }
                    itemList.clear();
                }

                commandAdapter.notifyDataSetChanged();
            }
                break;
            case 10:
            case 11: {
                if (!itemList.isEmpty()) {
                    for (Span item : itemList) {
                    }
                    itemList.clear();
                }

                int position = 0;
                // Uses the same filter on types 190 to 192 and the same running positions as the
                // counter 0 case for types 0 and 1.
                if (!ActivityLiveView_v3.currentDevice2.alarmList.isEmpty()) {
                    for (DevicePacket pkt : ActivityLiveView_v3.currentDevice2.alarmList) {
                        if (pkt.getType() != 190
                                && pkt.getType() != 191
                                && pkt.getType() != 192) {
                            Span span = new Span(position, 0, pkt);
                            itemList.add(span);
                            position++;
                        }
                    }
                }

                if (!ActivityLiveView_v3.currentDevice2.eventList.isEmpty()) {
                    for (DevicePacket pkt : ActivityLiveView_v3.currentDevice2.eventList) {
                        if (pkt.getType() != 190
                                && pkt.getType() != 191
                                && pkt.getType() != 192) {
                            Span span = new Span(position, 0, pkt);
                            itemList.add(span);
                            position++;
                        }
                    }
                }

                if (!ActivityLiveView_v3.currentDevice2.cameraList.isEmpty()) {
                    for (DevicePacket pkt : ActivityLiveView_v3.currentDevice2.cameraList) {
                        Span span = new Span(position, 0, pkt);
                        itemList.add(span);
                        position++;
                    }
                }

                if (!ActivityLiveView_v3.currentDevice2.wifiList.isEmpty()) {
                    for (DevicePacket pkt : ActivityLiveView_v3.currentDevice2.wifiList) {
                        Span span = new Span(position, 0, pkt);
                        itemList.add(span);
                        position++;
                    }
                }

                Integer selType = new Integer(selectedType);
                List<ShortPair> selInfo = device.groups.get(selType);

                for (Span item : itemList) {
                    DevicePacket pkt = (DevicePacket) item.payload;
                    for (ShortPair entry : selInfo) {
                        if (entry.second == pkt.getSerial()) {
                            item.done = true;
                            break;
                        }
                    }
                }

                commandAdapter.notifyDataSetChanged();
            }
                break;

            case 12:
            case 13:
            case 14: {
                if (!itemList.isEmpty()) {
                    for (Span item : itemList) {
                    }
                    itemList.clear();
                }

                int position = 0;
                // Every room packet becomes a row, with positions from 0.
                if (!ActivityLiveView_v3.currentDevice2.roomList.isEmpty()) {
                    for (DevicePacket pkt : ActivityLiveView_v3.currentDevice2.roomList) {
                        Span span = new Span(position, 0, pkt);
                        itemList.add(span);
                        position++;
                    }
                }

               
                Integer selType = new Integer(selectedType);
                List<ShortPair> selInfo = device.groups.get(selType);

                for (Span item : itemList) {
                    DevicePacket pkt = (DevicePacket) item.payload;
                    for (ShortPair entry : selInfo) {
                        if (entry.second == pkt.getSerial()) {
                            item.done = true;
                            break;
                        }
                    }
                }

                commandAdapter.notifyDataSetChanged();
            }
                break;
            
            case 15:
            case 16: {

                if (!itemList.isEmpty()) {
                    for (Span item : itemList) {
                    }
                    itemList.clear();
                }
                 int position = 0;
                // As in the counter 0 scene case, groupCache is read only when sceneCache has
                // entries.
                if (!ActivityLiveView_v3.currentDevice2.sceneCache.isEmpty()) {
                    for (DevicePacket pkt : ActivityLiveView_v3.currentDevice2.sceneCache) {
                        Span span = new Span(position, 0, pkt);
                        itemList.add(span);
                        position++;
                    }

                    for (DevicePacket pkt : ActivityLiveView_v3.currentDevice2.groupCache) {
                        Span span = new Span(position, 0, pkt);
                        itemList.add(span);
                        position++;
                    }
                }

                Integer selType = new Integer(selectedType);
                List<ShortPair> selInfo = device.groups.get(selType);

                for (Span item : itemList) {
                    DevicePacket pkt = (DevicePacket) item.payload;
                    for (ShortPair entry : selInfo) {
                        if (entry.second == pkt.getSerial()) {
                            item.done = true;
                            break;
                        }
                    }
                }

                commandAdapter.notifyDataSetChanged();
            }
                break;
           
           
            }
        }
    }

    @Override
    public void onResponse(int message, Object object, byte[] data) {
        // The Message comes from messageHandler's pool and goes back to it, so the work happens
        // when its looper dispatches the message, not inside this call.
        Message msg = messageHandler.obtainMessage();
        msg.what = message;
        msg.obj = object;

        // The bytes travel under the key "data". When data is null no Bundle is attached, so the
        // handler has to cope with that key being absent.
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putByteArray("data", data);
            msg.setData(bundle);
        }
        messageHandler.sendMessage(msg);
    }

    /**
     * Loads the default scene names, then overwrites some slots with names from device infos whose
     * kind is non-zero. The writes up to index 9 assume the resource array has at least ten
     * entries. A device info with serial 7 renames index 6 (custom scene 2), which onCreate then
     * lists with position 7.
     */
    String[] loadSceneNames() {
        sceneModeItems = getResources().getStringArray(R.array.scene_mode_item_2);

        // Walks every device info in list order, so a later info can overwrite a slot that an
        // earlier one set.
        for (int i = 0; i < ActivityLiveView_v3.currentDevice2.messageList.size(); i++) {
            DeviceInfo info = ActivityLiveView_v3.currentDevice2.messageList.get(i);
            int n = info.getKind();
            // Infos of kind 0 never rename a slot.
            if (n != 0) {
                // If several device infos share a serial, the last one in messageList decides the
                // name.
                switch (info.getSerial()) {
                // Serials 0, 1, 7, 8 and 9 write slots 5, 9, 6, 7 and 8; any other serial changes
                // nothing.
                case 0:
                    sceneModeItems[5] = info.getName();
                    break;
                case 1:
                    sceneModeItems[9] = info.getName();
                    break;
                case 7:
                    sceneModeItems[6] = info.getName();
                    break;
                case 8:
                    sceneModeItems[7] = info.getName();
                    break;
                case 9:
                    sceneModeItems[8] = info.getName();
                    break;
                
                
                }
            }
        }
        // onCreate ignores this return value and reads the sceneModeItems field that was just set.
        return sceneModeItems;
    }

    /**
     * Built at construction, before onCreate registers the listener, so it exists for the first
     * onResponse call.
     */
    private Handler messageHandler = new VoiceStoreHandler(this);

    /**
     * Adds this activity as a data listener of currentDevice2, only if one is set; onCreate calls
     * this last.
     */
    protected void registerListener() {

        if (ActivityLiveView_v3.currentDevice2 != null) {
            ActivityLiveView_v3.currentDevice2.addDataListener(this);
        }
    }

    /**
     * Removes the same listener that registerListener added, again only when currentDevice2 is
     * set.
     */
    protected void unregisterListener() {
        if (ActivityLiveView_v3.currentDevice2 != null) {
            ActivityLiveView_v3.currentDevice2.removeDataListener(this);
        }
    }

    /**
     * Sets device from the intent id. A missing or negative id returns with device null. Otherwise
     * the first pendingWifi packet whose serial equals the id is used, and when none matches
     * device also stays null.
     */
    protected void loadDevice() {
        // Reset first so that a failed lookup never leaves an older packet in place.
        device = null;

        Intent intent = getIntent();
        int id = intent.getIntExtra("intent_device_id", -1);
        if (id < 0) {
            return;
        }

        // The loop stops at the first match, so with two packets of serial 5 and id 5 the earlier
        // one is used.
        for (DevicePacket pkt : ActivityLiveView_v3.currentDevice2.pendingWifi) {
            if (pkt.getSerial() == id) {
                device = pkt;
                break;
            }
        }

    }

    /**
     * Needs setContentView to have run, because every view comes from findViewById.
     */
    protected void initViews() {

        backText = (TextView) findViewById(R.id.btn_back);
        // The back text is drawn with the icon font and shares buttonClickListener with the close,
        // save and delete buttons.
        backText.setTypeface(ActivityMain.iconFont);
        backText.setOnClickListener(buttonClickListener);

        voiceListView = (ListView) findViewById(R.id.voice_item);
        commandListView = (ListView) findViewById(R.id.cmd_item);
        closeButton = (Button) findViewById(R.id.id_btn_close);
        closeButton.setOnClickListener(buttonClickListener);
        saveButton = (Button) findViewById(R.id.id_btn_save);
        saveButton.setOnClickListener(buttonClickListener);
        deleteButton = (Button) findViewById(R.id.id_btn_delete);
        deleteButton.setOnClickListener(buttonClickListener);

      

        // New adapters are built and bound on each call; commandAdapter must exist before
        // selectType runs, since every case calls notifyDataSetChanged on it.
        voiceAdapter = null;
        voiceAdapter = new CmdListAdapter(this, this);
        voiceListView.setAdapter(voiceAdapter);

        commandAdapter = null;
        commandAdapter = new VoiceCmdAdapter(this, this);
        commandListView.setAdapter(commandAdapter);

       

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden on entry and the screen on while this window is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The layout is set before initViews so that its findViewById calls find these views.
        setContentView(R.layout.setting_voice_recog);

        voiceCmdArray = getResources().getStringArray(R.array.VOICE_CMD_ARRAY);
        voiceCmdWsArray = getResources().getStringArray(R.array.VOICE_CMD_WS_ARRAY);

        // The device is loaded before the views are built; neither step reads itemList or the
        // scene entries.
        loadDevice();
        initViews();

        // Starts with no rows and no selected type; rows appear only once selectType is called.
        itemList.clear();
        selectedType = -1;

        loadSceneNames();
        // Cleared so that the loop below is the only source of scene entries.
        if(!selectedVoiceItems.isEmpty()) {
            for(NamedRange item:selectedVoiceItems) {
            }
            selectedVoiceItems.clear();
        }
        
        // Each NamedRange keeps both the scene index and its mapped position. Indices without a
        // position are dropped, so selectedVoiceItems can be shorter than sceneModeItems.
        // Entry 0 of the scene names is "None", so scene i is item i - 1 of mapPosition.
        for(int i=0;i<sceneModeItems.length;i++) {
            int position = mapPosition(i - 1);
            if(position!=-1) {
                // With ten or more scene names this makes nine entries: scene 1 gets position 3,
                // scene 5 gets position 0 and scene 9 gets position 1. Scene 0 and any scene past
                // 9 are dropped, and a shorter name array gives fewer entries.
                NamedRange nPkt = new NamedRange(i, position);
                nPkt.setName(sceneModeItems[i]);
                selectedVoiceItems.add(nPkt);
            }
        }
       
        // Registered only after the rows, scene names and scene entries are built, so responses
        // can't arrive through this listener before they exist.
        registerListener();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy, mirroring the registration at the end of
        // onCreate.
        unregisterListener();

        super.onDestroy();
    }

}
