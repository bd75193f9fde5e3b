/*
 * Delivers the signup reply to the presenter's ResultView as it is; a failure, including the
 * twenty-second timeout set in SignInPresenter.register, arrives as a Result with ret -1.
 */
package net.zalvelix.signin.task;

import rx.Subscriber;

import net.zalvelix.signin.model.Result;

class RegisterObserver extends Subscriber<Result> {
    final SignInPresenter presenter;

    RegisterObserver(SignInPresenter presenter) {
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
