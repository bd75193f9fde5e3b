/*
 * Shows and edits advanced settings for one P2P camera, found in ActivityMain.allDevices by the
 * index passed in the launching Intent. onCreate binds the views and hides the extra layouts. It
 * then registers the activity as the device's data listener and sends IO control queries 25, 68
 * and 27. Device replies come back through onResponse and are passed to mHandler as Messages. A
 * separate phone check encrypts a timestamped payload and sends it with HttpGetIntTask;
 * onTaskResult acts on the integer result. A passed check sets currentStage to 3 and shows the
 * password-change layouts, and the back key uses currentStage to choose where to go.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.decoder.util.StringCipher;
import com.p2p.frame.DeviceSettings;
import com.p2p.pppp_api.Ex_IOCTRLFormatExtStorageResp;
import com.p2p.pppp_api.Ex_IOCTRLGetEmailResp;
import com.p2p.pppp_api.Ex_SWifiAp;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ActivitySettingAdvanced extends Activity implements ResponseCallback
{
    String m_strTextBuffer = "";
    boolean m_bWait4Reply = false;
    /**
     * Static, so one list is shared by every instance of this activity and outlives any single
     * one.
     */
    static ArrayList<Ex_SWifiAp> m_WifiApList = new ArrayList<Ex_SWifiAp>();
    /**
     * Stays -1 when the Intent has no "P2PDev_index"; m_curCamera then stays null, and each device
     * query in the ini methods is skipped.
     */
    int m_nCurIndex = -1;
    P2PDevice m_curCamera = null;
	/**
	 * Static, so these 99 slots are shared by all instances.
	 */
	public static DeviceSettings[] cameraArray = new DeviceSettings[99];
    Ex_IOCTRLGetEmailResp emailSetInfo = new Ex_IOCTRLGetEmailResp();
    Ex_IOCTRLFormatExtStorageResp formatSetInfo=new  Ex_IOCTRLFormatExtStorageResp();
    FormatWaitThread mWaitThread = null;
    int mReTryCount = 3;
    Boolean m_bVerifyPassed = false;
	// Address of the phone verification service (setting "alarm.server"; default this machine)
	static String alarmServiceUrl = System.getProperty("alarm.server", "http://127.0.0.1:18081");

	Spinner spinDefense;
	Spinner spinScreenDirection;
	Spinner spinImageSource;
	Spinner spinEnvironmentMode;
	Spinner spinPushEvent;
	private Button btnPPPoESetting;

	TextView txtWiFiSSID;
	TextView txtWiFiStatus;

	//---------------other_verify_
	public Dialog verifyDialog;
	Button btn_sent;
	Button btnClose;
	TextView other_check_verify;
	EditText verifyEditText;
	EditText edtEmail;
	private Button btnOK;
	private Button btnCancel;
	TextView other_get_flow_the_verify;
	TextView other_open_scope;
	TextView other_open_scope_msg;

	int stage=0;
	String oldPassword="";
	String newPassword="";
	String confirmPassword="";
	/**
	 * Read by onKeyDown: 1 after onCreate, 3 after a passed phone check; any other value falls
	 * back to the default back handling.
	 */
	int currentStage=0;
	int lastStage=0;
	LinearLayout layout_one,layout_tow,layout_there;
	LinearLayout layout_other,layout_other2,layout_other3,layout_other4,layout_other5,layout_other6,layout_other7;
	private Button btnModifyPassword;
	Button btnWifiReset;
	Button btnFormatSdcard;
	ImageButton btnBack,btnBack2,btnBack3;
	Dialog mDialog;
	Dialog tipsDialog;
	Dialog confirmDialog;
	TextView edtOldPwd;
	TextView edtNewPwd;
	TextView edtConfirmPwd;


	// 得到C语言字符串
	static String GetCString(byte b[], int nIndex)
	{
		// Reads a NUL-terminated string from b, starting at nIndex. For example, b = {0x41, 0x42,
		// 0, 0x43} with nIndex 0 gives "AB". A negative index, or one at or past b.length, gives
		// "".
		String strData = "";
		if (nIndex < 0)
			return strData;

		StringBuilder sb = new StringBuilder("");
		int nLen = b.length;
		for (int i = nIndex; i < nLen; i++) {
			// Stops at the first zero byte or at the end of the array. Masking with 0xFF maps each
			// signed byte to a char from 0 to 255, so byte -23 becomes U+00E9 and not a negative
			// code.
			if (b[i] != 0)
				sb.append((char) (b[i] & 0xFF));
			else
				break;
		}
		strData = sb.toString();

		return strData;
	}



	/**
	 * Must run after setContentView, because every lookup reads the setting_advanced layout.
	 * iniWidgetListener and iniSettings then use the fields set here.
	 */
	private void iniWidget()
	{
		btnBack = (ImageButton)findViewById(R.id.btn_back);
		btnBack2= (ImageButton)findViewById(R.id.btn_back1);
		btnBack3= (ImageButton)findViewById(R.id.btn_back2);
		spinImageSource = (Spinner)findViewById(R.id.spinVideoQuality);
		spinEnvironmentMode = (Spinner)findViewById(R.id.spinEnvironmentMode);
		spinDefense = (Spinner)findViewById(R.id.spinDefense);
		spinPushEvent = (Spinner)findViewById(R.id.spinPushEvent);
		spinScreenDirection = (Spinner)findViewById(R.id.spnScreeDirection);
		ArrayAdapter<CharSequence> adapterScreenDirection = ArrayAdapter.createFromResource(this, R.array.screendirectarray, android.R.layout.simple_spinner_item);
		adapterScreenDirection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinScreenDirection.setAdapter(adapterScreenDirection);
		btnPPPoESetting=(Button)findViewById(R.id.spinPPPoESetting);

		// Starts disabled on item 0. It shares listSettingSpinner and MyFirstSpinner with the
		// other setting spinners, so one listener object handles all of them.
		spinScreenDirection.setSelection(0);
		spinScreenDirection.setEnabled(false);
		spinScreenDirection.setOnItemSelectedListener(listSettingSpinner);
		spinScreenDirection.setOnTouchListener(MyFirstSpinner);
		btnModifyPassword=(Button)findViewById(R.id.btnModifyPasswd);
		btnWifiReset=(Button)findViewById(R.id.btnManageWiFiNetworks);
		btnFormatSdcard=(Button)findViewById(R.id.btnFormatSDCard);
		txtWiFiSSID=(TextView)findViewById(R.id.txtWiFiSSID);
		txtWiFiStatus=(TextView)findViewById(R.id.txtWiFiStatus);
	}

	private void iniSettings()
	{
		// Each step sends its own device query when a camera is set, so one call sends requests
		// 25, 68 and 27, in that order.
		iniSpinners();
		iniSwitchSpinners();
		iniWifiStatus();
	}

	private void iniWidgetListener()
	{
		btnBack.setOnClickListener(backClickListener);
		btnBack2.setOnClickListener(cameraSetClickListener);
		btnBack3.setOnClickListener(cameraSetClickListener);
		btnWifiReset.setOnClickListener(manageWiFiNets_Listener);
		btnModifyPassword.setOnClickListener(modifyDevicePwd_Listener);
		btnPPPoESetting.setOnClickListener(listPPPoESettingSpinner);
		btnFormatSdcard.setOnClickListener(formatSdcardClickListener);
	}

	private void iniSpinners()
	{
		ArrayAdapter<CharSequence> adapter;
		adapter = ArrayAdapter.createFromResource(this, R.array.video_quality, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinImageSource.setAdapter(adapter);
		spinImageSource.setSelection(0);
		spinImageSource.setEnabled(false);
		spinImageSource .setOnItemSelectedListener(listSettingSpinner);
		spinImageSource .setOnTouchListener(MyFirstSpinner);
		
		ArrayAdapter<CharSequence> adapterPlanMode = ArrayAdapter.createFromResource(this,R.array.environment_mode, android.R.layout.simple_spinner_item);
		adapterPlanMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinEnvironmentMode.setAdapter(adapterPlanMode);
		spinEnvironmentMode.setSelection(0);
		spinEnvironmentMode.setEnabled(false);
		spinEnvironmentMode.setOnItemSelectedListener(listSettingSpinner);
		spinEnvironmentMode.setOnTouchListener(MyFirstSpinner);
		if (m_curCamera != null) {
			// IO control request 25 with an empty 8-byte payload
			byte[] getCmd = { 0, 0, 0, 0, 0, 0, 0, 0 };
			// Sent only when a device was found from the index. The reply comes back through
			// onResponse, not through a return value here.
			m_curCamera.sendIoCtrl(25, getCmd, getCmd.length);
		}
	}

	private void iniSwitchSpinners()
	{
		// One adapter instance backs both the push-event spinner and the defense spinner, so both
		// show the same two-item list.
		ArrayAdapter<CharSequence> adapters = ArrayAdapter.createFromResource(this, R.array.disable_enable, android.R.layout.simple_spinner_item);
		adapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinPushEvent.setAdapter(adapters);
		spinPushEvent.setEnabled(false);
		spinPushEvent.setOnItemSelectedListener(listSettingSpinner);
		spinPushEvent.setOnTouchListener(MyFirstSpinner);
		spinDefense.setAdapter(adapters);
		spinDefense.setEnabled(false);
		spinDefense.setOnItemSelectedListener(listSettingSpinner);
		spinDefense.setOnTouchListener(MyFirstSpinner);
		// The pan/tilt call and the query below both need a resolved camera; without one, both
		// spinners keep their default first item.
		if (m_curCamera != null)
			m_curCamera.setPanTilt(true, (byte) 0, (byte)0 );
		if (m_curCamera != null) {
			// IO control request 68 (defense state) with an empty 8-byte payload
			byte[] getCmd = { 0, 0, 0, 0, 0, 0, 0, 0 };
			m_curCamera.sendIoCtrl(68, getCmd, getCmd.length);
		}
	}


	private void iniWifiStatus()
	{
		// Shows the "retrieving" text in italics and disables the manage button. Nothing in this
		// method turns the button back on.
		txtWiFiSSID.setText(this.getText(R.string.tips_wifi_retrieving));
		txtWiFiSSID.setTypeface(null, Typeface.ITALIC);
		btnWifiReset.setEnabled(false);
		if (m_curCamera != null) {
			// IO control request 27 with an empty 8-byte payload
			byte[] getCmd = { 0, 0, 0, 0, 0, 0, 0, 0 };
			m_curCamera.sendIoCtrl(27, getCmd, getCmd.length);
		}
	}

	@Override
	public void onResponse(int what, Object obj, byte[] data)
	{
		// Packs each device callback into a Message for mHandler. The raw bytes go under the key
		// "data" only when data is non-null, so handler code must allow for a missing bundle
		// entry.
		Message msg = mHandler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		if (data != null) {
			Bundle bundle = new Bundle();
			bundle.putByteArray("data", data);
			msg.setData(bundle);
		}
		mHandler.sendMessage(msg);
	}

	public void sendEnableAppSetting(String phoneNumber)
	{
		StringCipher cipher = new StringCipher();
		// Reads m_curCamera directly, so it needs a device found from the Intent index.
		String resetKey = m_curCamera.resetKey;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String times = sdf.format(new Date());
		String MMDD = times.substring(4, 6) + "/" + times.substring(6, 8);
		String HHMMSS = times.substring(8, 10) + ":" + times.substring(10, 12) + ":" + times.substring(12, 14);
		// The timestamp "yyyyMMddHHmmss" is split by character position: 4-5 month, 6-7 day, 8-9
		// hour, 10-11 minute, 12-13 second. This builds the plaintext
		// "$MM/DD,phone,resetKey,HH:MM:SS", which StringCipher encrypts.
		String value = cipher.encrypt("YOUR_16_CHAR_KEY", "$" + MMDD + "," + phoneNumber + "," + resetKey + "," + HHMMSS);
		String WebpageURL = null;
		try
		{
			// The ciphertext is URL-encoded as UTF-8 so it survives as the V query parameter.
			WebpageURL = alarmServiceUrl + "/appEnableAppSetting.php?V=" + URLEncoder.encode(value, "UTF-8");
		}
		catch (Exception e)
		{
		}
		// The first array element is the action name, which is returned to onTaskResult. It must
		// match an AlarmPhoneAction constant, because that method looks it up with valueOf.
		new HttpGetIntTask(this, this).execute(new String[] { "appEnableAppSetting", WebpageURL });
	}

	// Result of an HttpGetIntTask request
	public void onTaskResult(String action, int result, String response)
	{
		// Enum valueOf throws IllegalArgumentException for a name that is not a constant. The two
		// send methods only pass "appEnableAppCheck" and "appEnableAppSetting".
		AlarmPhoneAction phoneAction = AlarmPhoneAction.valueOf(action);
		switch (phoneAction)
		{
			case appEnableAppCheck:
			{
				// Only result 1 counts as a passed check. It sets stage 3, so back reopens this
				// activity, swaps the visible back button and reveals layouts 2 to 7.
				if (result == 1)
				{
					currentStage = 3;
					btnBack.setVisibility(View.GONE);
					btnBack2.setVisibility(View.VISIBLE);
					btnBack3.setVisibility(View.GONE);
					layout_other.setVisibility(View.GONE);
					layout_other2.setVisibility(View.VISIBLE);
					layout_other3.setVisibility(View.VISIBLE);
					layout_other4.setVisibility(View.VISIBLE);
					layout_other5.setVisibility(View.VISIBLE);
					layout_other6.setVisibility(View.VISIBLE);
					layout_other7.setVisibility(View.VISIBLE);
					Toast.makeText(getApplicationContext(), "\u9a57\u8b49\u6210\u529f", Toast.LENGTH_SHORT).show();
					// This dialog is created but not shown here; it is passed to both the save and
					// close listeners.
					AlertDialog dialog = new AlertDialog.Builder(this).create();
					dialog.setTitle(R.string.dialog_ModifyDevPasswd);
					dialog.setIcon(android.R.drawable.ic_menu_more);

					// The password fields come from the activity layout, not the dialog, and are
					// masked before the buttons are wired.
					edtOldPwd = (EditText) findViewById(R.id.edtOldPassword);
					edtOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
					edtNewPwd = (EditText) findViewById(R.id.edtNewPassword);
					edtNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
					edtConfirmPwd = (EditText) findViewById(R.id.edtConfirmPassword);
					edtConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

					btnOK = (Button) findViewById(R.id.yc_btnOK);
					btnOK.setText(getResources().getString(R.string.txt_btn_save));
					btnCancel = (Button) findViewById(R.id.yc_btnCancel);
					btnCancel.setText(getResources().getString(R.string.txt_btn_close));

					btnOK.setOnClickListener(new PasswordChangeClickListener(this, dialog));
					btnCancel.setOnClickListener(new ErrorDialogOkListener(this, dialog));
					break;
				}
				// Any result other than 1 reaches here and shows the failure toast plus an error
				// dialog.
				Toast.makeText(getApplicationContext(), "\u9a57\u8b49\u5931\u6557", Toast.LENGTH_SHORT).show();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.tips));
				builder.setMessage(getString(R.string.verfity_error));
				builder.setPositiveButton(R.string.btn_ok, new AlertNoOpClickListener(this));
				builder.show();
				break;
			}
			case appEnableAppSetting:
			{
				// Result 1 shows the "sent" dialog, 0 shows phone_nohost_error, and any other
				// value shows phone_style_error. For example, -1 leads to the third dialog.
				if (result == 1)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(getString(R.string.tips));
					builder.setMessage(getString(R.string.verity_sent));
					builder.setPositiveButton(R.string.btn_ok, new ConfirmNoOpClickListener(this));
					builder.show();
					break;
				}
				if (result == 0)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(getString(R.string.tips));
					builder.setMessage(getString(R.string.phone_nohost_error));
					builder.setPositiveButton(R.string.btn_ok, new DismissNoOpClickListener(this));
					builder.show();
					break;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.tips));
				builder.setMessage(getString(R.string.phone_style_error));
				builder.setPositiveButton(R.string.btn_ok, new CancelNoOpClickListener(this));
				builder.show();
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Builds the payload the same way as sendEnableAppSetting, but the fields are in the order
	 * resetKey, verifyCode, then time. It also needs m_curCamera to be set.
	 */
	public void sendEnableAppCheck(String verifyCode)
	{
		StringCipher cipher = new StringCipher();
		String resetKey = m_curCamera.resetKey;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String times = sdf.format(new Date());
		String MMDD = times.substring(4, 6) + "/" + times.substring(6, 8);
		String HHMMSS = times.substring(8, 10) + ":" + times.substring(10, 12) + ":" + times.substring(12, 14);
		String value = cipher.encrypt("YOUR_16_CHAR_KEY", "$" + MMDD + "," + resetKey + "," + verifyCode + "," + HHMMSS);
		String WebpageURL = null;
		try
		{
			WebpageURL = alarmServiceUrl + "/appEnableAppCheck.php?V=" + URLEncoder.encode(value, "UTF-8");
		}
		catch (Exception e)
		{
		}
		new HttpGetIntTask(this, this).execute(new String[] { "appEnableAppCheck", WebpageURL });
	}

	/**
	 * Listener fields are set when the object is constructed, before onCreate, so
	 * iniWidgetListener can attach them. Each one holds a reference to this activity.
	 */
	View.OnClickListener listPPPoESettingSpinner = new PppoeDialogClickListener(this);
	View.OnTouchListener MyFirstSpinner = new SpinnerTouchListener(this);
	AdapterView.OnItemSelectedListener listSettingSpinner = new SettingSpinnerItemListener(this);
	private View.OnClickListener backClickListener = new OpenIpcSettingsClickListener2(this);
	private View.OnClickListener cameraSetClickListener = new ReloadActivityClickListener(this);
	private View.OnClickListener backButtonClickListener = new RestartActivityClickListener(this);
	private View.OnClickListener wifiResetClickListener = new SettingPanel(this);
	private View.OnClickListener manageWiFiNets_Listener = new SettingPanel(this);
	private View.OnClickListener getVerifyClickListener = new VerifyDialogOpenListener(this);
	private View.OnClickListener checkVerifyClickListener = new VerifyCodeDialogClickListener(this);
	private View.OnClickListener modifyDevicePwd_Listener = new ModifyPasswordClickListener(this);
	private View.OnClickListener setDefenseClickListener = new NoOpClickListener4(this);
	private View.OnClickListener formatSdcardClickListener = new FormatSdcardClickListener(this);
	/**
	 * Receives every Message posted by onResponse.
	 */
	Handler mHandler = new AdvancedSettingHandler(this);

	@Override
	protected void onCreate(Bundle arg0)
	{
		// The fullscreen window flag is set before super.onCreate and setContentView, so it is in
		// place when the content is laid out.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(arg0);

		setContentView(R.layout.setting_advanced);

		m_nCurIndex = getIntent().getIntExtra("P2PDev_index", -1);
		if (m_nCurIndex >= 0) {
			// The index must be inside ActivityMain.allDevices; get throws for an index outside
			// the list.
			m_curCamera = ActivityMain.allDevices.get(m_nCurIndex);
			// Registered here and removed in onDestroy, so the device stops calling onResponse
			// once the activity is gone.
			m_curCamera.addDataListener(this);
		}
		System.out.println("ActivitySettingAdvanced, m_curIndex=" + m_nCurIndex + ", m_curCamera=" + m_curCamera);

        other_get_flow_the_verify = (TextView) findViewById(R.id.other_get_flow_the_verify);
        other_check_verify = (TextView) findViewById(R.id.other_check_verify);
        other_get_flow_the_verify.setOnClickListener(this.getVerifyClickListener);
        other_check_verify.setOnClickListener(this.checkVerifyClickListener);

		layout_one= (LinearLayout)findViewById(R.id.layout_one);
		layout_tow=(LinearLayout)findViewById(R.id.layout_tow);
		layout_there=(LinearLayout)findViewById(R.id.layout_there);


		layout_other =  (LinearLayout)findViewById(R.id.layout_other);
		layout_other2 =  (LinearLayout)findViewById(R.id.layout_other2);
		layout_other3 =  (LinearLayout)findViewById(R.id.layout_other3);
		layout_other4 =  (LinearLayout)findViewById(R.id.layout_other4);

		layout_other5 =  (LinearLayout)findViewById(R.id.layout_other5);
		layout_other6 =  (LinearLayout)findViewById(R.id.layout_other6);
		layout_other7 =  (LinearLayout)findViewById(R.id.layout_other7);

		// Built once, with the other_dialog layout and its own style. Its button label and text
		// views are looked up through the dialog, not the activity.
		this.verifyDialog = new Dialog(ActivitySettingAdvanced.this, R.style.other_verify_diaog);
		this.verifyDialog.setContentView(R.layout.other_dialog);
        btn_sent = ((Button) this.verifyDialog.findViewById(R.id.btn_sent));
        btn_sent.setText(getResources().getString(R.string.ok));
        other_open_scope = ((TextView) this.verifyDialog.findViewById(R.id.other_open_scope));
        other_open_scope_msg = ((TextView) this.verifyDialog.findViewById(R.id.other_open_scope_msg));



		// All seven extra layouts start hidden; only a passed phone check shows layouts 2 to 7.
		layout_other.setVisibility(View.GONE);
		layout_other2.setVisibility(View.GONE);
		layout_other3.setVisibility(View.GONE);
		layout_other4.setVisibility(View.GONE);

		layout_other5.setVisibility(View.GONE);
		layout_other6.setVisibility(View.GONE);
		layout_other7.setVisibility(View.GONE);

		// Stage 1 makes the back key return to IPCSettings.
		currentStage=1;

		// This order matters: iniWidget fills the fields that the listener and settings steps use.
		iniWidget();
		iniWidgetListener();
		iniSettings();
	}
	@Override
	protected void onDestroy() {
		// Detaching first keeps the device from posting to a destroyed activity. Any running
		// format wait thread is stopped as well.
		if(m_curCamera != null)
			m_curCamera.removeDataListener(this);
		if(mWaitThread != null)	
			mWaitThread.stopWait();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the back key is handled specially; every other key goes straight to the superclass.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				switch(currentStage)
				{

					// Stage 1 opens IPCSettings with the same index. It also sets the two static
					// fields that IPCSettings reads to find the camera.
					case 1:{		                    						   				    
						Intent it = new Intent();
						it.putExtra("P2PDev_index", m_nCurIndex);
						// IPCSettings finds this camera through both currentDevice2 and ActivityMain.selectedIndex.
						ActivityLiveView_v3.currentDevice2 = m_curCamera;
						ActivityMain.selectedIndex = m_nCurIndex;
						it.setClass(ActivitySettingAdvanced.this, IPCSettings.class);
						startActivity(it);
						finish();
						return super.onKeyDown(keyCode, event);
					}
					// Stages 2 and 3 start a new instance of this activity with the same index and
					// finish this one. The new instance starts at stage 1 with the extra layouts
					// hidden.
					case 2:{
						Intent it = new Intent();
						it.putExtra("P2PDev_index", m_nCurIndex);
						it.setClass(ActivitySettingAdvanced.this, ActivitySettingAdvanced.class);
						startActivity(it);
						finish();
						return super.onKeyDown(keyCode, event);
					}
					case 3: {
						Intent it = new Intent();

						it.putExtra("P2PDev_index", m_nCurIndex);
						it.setClass(ActivitySettingAdvanced.this, ActivitySettingAdvanced.class);
						startActivity(it);
						finish();
						return super.onKeyDown(keyCode, event);
					}
					default:
						return super.onKeyDown(keyCode, event);
				}
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
