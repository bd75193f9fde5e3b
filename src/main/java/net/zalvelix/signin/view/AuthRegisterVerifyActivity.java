/*
 * Takes the token passed in AUTH_TOKEN and sends the typed code with it to the presenter, and it
 * can also ask for a new code or end the session. In onResult, a success from a code-send request
 * (caller 5) replaces the token, any other success goes to the main screen, and a failure shows a
 * dialog. After three OK attempts that dialog becomes a limit dialog that closes the screen.
 */
package net.zalvelix.signin.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.zalvelix.signin.model.Result;
import net.zalvelix.signin.task.SignInActions;
import net.zalvelix.signin.task.SignInPresenter;
import net.zalvelix.signin.api.AppUtils;
import net.zalvelix.smarthome.ActivityMain;
import net.zalvelix.smarthome.R;

public class AuthRegisterVerifyActivity extends Activity implements
		ResultView
{
	// verifies the registration with a code

	@Bind(R.id.et_code)
	EditText etCode;
	@Bind(R.id.btn_ok)
	Button btnOk;
	@Bind(R.id.btn_cancel)
	Button btnCancel;
	@Bind(R.id.btn_request_verify_code)
	Button btnSend;
	@Bind(R.id.progress)
	ProgressBar progressBar;
	String token;


	SignInActions presenter;
	/**
	 * Counts OK taps only, yet onResult compares it with 2 after any failure, a failed resend
	 * included.
	 */
	int attemptCount = 0;


	@OnClick({R.id.btn_ok, R.id.btn_cancel, R.id.btn_request_verify_code})
	public void onClick(View v)
	{
		// All three buttons stay disabled until onResult re-enables them; Cancel closes the screen.
		setButtonsEnabled(false);

		switch (v.getId())
		{
			case R.id.btn_ok:
				attemptCount++;
				presenter.showStatus(0);
				presenter.verifyRegistration(etCode.getText().toString(), token);
				break;

			case R.id.btn_cancel:
				presenter.handleSessionExpired();
				finish();
				break;

			case R.id.btn_request_verify_code:
				presenter.requestSendVerification();
				break;

			default:
				break;
		}
	}

	@Override
	public void showProgress(int visibility)
	{
		progressBar.setVisibility(visibility);
	}

	private void setButtonsEnabled(boolean enable)
	{
		btnOk.setEnabled(enable);
		btnCancel.setEnabled(enable);
		btnSend.setEnabled(enable);
	}


	@Override protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		Log.d(getClass().getCanonicalName(), "onCreate: ........");
		Intent callback = this.getIntent();

		// Read before the layout is set; it stays null if the starting intent lacks the extra.
		token = callback.getStringExtra("AUTH_TOKEN");
		setContentView(R.layout.auth_register_verify);
		ButterKnife.bind(this);
		presenter = new SignInPresenter(this);
		presenter.showStatus(4);
	}


	@Override
	public void onResult(Result result)
	{
		Log.d(getClass().getCanonicalName(),
				"onResult() :" + result.toString());
		int ret = result.getRet();
		String msg = result.getMsg();
		presenter.showStatus(4);
		setButtonsEnabled(true);

		if (ret >= 0)
		{
			handleResult(result);
		} else
		{
			presenter.saveLoginStatus(-2);
			// From the third OK tap on, a failure disables all buttons again and shows the limit
			// dialog, which VerifyDismissRunnable dismisses after 3000 ms before finishing the
			// activity.
			if (attemptCount > 2)
			{
				setButtonsEnabled(false);
				msg = getResources().getString(R.string.try_limit_error);
				AlertDialog dialog = AppUtils.createDialog(this, "Signup", msg);
				dialog.show();
				Handler handler = new Handler();
				handler.postDelayed(new VerifyDismissRunnable(this, dialog), 3000L);
			} else
			{

				if (msg == null)
				{
					msg = getResources().getString(R.string.verfity_error);
				}
				AppUtils.createDialog(this, "ipcam", msg).show();
			}
		}
	}


	private void handleResult(Result result)
	{
		// Caller 5 keeps the user here with the new token for the next OK. Any other caller saves
		// status 2, finishes the login screen if its static instance is set, and opens the main
		// screen.
		int callerId = result.getCaller();
		switch (callerId)
		{
			case 5:
				token = result.getToken();
				break;
			default:
				presenter.saveLoginStatus(2);
				if (AuthLoginActivity.instance != null) AuthLoginActivity.instance.finish();
				this.startActivity(new Intent(this, ActivityMain.class));
				this.finish();

				break;
		}
	}

}
