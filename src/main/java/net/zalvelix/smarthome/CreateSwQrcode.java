/*
 * Adds a switch device by scanning a QR code. A one-row list starts the zBar scanner, and
 * onActivityResult checks the scanned text and compares an address cut from it with the addresses
 * of ActivityMain.p2pDevices. It then sends a command built from another slice of the text to the
 * selected entry of ActivityMain.allDevices. ActivityMain.selectedIndex must be 0 or more for a
 * scan to start or its result to be used. onResponse forwards every reply as a Message to
 * CreateSwQrcodeHandler.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zbar.android.zBarActivity;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.NameCodec;

public class CreateSwQrcode extends Activity implements AdapterView.OnItemClickListener, ResponseCallback {
	
	// 关闭、保存
	private Button closeButton = null;
	private Button saveButton = null;
	
	// 设备名
	EditText deviceName = null;
	// 扫码数据项名字列表
	List<String> scanItems = null;
	// 扫码数据项列表
	List<String> scanValues = null;
	ListView itemList = null;
	
	// 关联告警
	private LinearLayout addItemLayout = null;

	//返回按钮
	private TextView backButton = null;		
	 
	/**
	 * Holds the last full 28-character code that passed the length and index checks, stored just
	 * before the command is sent.
	 */
	String scanResult = "";
	String lastText = "";
	private int mode = 0;
	int count = 0;
	private Integer selectedRoom;
	
	// 按钮点击监听
	private View.OnClickListener clickListener = new CreateSwQrcodeClickListener(this);
	
	// 事件处理器
	private Handler handler = new CreateSwQrcodeHandler(this);
	
	// 初始化资源引用
	protected void initViews() {
		// 返回按钮
		backButton = (TextView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		backButton.setTypeface(ActivityMain.iconFont);
				
		// 关闭、保存按钮
		closeButton = (Button)findViewById(R.id.yc_btn_close);
		saveButton = (Button)findViewById(R.id.yc_btn_save);
		closeButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		
		deviceName = (EditText)findViewById(R.id.yc_sw_dev_name);
		
		addItemLayout = (LinearLayout)findViewById(R.id.linearLayout_alarm_add_item);
		
		// 扫码数据项
		scanItems = new ArrayList<String>();
		scanItems.add(getResources().getString(R.string.txt_qrcode_scan));
		itemList = (ListView) findViewById(R.id.alarm_add_item);
		scanValues = new ArrayList<String>();
		scanValues.add("");
		// The adapter receives both lists, so any row added to or removed from one list must be
		// matched in the other.
		QrCodeAdapter swItemAdapter = new QrCodeAdapter(this, scanItems, scanValues);
		itemList.setAdapter(swItemAdapter);
		itemList.setOnItemClickListener(this);
		
		// 回车事件处理
		deviceName.setOnEditorActionListener(new CreateSwQrcodeEditorActionListener(this));
	}	

	@Override
	public void onResponse(int cmd, Object result, byte[] data) {
		// As in the manual screen, the reply is packed into a Message, with the bytes under the
		// "data" key, and handled on the handler's thread.
		Message msg= handler.obtainMessage();
		msg.what = cmd;
		msg.obj = result;
		if(data != null)
		{
			Bundle b = new Bundle();
	        b.putByteArray("data", data);
	        msg.setData(b);
		}
		handler.sendMessage(msg);
	}

	protected void registerListener() {
		if(ActivityLiveView_v3.currentDevice2 != null)
			ActivityLiveView_v3.currentDevice2.addDataListener(this);
	}
	protected void unregisterListener() {
		if(ActivityLiveView_v3.currentDevice2 != null)
			ActivityLiveView_v3.currentDevice2.removeDataListener(this);
	}

	// 处理窗口切换事件
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				String qrStr = intent.getStringExtra("SCAN_RESULT");
				
				// Only text of exactly 28 characters is used; any other length just shows a
				// scan-error toast.
				if (qrStr.length() == 28) {
					int index = ActivityMain.selectedIndex;
					if(index < 0)
					{
			        	ToastHelper.show(this,
			        			this.getResources().getString(R.string.yc_err_invalid_index));
					}
					else
					{
						// Characters 20 to 27 must form a decimal number; one that does not parse
						// shows the scan-error toast and ends the method.
						String FskAddr = qrStr.substring(20, 28);
						
						Integer uid = selectedRoom;
						int iIndex;
						try {
							iIndex = Integer.parseInt(FskAddr);
						} catch (NumberFormatException e) {
							ToastHelper.show(this,
									this.getResources().getString(R.string.yc_err_qrcode_scan));
							return;
						}
						
						// An address of 0 opens a dialog, but the method keeps running, so the
						// duplicate check and the send below still happen.
						if (iIndex == 0) {
							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setMessage(R.string.add_fsk_ret_addr_invalid);
							builder.setNeutralButton(getText(R.string.btn_ok), new CreateSwQrcodeFinishDialogListener(CreateSwQrcode.this));
							
							builder.show();
						}
											
						if (ActivityMain.p2pDevices.size() > 0) {
							boolean bExist = false;
							
							int i=0, iAddr, iTemp = 0;
							byte[] FskDeviceAddr;
							List<DevicePacket> llt = ActivityMain.p2pDevices;
							
							// Only entries with subtype 0 or 1 are compared. Their address is the
							// first three bytes of getEndTime read low byte first, so bytes 0x01
							// 0x02 0x03 give 0x030201, which is 197121.
							for (DevicePacket temp:llt) {
								if (temp.getSubType() == 0
										|| temp.getSubType() == 1) {
									FskDeviceAddr = temp.getEndTime();
									iTemp = 0;
									for (i = 0; i < 3; i ++) {
										iAddr = FskDeviceAddr[i] & 0xFF;
										iTemp += (iAddr << (i * 8));
									}
									
									if (iIndex == iTemp) {
										bExist = true;
										break;
									}
								}
							};
							
							// A duplicate address opens a dialog, and the code below still runs.
							if (bExist) {
								AlertDialog.Builder builder = new AlertDialog.Builder(this);
								builder.setMessage(R.string.add_fsk_ret_addr_duplicated);
								builder.setNeutralButton(getText(R.string.btn_ok), new CreateSwQrcodeExitDialogListener(CreateSwQrcode.this));
								
								builder.show();
							}
						}
						
						scanResult = qrStr;
						// FskAddr is reused here and now holds characters 7 to 9, which are
						// encoded to form the command payload.
						FskAddr = qrStr.substring(7, 10);
						
						P2PDevice device = ActivityMain.allDevices.get(index);
						// The listener is added to the selected device so its reply to this
						// command reaches onResponse; onDestroy removes it from the same index.
						device.addDataListener(this);
						
						int nRetSendIO = -999;
						byte[] Pdu = NameCodec.encodeName(FskAddr);
						nRetSendIO = device.sendIoCtrl(
								216,
								Pdu, Pdu.length);
						
						// A negative return means the command was not sent. A dialog is opened and
						// the currentDevice2 listener is removed.
						if (nRetSendIO < 0) {
							Intent i2 = new Intent(this, IOS_Dialog.class);
							startActivity(i2);
							unregisterListener();
							System.out
									.println("REQUEST_CODE_GETTEXT_BY_SCAN_QRCODE,nRetSendIO="
											+ nRetSendIO);
						}
					}
					
				} else {
		        	ToastHelper.show(this,
		        			this.getResources().getString(R.string.yc_err_qrcode_scan));
				}
				
			}
			break;

		default:
			
			break;
		}
	}	

	 @Override
	 public void onCreate(Bundle savedInstanceState) {
		 
		// 全视角显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		
		// 屏幕长亮
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
    			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
		 setContentView(R.layout.setting_sw_qrcode);
		 
		initViews();
		registerListener();
	 }

	 @Override
	 protected void onDestroy() {
			// Removal uses the current selectedIndex; if it changed since the send, a different
			// device is updated.
			int index = ActivityMain.selectedIndex;
			if(index >= 0)
			{
				P2PDevice device = ActivityMain.allDevices.get(index);
				device.removeDataListener(this);
			}
			super.onDestroy();
	 }

	
	
	// 点击扫码项事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only row 0 reacts. Any second row is removed from both lists so they stay in step before
		// a new scan starts.
		if (position == 0) {
			if (scanItems.size() > 1) {
				scanItems.remove(1);
				scanValues.remove(1);
			}
	    	int index = ActivityMain.selectedIndex;
	    	if(index < 0)
	    	{
	        	ToastHelper.show(this,
	        			this.getResources().getString(R.string.yc_err_invalid_index));
	    	}
	    	else
	    	{
				Intent dscan = new Intent(CreateSwQrcode.this, zBarActivity.class);
				// Request code 0 is the case that onActivityResult handles for the scan result.
				startActivityForResult(dscan, 0);
	    	}
		}		
	}


}
