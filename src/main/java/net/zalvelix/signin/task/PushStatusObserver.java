/*
 * Relays the reply to a push status request for one camera to the presenter's ResultView, logging
 * each reply or error under this class's canonical name; an error becomes a Result with ret -1 and
 * its message.
 */
package net.zalvelix.signin.task;

import android.util.Log;

import rx.Subscriber;

import net.zalvelix.signin.model.Result;

class PushStatusObserver extends Subscriber<Result> {
    final SignInPresenter presenter;

    PushStatusObserver(SignInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.d(getClass().getCanonicalName(), "onError() called with: r = [" + e + "]");
        presenter.view.onResult(new Result(-1, e.getMessage()));
    }

    @Override
    public void onNext(Result r) {
        Log.d(getClass().getCanonicalName(), "onNext() called with: r = [" + r + "]");
        presenter.view.onResult(r);
    }
}
