/*
 * Lists the situations of one room section in a grid. onCreate reads the "index", "section_id" and
 * "roomName" extras, registers this activity as a data listener and requests the list with command
 * 4116. Replies pass through onResponse into SituationListHandler as Messages. The Add menu item
 * opens ActSituationSetting for a result, and onActivityResult requests the list again. onDestroy
 * clears situationItems, unregisters the listener and resets the static activeSituationIndex and
 * activeSectionId.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import java.util.ArrayList;

public class ActSmartHomeSituationList extends Activity implements ResponseCallback{

	public static int activeSituationIndex = -1;
	public static int activeSectionId = 0;
    ArrayList<String> situationItems = new ArrayList<String>();	
    
    GridView situationGrid;
    SituationListAdapter situationAdapter;
    static int situationFlag = 0;
    ProgressDialog progressDialog = null;
    AlertDialog situationDialog;
    int deviceIndex = -1, sectionId = 0;
    private String roomName = "";
    P2PDevice device = null;
    
	private Handler messageHandler = new SituationListHandler(this);
	
	private Runnable refreshTask = new SituationListRefreshTask(this);

	private DialogInterface.OnClickListener dialogClickListener = new SituationListDialogListener(this);

    @Override
	public void onResponse(int responseCode, Object object, byte[] responseData) {
		
	    // Each reply becomes a Message: the code goes in what, the object in obj and the raw bytes
	    // under "data" when present.
	    Message msg = messageHandler.obtainMessage();
	    	    
	    msg.what = responseCode;
	    msg.obj = object;
	    if(responseData != null)
	    {
	    	String respContent = new String(responseData);
            Bundle data = new Bundle();
            data.putByteArray("data", responseData);
            msg.setData(data);
	    }	    
	    messageHandler.sendMessage(msg);
	    
	}
    
    public void requestSituations(int sectionIndex)
    {
    	// section id as 4 little-endian bytes
    	byte[] bSectionId = new byte[4];
        for(int i=0;i < 4;i++){
        	// For example, 258 gives 0x02,0x01,0x00,0x00. The unsigned shift makes -1 give four
        	// 0xFF bytes.
        	bSectionId[i] = (byte)(sectionIndex>>>(i*8)); 
        }
        device.sendIoCtrl(4116, bSectionId, bSectionId.length);
    }
    
    public void refreshSituations()
    {
    	
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){ 
		// Every return from ActSituationSetting, including a cancel, reloads the list for the
		// current section when there is a device and a section id.
		if (device != null && sectionId != -1) requestSituations(sectionId);
	}
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_situ_list);
		
		Intent intent = getIntent();
		deviceIndex = intent.getIntExtra("index", -1);
		sectionId = intent.getIntExtra("section_id", -1);
		roomName = intent.getStringExtra("roomName");
		if (deviceIndex >= 0) device = ActivityMain.allDevices.get(deviceIndex);
		
		// A sectionId of -1 means the extra was absent; then nothing is registered or requested,
		// and the grid stays unfilled.
		if (device != null && sectionId != -1){
			device.addDataListener(this);
			this.requestSituations(sectionId);
		}
		
		setTitle( roomName + " " + getString(R.string.txt_sit_list));

        situationAdapter = new SituationListAdapter(this, this);

        situationGrid = (GridView) findViewById(R.id.gridview);
	}
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	getMenuInflater().inflate( R.menu.action_bar_situ_list, menu );
    	return true;

	}
    
	@Override
	protected void onDestroy() {
		situationItems.clear();
		// The null check is needed because this activity does not finish when the index is
		// negative, so device can still be null here.
		if (device != null) device.removeDataListener(this);
		activeSituationIndex = -1;
		activeSectionId = 0;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = new Intent();
		// Other menu items fall through and are reported as handled without any action.
		if(item.getItemId() == R.id.Add){
			intent.setClass(this, ActSituationSetting.class);
			intent.putExtra("index", deviceIndex);
			intent.putExtra("section_id", sectionId);
			// Request code 0 is not checked in onActivityResult, which reloads the list on any
			// return.
			startActivityForResult(intent, 0);
		}
		return true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
