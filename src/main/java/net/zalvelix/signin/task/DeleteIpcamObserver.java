/*
 * Shows the outcome of a camera delete started by IpcamService as a long Toast in that service's
 * context. A ret of 0 shows a localized success string, any other ret shows the server's message,
 * and a failed request shows the exception's message.
 */
package net.zalvelix.signin.task;

import android.content.res.Resources;
import android.util.Log;
import android.widget.Toast;

import rx.Subscriber;

import net.zalvelix.signin.model.Result;
import net.zalvelix.smarthome.R;
import net.zalvelix.smarthome.wiflyhome;

class DeleteIpcamObserver extends Subscriber<Result> {
    final IpcamService service;

    DeleteIpcamObserver(IpcamService service) {
        this.service = service;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Log.d("SvrService", "doDiscardIpcam onError() called with: e ");
        Toast.makeText(service.context, e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNext(Result result) {
        Log.d("SvrService", "doDelIpcam.onNext() called with: r = [" + result + "]");
        if (result.getRet() == 0) {
            // The success text is read from the application-wide context's resources, while the
            // Toast uses the service's context.
            Resources r = wiflyhome.getAppContext().getResources();
            String msg = r.getString(R.string.successful);
            Toast.makeText(service.context, msg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(service.context, result.getMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
