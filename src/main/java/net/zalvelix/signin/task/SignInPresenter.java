/*
 * Turns sign-in screen actions into server calls. Most request methods load the stored current
 * user if none is cached, build a body with AccountJsonBuilder, send it through ApiClient on the
 * I/O scheduler, and hand the reply on the main thread to a dedicated observer. Those observers
 * read the package-visible view, ipcamView and user fields and report through ResultView.onResult
 * or ReportListener.onReport, so results arrive later rather than as return values. Input checks
 * for login, signup and verification codes run first and report negative codes to the view without
 * any request.
 */
package net.zalvelix.signin.task;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import net.zalvelix.signin.api.ApiClient;
import net.zalvelix.signin.api.AppUtils;
import net.zalvelix.signin.model.IpcamData;
import net.zalvelix.signin.model.Result;
import net.zalvelix.signin.model.User;
import net.zalvelix.signin.view.ReportListener;
import net.zalvelix.signin.view.ResultView;

import org.json.JSONObject;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignInPresenter implements SignInActions {

    /**
     * Read once at construction; becomes the id of the User that login or register creates.
     */
    String instId;
    /**
     * Only the listener passed to the chosen constructor is set and the other stays null;
     * ReportIpcamObserver reports to ipcamView, every other presenter observer and check to view.
     */
    ReportListener ipcamView;
    ResultView view;
    /**
     * Cached account shared with the observers: filled lazily from AppUtils.findCurrentUser(),
     * replaced by login and register, saved by persistUser and saveUserAndNotify, and reloaded by
     * NewIpcamObserver on a -2 reply.
     */
    User user;

    public SignInPresenter(ResultView view) {
        this.view = view;
        instId = AppUtils.getInstallId();
    }

    public SignInPresenter(ReportListener view) {
        this.ipcamView = view;
        instId = AppUtils.getInstallId();
    }

    final User currentUser() {
        return AppUtils.findCurrentUser();
    }

    /**
     * Checks run in order and the first failure wins: mobile empty or under 10 characters gives
     * -1, empty password -3, password unequal to confirmPassword -4, a non-empty email failing
     * AppUtils.isValidEmail -2, else 0. Example: mobile 0912345678 (10 characters), password abc,
     * confirm abd gives -4 before the email is looked at; an empty email passes.
     */
    public int validateRegistration(String mobile, String fullName, String password, String confirmPassword, String email) {
        if (!AppUtils.isEmpty(mobile) && mobile.length() >= 10) {
            if (AppUtils.isEmpty(password)) {
                return -3;
            } else if (!password.equals(confirmPassword)) {
                return -4;
            } else if (!AppUtils.isEmpty(email) && !AppUtils.isValidEmail(email)) {
                return -2;
            }
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public void handleSessionExpired() {
        saveLoginStatus(-2);
    }

    @Override
    public void showStatus(int status) {
        view.showProgress(status);
    }

    /**
     * The argument is a camera DID; it goes into buildIpcamJson with the cached user's mobile,
     * password and role.
     */
    @Override
    public void resendVerification(String did) {
        Log.d(getClass().getCanonicalName(), "doResendNewIpcamVerification: ....................");
        if (user == null) {
            user = currentUser();
        }
        JSONObject json = new AccountJsonBuilder(user).buildIpcamJson(did);
        ApiClient.createApi().resendNewIpcam(json.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResendVerificationObserver(this));
    }

    @Override
    public void verifyRegistration(String code, String token) {
        Log.d(getClass().getCanonicalName(), "doRegisterVerify: ....................");
        // An empty code is reported as -6 at once and no request is sent; otherwise the server
        // gets ten seconds before the observer receives a timeout error.
        if (AppUtils.isEmpty(code)) {
            view.onResult(new Result(-6, null));
            return;
        } else if (user == null) {
            user = currentUser();
        }
        JSONObject json = new AccountJsonBuilder(user).buildVerifyJson(code, token);
        ApiClient.createApi().verifySignup(json.toString())
                .timeout(10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RegisterVerifyObserver(this));
    }

    @Override
    public void verifyIpcam(String did, String code, String token) {
        Log.d(getClass().getCanonicalName(), "doIpcamVerify: ....................");
        // Same empty-code rule as verifyRegistration, -6 with no request, but the call has no
        // timeout.
        if (AppUtils.isEmpty(code)) {
            view.onResult(new Result(-6, null));
            return;
        }
        if (user == null) {
            user = currentUser();
        }
        JSONObject json = new AccountJsonBuilder(user).buildCodeJson(code, token);
        ApiClient.createApi().verifyNewIpcam(json.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IpcamVerifyObserver(this));
    }

    @Override
    public void register(String mobile, String fullName, String password, String confirmPassword, String email, String mobileCc, String address, String extra) {
        // Validation errors go straight to the view. On success a new member User replaces any
        // cached one, so the observers and persistUser see the new account.
        int err = validateRegistration(mobile, fullName, password, confirmPassword, email);
        if (err < 0) {
            view.onResult(new Result(err, null));
        } else {
            user = new User(getInstId(), email, fullName, address, password, mobile, mobileCc, extra, "member");
            JSONObject json = new AccountJsonBuilder(user).buildRegisterJson();
            ApiClient.createApi().userSignup(json.toString())
                    .timeout(20L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RegisterObserver(this));
        }
    }

    @Override
    public void reportIpcam(IpcamData[] ipcamData) {
        Log.d(getClass().getCanonicalName(), "doReportIpcam: ....................");
        if (user == null) {
            user = currentUser();
        }
        // The whole camera list goes in one body; the reply reaches ipcamView through
        // ReportIpcamObserver.
        JSONObject json = new AccountJsonBuilder(user).buildIpcamListJson(ipcamData);
        ApiClient.createApi().reportIpcam(json.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReportIpcamObserver(this));
    }

    @Override
    public void requestSendVerification() {
        Log.d(getClass().getCanonicalName(), "doRequestSendVerification: ....................");
        if (user == null) {
            user = currentUser();
        }
        JSONObject json = new AccountJsonBuilder(user).buildMobileQueryJson();
        ApiClient.createApi().resendVerify(json.toString())
                .timeout(10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestVerificationObserver(this));
    }

    @Override
    public void saveLoginStatus(int status) {
        AppUtils.saveIntPref("LOGIN_STATUS", status);
    }

    @Override
    public void resetPassword(String mobile) {
        Log.d(getClass().getCanonicalName(), "doResetPassword: ....................");
        if (user == null) {
            user = currentUser();
        }
        // The mobile comes from the argument, yet the cached user is still loaded so
        // ResetPasswordObserver can save it after a successful reset.
        JSONObject json = new AccountJsonBuilder(user).buildMobileJson(mobile);
        ApiClient.createApi().resetPassword(json.toString())
                .timeout(10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResetPasswordObserver(this));
    }

    @Override
    public void login(String mobile, String password) {
        Log.d(getClass().getCanonicalName(), "doLogin: ....................");
        // Always reloads the stored user, dropping any cached one; validation errors (-1, -3) then
        // go to the view with no request.
        user = currentUser();
        int err = validateLogin(mobile, password);
        if (err < 0) {
            view.onResult(new Result(err, null));
        } else {
            // With no stored user a fresh one is made from the install id; either way the typed
            // mobile and password and the member role overwrite its fields before the body is
            // built, and the call has a ten-second timeout.
            if (user == null) {
                user = new User(instId, mobile, password);
            }
            user.setMobileNumber(mobile);
            user.setPasswd(password);
            user.setRole("member");
            JSONObject json = new AccountJsonBuilder(user).buildLoginJson();
            ApiClient.createApi().userLogin(json.toString())
                    .timeout(10L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoginObserver(this));
        }
    }

    @Override
    public void saveUserAndNotify(String mobile, String password, String token) {
        // Loads the stored user first when none is cached, saves it, then reports ret 0 with OK.
        if (user == null) {
            user = currentUser();
        }
        AppUtils.saveUser(user);
        view.onResult(new Result(0, "OK"));
    }

    /**
     * Same mobile rule as validateRegistration, then an empty password gives -3, else 0. Example:
     * mobile 091234567 (9 characters) gives -1 whatever the password.
     */
    public int validateLogin(String mobile, String password) {
        if (!AppUtils.isEmpty(mobile) && mobile.length() >= 10) {
            if (AppUtils.isEmpty(password)) {
                return -3;
            }
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public String getInstId() {
        return this.instId;
    }

    @Override
    public void requestPushStatus(String did) {
        Log.d(getClass().getCanonicalName(), "doRequestPushStatus: ....................");
        if (user == null) {
            user = currentUser();
        }
        JSONObject json = new AccountJsonBuilder(user).buildDidOnlyJson(did);
        ApiClient.createApi().pushStatus(json.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PushStatusObserver(this));
    }

    @Override
    public void addIpcam(String did, String name, String extra) {
        Log.d(getClass().getCanonicalName(), "doNewIpcam: ....................");
        if (user == null) {
            user = currentUser();
        }
        // The body holds the DID, the name and the cached user's mobile, password and role;
        // NewIpcamObserver may turn a -2 reply into -2000 for guests.
        JSONObject json = new AccountJsonBuilder(user).buildIpcamAddJson(did, name);
        ApiClient.createApi().addIpcam(json.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewIpcamObserver(this));
    }

    @Override
    public void persistUser() {
        // Saves whichever user is cached. ResetPasswordObserver calls this when a reset succeeds.
        AppUtils.saveUser(user);
    }
}
