/*
 * Delivers the reply to a signup verification code to the presenter's ResultView as it is; a
 * failure, including the ten-second timeout set in verifyRegistration, arrives as a Result with
 * ret -1 and the exception's message.
 */
package net.zalvelix.signin.task;

import rx.Subscriber;

import net.zalvelix.signin.model.Result;

class RegisterVerifyObserver extends Subscriber<Result> {
    final SignInPresenter presenter;

    RegisterVerifyObserver(SignInPresenter presenter) {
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
