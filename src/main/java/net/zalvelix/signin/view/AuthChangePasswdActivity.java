/*
 * Runs the change-password screen. onCreate sets the layout, binds the widgets and creates a
 * SignInPresenter with this activity as its ResultView. A tap on OK sends the three typed
 * passwords to the presenter. The answer comes back through onResult, which re-enables OK and then
 * either closes the screen with a toast or shows an alert. The class comment's rule ties the two
 * ends together: onClick disables OK and only onResult turns it back on.
 */
package net.zalvelix.signin.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.zalvelix.signin.model.Result;
import net.zalvelix.signin.model.UserDb;
import net.zalvelix.signin.task.SignInActions;
import net.zalvelix.signin.task.SignInPresenter;
import net.zalvelix.signin.api.AppUtils;
import net.zalvelix.smarthome.R;

/**
 * Screen for changing the password. OK is disabled on click and turned back on only in onResult,
 * so every request must end in a result.
 */
public class AuthChangePasswdActivity extends Activity implements ResultView {
    /**
     * Created in onCreate, so onClick and onResult rely on onCreate having run first.
     */
    SignInActions presenter;

    @Bind(R.id.et_old_password)
    EditText etOldPass;
    @Bind(R.id.et_new_password)
    EditText etNewPass;
    @Bind(R.id.et_password_confirm)
    EditText etPassConfirm;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.progress_change_password)
    ProgressBar progressBar;

    @Override
    public void showProgress(int visibility) {
        progressBar.setVisibility(visibility);
    }

    @Override
    public void onResult(Result r) {
        Log.d(getClass().getCanonicalName(), "onResult() :" + r.toString());
        int ret = r.getRet();
        String errorMsg = r.getMsg();
        presenter.showStatus(View.INVISIBLE);
        // Re-enabled on every result, success or failure, because the tap in onClick disabled it.
        btnOk.setEnabled(true);

        // On success the screen closes; the return keeps the failure path from running after
        // finish.
        if (AppUtils.isSuccess(ret)) {
            Toast.makeText(this, getResources().getString(R.string.successful), Toast.LENGTH_SHORT).show();
            finish();
            return;

        } else {
            // A server message takes precedence. Without one, ret -3 maps to the password error
            // text and every other failure maps to the generic login error.
            if (errorMsg == null) {
                switch (ret) {
                    case -3:
                        errorMsg = getResources().getString(R.string.login_error_password);
                        break;
                    default:
                        errorMsg = getResources().getString(R.string.login_error);
                }
            }
            AppUtils.showAlert(this, "Login message ", errorMsg);
        }
    }

    @OnClick(R.id.btn_ok)
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_ok:
                presenter.showStatus(View.VISIBLE);
                btnOk.setEnabled(false);

                // the lookup result is not used
                UserDb userDb = new UserDb(getBaseContext());
                userDb.findUserByInstallId(presenter.getInstId());

                // The three texts go to the presenter exactly as typed. Nothing here checks that
                // the new password and the confirmation match.
                presenter.saveUserAndNotify(etOldPass.getText().toString(), etNewPass.getText().toString(), etPassConfirm.getText().toString());

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_api_passwd);

        ButterKnife.bind(this);

        presenter = new SignInPresenter(this);
        presenter.showStatus(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
