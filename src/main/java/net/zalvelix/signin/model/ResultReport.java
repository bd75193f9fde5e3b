package net.zalvelix.signin.model;

/**
 * Reply of app/reportIpcam: the result code and its message.
 */
public class ResultReport {

    int ret;
    String msg;

    public ResultReport(int ret, String msg) {
        this.ret = ret;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ResultReport{" +
                "ret=" + ret +
                ", msg='" + msg + '\'' +
                '}';
    }
}
