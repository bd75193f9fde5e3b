package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Screen for changing the device password. It also wires the reset button and the toggle.
 */
public class ActSmartHomeSetting extends Activity{

	protected Button saveButton, resetButton;
	protected EditText oldPwdInput, newPwdInput, confirmPwdInput;
	protected ToggleButton enableToggle;
	
	private int deviceIndex = -1;
	P2PDevice device = null;
	String sectionRfid = "";

	private View.OnClickListener resetClickListener = new HomeSettingVibrateListener(this);
	private CompoundButton.OnCheckedChangeListener toggleListener = new SwitchCheckChangeListener(this);
	private View.OnClickListener saveClickListener = new SettingButtonClickListener(this);
	
	/**
	 * The new and confirm fields must match, the new password must be at least 4
	 * characters, and the old one must equal device.password (case ignored). Each failed check
	 * shows a toast and sends nothing.
	 */
	final void savePassword(){
			ByteArrayBuffer bab = new ByteArrayBuffer(18);
			byte[] app = new byte[1];
			app[0] = 0x00;
				if(newPwdInput.getText().toString().equals(confirmPwdInput.getText().toString()) ){
					if(newPwdInput.getText().toString().length() < 4){
						Toast.makeText(this, getString(R.string.txt_new_pwd_tooshort), Toast.LENGTH_LONG).show();
					}else{	
							if(newPwdInput.getText().toString().length() > 8 ){
								Toast.makeText(this, getString(R.string.txt_new_pwd_toolong), Toast.LENGTH_LONG).show();
								return;
							}
							
							if(device.password.equalsIgnoreCase(oldPwdInput.getText().toString())){
								// payload: old password + "&&" + new password, zero padded
								int l = 0;
								bab.append(oldPwdInput.getText().toString().getBytes(),0,oldPwdInput.getText().toString().length());
								l = l + oldPwdInput.getText().toString().length();
								bab.append("&&".getBytes(),0,"&&".length());
								l = l + "&&".length();
								 
								bab.append(confirmPwdInput.getText().toString().getBytes(),0,confirmPwdInput.getText().toString().length());
								l = l + oldPwdInput.getText().toString().length();
							
								for(int i = confirmPwdInput.getText().length(); i < 18; i++){
									bab.append(app,0,1);
								}
								device.sendIoCtrl(0x9111, bab.toByteArray(),	18);
	
								// The stored view_pwd is replaced with the encrypted new password,
								// in the row chosen by (int) device.rowId.
								ContentValues cv = new ContentValues();
								cv.put("view_pwd", SmartHomeDao.encryptText(confirmPwdInput.getText().toString()));
								int index = deviceIndex;
								// The success toast and clearing the fields happen only if the
								// update does not throw. A failure is printed and shown to the user,
								// after the command has already been sent.
								try{
									SmartHomeDao.updateCamera(this, cv, (int)device.rowId);
									Toast.makeText(this, getString(R.string.txt_change_pwd_success), Toast.LENGTH_LONG).show();
									oldPwdInput.setText("");
									newPwdInput.setText("");
									confirmPwdInput.setText("");
								}catch(Exception e){
									e.printStackTrace();
									Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
								}
							}else{
								Toast.makeText(this, getString(R.string.txt_org_pwd_incorrect), Toast.LENGTH_LONG).show();;
							}
					}

			}else{
				Toast.makeText(this, getString(R.string.txt_new_pwd_con_fai), Toast.LENGTH_LONG).show();
			}
		
	}
	
	private void bindViews(){
	
		saveButton = (Button) findViewById( R.id.BtnSave );
		resetButton = (Button) findViewById( R.id.btn_rp10n );
		oldPwdInput = (EditText) findViewById( R.id.oldPwd );
		newPwdInput = (EditText) findViewById( R.id.newPwd1 );
		confirmPwdInput = (EditText) findViewById( R.id.newPwd2 );
		enableToggle = (ToggleButton)findViewById(R.id.toggleButton_bee);
		
		resetButton.setOnClickListener(resetClickListener);
		enableToggle.setOnCheckedChangeListener(toggleListener);
		saveButton.setOnClickListener( saveClickListener );
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){  
	    Log.v("onActivityResult",""+data.getStringExtra("SCAN_RESULT"));
	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_setting);
		
		bindViews();
        
        Intent intent = getIntent();
		deviceIndex = intent.getIntExtra("index", -1);
		sectionRfid = intent.getStringExtra("section_rfid");
		if (deviceIndex >= 0) device = ActivityMain.allDevices.get(deviceIndex);
		else finish();
		
	}
	
	

	


}
