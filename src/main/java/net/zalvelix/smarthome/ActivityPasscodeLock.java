/*
 * Shows the app passcode screen, in one of two modes: verifying the PIN at login, or turning the
 * lock on or off and changing the PIN. onCreate finds the views, attaches the listener objects
 * (each is given this activity), and then sets mode. A nonzero "DO_MODE_VERIFY_toLogin" extra
 * gives mode 1. Otherwise it gives mode 3, and the first character of ActivityMain.pinCode decides
 * whether the switch and the digit boxes are shown. The listeners read and change the shared
 * fields pinIndex, pinBuffer, verified and mode. savePinCode writes the flag-prefixed PIN
 * encrypted to the pin_code column and keeps the plain form in ActivityMain.pinCode.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * 應用程式密碼保護啟用或更改畫面。
 * ActivityMain.pinCode:此屬性紀錄加密後存入DB欄位pin_code的密碼原文。
 */

public class ActivityPasscodeLock extends Activity {

    /**
     * Builds, but does not show, a one-button message dialog whose OK is handled by
     * PasscodeDialogOkListener.
     */
    final AlertDialog createDialog(String title, String message) {

        AlertDialog.Builder msgBox = new AlertDialog.Builder(this);
        msgBox.setTitle(title);
        msgBox.setMessage(message);
        msgBox.setPositiveButton(getResources().getString(R.string.btn_ok), new PasscodeDialogOkListener( this));
        return msgBox.create();

    }

    /**
     * 取得畫面元件物件參考
     */
    CheckBox pinCheckBox;
    private Switch enableSwitch;
    LinearLayout inputLayout;
    /**
     * Must run before bindListeners, which attaches handlers to the views found here. The switch
     * listener is set here, so the later setChecked calls in onCreate run it whenever they change
     * the switch's state.
     */
    private void bindViews() {

		pinCheckBox = (CheckBox) findViewById(R.id.passlock_chk);
        inputLayout = (LinearLayout)findViewById(R.id.app_password_input_layout);
        pinCheckBox.setVisibility(View.GONE);
        enableSwitch = (Switch)findViewById(R.id.enable_lock_switch);
        enableSwitch.setOnCheckedChangeListener(new PasscodeSwitchListener(this));

        tipsText = (TextView) this.findViewById(R.id.passlock_tips);

        pinInputs[0] = (EditText) this.findViewById(R.id.passlock_editText1);
        pinInputs[1] = (EditText) this.findViewById(R.id.passlock_editText2);
        pinInputs[2] = (EditText) this.findViewById(R.id.passlock_editText3);
        pinInputs[3] = (EditText) this.findViewById(R.id.passlock_editText4);

        hiddenInput = (EditText) this.findViewById(R.id.passlock_editTextHide);

        backButton = (Button) this.findViewById(R.id.passlock_back);

	}

    /**
     * 儲存新的PIN CODE程序
     *
     * @param context
     * @param checked 是否啟用密碼保護
     * @param pinCode 新的密碼
     * @return 是否儲存成功
     */
    public static boolean savePinCode(Context context, boolean checked, String pinCode) {
        // Returns false without writing anything when pinCode is null.
        boolean success = false;

        if(pinCode != null)
        {
            // 1.在pinCode前面加上(是否啟用此功能)數值
            pinCode = String.format("%d%s", (checked)? 1 : 0, pinCode);
            Log.d("Robin", "savePinCode");

            ContentValues cv = new ContentValues();
            cv.put("pin_code", SmartHomeDao.encryptText(pinCode));

            // 2.更新到資料庫
            try {
                // If this update throws, the stack trace is printed, ActivityMain.pinCode keeps
                // its old value and the method returns false.
                SmartHomeDao.updatePara(context, cv, (int)ActivityMain.tabParaId);

                // 3.更新登入後的暫存私有變數
                ActivityMain.pinCode = pinCode;
                // Example: checked true with "4321" stores encrypt("14321"), and
                // ActivityMain.pinCode becomes "14321", whose leading '1' onCreate reads as
                // enabled.
                success = true;
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }

        return success;
    }

    /**
     * Differs from createDialog only in its OK handler, PasscodeDialogDismissListener.
     */
    final AlertDialog createConfirmDialog(String title, String message) {

        AlertDialog.Builder msgBox = new AlertDialog.Builder(this);
        msgBox.setTitle(title);
        msgBox.setMessage(message);
        msgBox.setPositiveButton(getResources().getString(R.string.btn_ok), new PasscodeDialogDismissListener(this));
        return msgBox.create();
    }

    /**
     * Four visible digit boxes; clearInputs empties all four and resets pinIndex to 0.
     */
    EditText[] pinInputs = new EditText[4];
    TextView tipsText;
    /**
     * Receives the typed keys through PasscodeTextWatcher and PasscodeBackspaceListener, while the
     * visible boxes only get touch listeners.
     */
    EditText hiddenInput;
    Button backButton;
    Boolean passcodeEnabled = false;

    /**
     * 設定CheckBox, TextView, EditText 若干物件下面五個的鈕事件處理程式
     */
    private void bindListeners() {
        backButton.setOnClickListener(this.touchListener);
        pinCheckBox
				.setOnCheckedChangeListener(new PasscodeSaveSwitchListener(
                        this));
        hiddenInput.addTextChangedListener(new PasscodeTextWatcher(this));
        hiddenInput.setOnKeyListener(new PasscodeBackspaceListener(this));
        for (int k = 0; k < 4; k++) {
            this.pinInputs[k]
                    .setOnTouchListener(new PasscodeTouchListener(this));
        }
	}

    /**
     * Set up during construction, so it already exists when bindListeners gives it to the back
     * button.
     */
    private View.OnClickListener touchListener = new PasscodeClickListener(this);

    Handler handler = new PasscodeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.passcodelock);

        bindViews();

        /**
         * 設定CheckBox, TextView, EditText 若干物件下面五個的鈕事件處理程式
         */
        bindListeners();

		Intent intent = getIntent();
		// A missing extra reads as 0, which selects the enable-or-change path.
		int do_mode = intent.getIntExtra("DO_MODE_VERIFY_toLogin", 0);

		// Verify mode hides back, the switch and the checkbox, and returns before the pinCode
		// checks, so the keyboard stays in ALWAYS_VISIBLE mode.
		if (do_mode != 0) {
			this.mode = 1;
            this.tipsText.setText(this.getText(R.string.fet_pin_lock_verify));
            this.pinCheckBox.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            enableSwitch.setVisibility(View.GONE);
            Log.d("Robin", "驗證POP1");
            setTitle(R.string.fet_pin_lock_verify_title);
			return;
        }

        // 1.改為確認舊有密碼
        if (ActivityMain.pinCode.length() != 0) {
            this.mode = 3;
            this.pinCheckBox.setVisibility(View.GONE);
            Log.d("Robin", "驗證POP2 onCreate");
			System.out.println(" onCreate");
			if (ActivityMain.pinCode.charAt(0) == '1') {
                this.pinCheckBox.setChecked(true);
                enableSwitch.setChecked(true);
                this.tipsText.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.VISIBLE);
                this.pinInputs[0].setFocusable(true);
				this.pinInputs[0].requestFocus();
            } else {
                this.pinCheckBox.setChecked(false);
                enableSwitch.setChecked(false);
                ActivityMain.pinCode = ""; // 強制要求使用者設定密碼
                this.tipsText.setVisibility(View.GONE);
                inputLayout.setVisibility(View.GONE);
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }

        } else {
            // Nothing is stored yet, so the switch starts off and the input area and keyboard stay
            // hidden until it is turned on.
            this.mode = 3;
            this.pinCheckBox.setChecked(false);
            enableSwitch.setChecked(false);
            this.tipsText.setVisibility(View.GONE);
            inputLayout.setVisibility(View.GONE);
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

    }

    final void closeScreen() {
		// Hides the keyboard with the hidden field's window token, because that field holds the
		// input connection.
		if (hiddenInput != null) {
			// 收鍵盤
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.hiddenInput.getWindowToken(), 0);
		}
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		finish(); // 關閉畫面

    }

    /**
     * 清除使用者輸入值程序
     */
    final void clearInputs() {
        // Setting hiddenInput to "" also runs PasscodeTextWatcher, which then sees an empty text
        // with pinIndex already at 0.
        this.pinIndex = 0;
        for (int k = 0; k < 4; k++) {
            this.pinInputs[k].setText("");

        }
        this.hiddenInput.setText("");
    }

    /**
     * 目前設定目標類型，1:登入驗證，3:啟用或更改密碼
     */
    int mode = 3;
	String pinBuffer = "";
    int pinIndex = 0;
    boolean verified = false;

	/**
	 * Returns true for every key, so no key reaches Activity's default handling, and Back closes
	 * the screen through closeScreen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			closeScreen();
		}
		return true;
	}

}
