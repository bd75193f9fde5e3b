/*
 * Activity that lists the switches and alarms of ActivityLiveView_v3.currentDevice2 and leads to
 * screens that add or edit them. Each onStart rebuilds the views, attaches as a listener, clears
 * the lists and sends IO controls 116 and 201. Replies reach SwitchHandler through onResponse. The
 * devices list holds Response items: code STATE_BUSY carries a DevicePacket, and any other code is
 * cast to DeviceSettings. Sorting reorders devices and rebuilds switchLabels and switchSubtitles
 * in the same order, so a row position in the switch list is also the index onItemClick uses in
 * devices.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.DeviceSettings;
import com.p2p.frame.Response;

/**
 * The add-item list and the switch list share one onItemClick, which tells them apart by view id.
 */
public class IPCSettingSwitch extends Activity implements AdapterView.OnItemClickListener, ResponseCallback
{

private List<String>addItemLabels 			= null;
private ListView addItemList 				= null;
List<String>		switchLabels 			= null;
ListView			switchList 				= null;
private TextView backButton 				= null;
private TextView ascendButton 				= null;
private TextView descendButton				= null;
/**
 * Rows must stay index-aligned with switchLabels and switchSubtitles; onItemClick reads
 * devices.get(position).
 */
public List<Response> devices 			= new ArrayList<Response>();
List<String>		switchSubtitles	= null;
private Locale 		locale 					= null;
/**
 * 0 before any sort, 1 after sortAscending and 2 after sortDescending; it is set even when the
 * list is empty.
 */
int sortOrder 								= 0;
public static int	sortFlag	= 0;
private View.OnClickListener ascendClickListener 	= new FirstClickListener(this);
private View.OnClickListener descendClickListener 	= new SecondClickListener(this);
private View.OnClickListener backClickListener 	= new BackClickListener(this);
private Handler handler = new SwitchHandler(this);

/**
 * Sorts devices with DeviceAscComparator, then rebuilds both text lists and a new adapter from the
 * sorted order; an empty list returns before anything is cleared.
 */
final void sortAscending()
{
	DeviceAscComparator comp	= new DeviceAscComparator(this);
	
	sortOrder	= 1;
	
	if (IPCSettingSwitch.this.devices.size() <= 0)
	{
		return;
	}

	else
	{
        Collections.sort(IPCSettingSwitch.this.devices, comp);
		switchLabels.clear();
		switchSubtitles.clear();
		DeviceSettings	settings	= null;
		DevicePacket	pkt			= null;
		
        // recreate a list
		for(Response item : this.devices)
        {
			// Exactly one of pkt or settings is assigned on each pass, and the branch below reads
			// only the one just set.
			if (item.code == Response.STATE_BUSY)
				pkt	= (DevicePacket)item.data;

			else
				settings = (DeviceSettings)item.data;

			if (item.code == Response.STATE_BUSY)
			{
				// The bytes from getStartTime are decoded with the platform default charset and
				// matched as text against three fixed codes; any other value uses
				// LabelTable.getLabel(null).
				String	rfModel	= new String(pkt.getStartTime());
                String	model	= null;

                if (rfModel.equals("134"))
                {
                    model	= LabelTable.getLabel("A013");
                }

                else if (rfModel.equals("121"))
                {
                    model	= LabelTable.getLabel("A011");
                }

                else if (rfModel.equals("135"))
                {
                    model	= LabelTable.getLabel("A019");
                }

                else 
                {
                    model	= LabelTable.getLabel(null);
                }

                switchSubtitles.add(model);
                
                String label = pkt.getName();
                
                // Names of 12 or more characters keep their first 12 characters plus "...", so a
                // 15-character name shows as 15 characters; names of 11 or fewer appear unchanged.
                if (label.length() >= 12)
                {
                    label	= label.substring(0, 12) + "...";
                    lastLabel = label;
                    switchLabels.add(lastLabel);
                }
                
                else
                    switchLabels.add(pkt.getName());
			} 
                else
                {
                    // Settings rows have no model line, so an empty subtitle keeps the two lists
                    // the same length.
                    switchSubtitles.add("");
                    
                    
                    String label = settings.getName();
                    
                    if (label.length() >= 12)
                    {
                        label	= label.substring(0, 12) + "...";
                        lastLabel = label;
                        switchLabels.add(lastLabel);
                    }
                    
                    else
                        switchLabels.add(settings.getName());   
                    }
			}
		
		DeviceListAdapter3 adapter = new DeviceListAdapter3(this, switchLabels, switchSubtitles);
		switchList.setAdapter(adapter);
	}

}

String lastLabel;
/**
 * Mirror of sortAscending that uses DeviceDescComparator and sets sortOrder to 2; the row-building
 * rules are identical.
 */
final void sortDescending()
{
	DeviceDescComparator comp	= new DeviceDescComparator(this);
	
	sortOrder	= 2;
	
	if (IPCSettingSwitch.this.devices.size() <= 0)
	{
		return;
	}

	else
	{
        Collections.sort(IPCSettingSwitch.this.devices, comp);
		switchLabels.clear();
		switchSubtitles.clear();
		DeviceSettings	settings	= null;
		DevicePacket	pkt			= null;
		
        for(Response item : this.devices)
        {
			if (item.code == Response.STATE_BUSY)
				pkt	= (DevicePacket)item.data;

			else
				settings = (DeviceSettings)item.data;

			if (item.code == Response.STATE_BUSY)
			{
				String	rfModel	= new String(pkt.getStartTime());
                String	model	= null;

                if (rfModel.equals("134"))
                {
                    model	= LabelTable.getLabel("A013");
                }

                else if (rfModel.equals("121"))
                {
                    model	= LabelTable.getLabel("A011");
                }

                else if (rfModel.equals("135"))
                {
                    model	= LabelTable.getLabel("A019");
                }

                else 
                {
                    model	= LabelTable.getLabel(null);
                }

                switchSubtitles.add(model);
                
                String label = pkt.getName();
                
                if (label.length() >= 12)
                {
                    label	= label.substring(0, 12) + "...";
                    lastLabel = label;
                    switchLabels.add(lastLabel);
                }
                
                else
                    switchLabels.add(pkt.getName());
			} 
                else
                {
                    switchSubtitles.add("");
                    
                    
                    String label = settings.getName();
                    
                    if (label.length() >= 12)
                    {
                        label	= label.substring(0, 12) + "...";
                        lastLabel = label;
                        switchLabels.add(lastLabel);
                    }
                    
                    else
                        switchLabels.add(settings.getName());
                    }
			}
		
        DeviceListAdapter3 adapter = new DeviceListAdapter3(this, switchLabels, switchSubtitles);
		switchList.setAdapter(adapter);
	}

}

/**
 * Compares the two strings with a Collator for the activity's locale and reduces the result to -1,
 * 0 or 1. Both arguments must be Strings, or the casts throw.
 */
public int compareLabelsAscending(Object arg0, Object arg1)
{
	String	label1;
	String	label2;

	label1	= (String)arg0;
	label2	= (String)arg1;
	Collator collator	= Collator.getInstance(locale);

	if (collator.compare(label1, label2) < 0)
		return	-1;

	else if (collator.compare(label1, label2) > 0)
		return	1;

	else
		return	0;
}

/**
 * Same as compareLabelsAscending with the signs swapped, so labels that collate later come first.
 */
public int compareLabelsDescending(Object arg0, Object arg1)
{
	String	label1;
	String	label2;

	label1	= (String)arg0;
	label2	= (String)arg1;
	Collator collator	= Collator.getInstance(locale);

	if (collator.compare(label1, label2) < 0)
		return	1;

	else if (collator.compare(label1, label2) > 0)
		return	-1;

	else
		return	0;
}

/**
 * The three add-item entries are added in the order that onItemClick's positions 0, 1 and 2
 * expect. The switch list gets fresh empty label and subtitle lists with a new adapter each time
 * this runs.
 */
protected void initViews()
{
	backButton = (TextView) findViewById(R.id.btn_back);
	backButton.setTypeface(ActivityMain.iconFont);
	backButton.setOnClickListener(backClickListener);
	addItemList = (ListView) findViewById(R.id.sw_add_item);
	this.addItemLabels = new ArrayList<String>();
	this.addItemLabels.add(this.getResources().getString(R.string.yc_sw_add_item_qr));
	this.addItemLabels.add(this.getResources().getString(R.string.yc_sw_add_item_manual));
	this.addItemLabels.add(this.getResources().getString(R.string.yc_sw_add_item_train));
	IpcSettingAdapter addItemAdapter = new IpcSettingAdapter(this, this.addItemLabels);
	
	
	addItemList.setAdapter(addItemAdapter);
	addItemList.setOnItemClickListener(this);
	
	this.switchList	= (ListView)this.findViewById(R.id.sw_items);
	this.switchLabels	= null;
	this.switchLabels = new ArrayList<String>();
	this.switchList.setOnItemClickListener(this);
	this.switchSubtitles = null;
	this.switchSubtitles = new ArrayList<String>();
	ascendButton = (TextView)this.findViewById(R.id.tv_lv_ascend);
	ascendButton.setTypeface(ActivityMain.iconFont);
	descendButton = (TextView)this.findViewById(R.id.tv_lv_descend);
	descendButton.setTypeface(ActivityMain.iconFont);
ascendButton.setOnClickListener(ascendClickListener);
descendButton.setOnClickListener(descendClickListener);	
	
	DeviceListAdapter3 adapter = new DeviceListAdapter3(this, this.switchLabels, this.switchSubtitles);
	this.switchList.setAdapter(adapter);
}

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data)
{
    
}

/**
 * locale is read before the views are built because the Collator-based comparisons depend on it.
 */
@Override
public void onCreate(Bundle savedInstanceState)
{
    Log.i("YcActSettingSw", "onCreate");
    sortOrder = 0;
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.setting_switch);  
    Intent i = getIntent();
    locale = this.getResources().getConfiguration().locale;
    initViews();
    attachSettingListener();
}

/**
 * Removes the listener from the device at ActivityMain.selectedIndex, while attachSettingListener
 * registers on ActivityLiveView_v3.currentDevice2; a negative index skips the removal without a
 * toast.
 */
@Override
protected void onDestroy()
{
    int sel_index = ActivityMain.selectedIndex;

    if(sel_index >= 0)
    {
        ActivityMain.allDevices.get(sel_index).removeDataListener(this);
    }
    
    super.onDestroy();
}

/**
 * Every launch from here detaches the listener first, and onStart attaches it again when the
 * activity returns.
 */
@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id)
{
	if (parent.getId() == R.id.sw_add_item)
	{
		switch(position)
		{
		case 0:
			Intent i1	= new Intent(this, CreateSwQrcode.class);
			startActivity(i1);
			detachSettingListener();
			break;

		case 1:
			i1	= new Intent(this, CreateSwManual.class);
			startActivity(i1);
			detachSettingListener();
			break;

		case 2:
			i1	= new Intent(this, CreateSwTrain.class);
			startActivity(i1);
			detachSettingListener();
			break;

		}
		
	} 
        
        else if (parent.getId() == R.id.sw_items)
		{
			Response	item	= this.devices.get(position);
			Intent		i		= null;
			
			if (item.code == Response.STATE_BUSY)
			{
				DevicePacket devPacket	= (DevicePacket)item.data;
		
				if (devPacket == null)
					return;
					
                // Packets of type 23 open IPCSettingAircRFEdit and all other packets open
                // IPCSettingSwitchEdit; both receive the packet and its list position and use
                // request code 3.
                if (devPacket.getType() != 23)
                {
                    i	= new Intent(this, IPCSettingSwitchEdit.class);
                    i.putExtra("intent_smartdevice_object", devPacket);
                    i.putExtra("intent_smartdevice_index", position);
                    startActivityForResult(i, 3);
                }

                else
                {
                    i	= new Intent(this, IPCSettingAircRFEdit.class);
                    i.putExtra("intent_smartdevice_object", devPacket);
                    i.putExtra("intent_smartdevice_index", position);
                    startActivityForResult(i, 3);
                }

            } 

            else if (item.code == Response.STATE_IDLE)
            {
                DeviceSettings devSettings	= (DeviceSettings)item.data;
                
                // Null data returns before detaching; a row with a code that is neither busy nor
                // idle starts nothing but still detaches.
                if (devSettings == null)
                    return;
					
                i	= new Intent(this, IPCSettingECOAlarmEdit.class);
                i.putExtra("intent_smartdevice_object", devSettings);
                startActivityForResult(i, 1);
            }
            detachSettingListener();
        }
        
}

/**
 * Runs on every return to this screen: it resets the views and lists, then asks the device for
 * both lists again, so the rows are rebuilt only from the new replies.
 */
@Override
protected void onStart()
{	
	initViews();
	attachSettingListener();
		
	for(Response item : this.devices)
    {
		
	}
	this.devices.clear();
	this.switchLabels.clear();
	this.switchSubtitles.clear();
	
	requestSmartDeviceList();
	requestAlarmList();
        
	super.onStart();
}

/**
 * Pairs with attachSettingListener; both act on ActivityLiveView_v3.currentDevice2 and show a toast
 * when it is null.
 */
protected void detachSettingListener()
{
    if (null == ActivityLiveView_v3.currentDevice2)
    {
        ToastHelper.show(this, this.getResources().getString(R.string.yc_err_invalid_index));
    }
    
    else
    {
        ActivityLiveView_v3.currentDevice2.removeDataListener(this);
    }
    
}

/**
 * Called from both onCreate and onStart, so it runs again on each start.
 */
protected void attachSettingListener()
{
    if (null == ActivityLiveView_v3.currentDevice2)
    {
        ToastHelper.show(this, this.getResources().getString(R.string.yc_err_invalid_index));
    }
    
    else
    {
        ActivityLiveView_v3.currentDevice2.addDataListener(this);
    }
    
}

/**
 * Sends IO control 116 with four zero bytes. A missing device returns without a toast; a send
 * result below zero opens IOS_Dialog and detaches.
 */
protected void requestSmartDeviceList()
{
	if(null == ActivityLiveView_v3.currentDevice2)
	{
		return 	;
	}
    
    Log.i("IPCSettingSwitch", "reqSmartDevSettedList");
    byte[] pData = new byte[4];
    Arrays.fill(pData, (byte)0);
   
    if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(116, pData, pData.length) < 0)
    {
        Intent	i	= new Intent(this, IOS_Dialog.class);
        startActivity(i);
        detachSettingListener();
    }
    
}

/**
 * Same as requestSmartDeviceList but uses IO control 201 with the first payload byte set to 1.
 */
protected void requestAlarmList()
{
	if(null == ActivityLiveView_v3.currentDevice2)
	{
		return 	;
	}
    
    Log.i("IPCSettingSwitch", "reqAlarmSettedList");
    byte[] pData = new byte[4];
    Arrays.fill(pData, (byte)0);
    pData[0] = (byte)1;
   
    if (ActivityLiveView_v3.currentDevice2.sendIoCtrl(201, pData, pData.length) < 0)
    {
        Intent	i	= new Intent(this, IOS_Dialog.class);
        startActivity(i);
        detachSettingListener();
    }
    
}

/**
 * Copies the reply code, sender and payload, under key "data" when present, into a Message so
 * SwitchHandler does the processing.
 */
@Override
public void onResponse(int code, Object who, byte[] data)
{
	Message msg	= handler.obtainMessage();
	msg.what	= code;
	msg.obj		= who;

	if (null != data)
	{
		Bundle b	= new Bundle();
		b.putByteArray("data", data);
		msg.setData(b);
	}

	handler.sendMessage(msg);
}


}
