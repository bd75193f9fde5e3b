/*
 * Checks that the user may add an ipcam. onCreate reads the device id, name and password from the
 * intent and asks the presenter to add the device. The result either finishes the screen or
 * supplies a token; the user then types a code and presses OK to verify it with that token, or
 * asks for a new code. Every button press disables all three buttons and onResult re-enables them,
 * so each request must end in a result. Success stores a flag for the device and returns RESULT_OK
 * with the code.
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
import net.zalvelix.signin.api.ApiConfig;
import net.zalvelix.signin.api.AppUtils;
import net.zalvelix.smarthome.R;

public class AuthIpcamVerifyActivity extends Activity implements ResultView {

    SignInActions presenter;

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

    private String did, didName, didPassword;
    /**
     * Holds the token from the latest add (caller 6) or resend (caller 7) result. It is null until
     * one arrives, and verifyIpcam sends whatever is held at that moment.
     */
    private String token;
    /**
     * Incremented only by OK presses, yet checked on every failure. Once it exceeds 2 the screen
     * gives up.
     */
    int failCount = 0;


    private void showRegisterPrompt() {
        AlertDialog dialog = AppUtils.createDialog(this, "ipcam", getResources().getString(R.string.auth_need_register));
        dialog.show();
        (new Handler()).postDelayed(new IpcamRedirectRunnable(this, dialog), 3000);
    }

    private void setButtonsEnabled(boolean enabled) {
        btnOk.setEnabled(enabled);
        btnCancel.setEnabled(enabled);
        btnSend.setEnabled(enabled);
    }

    @Override
    public void showProgress(int visibility) {
        progressBar.setVisibility(visibility);
    }


    private void finishWithResult(int code) {
        // Stores the int 1 for did before leaving; the log line then reports isAuthorized for the
        // same id.
        AppUtils.saveIntPref(did, 1);
        Log.d(getClass().getCanonicalName(), "success: " + did + "/" + AppUtils.isAuthorized(did));
        Intent intent = new Intent();
        intent.putExtra("Code", code);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResult(Result r) {
        Log.d(getClass().getCanonicalName(), "onResult() :" + r.toString());
        int ret = r.getRet();
        String errMessage = r.getMsg();
        presenter.showStatus(View.INVISIBLE);
        setButtonsEnabled(true);

        // A non-negative ret counts as success here; the caller id decides what that success leads
        // to.
        if (ret>=0) {
            switch (r.getCaller()) {
                // add ipcam
                case 6:
                    // For an add, ret 1 finishes at once. Any other non-negative add result only
                    // keeps the token for a later verify.
                    if (r.getRet()==1) {
                        finishWithResult(ret);
                    } else {
                        token = r.getToken();
                    }
                    break;

                // resend verification code
                case 7:
                    token =r.getToken();
                    break;

                // Any other caller, including a successful verify, finishes with ret as the Code
                // extra.
                default:
                    finishWithResult(ret);
            }

        } else {
            // An add failing with -2000 shows the register prompt instead of an error.
            if (r.getCaller()==6 && r.getRet()==-2000) {
                showRegisterPrompt();

            } else {
                // Example: three OK presses that each fail leave failCount at 3. The third failure
                // therefore disables the buttons, sets RESULT_CANCELED and closes after the
                // dialog. The first two failures show the server message or the default verify
                // error.
                if (failCount>2) {
                    setButtonsEnabled(false);
                    String message = getResources().getString(R.string.try_limit_error);
                    setResult(RESULT_CANCELED);
                    AppUtils.showDialogThenFinish(this, "ipcam", message, 3000);

                } else {
                    AppUtils.createDialog(this, "ipcam", errMessage == null ? getResources().getString(R.string.verfity_error) : errMessage).show();
                }
            }
        }
    }


    @OnClick({R.id.btn_request_verify_code, R.id.btn_ok, R.id.btn_cancel})
    public void onClick(View view) {
        // Cancel also disables the buttons, even though it finishes at once.
        setButtonsEnabled(false);
        switch (view.getId()) {
            case R.id.btn_request_verify_code:
                presenter.resendVerification(did);
                break;

            case R.id.btn_cancel:
                finish();
                break;

            case R.id.btn_ok:
                failCount++;
                presenter.showStatus(View.VISIBLE);
                presenter.verifyIpcam(did, etCode.getText().toString(), token);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_register_verify);


        // With the API switched off, the screen returns RESULT_OK at once and never binds views or
        // builds the presenter.
        if (!ApiConfig.enabled) {
            setResult(RESULT_OK, new Intent());
            finish();
            return;
        }

        ButterKnife.bind(this);


        presenter = new SignInPresenter(this);
        presenter.showStatus(View.INVISIBLE);

        Intent i = getIntent();
        // Only the ipcam auth type starts the add request. Otherwise no request runs and the
        // buttons stay enabled.
        if (i.getStringExtra(getResources().getString(R.string.key_auth_type)).equals(getResources().getString(R.string.auth_ipcam))) {
            did = i.getStringExtra(getResources().getString(R.string.key_did));
            didName = i.getStringExtra(getResources().getString(R.string.key_did_name));
            didPassword = i.getStringExtra(getResources().getString(R.string.key_did_pass));

            presenter.addIpcam(did, didName, didPassword);
        }
    }
}
