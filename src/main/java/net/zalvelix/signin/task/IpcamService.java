/*
 * Sends a delete request for one camera DID and hands the reply to DeleteIpcamObserver, which
 * reports it with Toasts in the context given here.
 */
package net.zalvelix.signin.task;

import android.content.Context;
import android.util.Log;

import net.zalvelix.mqtt.NetworkUtils;
import net.zalvelix.signin.api.ApiClient;

import org.json.JSONObject;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IpcamService {
    Context context;

    public IpcamService(Context context) {
        this.context = context;
    }

    public void deleteIpcam(String did) {
        Log.d("SvrService", "doDelIpcam: ................ did=" + did);
        // With no network the method returns without a request or a Toast, so nothing tells the
        // user.
        if (NetworkUtils.isNetworkAvailable(context)) {
            JSONObject json = new AccountJsonBuilder().buildDidJson(did);
            // The call runs on the I/O scheduler and the observer on the main thread, where the
            // Toasts are shown.
            ApiClient.createApi().deleteIpcam(json.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DeleteIpcamObserver(this));
        }
    }
}
