package net.zalvelix.signin.task;

import android.content.Context;
import android.util.Log;

import net.zalvelix.mqtt.NetworkUtils;
import net.zalvelix.signin.api.ApiClient;

import org.json.JSONObject;

public class IpcamService {
    Context context;

    public IpcamService(Context context) {
        this.context = context;
    }

    /**
     * With no network available this returns silently, with no request and no toast. Outcomes
     * appear only as toasts on this context, shown by DeleteIpcamObserver.
     */
    public void deleteIpcam(String did) {
        Log.d("SvrService", "doDelIpcam: ................ did=" + did);
        if (NetworkUtils.isNetworkAvailable(context)) {
            JSONObject json = new AccountJsonBuilder().buildDidJson(did);
            ApiClient.createApi().delIpcam(json.toString())
                    .b(d.g.j.b())
                    .a(d.a.b.a_2.a())
                    .b(new DeleteIpcamObserver(this));
        }
    }
}
