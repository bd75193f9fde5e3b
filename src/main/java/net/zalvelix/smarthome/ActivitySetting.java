package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;

import com.p2p.pppp_api.SearchLAN_Result;
import com.parse.ParseInstallation;

import java.util.ArrayList;
import java.util.List;

import net.zalvelix.mqtt.NetworkUtils;

/**
 * 新增或更改攝影機的畫面
 */

public class ActivitySetting extends Activity {

    
    /**
     * 畫面上的按鈕
     */
	private Button cancelButton, saveButton, qrCodeButton, searchButton, advanceButton;
    /**
     * 設定預設密碼的checkbox
     */
    CheckBox defaultPwdCheck;
    /**
     * 設定密碼的TableRow一行表格
     */
    TableRow passwordRow;
    /**
     * 設定攝影機名字的輸入欄位
     */
    EditText camNameInput, devIdInput;
    /**
     * 設定攝影機密碼的輸入欄位
     */
	EditText viewPwdInput;
    /**
     * 設定攝影機種類的選項按鈕
     */
    Spinner devTypeSpinner;
    /** 編輯模式或新增模式 */
	boolean editMode = false;

    /**
     * 目前編輯或新增的裝置
     */
    P2PDevice device = null;

	/**
	 * -1 means the screen is not editing an existing list entry.
	 */
	int deviceIndex = -1;

	private String originalDevId = null;

	ParseInstallation installation = ParseInstallation.getCurrentInstallation();

	// LAN search results
	List<SearchLAN_Result> lanResults = new ArrayList<SearchLAN_Result>();
	private View.OnClickListener saveListener = new SaveCameraClickListener (this);


    /**
     * 搜尋區域網路上的裝置
     */
	private View.OnClickListener searchListener = new SearchLanClickListener (this);

	/**
	 * 取消設定的事件處理程式
	 * 
	 */
	private View.OnClickListener cancelListener = new CancelSettingClickListener (this);

	// 進階選項按鈕的事件處理程式
	private View.OnClickListener advanceListener = new AdvancedSettingClickListener (this);

	// 掃描QRCode
	private View.OnClickListener qrListener = new QrScanClickListener (this);

	/**
	 * 接上Activity回傳結果的處理，如QRCode掃描或搜尋完成的回傳參數
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		
		// Request 0 is the QR scan; its SCAN_RESULT fills the device ID field. A cancelled scan
		// leaves the field unchanged.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				final String scanResult = data
							.getStringExtra("SCAN_RESULT");
				devIdInput.setText(scanResult);
			}
		} else if (requestCode == 1000 && resultCode == RESULT_OK) {
			// Request 1000 returns a Code, 0 if missing, which saveDevice stores in reserv4 before
			// the request is sent with the device id.
			int code = data
							.getIntExtra("Code", 0);
			/* Add Device to Database */
			saveDevice(code);
			NetworkUtils.sendRequest(getBaseContext(),device.deviceId,1);
		}

    }

	/**
	 * save new camera information to database, then return the result and finish.
	 * @param infoType 寫入reserv4欄位的代碼
	 */
	private void saveDevice(int infoType) {

		// Stays -1 when the insert returns a negative value, and that -1 is still returned with
		// RESULT_OK.
		int index = -1;

		Log.d("Dana", "saveNupdateUi() called");

		boolean defaultPwd = false;

		// save new camera to database
		try {
			ContentValues newValues = new ContentValues();
			newValues.put("cam_name",
					this.camNameInput.getText().toString().trim());
			newValues.put("dev_id1", SmartHomeDao.encryptText(device.deviceId));
			newValues.put("dev_id2", device.deviceType);
			newValues.put("view_pwd", SmartHomeDao.encryptText(device.password));

			// The info code is kept in infoType so the device object and the reserv4 column hold
			// the same value.
			device.infoType = infoType;
			newValues.put("reserv4", device.infoType);
			// insertCamera's result is kept in rowId; a negative value counts as a failed
			// insert.
			device.rowId = SmartHomeDao.insertCamera(this, newValues);
			if (device.rowId >= 0 ) {
				device.resetSessionId();
				ActivityMain.allDevices.add(device);
				// The device was just appended, so its index is size - 1: a list of 3 becomes 4,
				// giving index 3.
				index = ActivityMain.allDevices.size() - 1;
				// Tells the caller the password is still the default that the form fills in for
				// the type ("88888888" for a hub, "1234" for a camera).
				if (device.password.equals(device.deviceType.equalsIgnoreCase("s") ? "88888888" : "1234") == true)
					defaultPwd = true;
			}
			Intent intent = new Intent();
			intent.putExtra("P2PDev_index", index);
			intent.putExtra("EqualsDefaultPWD", defaultPwd);
			this.setResult(RESULT_OK, intent);
			this.finish();
		} catch (Exception e) {
			ToastHelper.show(this, "Exception: " + e.getMessage());
		}
	}

	/**
	 * 取得畫面元件實值
	 */
	private void bindViews() {
        
        cancelButton = (Button) this.findViewById(R.id.btn_cancel);
        saveButton = (Button) this.findViewById(R.id.btn_save);
        qrCodeButton = (Button) this.findViewById(R.id.btn_qrcode);
		searchButton = (Button) this.findViewById(R.id.btn_search);
        advanceButton = (Button) this.findViewById(R.id.btn_advance);
        defaultPwdCheck = (CheckBox) this.findViewById(R.id.check_default_pwd);
        passwordRow = (TableRow) this.findViewById(R.id.rowPassword);

        camNameInput = (EditText) this.findViewById(R.id.cam_name);

        devIdInput = (EditText) this.findViewById(R.id.dev_id1);

		viewPwdInput = (EditText) this.findViewById(R.id.view_pwd);
		// New devices start with the camera's default password; SettingSpinnerListener puts in the
		// hub's "88888888" when the type is a hub, and saveDevice and initUi compare against the
		// type's default.
		viewPwdInput.setText("1234");

		devTypeSpinner = (Spinner) this.findViewById(R.id.dev_type);

	}

    /**
     * 依新增或更改UI帶入參數設定初使畫面
     */
	private void initUi() {
        int dev_count = 0;
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();

		// 設定裝置種類下拉選項
		String[] camOrHubs = new String[] {
				getString(R.string.str_cam),
				getString(R.string.str_smarthome) };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, camOrHubs);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		devTypeSpinner.setAdapter(adapter);
		devTypeSpinner.setOnItemSelectedListener(new SettingSpinnerListener (this));

        // 1.由Bundle設定畫面
        if(bundle != null)
        {
            try 
            {
				editMode = true;
				advanceButton.setVisibility(View.VISIBLE);
				deviceIndex = intent.getIntExtra("P2PDev_index", -1);
				if(deviceIndex >= 0) {
					device = ActivityMain.allDevices.get(deviceIndex);
					camNameInput.setText(device.name);
					devIdInput.setText(device.deviceId);
					viewPwdInput.setText(device.password);
					originalDevId = device.deviceId;
					// Advanced settings are enabled only when the device has a sessionId of 0 or
					// more.
					if (device.sessionId >= 0) {
						advanceButton.setEnabled(true);
					} else {
						advanceButton.setEnabled(false);
					}
				} else {
					advanceButton.setEnabled(false);
					// Nothing to edit: the form adds a new device, so Save takes the add path.
					editMode = false;
					// The spinner's listener writes into the new device, which must exist before the selection.
					device = new P2PDevice();
					defaultPwdCheck.setChecked(true);
					devTypeSpinner.setSelection(0);
					return;
				}

				// "c" selects entry 0 (camera); every other type selects entry 1, following the
				// camOrHubs order.
				int typeIndex = 0; //default index 0 to camera
				if (!device.deviceType.equalsIgnoreCase("c")) {
					typeIndex = 1;
				}
				 devTypeSpinner.setSelection(typeIndex);

				 // The default password is "1234" for type "c" and "88888888" for type "s"; other
				 // types leave the checkbox as it is.
				 if (device.deviceType.equalsIgnoreCase("c")) {
					 if (device.password.equalsIgnoreCase("1234")) {
						 defaultPwdCheck.setChecked(true);
					 } else {
						 defaultPwdCheck.setChecked(false);
						 passwordRow.setVisibility(View.VISIBLE);
					 }
				 } else if (device.deviceType.equalsIgnoreCase("s")) {
					 if (device.password.equalsIgnoreCase("88888888")) {
						 defaultPwdCheck.setChecked(true);
						 passwordRow.setVisibility(View.GONE);
					 } else {
						 defaultPwdCheck.setChecked(false);
						 passwordRow.setVisibility(View.VISIBLE);
					 }
				 }
            } 
            catch (Exception e) 
            {
                ToastHelper.show(this, "Exception:" + e.getMessage());
            }
        }
		else // 2.由目前Camera資料表設定畫面
        {
            defaultPwdCheck.setChecked(true);
            advanceButton.setVisibility(View.GONE);
			// The spinner's listener writes into the new device, which must exist before the selection.
			device = new P2PDevice();
			devTypeSpinner.setSelection(0);

			try {
				SmartHomeDao ub;
				ub = new SmartHomeDao(this);
				dev_count = ub.countCameras();
				ub.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Example: two stored cameras give the preset name plus " 3"; zero, or a failed count,
			// gives " 1".
			int nameIndex = dev_count <= 0 ? 1 : dev_count + 1;
			String defaultTitle = getText(R.string.cam_name_preset) + " " + nameIndex;
			camNameInput.setText(defaultTitle);
        }

	}

    /**
     * 設定物件的listener
     */
	protected void bindListeners() 
	{
		qrCodeButton.setOnClickListener(qrListener);
		saveButton.setOnClickListener(saveListener);
		cancelButton.setOnClickListener(cancelListener);
		advanceButton.setOnClickListener(advanceListener);

		searchButton.setOnClickListener(searchListener);
		
        defaultPwdCheck.setOnCheckedChangeListener(new VisibilityToggleListener(this));

	}

	@Override
	protected void onDestroy() 
    {
		System.out.println(" ActivitySetting, onDestroy()");
        super.onDestroy();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fullscreen flag is set before super.onCreate and setContentView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.create_host);

		// Views are bound before initUi, which fills them.
		bindViews();
		
		initUi();
		
		// Listeners are attached after initUi, so its setChecked calls do not fire
		// VisibilityToggleListener.
		bindListeners(); //設定物件的listener

		if (devIdInput.isEnabled()) {
			devIdInput.requestFocus();
		}
	}

}
