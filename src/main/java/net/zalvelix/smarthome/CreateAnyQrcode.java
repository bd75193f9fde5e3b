/*
 * Lets the user scan a 28-character code for a device, checks that the address in the code is not
 * already known to the current device, and, if it is new, sends the code's name field to that
 * device. onCreate builds the list and registers this activity as a data listener on the device
 * chosen in ActivityMain. Tapping the first list row launches the scanner, and onActivityResult
 * parses and validates the result. Replies from the device arrive through onResponse and go to
 * CreateQrcodeHandler as messages, and onDestroy removes the listener again.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.p2p.frame.DeviceSettings;
import com.p2p.frame.DevicePacket;
import com.p2p.frame.NameCodec;
import com.p2p.frame.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zbar.android.zBarActivity;

public class CreateAnyQrcode extends Activity implements
		AdapterView.OnItemClickListener,ResponseCallback
{
	private Button closeButton = null; 
	private Button saveButton = null; 
	private Button backButton = null; 
	
	/**
	 * These lists feed QrCodeAdapter side by side: index 0 is the scan row, and onItemClick drops
	 * any second entry before a new scan.
	 */
	List<String> nameList = null;      
	List<String> valueList = null;      
	ListView listView = null;
	EditText devNameEdit = null;
	
	/**
	 * Holds the full scanned text, set only once a scan has passed the duplicate check and a
	 * request is about to be sent.
	 */
	String scanResult = "";
	String emptyText ="";
	
	/**
	 * Set to 0 or 1 from characters 3 and 4 of the scan; nonzero digits give 1, and the value
	 * picks which lists are searched for duplicates.
	 */
	int scanType = 0;
	
	public Dialog dialog;
	private TextView msgView;
	public Button sentButton;
	private TextView scopeView;
	
	private int pendingState = 0;
	private Integer pendingIndex;
	
	/**
	 * Both are built when the activity object is constructed, so they exist before onCreate wires
	 * the views.
	 */
	private View.OnClickListener clickListener = new CreateQrcodeClickListener ( this );
	private Handler handler = new CreateQrcodeHandler ( this );
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// 去掉Activity上面的状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        // 保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.setting_any_qrcode);
		initViews();
		
		// Registers for replies from the device at ActivityMain.selectedIndex; with a negative
		// index only a toast is shown and nothing is registered.
		this.bindDevice();
	}
	
	@Override
	protected void onDestroy()
	{
		// Mirrors bindDevice: the listener is removed from whichever device selectedIndex points
		// at now, and a negative index is skipped without a toast.
		int nIndex = ActivityMain.selectedIndex;

		if ( nIndex >= 0 ) {
			P2PDevice item = ActivityMain.allDevices.get(nIndex);
			item.removeDataListener ( this );
		}

		super.onDestroy();
 	}
	
    protected void initViews()
    {	
    	backButton = (Button) findViewById ( R.id.btn_back );
    	backButton.setOnClickListener( clickListener );

    	closeButton = (Button) findViewById ( R.id.btn_close ); 
    	saveButton = (Button) findViewById ( R.id.btn_save ); 
    	closeButton.setOnClickListener( clickListener );
    	saveButton.setOnClickListener( clickListener );
    	
    	devNameEdit = (EditText) findViewById ( R.id.dev_name ); 
    	
    	nameList = new ArrayList<String>() ;
    	nameList.add ( this.getResources().getString(R.string.txt_qrcode_scan) );

    	listView = (ListView) this.findViewById(R.id.alarm_add_item); 
        valueList = new ArrayList<String>(); 
        valueList.add("");
     
        QrCodeAdapter adapter = new QrCodeAdapter(this, nameList, valueList);
        listView.setAdapter(adapter); 

		listView.setOnItemClickListener ( this );
		devNameEdit.setOnEditorActionListener ( new KeyboardDismissListener(this) );
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Only the first row reacts; removing index 1 from both lists keeps them the same length.
		if ( position == 0 )
		{
        	if ( nameList.size() > 1 )
        	{
        		nameList.remove(1);
        		valueList.remove ( 1 );
        	}

        	// The scanner starts only when a device is selected; request code 0 is what
        	// onActivityResult checks for.
        	if ( ActivityMain.selectedIndex < 0 )
        	{
        		ToastHelper.show ( this, this.getResources().getString ( R.string.yc_err_invalid_index ) );
        	}
        	else 
        	{
				Intent intent = new Intent(this, zBarActivity.class);

				startActivityForResult(intent, 0);
        	}
        }
	}
	
	protected void bindDevice ()
	{
		int nIndex = ActivityMain.selectedIndex;

		if ( nIndex < 0 ) {
			ToastHelper.show ( this, this.getResources().getString ( R.string.yc_err_invalid_index ) );
		}
		else 
		{
			P2PDevice item = ActivityMain.allDevices.get(nIndex);
			item.addDataListener ( this );
		}
	}
	
	protected void unbindDevice ()
	{
		int nIndex = ActivityMain.selectedIndex;

		if ( nIndex < 0 ) {
			ToastHelper.show ( this, this.getResources().getString ( R.string.yc_err_invalid_index ) );
		}
		else 
		{
			P2PDevice item = ActivityMain.allDevices.get(nIndex);
			item.removeDataListener ( this );
		}
	}
	
	@Override
	public void onResponse ( int state, Object msg, byte[] data ) {
		// Repackages the callback for the handler: what carries the state, obj carries the
		// message, and any payload goes in the bundle under the key "data"; with null data no
		// bundle is attached.
		Message msgForward = handler.obtainMessage();
		msgForward.what = state;
		msgForward.obj = msg;

		if ( data != null )
		{
			Bundle bundle = new Bundle ();
			bundle.putByteArray ( "data", data );
			msgForward.setData ( bundle );
		}

		handler.sendMessage ( msgForward );
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Other request codes and cancelled scans are ignored.
		if (requestCode == 0 && resultCode == RESULT_OK)
		{
			String result = intent.getStringExtra("SCAN_RESULT");
			
			// A valid code has exactly 28 characters, because fixed ranges up to index 28 are cut
			// from it below; any other length shows a dialog whose button is wired to
			// RescanQrcodeClickListener.
			if (result.length() != 28) {

				dialog = new Dialog(CreateAnyQrcode.this,
						R.style.other_verify_diaog);
				// 设置界面
				dialog.setContentView(R.layout.other_dialog);
				sentButton = (Button) dialog.findViewById(R.id.btn_sent);
				sentButton.setText(this.getResources().getString(R.string.ok));
				scopeView = (TextView) dialog
						.findViewById(R.id.other_open_scope);
				// The scope text takes no space in the dialog.
				scopeView.setVisibility(View.GONE);
				msgView = (TextView) dialog
						.findViewById(R.id.other_open_scope_msg);
				msgView.setText(getResources().getString(
						R.string.yc_err_qrcode_scan));
				sentButton
						.setOnClickListener(new RescanQrcodeClickListener(this));
				dialog.show();

			} else {
				scanType = 0;

				// With no current device nothing further happens and no error is shown.
				if (ActivityLiveView_v3.currentDevice2 != null) {
					String str;
					int nRetSendIO;
					int i;
					// Characters 3 and 4 decide the type, so "00" gives 0 and "01" gives 1;
					// non-digits show an error toast and stop.
					str = result.substring(3, 5);

					try {
						if (Integer.parseInt(str) != 0)
							scanType = 1;
						else
							scanType = 0;
					} catch (NumberFormatException e) {
						ToastHelper.show ( this, this.getResources().getString ( R.string.yc_err_qrcode_scan ) );
						return;
					}
	
					// The last eight characters are the address in decimal, e.g. "00012345" parses
					// to 12345.
					str = result.substring(20, 28);
	
					boolean isDuplicated = false;
					
					// 校验地址
					int nAddress = 0;
					int nAddrInQr;
					try {
						nAddrInQr = Integer.parseInt(str);
					} catch (NumberFormatException e) {
						ToastHelper.show ( this, this.getResources().getString ( R.string.yc_err_qrcode_scan ) );
						return;
					}

					// Type 1 is looked up in taskList, then logList, then the schedule entries
					// whose code is STATE_IDLE; each later search runs only if the earlier ones
					// found nothing.
					if (scanType == 1) { // FSK设备
						DeviceSettings device;
						byte[] addr;
						Iterator<DeviceSettings> listA = ActivityLiveView_v3.currentDevice2.taskList.iterator();

						while ( listA.hasNext() )
						{
							device = listA.next();
							addr = device.getCode();
							nAddress = 0;
							// The first three code bytes form a little-endian number: bytes 0x39,
							// 0x30, 0x00 give 57 + (48 << 8) = 12345, which matches the decimal
							// "00012345" above. Masking with 0xff stops negative bytes from
							// sign-extending.
							for (i = 0; i < 3; i++) {
								int temp = addr[i] & 0xff;
								nAddress = nAddress + (temp << (8 * i));
							}
							
							if ( nAddrInQr == nAddress ) {
								isDuplicated = true;
								break;
							}
						}
						
						if ( isDuplicated == false )
						{
							listA = ActivityLiveView_v3.currentDevice2.logList.iterator();

							while ( listA.hasNext() )
							{
								device = listA.next();
								addr = device.getCode();
								nAddress = 0;
								for (i = 0; i < 3; i++) {
									int temp = addr[i] & 0xff;
									nAddress = nAddress + (temp << (8 * i));
								}
								
								if ( nAddrInQr == nAddress ) {
									isDuplicated = true;
									break;
								}
							}
						}
						
						if ( isDuplicated == false )
						{
							for (Response response : ActivityLiveView_v3.currentDevice2.schedule) {
								// Only STATE_IDLE entries are cast to DeviceSettings here; other
								// entries are skipped.
								if (response.code == Response.STATE_IDLE)
								{
									device = (DeviceSettings) response.data;
									addr = device.getCode();
									nAddress = 0;
									for (i = 0; i < 3; i++) {
										int temp = addr[i] & 0xff;
										nAddress = nAddress + (temp << (8 * i));
									}
									
									if ( nAddrInQr == nAddress ) {
										isDuplicated = true;
										break;
									}
								}
							}
						}
					} else {
						// Type 0 checks ActivityMain.p2pDevices, limited to sub types 0 and 1,
						// then schedule entries with code STATE_BUSY, taking the first three bytes
						// of getEndTime as the address.
						DevicePacket device;
						byte[] addr;
						Iterator<DevicePacket> listA = ActivityMain.p2pDevices.iterator();

						while ( listA.hasNext() )
						{
							device = listA.next();
							
							if ( (device.getSubType() != 0) && (device.getSubType() != 1) )
								continue;
							
							addr = device.getEndTime();
							nAddress = 0;
							for (i = 0; i < 3; i++) {
								int temp = addr[i] & 0xff;
								nAddress = nAddress + (temp << (8 * i));
							}
							
							if ( nAddrInQr == nAddress ) {
								isDuplicated = true;
								break;
							}
						}
						
						if ( isDuplicated == false )
						{
							for (Response response : ActivityLiveView_v3.currentDevice2.schedule) {
								if (response.code == Response.STATE_BUSY)
								{
									device = (DevicePacket) response.data;
									addr = device.getEndTime();
									nAddress = 0;
									for (i = 0; i < 3; i++) {
										int temp = addr[i] & 0xff;
										nAddress = nAddress + (temp << (8 * i));
									}
									
									if ( nAddrInQr == nAddress ) {
										isDuplicated = true;
										break;
									}
								}
							}
						}
					}
					
					// A match shows a message whose OK button goes to FinishOnOkListener, and
					// nothing is sent.
					if ( isDuplicated == true )
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(this);  
						builder.setMessage(R.string.add_fsk_ret_addr_duplicated);  
						  
						builder.setNeutralButton(getText(R.string.btn_ok), new FinishOnOkListener(this) );  
						  
						builder.show();
					}
					else
					{
						scanResult = result;
						// Characters 7 to 9 form the name, which NameCodec encodes into the
						// payload of IO control 0xd8.
						String name = result.substring(7, 10);
						// Registered on currentDevice2 before sending so that its reply reaches
						// onResponse.
						ActivityLiveView_v3.currentDevice2.addDataListener(this);
						byte[] str1 = NameCodec.encodeName(name);

						nRetSendIO = ActivityLiveView_v3.currentDevice2.sendIoCtrl(0xd8, str1, str1.length);
						// A negative return is treated as failure: IOS_Dialog is opened and the
						// listener on the selected device is removed. On success, further handling
						// is left to the reply path.
						if (nRetSendIO < 0) {
							Intent intent2 = new Intent(this, IOS_Dialog.class);
							startActivity(intent2);
	
							this.unbindDevice ();
	
							System.out.println("REQUEST_CODE_GETTEXT_BY_SCAN_QRCODE,nRetSendIO="+nRetSendIO);
						}
					}
				}
			}
		}
	}
}
