/*
 * Reply body that Gson builds for each SigninApi call except reportIpcam. ret carries the status
 * code, which AppUtils.isSuccess treats as success only when it is 0. msg, token, ipcams and
 * pushStatus are filled only when the reply has matching JSON keys; otherwise they stay null or 0.
 */
package net.zalvelix.signin.model;

import android.util.Log;

import java.util.Arrays;

public class Result {

    /**
     * Gson fills this when the reply has a caller key, and setCaller can also set it afterwards.
     */
    int caller;
    int ret;
    String msg;
    private IpcamData[] ipcams;
    String token;
    /**
     * Has no setter, so only Gson or the default of 0 sets it.
     */
    int pushStatus;

    public Result() {
    }

    public Result(int ret, String msg) {
        this.ret = ret;
        this.msg = msg;
    }

    public Result(int ret, String msg, String token) {
        this(ret, msg);
        this.token = token;
    }

    public int getCaller() {
        return caller;
    }

    public IpcamData[] getIpcams() {
        Log.d("Result", "getIpcams");
        return ipcams;
    }

    public String getMsg() {
        return msg;
    }

    public int getPushStatus() {
        return pushStatus;
    }

    public int getRet() {
        return ret;
    }

    public String getToken() {
        return token;
    }

    public void setCaller(int caller) {
        this.caller = caller;
    }

    public void setIpcams(IpcamData[] ipcams) {
        Log.d("Result", "setIpcams");
        this.ipcams = ipcams;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        Log.d("Result", "toString");
        return "Result{" +
                "caller=" + caller +
                ", ret=" + ret +
                ", msg='" + msg + '\'' +
                ", token='" + token + '\'' +
                ", ipcams=" + Arrays.toString(ipcams) +
                ", pushStatus=" + pushStatus +
                '}';
    }
}
