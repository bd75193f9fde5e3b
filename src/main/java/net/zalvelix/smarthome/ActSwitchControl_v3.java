/*
 * Shows switch controls for one device in a grid backed by SwitchButtonAdapter. onCreate also
 * rebuilds the static cameraList from ActivityMain.p2pDevices before the adapter is attached.
 * Replies passed to onResponse are wrapped as Messages for SwitchControlHandler. A long click on
 * the action button goes to SwitchLearnLongClickListener.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;

import java.util.ArrayList;
import java.util.List;

public class ActSwitchControl_v3 extends Activity implements ResponseCallback{

	protected Button actionButton;
	protected TextView titleLabel;
	
	private GridView switchGrid;
	
	private int deviceIndex = -1;
	P2PDevice device = null;
	private String sectionTag = "";
	
	SwitchButtonAdapter switchAdapter;
	
	int selectedIndex = 0;
	
	private View.OnLongClickListener longClickListener = new SwitchLearnLongClickListener(this);
	private Handler messageHandler = new SwitchControlHandler(this);
	
	/**
	 * Static, so it is shared by all instances and emptied and refilled by each onCreate.
	 */
	public static List<DevicePacket> cameraList=new ArrayList<DevicePacket>();

	private void bindViews(){
		switchGrid = (GridView) findViewById( R.id.gridview );
		actionButton = (Button) findViewById(R.id.learning);
		titleLabel = (TextView) findViewById(R.id.mode);
		actionButton.setOnLongClickListener(longClickListener);
	}


	@Override
	public void onResponse(int responseCode, Object object, byte[] responseData) {
		Message msg = messageHandler.obtainMessage();
	    
	    msg.what = responseCode;
	    msg.obj = object;
	    if(responseData != null)
	    {
	    	Bundle data = new Bundle();
            data.putByteArray("data", responseData);
            String respContent = new String(responseData);
            msg.setData(data);
	    }	    
	    messageHandler.sendMessage(msg);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cam_v3_gridview);
        
		
        bindViews();
        
        Log.i("Switch Control", "Oncreate!");
        
		deviceIndex = getIntent().getIntExtra("index", -1);
        // The adapter is created before the device lookup and attached to the grid only after
        // cameraList is filled.
        switchAdapter = new SwitchButtonAdapter(this, this );
		if (deviceIndex >= 0) device = ActivityMain.allDevices.get(deviceIndex);
		
		// finish() does not return, so the list below is still rebuilt and the adapter still set
		// when device is null.
		if (device ==null) {
			finish();
		}
		
		if(!cameraList.isEmpty()){
			for(DevicePacket p :cameraList){
			}
			// Clearing first keeps devices from an earlier screen out of the new list.
			cameraList.clear();
		}
		
		// keep only the devices of type 6 or 7
		for(DevicePacket p:ActivityMain.p2pDevices){
			if(p.getType()==6||p.getType()==7){
				cameraList.add(p);
			}
		}
		
		
        switchGrid.setAdapter( switchAdapter );
	}

}
