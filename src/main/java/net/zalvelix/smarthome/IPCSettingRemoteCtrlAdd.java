/*
 * Creates a new infrared remote entry on the device selected in ActivityMain. The user picks a
 * type in a dialog from list row 0, then a brand through SortListviewActivity from row 1.
 * onActivityResult turns that brand into remoteCode and a key count, and shows the training panel.
 * sendTrainCode sends the remote as command 132, sendEditCommand sends the current step as command
 * 136, and sendRemoteIndex sends savedIndex as command 134. Device replies reach onResponse only
 * while registerListener's registration holds, and are queued on handler.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IPCSettingRemoteCtrlAdd extends Activity  implements OnItemClickListener, ResponseCallback{

	private Button closeButton = null;
	Button saveButton = null;
	private Button backButton = null;
	List<String> itemNames = null;
	ListView itemList = null;
	EditText remoteText = null;
	
	private Button deleteButton = null;
	private ImageButton trainButton = null;
	private Button prevButton = null;
	private Button nextButton = null;
	private Button elecDirectionButton = null;
	private TextView trainNumText = null;
	private LinearLayout trainLayout = null;
	private View.OnClickListener clickListener = new RemoteCtrlAddClickListener(this);
	private Handler handler = new RemoteCtrlAddHandler(this);
	/**
	 * Type labels from ELECTRIC_TYPE_LIST_CODE, indexed by deviceType: deviceType 2 reads
	 * typeNames[2], written as 3-1.
	 */
	String[] typeNames = null;
	/**
	 * -1 means no type chosen yet: the type dialog then checks no item and row 1 refuses to open
	 * the brand list; otherwise it indexes yc_train_tip_array.
	 */
	int selectedType = -1; 
	int lastType = 0;
	/**
	 * Always loaded from the TV brand list, whatever type is chosen, and handed to
	 * SortListviewActivity.
	 */
	String[] brandNames = null;
	int acSelected;
	private int tvNumber; 
	private int dvdNumber; 
	private int acNumber;
	/**
	 * Brand id from the IR code table, set in onActivityResult and sent as the packet period; -1
	 * until a brand is chosen.
	 */
	int remoteCode = -1;
	/**
	 * Zero-based training position, reset to 0 for each new brand; shown one higher by
	 * refreshTrainNumber and sent as threshold by sendEditCommand.
	 */
	int trainStep = 0;
	int pendingCode = 0;
	/**
	 * -1 means no remote has been created here; any other value is the remote id, sent as offset
	 * or as the command 134 payload.
	 */
	int savedIndex = -1;
	int trainTotal = 0;
    int sendIndex = -1;
    /**
     * 0 TV, 1 AC, 2 DVD for names and brand lookup; the initial 0xFF matches no branch, so
     * initViews sets no name and sendTrainCode sends nothing.
     */
    byte deviceType = (byte)0xFF;
    private int acCode;
    int pendingIndex = -1;
    /**
     * Packet reused by sendEditCommand, which dereferences it whenever savedIndex is not -1.
     */
    DevicePacket command = null;
	
	/**
	 * Copies the type and brand resource arrays into String arrays. An empty resource leaves the
	 * array null, which sendTrainCode and sendEditCommand treat as nothing to send.
	 */
	private void loadSpinnerData()
	{
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.ELECTRIC_TYPE_LIST_CODE,android.R.layout.simple_spinner_item);
		int totalNum = adapter.getCount();
		if (totalNum > 0)
			typeNames = new String[totalNum];
        for (int i=0; i<totalNum; i++)
        {
        	typeNames[i] = adapter.getItem(i).toString();
	    }
		
		adapter = ArrayAdapter.createFromResource(this, R.array.BRAND_TV_EXTRA_LIST,android.R.layout.simple_spinner_item);
		totalNum = adapter.getCount();
		if (totalNum > 0)
			brandNames = new String[totalNum];
        for (int i=0; i<totalNum; i++)
        {
        	brandNames[i] = adapter.getItem(i).toString();
	    }
		
	}
	
	/**
	 * Shows the one-based step over the total, e.g. trainStep 0 with trainTotal 12 gives "1/12".
	 */
	final void refreshTrainNumber()
	{
		int current = trainStep + 1;
		String status = Integer.toString(current) + "/" + Integer.toString(trainTotal);
		TextView txtStatus = (TextView)findViewById(R.id.yc_train_txt_num);
		txtStatus.setText(status);
	}
	
	/**
	 * Builds a packet from the typed name, deviceType, subtype 3 and remoteCode as period, and
	 * sends it to the selected device as command 132. Subtype 3 is one of the two subtypes the
	 * edit screen treats as a trainable remote.
	 */
	final void sendTrainCode()
	{
		if (typeNames == null)
			return;
		String typeName = remoteText.getText().toString();
		DevicePacket cmd = new DevicePacket();
		// Types 0 to 3 all store remoteCode the same way; any other type sends nothing.
		if (deviceType == 0)
		{
			cmd.setPeriod((short)remoteCode);

		}
		else if (deviceType == 1)
		{
			cmd.setPeriod((short)remoteCode);
		}
		else if (deviceType == 2)
		{
			cmd.setPeriod((short)remoteCode);
		}
		else if (deviceType == 3)
		{
			cmd.setPeriod((short)remoteCode);
		}
		else
			return;
		
		cmd.setName(typeName);
		cmd.setType(deviceType);
		cmd.setSubType((byte)3);	

		byte[] buffer = cmd.toBytes();
		{
			int index = ActivityMain.selectedIndex;
			if (index < 0)
			{
				ToastHelper.show(this, getResources().getString(R.string.yc_err_invalid_index));
			}
			else
			{
				P2PDevice device = ActivityMain.allDevices.get(index);
				// A remote this screen created before is deleted (134) before the training packet.
				if (savedIndex != -1)
				{
					sendRemoteIndex();
					if (device.sendIoCtrl(132, buffer, buffer.length) < 0)
					{
						ToastHelper.show(this, getResources().getString(R.string.yc_err_send_io));
					}
				}
				else
				{
					if (device.sendIoCtrl(132, buffer, buffer.length) < 0)
					{
						ToastHelper.show(this, getResources().getString(R.string.yc_err_send_io));
					}
				}
			}
		}
		
	}
	
	/**
	 * Does nothing unless this screen created a remote (savedIndex is set). It writes the current
	 * step into threshold and savedIndex into offset on the existing command, then sends it as
	 * command 136.
	 */
	final void sendEditCommand()
	{
		if (savedIndex != -1)
		{
			if (typeNames == null)
				return;
			String typeName = remoteText.getText().toString();
			// Threshold carries the step and offset the remote id; the edit screen reads them back
			// as its current step and remote index.
			command.setThreshold((short)trainStep);
			command.setOffset((short)savedIndex);
			// The period is rewritten only when it differs from remoteCode, comparing the stored
			// period narrowed to short with the int code.
			if ((short)command.getPeriod() != remoteCode)
				command.setPeriod((short)remoteCode);
			command.setName(typeName);
			byte[] buffer = command.toBytes();
			int index = ActivityMain.selectedIndex;
			if (index < 0)
			{
				ToastHelper.show(this, getResources().getString(R.string.yc_err_invalid_index));
			}
			else
			{				
                int ret = ActivityMain.allDevices.get(index).sendIoCtrl(136, buffer, buffer.length);
				if (ret < 0)
				{
					ToastHelper.show(this, getResources().getString(R.string.yc_err_send_io));
				}
			}
		}
		
	}
	
	/**
	 * Sends savedIndex, the id of the remote this screen created, to the selected device as
	 * command 134 (delete).
	 */
	final void sendRemoteIndex()
	{
		int index = ActivityMain.selectedIndex;
		if (index < 0)
		{
			ToastHelper.show(this, getResources().getString(R.string.yc_err_invalid_index));
		}
		P2PDevice device = ActivityMain.allDevices.get(index);
		if (device != null)
		{
			// the index goes at the start of a zero-filled 8-byte payload
			byte[] params = new byte[8];
			Arrays.fill(params, (byte)0);
			byte[] cmdValue = ByteUtils.intToBytes(savedIndex);
			System.arraycopy(cmdValue, 0, params, 0, cmdValue.length);
			int ret = device.sendIoCtrl(134, params, params.length);
			if (ret < 0)
			{
				ToastHelper.show(this, getResources().getString(R.string.yc_err_send_io));
			}
		}
	}
	
	/**
	 * Wires the buttons, hides the name tip, name row and delete button, and fills the two list
	 * rows with fixed labels; row 1 is later replaced by the brand. The default name is a type
	 * label plus the next count, e.g. dvdNumber 2 gives typeNames[2] followed by 3.
	 */
	protected void initViews()
	{
		backButton = (Button)findViewById(R.id.yc_btn_back);
		backButton.setOnClickListener(clickListener);
		closeButton = (Button)findViewById(R.id.yc_btn_close);
		saveButton = (Button)findViewById(R.id.yc_btn_save);
		closeButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		
		remoteText = (EditText)findViewById(R.id.remote_text);
		if (deviceType == 2)
		{
			remoteText.setText(typeNames[3-1] + (dvdNumber+1));
		}
		else if (deviceType == 1)
		{
			remoteText.setText(typeNames[2-1] + (acNumber+1));
		}
		else if (deviceType == 0)
		{
			remoteText.setText(typeNames[1-1] + (tvNumber+1));
		}
		TextView tip = (TextView)findViewById(R.id.id_tv_name_tip);
		tip.setVisibility(View.GONE);
		LinearLayout nameLayout = (LinearLayout)findViewById(R.id.id_ll_name);
		nameLayout.setVisibility(View.GONE);
		
		
		
		deleteButton = (Button)findViewById(R.id.yc_btn_del);
		trainButton = (ImageButton)findViewById(R.id.btn_train);
		prevButton = (Button)findViewById(R.id.yc_btn_prev);
		nextButton = (Button)findViewById(R.id.yc_btn_next);
		elecDirectionButton = (Button)findViewById(R.id.yc_btn_elec_direction);
		trainNumText = (TextView)findViewById(R.id.yc_train_txt_num);
		trainLayout = (LinearLayout)findViewById(R.id.linear_train);
		
		
		deleteButton.setVisibility(View.GONE);
		trainButton.setOnClickListener(clickListener);
		prevButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		elecDirectionButton.setOnClickListener(clickListener);
		
		
		itemNames = new ArrayList<String>();
		itemNames.add(getResources().getString(R.string.yc_remotectrler_item1));
		itemNames.add(getResources().getString(R.string.yc_remotectrler_item2));
		itemList = (ListView)findViewById(R.id.remotectrler_items);
		IpcSettingAdapter adapter = new IpcSettingAdapter(this, itemNames);
		itemList.setAdapter(adapter);
		itemList.setOnItemClickListener(this);
		

	}
	
	/**
	 * Repackages a device reply as a Message: what is tpId, obj is target, and the bytes go under
	 * key "data" only when present.
	 */
	@Override
	public void onResponse(int tpId, Object target, byte[] obj)
	{
		Message msg = handler.obtainMessage();
		msg.what = tpId;
		msg.obj = target;
		if (obj != null)
		{
			Bundle data = new Bundle();
			data.putByteArray("data", obj);
			msg.setData(data);
		}
		handler.sendMessage(msg);
	}


	/**
	 * With no selected device this only shows a toast, and no replies will arrive.
	 */
	protected void registerListener()
	{
		int index = ActivityMain.selectedIndex;
		if (index < 0)
		{
			ToastHelper.show(this, getResources().getString(R.string.yc_err_invalid_index));
		}
		else
		{
			P2PDevice device = ActivityMain.allDevices.get(index);
			device.addDataListener(this);		
		}

	}
	
	protected void unregisterListener()
	{
		int index = ActivityMain.selectedIndex;
		if (index < 0)
		{
			ToastHelper.show(this, getResources().getString(R.string.yc_err_invalid_index));
		}
		else
		{
			P2PDevice device = ActivityMain.allDevices.get(index);
			device.removeDataListener(this);
		}
	}
	
	/**
	 * Request 14 is the brand picker opened from row 1. On RESULT_OK it resets the default name,
	 * shows the name row, puts the brand into row 1, looks up remoteCode and, for TV and DVD, the
	 * key count, then restarts at step 0. The AC branch stores the code in acCode and sets
	 * acSelected, leaving trainTotal as it was. Cancel changes nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{  
		switch (requestCode) 
		{  
			case 14:  
				if (resultCode == RESULT_CANCELED)
				{  
				} 
				else if(resultCode == RESULT_OK)
				{
					String strBrand = data.getStringExtra("BRAND");
					if (deviceType == 2)
					{
						remoteText.setText(typeNames[3-1] + (dvdNumber+1));
					}
					else if (deviceType == 1)
					{
						remoteText.setText(typeNames[2-1] + (acNumber+1));
					}
					else if (deviceType == 0)
					{
						remoteText.setText(typeNames[1-1] + (tvNumber+1));
					}
					
					TextView tip = (TextView)findViewById(R.id.id_tv_name_tip);
					tip.setVisibility(View.VISIBLE);
					LinearLayout nameLayout = (LinearLayout)findViewById(R.id.id_ll_name);
					nameLayout.setVisibility(View.VISIBLE);
					

					pendingIndex = -1;
					TextView txtTip = (TextView)findViewById(R.id.yc_train_tip);
					String[] strTips = getResources().getStringArray(R.array.yc_train_tip_array);
					// selectedType is not -1 here, since row 1 opens the picker only after a type
					// is chosen.
					txtTip.setText(strTips[selectedType]);
					itemNames.set(1, strBrand);
					IpcSettingAdapter adapter = (IpcSettingAdapter)itemList.getAdapter();
					adapter.notifyDataSetChanged();
					if ( trainLayout != null )
					{
						trainLayout.setVisibility(View.VISIBLE);
					}
					ImageButton sbtn = (ImageButton)findViewById(R.id.btn_train);
					switch (deviceType) 
					{
					case 0:
						remoteCode = IPCSettingRemoteCtrl.irCode.getTvBrandId(strBrand);
						trainTotal = IPCSettingRemoteCtrl.irCode.getTvIrCount(remoteCode);
						sbtn.setImageResource(R.drawable.tv01_07);
						break;
					case 1:
						acSelected = 1;
						remoteCode = IPCSettingRemoteCtrl.irCode.getAcBrandId(strBrand);
						acCode = remoteCode;
						sbtn.setImageResource(R.drawable.io);
						break;
					case 2:
						remoteCode = IPCSettingRemoteCtrl.irCode.getDvdBrandId(strBrand);
						trainTotal = IPCSettingRemoteCtrl.irCode.getDvdIrCount(remoteCode);
						sbtn.setImageResource(R.drawable.dvd_ejct);
						break;
					default:
						break;
					}
					
					trainStep = 0;
					refreshTrainNumber();
					saveButton.setText(R.string.txt_start_train);
	
				}  
				break;  
			default:
				break;  
		}  
	} 
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏 
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.setting_remotectrl_add);
		Intent intent = this.getIntent();
		// These counts supply the number appended to default names; a missing extra counts as 0,
		// giving suffix 1.
		tvNumber = intent.getIntExtra("TV_number", 0);
		dvdNumber = intent.getIntExtra("DVD_number", 0);
		acNumber = intent.getIntExtra("AC_number", 0);
        initViews();
        loadSpinnerData();
		
        registerListener();
        pendingIndex = -1;
    }
	
	/**
	 * Removes the listener only when a device is selected, and shows no toast otherwise.
	 */
	@Override
	protected void onDestroy()
	{
		int index = ActivityMain.selectedIndex;
		if (index >= 0)
		{
			P2PDevice device = ActivityMain.allDevices.get(index);
			device.removeDataListener(this);		
		}
        super.onDestroy();
	}
	
	
	/**
	 * Row 0 opens a single-choice type dialog with the current choice checked; the confirm label
	 * sits on the negative button and cancel on the positive one. Row 1 opens the brand list for
	 * request 14, or asks for a type first when selectedType is -1.
	 */
	@Override  
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 

		switch (position)
		{
			case 0:
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(IPCSettingRemoteCtrlAdd.this);
				builder.setTitle(getText(R.string.yc_remotectrler_item1));	
				builder.setSingleChoiceItems(typeNames , selectedType,  new RemoteCtrlAddSelectListener(this));
				builder.setNegativeButton(getText(R.string.btn_ok), new RemoteCtrlAddTypeListener(this));
				builder.setPositiveButton(R.string.btn_cancel, new RemoteCtrlAddNoOpListener(this));
				AlertDialog dialog = builder.create();
				dialog.show();			
			}
			break;
			case 1:
				if (selectedType == -1)
				{
					AlertDialog.Builder Builder2 = new AlertDialog.Builder(this);
					Builder2.setTitle(getString(R.string.select_type_first));
					Builder2.setMessage(getString(R.string.select_type_first));
					Builder2.setPositiveButton(R.string.btn_ok, null);
					Builder2.show();
				}
				else
				{
					SortListviewActivity.setSourceData(brandNames);
					Intent intent = new Intent(this, SortListviewActivity.class);
					startActivityForResult(intent, 14);					
				}
				break;
			default:
				break;
		}       

	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) 
	{  
    	boolean ret = false;
        // 按下键盘上返回按钮  
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
    		// Backing out deletes the remote this screen created, then stops listening and
    		// finishes. Returning true consumes the key.
    		if (savedIndex != -1)
    			sendRemoteIndex();
    		unregisterListener();
        	this.finish();
        	ret = true; 
        }         	
        else
        {
        	ret = super.onKeyDown(keyCode, event);
        }
		return ret; 
	}

}
