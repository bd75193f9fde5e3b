/*
 * Passes the reply to a camera verification code to the presenter's ResultView unchanged; a failed
 * request becomes a Result with ret -1 and the exception's message, so the view has one callback
 * for both.
 */
package net.zalvelix.signin.task;

import rx.Subscriber;

import net.zalvelix.signin.model.Result;

class IpcamVerifyObserver extends Subscriber<Result> {
    final SignInPresenter presenter;

    IpcamVerifyObserver(SignInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onResult(new Result(-1, e.getMessage()));
    }

    @Override
    public void onNext(Result result) {
        presenter.view.onResult(result);
    }
}
