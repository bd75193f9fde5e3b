/*
 * Passes the login reply straight to the presenter's ResultView; an error, including the
 * ten-second timeout set in SignInPresenter.login, is printed and reported as a Result with ret
 * -1.
 */
package net.zalvelix.signin.task;

import rx.Subscriber;

import net.zalvelix.signin.model.Result;

class LoginObserver extends Subscriber<Result> {
    final SignInPresenter presenter;

    LoginObserver(SignInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        presenter.view.onResult(new Result(-1, e.getMessage()));
    }

    @Override
    public void onNext(Result r) {
        presenter.view.onResult(r);
    }
}
