package net.zalvelix.signin.task;

import static net.zalvelix.signin.SigninTestSupport.newDigits;
import static net.zalvelix.signin.SigninTestSupport.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.zalvelix.mqtt.AppConstants;
import net.zalvelix.signin.SigninTestSupport;
import net.zalvelix.signin.api.AppUtils;
import net.zalvelix.signin.model.IpcamData;
import net.zalvelix.signin.model.Result;
import net.zalvelix.signin.model.ResultReport;
import net.zalvelix.signin.view.ReportListener;
import net.zalvelix.signin.view.ResultView;
import net.zalvelix.smarthome.R;
import net.zalvelix.smarthome.StandIns;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest {
    Application app;
    String mobile;
    final List<Result> results = new ArrayList<Result>();

    @Before
    public void setUp() throws Exception {
        app = SigninTestSupport.prepare();
    }

    /** An account with two cameras, signed in on this install through the presenter. */
    void signIn(String did) throws Exception {
        mobile = "+1" + newDigits();
        StandIns.accounts.addAccount(mobile, "pass123");
        StandIns.accounts.addIpcam(mobile, did, "Door", "campass");
        StandIns.accounts.addIpcam(mobile, did + "-2", "Yard", "campass");
        new SignInPresenter(new ResultView() {
            public void showProgress(int visibility) {
            }

            public void onResult2(Result res) {
                results.add(res);
            }
        }).login(mobile, "pass123");
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            step();
        }
        assertEquals(0, results.get(0).getRet());
    }

    @Test
    public void deleteCameraFromTheAccount() throws Exception {
        String did = "WFLY-" + newDigits();
        signIn(did);
        new IpcamService(app).deleteIpcam(did);
        for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
            step();
        }
        assertEquals(app.getString(R.string.successful), ShadowToast.getTextOfLatestToast());
        assertFalse(StandIns.accounts.ipcams(mobile).contains(did));
        assertTrue(StandIns.accounts.ipcams(mobile).contains(did + "-2"));
    }

    @Test
    public void reportCamerasToTheAccount() throws Exception {
        signIn("WFLY-" + newDigits());
        String did = "WFLY-" + newDigits();
        IpcamData hall = new IpcamData(did, "Hall");
        hall.setPass("hallpass");
        final List<ResultReport> reports = new ArrayList<ResultReport>();
        new SignInPresenter(new ReportListener() {
            public void onReport(ResultReport report) {
                reports.add(report);
            }
        }).reportIpcam(new IpcamData[] {hall, null});
        for (int i = 0; i < 250 && reports.isEmpty(); i++) {
            step();
        }
        assertTrue(reports.get(0).toString().contains("ret=0"));
        assertTrue(StandIns.accounts.ipcams(mobile).contains(did));
    }

    /**
     * AlarmFetchTask (the endpoint's only caller) stays out of the build with ActivityEventList, so
     * this sends its request and reads the reply as it does.
     */
    @Test
    public void alarmHistoryOfACamera() throws Exception {
        String did = "WFLY-" + newDigits();
        StandIns.accounts.addAlarm(did, 1700000000L, 1, "Door", "http://127.0.0.1/a.jpg", "motion");
        StandIns.accounts.addAlarm(did, 1700090000L, 2, "Door", "http://127.0.0.1/b.jpg", "sound");
        JSONObject request = new JSONObject().put("InstID", AppUtils.getInstallId()).put("DID", did)
                .put("durStart", "1699990000").put("durEnd", "1700010000");

        HttpURLConnection connection = (HttpURLConnection) new URL(AppConstants.baseUrl + "/app/getAlarm").openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        OutputStream out = connection.getOutputStream();
        out.write(request.toString().getBytes("UTF-8"));
        out.close();
        JSONObject reply = new JSONObject(new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8")).readLine());

        JSONArray alarms = new JSONArray(reply.getString("alarms"));
        assertEquals(1, alarms.length());
        assertEquals("2023-11-14 22:13:20", alarms.getJSONObject(0).getString("time"));
        assertEquals(1, alarms.getJSONObject(0).getInt("type"));
        assertEquals("motion", alarms.getJSONObject(0).getString("reason"));
    }
}
