/*
 * Collects email, user name, password, its confirmation, a mobile number and a country, and hands
 * them to a SignInPresenter, which reports back through onResult. Result 0 stores the returned
 * token and opens the verification screen, 1 opens the main screen, and a negative value shows an
 * error alert. The register button stays disabled while a request is in flight.
 */
package net.zalvelix.signin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.zalvelix.signin.country.CountryAdapter;
import net.zalvelix.signin.country.CountryHelper;
import net.zalvelix.signin.country.CountryInfo;
import net.zalvelix.signin.model.Result;
import net.zalvelix.signin.task.SignInActions;
import net.zalvelix.signin.task.SignInPresenter;
import net.zalvelix.signin.api.AppUtils;
import net.zalvelix.smarthome.ActivityMain;
import net.zalvelix.smarthome.R;

public class AuthRegisterActivity extends Activity implements
		ResultView
{

	@Bind(R.id.et_login_email)
	EditText etEmail;
	@Bind(R.id.et_login_username)
	EditText etUserName;

	@Bind(R.id.et_login_password)
	EditText etPass;
	@Bind(R.id.et_login_password_confirm)
	EditText etPassConfirm;
	@Bind(R.id.et_login_mobile)
	EditText etMobileNumber;
	@Bind(R.id.btn_register)
	Button btnRegister;
	@Bind(R.id.progress)
	ProgressBar progressBar;
	@Bind(R.id.spinner)
	Spinner spCountry;
	/**
	 * RegisterCountrySelectListener sets this whenever the spinner selection changes, and onClick
	 * reads its name and code.
	 */
	CountryInfo selectedCountry;



	SignInActions presenter;


	@OnClick(R.id.btn_register)
	public void onClick(View v)
	{
		// The button stays off until onResult or the empty-number check turns it back on, so each
		// tap sends at most one registration.
		setRegisterEnabled(false);
		switch (v.getId())
		{
			case R.id.btn_register:
				String mobileStr = etMobileNumber.getText().toString().trim();
				// strip leading zeros
				int index = mobileStr.indexOf("0");
				// indexOf returns 0 only while the first character is '0', so each pass drops one
				// leading zero: "0049151" becomes "49151", and "000" ends up empty.
				while (index == 0)
				{
					mobileStr = mobileStr.substring(1, mobileStr.length());
					index = mobileStr.indexOf("0");

				}
				// Input that is blank or all zeros ends here with the button re-enabled and no
				// request sent.
				if (mobileStr.isEmpty())
				{
					AppUtils.showAlert(this, "Login message ",
							getResources().getString(R.string.login_error_mobile)
					);
					setRegisterEnabled(true);
					return;
				}
				// Writes the stripped number back so the field shows the digits that were sent.
				etMobileNumber.setText(mobileStr);

				// The full number is "+", then the selected country's name field, then the
				// stripped digits; the user name is passed twice and the last argument is empty.
				String number = "+" + selectedCountry.name + mobileStr;
				presenter.showStatus(0);
				presenter.register(number, etUserName.getText().toString(),
						etPass.getText().toString(), etPassConfirm.getText().toString(),
						etEmail.getText().toString(), selectedCountry.code, etUserName.getText().toString(), "");
				break;

			default:
				break;
		}
	}

	private void setRegisterEnabled(boolean enable)
	{
		btnRegister.setEnabled(enable);
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.auth_register2);
		ButterKnife.bind(this);
		setupCountrySpinner();
		presenter = new SignInPresenter(this);
		presenter.showStatus(4);

	}

	private void setupCountrySpinner()
	{
		String code;
		int index;
		CountryAdapter adapter = new CountryAdapter(this);
		spCountry.setAdapter(adapter);
		code = CountryHelper.detectCountryCode(this);
		index = CountryAdapter.findCodeIndex(code);
		spCountry.setSelection(index);
		spCountry.setOnItemSelectedListener(new RegisterCountrySelectListener(this));
	}

	@Override
	public void showProgress(int visibility)
	{
		progressBar.setVisibility(visibility);
	}

	@Override
	public void onResult(Result result)
	{
		int ret = result.getRet();
		String msg = result.getMsg();
		presenter.showStatus(4);
		setRegisterEnabled(true);


		// Non-negative codes other than 0 and 1 only hide progress and re-enable the button.
		if (ret >= 0)
		{
			switch (ret)
			{
				case 0:
					token = result.getToken();
					goToVerify();
					break;

				case 1:
					goToMain();
					break;
			}

		} else
		{
			showError(ret, msg);
		}
	}

	/**
	 * Saves login status -1, then uses the server message if there is one; otherwise it maps -1
	 * through -4 to the mobile, email, password and mismatch strings, so ret -3 with no message
	 * shows the password error and any other code shows "error".
	 */
	private void showError(int ret, String msg)
	{
		presenter.saveLoginStatus(-1);
		if (msg == null)
		{
			switch (ret)
			{
				case -1:
					msg = getResources().getString(R.string.login_error_mobile);
					break;
				case -2:
					msg = getResources().getString(R.string.login_error_email);
					break;

				case -3:
					msg = getResources().getString(R.string.login_error_password);
					break;

				case -4:
					msg = getResources().getString(R.string.login_error_password_not_match);
					break;

				default:
					msg = "error";
					break;
			}
		}

		AppUtils.showAlert(this, "Register message ", msg);
	}

	private void goToMain()
	{
		presenter.persistUser();
		presenter.saveLoginStatus(4);
		this.startActivity(new Intent(this, ActivityMain.class));
		this.finish();
	}

	/**
	 * The token stored by onResult travels under the AUTH_TOKEN extra, which
	 * AuthRegisterVerifyActivity reads in onCreate, and then this screen finishes.
	 */
	private void goToVerify()
	{
		presenter.persistUser();
		presenter.saveLoginStatus(1);
		Intent register = new Intent();
		register.putExtra("AUTH_TOKEN", token);
		register.setClass(this, AuthRegisterVerifyActivity.class);
		this.startActivity(register);
		this.finish();
	}

	String token;
}
