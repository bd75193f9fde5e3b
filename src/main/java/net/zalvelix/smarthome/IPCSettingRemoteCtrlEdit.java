/*
 * Opens a stored remote entry for editing and training. readDeviceFromIntent takes the
 * DevicePacket from IPCSettingRemoteCtrl.smartDevices at the intent's index, and loadSpinnerData
 * and initViews both read that packet, so it must be set first. From its type and subtype they
 * derive deviceType, the brand labels, the key count and the two list rows. For subtypes 3 and 4,
 * onCreate registers for replies and then asks the device for the remote's state with command 148;
 * replies pass through onResponse into handler.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ReportFrame;

import java.util.ArrayList;
import java.util.List;

public class IPCSettingRemoteCtrlEdit extends Activity implements OnItemClickListener, ResponseCallback{

	private Button closeButton = null;
	private Button saveButton = null;
	private Button backButton = null;
	private Button deleteButton = null;
	private ImageButton trainButton = null;
	private Button prevButton = null;
	private Button nextButton = null;
	private Button elecDirectionButton = null;
	private TextView trainNumText = null;
	private LinearLayout trainLayout = null;
	EditText remoteText = null;
	private List<String> itemNames = null;
	private ExpandableHeightListView itemList = null;
	/**
	 * One click listener for the back, close, save, delete, train, previous, next and direction
	 * buttons.
	 */
	private View.OnClickListener clickListener = new RemoteCtrlEditClickListener(this);
	private Handler handler = new RemoteCtrlEditHandler(this);
	private String[] typeNames = null;
	private int selectedType = 0;
	private int lastIndex = -1;
	private String[] brandNames = null;
	private int brandIndex = 0;
	private int deviceIndex = -1;
	
	/**
	 * The stored packet; its period is the brand code, threshold the current step and offset the
	 * remote id, as the add screen writes them.
	 */
	DevicePacket command = null;
	int trainStep = 0;
	/**
	 * Step shown by refreshTrainNumber, loaded from the packet threshold.
	 */
	int trainCurrent = 0;
	int remoteIndex = -1;
	
	int trainTotal = 0;
    ProgressDialog progressDialog = null;
    byte deviceType = (byte)0xFF;
    
    int remoteCode = -1;
	private int pendingIndex = -1;
	/**
	 * One-based display of trainCurrent, e.g. threshold 4 with trainTotal 10 shows "5/10".
	 */
	final void refreshTrainNumber()
	{
		int current = trainCurrent + 1;
		String status = Integer.toString(current) + "/" + Integer.toString(trainTotal);
		TextView txtStatus = (TextView)findViewById(R.id.yc_train_txt_num);
		txtStatus.setText(status);
	}
	
	/**
	 * The stored command's type picks both the brand resource and deviceType: 0 is TV, 1 is AC,
	 * 2 is DVD. Any other type keeps the type adapter and deviceType stays 0xFF.
	 */
	private void loadSpinnerData()
	{
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.ELECTRIC_TYPE_LIST_CODE,android.R.layout.simple_spinner_item);
		int totalNum = adapter.getCount();
		if (totalNum > 0)
			typeNames = new String[totalNum];
        for (int i=0; i<totalNum; i++)
        	typeNames[i] = adapter.getItem(i).toString();
        if (command.getType() == 0)
        {
    		adapter = ArrayAdapter.createFromResource(this, R.array.BRAND_TV_EXTRA_LIST,android.R.layout.simple_spinner_item);  
    		deviceType = 0;
        }
        else if (command.getType() == 1)
        {
    		adapter = ArrayAdapter.createFromResource(this, R.array.BRAND_AC_EXTRA_LIST,android.R.layout.simple_spinner_item);  
    		deviceType = 1;
        }
        else if (command.getType() == 2)
        {
    		adapter = ArrayAdapter.createFromResource(this, R.array.BRAND_DVD_EXTRA_LIST,android.R.layout.simple_spinner_item);  
    		deviceType = 2;
        }

        	
		// Brand and key-count setup runs only for subtypes 3 and 4. The period field holds the
		// brand code, and the training tip is indexed by type.
		if ((command.getSubType() == 3)|| (command.getSubType() == 4))
		{
			totalNum = adapter.getCount();
			if (totalNum > 0)
				brandNames = new String[totalNum];
			for (int i=0; i<totalNum; i++)
			{
				brandNames[i] = adapter.getItem(i).toString();
		    }
			TextView txtTip = (TextView)findViewById(R.id.yc_train_tip);
			String[] strTips = getResources().getStringArray(R.array.yc_train_tip_array);
			txtTip.setText(strTips[command.getType()]);
			// The same value the add screen sent as period; it selects the key count below.
			brandIndex = command.getPeriod();
			ImageButton sbtn = (ImageButton)findViewById(R.id.btn_train);
			switch (command.getType()) 
			{
			case 0:
				trainTotal = IPCSettingRemoteCtrl.irCode.getTvIrCount(brandIndex);
				sbtn.setImageResource(R.drawable.tv01_07);
				break;
			case 1:
				trainTotal = IPCSettingRemoteCtrl.irCode.getAcIrCount(brandIndex);
				sbtn.setImageResource(R.drawable.io);
				break;
			case 2:
				trainTotal = IPCSettingRemoteCtrl.irCode.getDvdIrCount(brandIndex);
				sbtn.setImageResource(R.drawable.dvd_ejct);
				break;
			default:
				break;
			}
			refreshTrainNumber();

		}
		
	}
	
    /**
     * A missing or negative extra leaves command untouched, so the null set in onCreate stays.
     */
    protected void readDeviceFromIntent()
    {
    	Intent intent = this.getIntent();
    	
    	int index = intent.getIntExtra("intent_smartdevice_index", -1);
    	if (index >= 0)
    	{
    		command = IPCSettingRemoteCtrl.smartDevices[index];
    	}    	
    }

	
	/**
	 * Same repackaging as a Message for handler; the byte payload goes under key "data" only when
	 * present.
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
	 * Loads code, step and remote id from the packet into the fields and refreshes the counter
	 * before sending, so the screen shows the stored state. The report frame is built from serial,
	 * type and code and sent as command 148. When the send fails it opens IOS_Dialog and stops
	 * listening, so later replies are not received.
	 */
	protected void sendStatusRequest()
	{
		int device_id = command.getSerial();
		int device_type = command.getType();
		remoteCode = command.getPeriod();
		trainCurrent = command.getThreshold();
		remoteIndex = command.getOffset();
		refreshTrainNumber();
		byte[] request = ReportFrame.buildReportFrame(device_id, device_type, remoteCode);
		int index = ActivityMain.selectedIndex;
		if (index < 0)
		{
			ToastHelper.show(this, getResources().getString(R.string.yc_err_invalid_index));
		}
		else
		{				
			int ret = ActivityMain.allDevices.get(index).sendIoCtrl(148, request, request.length);
			if (ret < 0)
			{
				Intent iosDialog = new Intent(this, IOS_Dialog.class); 
				startActivity(iosDialog);
				unregisterListener();
			}
		}
	}
	
	/**
	 * Wires every button including delete and shows the stored name. The type and brand rows are
	 * built only for subtypes 3 and 4; for other subtypes itemList stays null.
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
		deleteButton = (Button)findViewById(R.id.yc_btn_del);
		trainButton = (ImageButton)findViewById(R.id.btn_train);
		prevButton = (Button)findViewById(R.id.yc_btn_prev);
		nextButton = (Button)findViewById(R.id.yc_btn_next);
		elecDirectionButton = (Button)findViewById(R.id.yc_btn_elec_direction);
		trainNumText = (TextView)findViewById(R.id.yc_train_txt_num);
		trainLayout = (LinearLayout)findViewById(R.id.linear_train);
		
		deleteButton.setOnClickListener(clickListener);
		trainButton.setOnClickListener(clickListener);
		prevButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		elecDirectionButton.setOnClickListener(clickListener);
		
		remoteText.setText(command.getName());
		remoteText.setOnEditorActionListener(new RemoteCtrlEditEditorActionListener(this) );
				
		if ((command.getSubType() == 3)|| (command.getSubType() == 4))
		{
			itemNames = new ArrayList<String>();
			remoteCode = command.getPeriod();
			String name = "";
			String brand_name = "";
			switch (command.getType())
			{
				case 0:
					// deviceType was set from the same type in loadSpinnerData, so this picks
					// the matching type label.
					name = typeNames[deviceType];
					brand_name = IPCSettingRemoteCtrl.getTvBrand(remoteCode);
					break;
				case 1:
					name = typeNames[deviceType];
					brand_name = IPCSettingRemoteCtrl.getAcBrand(remoteCode);
					break;
				case 2:
					name = typeNames[deviceType];
					brand_name = IPCSettingRemoteCtrl.getDvdBrand(remoteCode);
					break;
				default: break;
			}
			itemNames.add(name);
			itemNames.add(brand_name);
			itemList = (ExpandableHeightListView)findViewById(R.id.remotectrler_items);
			IpcSettingAdapter adapter = new IpcSettingAdapter(this, itemNames);
			itemList.setExpanded(true);
			itemList.setAdapter(adapter);
			itemList.setOnItemClickListener(this);
		}
		

	}
	
	/**
	 * Listens on ActivityLiveView_v3.currentDevice2 rather than on the device at
	 * ActivityMain.selectedIndex. Nothing is registered when that device is null.
	 */
	protected void registerListener()
	{
		if (ActivityLiveView_v3.currentDevice2 != null)
			ActivityLiveView_v3.currentDevice2.addDataListener(this);
		

	}
	
	protected void unregisterListener()
	{
		if (ActivityLiveView_v3.currentDevice2 != null)
			ActivityLiveView_v3.currentDevice2.removeDataListener(this);
		
	}

	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		/**For Screen Always On*/
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.setting_remotectrl_edit);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏
		
		// Reset so that only a valid intent index gives this screen a packet.
		command = null;
		readDeviceFromIntent();
		
        loadSpinnerData();
		
        initViews();
        // registered first, so the reply to the status request below is not missed
        registerListener();
        if (command != null)
        {
            // Only remotes of subtype 3 or 4 request status and show the training panel.
            if ((command.getSubType() == 3)|| (command.getSubType() == 4))
            {
            	sendStatusRequest();
                if ( trainLayout != null )
                {
                	trainLayout.setVisibility(View.VISIBLE);
                }
            }            	
        }  
    }
	
	@Override
	protected void onDestroy()
	{
		unregisterListener();
        super.onDestroy();
	}
	
	
	/**
	 * Every position reaches default, so tapping a row does nothing here.
	 */
	@Override  
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 

		switch (position)
		{
			default:
			break;
		}       

	}

}
