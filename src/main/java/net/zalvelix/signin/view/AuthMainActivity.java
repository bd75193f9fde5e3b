/*
 * Shows the signed-in user's mobile number and offers logout. onCreate binds the views, loads the
 * current user, labels the logout text accordingly and creates the presenter. A tap on that text
 * logs out only when a user was found. Logout saves login status 8, clears the stored home data
 * and the current user, returns RESULT_OK and opens the login screen.
 */
package net.zalvelix.signin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.zalvelix.signin.model.Result;
import net.zalvelix.signin.model.User;
import net.zalvelix.signin.task.SignInActions;
import net.zalvelix.signin.task.SignInPresenter;
import net.zalvelix.signin.api.AppUtils;
import net.zalvelix.smarthome.R;
import net.zalvelix.smarthome.SmartHomeDao;

public class AuthMainActivity extends Activity implements ResultView {

    private void logout() {
        Log.d(getClass().getCanonicalName(), "logout: ....................");

        presenter.saveLoginStatus(8);

        try {
            // If clearing throws, setting the result and opening the login screen are skipped. The
            // trace is printed and the screen still finishes below.
            SmartHomeDao.clearAll(this);
            AppUtils.deleteCurrentUser();
            setResult(RESULT_OK);
            startActivity(new Intent(this, AuthLoginActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }


    User currentUser;
    @Bind(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @Bind(R.id.tv_logout)
    TextView tvLogout;

    @Bind(R.id.progress)
    ProgressBar progressBar;

    SignInActions presenter;


    private void setControlsEnabled(boolean enabled) {
    }


    @Override
    public void showProgress(int visibility) {
        progressBar.setVisibility(visibility);
    }

    @Override
    public void onResult(Result r) {
        int ret = r.getRet();
        String errorMsg = r.getMsg();
        presenter.showStatus(View.INVISIBLE);

        // On success the screen shows a toast and closes; on failure it shows an alert with the
        // server message and no fallback text.
        if (AppUtils.isSuccess(ret)) {
            Toast.makeText(this, getResources().getString(R.string.successful), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            AppUtils.showAlert(this, "Login message ", errorMsg);
        }
        setControlsEnabled(true);
    }


    @OnClick(R.id.tv_logout)
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_logout:
                // With no user the label reads login, yet a tap does nothing here.
                if (currentUser == null) return;
                presenter.showStatus(View.VISIBLE);
                logout();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_main2);


        ButterKnife.bind(this);


        // The user found here decides both the label and whether onClick allows logout.
        currentUser = AppUtils.findCurrentUser();
        if (currentUser != null) {
            int length = currentUser.getMobile().length();
            tvPhoneNumber.setText(currentUser.getMobile());
            tvLogout.setText(getResources().getString(R.string.login_logout));
        } else {
            tvLogout.setText(getResources().getString(R.string.login_login));
        }


        presenter = new SignInPresenter(this);
        presenter.showStatus(View.INVISIBLE);

    }
}
