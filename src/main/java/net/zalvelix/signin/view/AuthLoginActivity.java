/*
 * Signs the user in by mobile number. onCreate builds the back-press toast, records the instance,
 * binds the widgets, fills the country spinner and creates the presenter. A login tap strips
 * leading zeros, adds "+" and the chosen country's code in front, and calls presenter.login. A
 * forgot-password tap builds the same number and asks for confirmation in a dialog whose listener
 * receives it. Results return through onResult: a login success persists the user, saves status 3,
 * stores any ipcams and opens ActivityMain; a failure saves status -3 and shows an alert.
 */
package net.zalvelix.signin.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

public class AuthLoginActivity extends Activity implements ResultView {


    /**
     * Made once in onCreate and reused, so onBackPressed can ask whether this same toast is on
     * screen.
     */
    Toast toast;
    @Bind(R.id.et_login_mobile)
    EditText etMobileNumber;
    @Bind(R.id.et_login_password)
    EditText etPass;
    @Bind(R.id.btn_login)
    Button btnLogin;

    @Bind(R.id.tv_forget_password)
    TextView tvForgetPass;
    @Bind(R.id.tv_signup)
    TextView tvSignup;

    @Bind(R.id.progress_login)
    ProgressBar progressBar;
    @Bind(R.id.spinner_code)
    Spinner spCountry;


    SignInActions presenter;

    /**
     * The presenter persists the user and records the status before the ipcam list is stored and
     * the main screen opens. finish then takes the login screen off the back stack.
     */
    private void onLoginSuccess(Result r) {
        presenter.persistUser();

        presenter.saveLoginStatus(3);
        Log.d("jordan", "loginSuccess() called with: " + "r = [" + r + "]");
        if (r.getIpcams() != null) AppUtils.saveIpcams(r.getIpcams());

        startActivity(new Intent(this, ActivityMain.class));
        finish();
    }

    protected void setupCountrySpinner() {
        spCountry.setAdapter(new CountryAdapter(this));
        // The spinner starts on the entry the adapter's index lookup finds for the device's
        // detected country code.
        int position = CountryAdapter.findCodeIndex(CountryHelper.detectCountryCode(this));
        spCountry.setSelection(position);
        spCountry.setOnItemSelectedListener(new LoginCountrySelectListener(this));
    }


    @Override
    public void showProgress(int visibility) {
        progressBar.setVisibility(visibility);
    }

    /**
     * A successful password reset (caller 8) only shows the success text. On failure, login
     * status -3 is saved before the alert. A server message is used if present;
     * otherwise -3 gives the password error, -2 the email error, and anything else the generic
     * one.
     */
    @Override
    public void onResult(Result r) {
        int ret = r.getRet();
        String errorMsg = r.getMsg();
        presenter.showStatus(View.INVISIBLE);
        // Re-enabled on every result, because the login tap disabled it.
        btnLogin.setEnabled(true);

        if (AppUtils.isSuccess(ret) && r.getCaller() == 8) {
            AppUtils.showAlert(this, getResources().getString(R.string.login_forget_pass), getResources().getString(R.string.successful));
        } else if (AppUtils.isSuccess(ret)) {
            onLoginSuccess(r);
            return;

        } else {
            presenter.saveLoginStatus(-3);
            if (errorMsg == null) {
                switch (ret) {
                    case -3:
                        errorMsg = getResources().getString(R.string.login_error_password);
                        break;
                    case -2:
                        errorMsg = getResources().getString(R.string.login_error_email);
                        break;
                    default:
                        errorMsg = getResources().getString(R.string.login_error);
                }
            }
            AppUtils.showAlert(this, "Login message ", errorMsg);
        }
    }


    /**
     * Holds the country whose name follows "+" in every number built by onClick. onClick reads it
     * with no check, so it must be set before either phone action is used.
     */
    CountryInfo countryCodeInfo;

    // a second back press while the toast is showing leaves the screen
    @Override
    public void onBackPressed() {
        // The first press shows the toast; a press while it is still visible cancels it and
        // finishes.
        if (toast.getView().isShown()) {
            toast.cancel();
            finish();

        } else {
            toast.show();
        }
    }

    @OnClick({R.id.btn_login, R.id.tv_signup, R.id.tv_forget_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_signup:
                Intent intent = new Intent(this, AuthRegisterActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_forget_password:
                Log.i(getClass().getCanonicalName(), "tv_forget_password");
                String forgetPassMobile = etMobileNumber.getText().toString().trim();
                // strip leading zeros
                int index = forgetPassMobile.indexOf("0");
                // indexOf("0") is 0 only when the text starts with a zero, so the loop drops zeros
                // one at a time. For example, "0044712" becomes "44712", and "000" becomes empty,
                // which is rejected below.
                while (index == 0) {
                    forgetPassMobile = forgetPassMobile.substring(1, forgetPassMobile.length());
                    index = forgetPassMobile.indexOf("0");
                }
                if (forgetPassMobile.isEmpty()) {
                    AppUtils.showAlert(this, "Login message ", getResources().getString(R.string.login_error_mobile));
                    return;
                }

                etMobileNumber.setText(forgetPassMobile);
                // Example: country name "44" and input "7700" give "+447700", while the field
                // keeps only the stripped digits.
                forgetPassMobile = "+" + countryCodeInfo.name + forgetPassMobile;

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getText(R.string.login_forget_pass));
                builder.setMessage(getText(R.string.login_reset_pass));

                // The continue button passes the full number to its listener; cancel gets a
                // listener built from the activity alone. Unlike login, this path neither shows
                // progress nor disables the button.
                LoginRetryDialogListener listener1 = new LoginRetryDialogListener(this, forgetPassMobile);
                builder.setNegativeButton(getText(R.string.txt_continue), listener1);

                EmptyDialogListener listener2 = new EmptyDialogListener(this);
                builder.setPositiveButton(R.string.btn_cancel, listener2);
                AlertDialog createDialog = builder.create();
                createDialog.show();
                break;

            case R.id.btn_login:
                presenter.showStatus(View.VISIBLE);
                // Stays disabled until onResult, so a second tap cannot send another login in the
                // meantime.
                btnLogin.setEnabled(false);
                String loginMobile = etMobileNumber.getText().toString().trim();
                // strip leading zeros
                int index2 = loginMobile.indexOf("0");
                while (index2 == 0) {
                    loginMobile = loginMobile.substring(1, loginMobile.length());
                    index2 = loginMobile.indexOf("0");
                }

                // The number is empty after stripping, so no request will run. Progress and the
                // button are restored here because no result will come back to restore them.
                if (loginMobile.isEmpty()) {
                    presenter.showStatus(View.INVISIBLE);
                    btnLogin.setEnabled(true);
                    AppUtils.showAlert(this, "Login message ", getResources().getString(R.string.login_error_mobile));
                    return;
                }

                etMobileNumber.setText(loginMobile);

                loginMobile = "+" + countryCodeInfo.name + loginMobile;

                presenter.login(loginMobile, etPass.getText().toString());

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toast = Toast.makeText(this, getResources().getString(R.string.login_error_need_login), Toast.LENGTH_SHORT);
        // Points at the most recently created login screen until it is destroyed.
        instance = this;
        setContentView(R.layout.auth_login2);

        ButterKnife.bind(this);

        setupCountrySpinner();

        presenter = new SignInPresenter(this);
        presenter.showStatus(View.INVISIBLE);
    }

    public static AuthLoginActivity instance;

    @Override
    protected void onDestroy() {
        // Clears the static only if it still points here, so an older screen's destruction does
        // not drop a newer screen's reference.
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
