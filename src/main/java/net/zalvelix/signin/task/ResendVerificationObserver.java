/*
 * Tags the reply to a camera verification resend as caller 7 before passing it to the ResultView;
 * an error is reported as a new ret -1 Result built from the exception's message, with no caller
 * set.
 */
package net.zalvelix.signin.task;

import rx.Subscriber;

import net.zalvelix.signin.model.Result;

class ResendVerificationObserver extends Subscriber<Result> {
    final SignInPresenter presenter;

    ResendVerificationObserver(SignInPresenter presenter) {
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
        result.setCaller(7);
        presenter.view.onResult(result);
    }
}
