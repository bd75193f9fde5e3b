/*
 * Lists what the sign-in screens can ask for: login, signup and its verification, password reset,
 * camera add, verify, report and push status, and saving the user or login status. SignInPresenter
 * implements it, and most operations answer through a view callback instead of a return value.
 */
package net.zalvelix.signin.task;

import net.zalvelix.signin.model.IpcamData;

public interface SignInActions {
    void addIpcam(String did, String name, String pass);

    String getInstId();

    void handleSessionExpired();

    void login(String mobile, String password);

    void persistUser();

    void register(String mobile, String fullName, String password, String confirmPassword, String email, String mobileCc, String address, String instId);

    void reportIpcam(IpcamData[] data);

    void requestPushStatus(String did);

    void requestSendVerification();

    void resendVerification(String mobile);

    void resetPassword(String mobile);

    void saveLoginStatus(int status);

    void saveUserAndNotify(String mobile, String password, String token);

    void showStatus(int status);

    void verifyIpcam(String did, String code, String token);

    void verifyRegistration(String code, String token);
}
