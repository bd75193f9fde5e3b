/*
 * Lets the user turn a device password on or off and set its value. onCreate looks up the
 * P2PDevice in ActivityMain.allDevices by the "index" extra and stops when the index is negative.
 * It then fills the checkbox and the two fields from device.securityStatus and
 * device.securityPassword. Clicks on Save and on the checkbox go to SecurityToggleListener and
 * PasswordCheckListener2, which are given this activity. applyPassword builds and sends the
 * command and records the new state in device.securityStatus. showChecksecDialog asks for a
 * password through PasswordConfirmListener and PasswordCancelListener.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import org.apache.http.util.ByteArrayBuffer;

public class ActSecSetting extends Activity{

	protected Button saveButton, resetButton;
	protected EditText firstPwdInput, confirmPwdInput;
	protected ToggleButton enableToggle;
	protected CheckBox enableCheckBox;
	
	private int deviceIndex = -1;
	P2PDevice device = null;
	private String sectionRfid = "";
	
	private View.OnClickListener saveClickListener = new SecurityToggleListener(this);
	
	/**
	 * Sends the password bytes and then one flag byte: 1 when toWhat is true, 0 when it is false.
	 * For example, "1234" with true gives '1','2','3','4',0x01. Nothing is sent if the two fields
	 * differ or the password is shorter than 4 characters.
	 */
	final void applyPassword(boolean toWhat){
		// The initial capacity of 5 fits a 4-character password plus the flag byte;
		// ByteArrayBuffer grows if more is appended.
		ByteArrayBuffer bab = new ByteArrayBuffer(5);
		byte[] bDomain = new byte[1];
		bDomain[0] = 0x00;
		if(firstPwdInput.getText().toString().equals(confirmPwdInput.getText().toString()) ){
				if(firstPwdInput.getText().toString().length() < 4){
					Toast.makeText(this, getString(R.string.txt_new_pwd_tooshort), Toast.LENGTH_LONG).show();
				}else{
					// password bytes followed by one enable flag byte
					bab.append(confirmPwdInput.getText().toString().getBytes(),0,confirmPwdInput.getText().toString().length());
					byte[]b1 = new byte[1];
					byte[]b2 = new byte[1];
					b1[0]=(byte)0x01;
					b2[0]=(byte)0x00;
					
					if(toWhat==true){
						bab.append(b1,0,1);
					}else{
						bab.append(b2,0,1);
					}
					
					// The length argument is fixed at 5, the byte count of a 4-character password
					// followed by the flag.
					device.sendIoCtrl(8534, bab.toByteArray(), 5);
					if(toWhat==true){
						Toast.makeText(this, getString(R.string.txt_change_pwd_success), Toast.LENGTH_LONG).show();;
						// onCreate reads securityStatus == 1 as "password enabled", so setting it here
						// keeps the checkbox correct when the screen is opened again.
						device.securityStatus = 1;
					}else{
						Toast.makeText(this, "Password disable.", Toast.LENGTH_LONG).show();;
						device.securityStatus = 0;
					}
					
				}
		}else{
			Toast.makeText(this, getString(R.string.txt_new_pwd_con_fai), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Only Save gets a listener here; the checkbox listener is attached at the end of onCreate,
	 * after its state has been set from the device.
	 */
	private void bindViews(){
	
		saveButton = (Button) findViewById( R.id.BtnSave );
		resetButton = (Button) findViewById( R.id.btn_rp10n );
		firstPwdInput = (EditText) findViewById( R.id.newPwd1 );
		confirmPwdInput = (EditText) findViewById( R.id.newPwd2 );
		enableToggle = (ToggleButton)findViewById(R.id.toggleButton_bee);;
		enableCheckBox = (CheckBox)findViewById(R.id.checkBox);;
			
		
		saveButton.setOnClickListener( saveClickListener );
		
	}
	
	void showChecksecDialog(){
    	final View textEntryView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.checksecpwd, null);
		final EditText  passwordEdit  = (EditText)textEntryView.findViewById(R.id.pwd);
    	
    	AlertDialog dialog = new AlertDialog.Builder(this).create();
    	// The spacing arguments put 4 pixels on the left and right of the inflated view and none
    	// above or below.
    	dialog.setView(textEntryView,4,0,4,0);
        
        // The negative slot carries "Submit" and the positive slot carries the cancel text. The
        // confirm listener gets passwordEdit so it can read what was typed.
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE,"Submit",new PasswordConfirmListener(this,passwordEdit));
		dialog.setButton(AlertDialog.BUTTON_POSITIVE,getText(R.string.txt_cancel), new PasswordCancelListener(this));
		dialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){  
	    // Only logs the SCAN_RESULT extra; the result is not used otherwise.
	    Log.v("onActivityResult",""+data.getStringExtra("SCAN_RESULT"));
	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_sec_setting);
		
		bindViews();
        
        Intent intent = getIntent();
		deviceIndex = intent.getIntExtra("index", -1);
		sectionRfid = intent.getStringExtra("section_rfid");
		if (deviceIndex >= 0) device = ActivityMain.allDevices.get(deviceIndex);
		else{
			// The return keeps the code below from reading device, which stays null here.
			finish();
			return;
		}
		
		// Unless securityStatus is 1, the password fields and Save start disabled until the checkbox
		// is used.
		if (device.securityStatus == 1) enableCheckBox.setChecked(true);
		else{
			enableCheckBox.setChecked(false);
			firstPwdInput.setEnabled(false);
			confirmPwdInput.setEnabled(false);
			saveButton.setEnabled(false);
		}
		// A stored password of 4 or more characters is shown in both fields, the same minimum that
		// applyPassword enforces.
		if (device.securityPassword.length() > 3){
			firstPwdInput.setText(device.securityPassword);
			confirmPwdInput.setText(device.securityPassword);
		}
		enableCheckBox.setOnClickListener(new PasswordCheckListener2(this));
	}
	
	
	


}
