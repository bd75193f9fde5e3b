package net.zalvelix.signin.task;

import android.util.Log;

import d.q;

import net.zalvelix.signin.model.ResultReport;

/**
 * Reports through ipcamView rather than view, so the presenter must come from the ReportListener
 * constructor. Errors become ret -1.
 */
class ReportIpcamObserver extends q<ResultReport> {
    final SignInPresenter presenter;

    ReportIpcamObserver(SignInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(Throwable e) {
        presenter.ipcamView.onReport(new ResultReport(-1, e.getMessage()));
    }

    @Override
    public void a(ResultReport r) {
        Log.d("reportIpcam", "onNext() called with: r = [" + r + "]");
        presenter.ipcamView.onReport(r);
    }
}
