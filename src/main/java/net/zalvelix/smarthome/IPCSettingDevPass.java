/*
 * Provides the password-change screen for the device at ActivityMain.selectedIndex. onCreate wires
 * the back view and hands the save button to SavePasswordClickListener. It also builds a verify
 * dialog from R.layout.other_dialog whose send button gets DismissClickListener. Device replies
 * arrive through onResponse and are queued to PasswordMessageHandler.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Password-change screen. It registers as a data listener in onCreate, and the back key or
 * onDestroy unregisters it.
 */
public class IPCSettingDevPass extends Activity implements ResponseCallback{

	TextView backView;              // 修改密码的返回
	TextView oldPasswordView;           // 原有密码
	TextView newPasswordView;           // 新密码框
	TextView confirmPasswordView;           // 确认密码框
	String oldPassword = "";
	String newPassword = "";
	String confirmPassword = "";
	String passwordInput = ""; 
	private Button saveButton;
	
	private Button sendButton;
	private boolean busy = false;
	WaitingThread2 modifyHandler = null;
	
	private Handler handler = new PasswordMessageHandler(this);

	/* 创建other弹出框 */
	public Dialog verifyDialog;
	TextView scopeView;
	TextView scopeMsgView;
	
	int maxRetries = 3;


	/**
	 * Only builds the dialog; the caller must show it. Its OK button is handled by
	 * DismissDialogListener3.
	 */
	final AlertDialog createMessageDialog(String title, String message) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(IPCSettingDevPass.this);
	    builder.setTitle(title);
	    builder.setMessage(message);
	    builder.setPositiveButton(getResources().getString(R.string.btn_ok), new DismissDialogListener3(this)); 
	    return builder.create();
	}
	
	/**
	 * With a negative ActivityMain.selectedIndex this only shows an error toast and registers
	 * nothing.
	 */
	protected void registerPage() {
		if (ActivityMain.selectedIndex < 0) {
			ToastHelper.show(this, this.getResources().getString(R.string.yc_err_invalid_index));
			return;
		}

		P2PDevice p2pDevice = ActivityMain.allDevices.get(ActivityMain.selectedIndex);
		p2pDevice.addDataListener(this);
	}

	@Override
	public void onResponse(int what, Object param,  byte[] data) {
		Message m = handler.obtainMessage();
		m.what = what;
		m.obj = param;
		if (data != null) {
			Bundle bd = new Bundle();
			bd.putByteArray("data", data);
			m.setData(bd);
		}
		handler.sendMessage(m);
	}

	protected void unregisterPage() {
		if (ActivityMain.selectedIndex < 0) {
			ToastHelper.show(this, this.getResources().getString(R.string.yc_err_invalid_index));
			return;
		}

		P2PDevice p2pDevice = ActivityMain.allDevices.get(ActivityMain.selectedIndex);
		p2pDevice.removeDataListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_password);
		getIntent();

		backView = (TextView) findViewById(R.id.btn_back);
		backView.setTypeface(ActivityMain.iconFont);
		backView.setOnClickListener(new CloseClickListener(this));

		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(R.string.dialog_ModifyDevPasswd);
		dialog.setIcon(android.R.drawable.ic_menu_more);
		LayoutInflater inflater = dialog.getLayoutInflater();
		View layout = inflater.inflate(R.layout.modify_dev_passwd, null);
		dialog.setView(layout);

		// verifyDialog is built once here with its own style and is not shown by onCreate.
		// scopeView and scopeMsgView point into this dialog, not into the activity layout.
		verifyDialog = new Dialog(IPCSettingDevPass.this, R.style.other_verify_diaog);
		verifyDialog.setContentView(R.layout.other_dialog);

		sendButton = (Button) verifyDialog.findViewById(R.id.btn_sent);
		sendButton.setText(getResources().getString(R.string.ok));
		scopeView = (TextView) verifyDialog.findViewById(R.id.other_open_scope);
		scopeMsgView = (TextView) verifyDialog.findViewById(R.id.other_open_scope_msg);
		sendButton.setOnClickListener(new DismissClickListener(this));

		// The three password fields are EditTexts in the layout, held through TextView-typed
		// fields.
		oldPasswordView = (EditText) findViewById(R.id.edtOldPassword);
		newPasswordView = (EditText) findViewById(R.id.edtNewPassword);
		confirmPasswordView = (EditText) findViewById(R.id.edtConfirmPassword);
		saveButton = (Button) findViewById(R.id.yc_btnOK);
		saveButton.setText(getResources().getString(R.string.txt_btn_save));
		saveButton.setOnClickListener(new SavePasswordClickListener(this));

		registerPage();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			unregisterPage();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		unregisterPage();
		super.onDestroy();
	}
}
