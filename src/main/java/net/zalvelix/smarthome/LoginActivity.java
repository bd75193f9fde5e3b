/*
 * Login screen that finds the email, password and two checkbox views and attaches click listeners,
 * with the register and forgot-password links sharing one listener. A successful result for
 * request code 16 fills in the email and password and ticks both checkboxes. The static instance
 * field gives other classes the live activity.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

public class LoginActivity extends Activity {
	

	/**
	 * Set in onCreate and cleared in onDestroy, so it points at the last created instance while it
	 * exists.
	 */
	public static LoginActivity instance = null;
    private Button loginButton = null;
    private EditText emailEdit = null;
    private EditText passEdit = null;
    private CheckBox rememberPassCheck = null;
    private CheckBox autoLoginCheck = null;
    private TextView registerText = null;
    private TextView forgetPasswordText = null;
    private TextView otherText = null;

    private View.OnClickListener registerClickListener = new LoginActivityClickListener(this);
    private View.OnClickListener loginClickListener = new LoginNoOpClickListener(this);
    
	/**
	 * Must run after setContentView in onCreate, because every view is looked up in
	 * login_activity.
	 */
	protected void initViews() {
		loginButton = (Button)findViewById(R.id.login_activity_login);
		loginButton.setOnClickListener(loginClickListener);
		emailEdit = (EditText)findViewById(R.id.login_email);
		passEdit = (EditText)findViewById(R.id.login_pass);
		registerText = (TextView)findViewById(R.id.login_register);
		registerText.setOnClickListener(registerClickListener);
		forgetPasswordText = (TextView)findViewById(R.id.login_forget_password);
		forgetPasswordText.setOnClickListener(registerClickListener);
		rememberPassCheck = (CheckBox)findViewById(R.id.cb_rem_pass);
		autoLoginCheck = (CheckBox)findViewById(R.id.cb_auto_login);
	}
	
	/**
	 * Only request code 16 with RESULT_OK is handled. It copies the EMAIL and PASS extras into the
	 * fields and turns on remember-password and auto-login. Other codes and cancelled results
	 * change nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intentData) {
		Log.i("LoginActivity", "** onActivityResult **, requestCode "+requestCode+" resultCode "+resultCode);
		switch(requestCode)
		{
		case 16:
			if( resultCode == RESULT_OK)
			{
				String email = intentData.getStringExtra("EMAIL");
				String pass = intentData.getStringExtra("PASS");
				emailEdit.setText(email);
				passEdit.setText(pass);
				rememberPassCheck.setChecked(true);
				autoLoginCheck.setChecked(true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{   
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.login_activity);
		instance = this;
		getIntent();
		initViews();
	}
	
	@Override
	protected void onDestroy()
	{
		// Cleared only if it still points here. Destroying an older instance after a newer one was
		// created therefore leaves the newer reference in place.
		if (instance == this) instance = null;
		super.onDestroy();
	}	
}
