package net.zalvelix.signin.task;

import rx.Subscriber;

import net.zalvelix.signin.model.Result;

class ResetPasswordObserver extends Subscriber<Result> {
    final SignInPresenter presenter;

    ResetPasswordObserver(SignInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onResult2(new Result(-1, e.getMessage()));
    }

    @Override
    public void onNext(Result result) {
        // Saves the cached user on every reply, whatever its ret, before the view is told.
        presenter.persistUser();
        presenter.view.onResult2(result);
    }
}
