/*
 * Reports the server's answer to a camera list upload to the presenter's ReportListener rather
 * than its ResultView, so it relies on a presenter built with the ReportListener constructor; an
 * error is wrapped in a ResultReport with ret -1 and the message.
 */
package net.zalvelix.signin.task;

import android.util.Log;

import rx.Subscriber;

import net.zalvelix.signin.model.ResultReport;

class ReportIpcamObserver extends Subscriber<ResultReport> {
    final SignInPresenter presenter;

    ReportIpcamObserver(SignInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        presenter.ipcamView.onReport(new ResultReport(-1, e.getMessage()));
    }

    @Override
    public void onNext(ResultReport r) {
        Log.d("reportIpcam", "onNext() called with: r = [" + r + "]");
        presenter.ipcamView.onReport(r);
    }
}
