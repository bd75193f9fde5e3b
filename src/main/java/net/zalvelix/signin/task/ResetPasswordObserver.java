package net.zalvelix.signin.task;

import rx.Subscriber;

import net.zalvelix.signin.api.AppUtils;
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
        presenter.view.onResult(new Result(-1, e.getMessage()));
    }

    @Override
    public void onNext(Result result) {
        // Caller 8 tells the login screen that this is a reset reply, not a login. A cached user,
        // if any, is saved only when the reset succeeded, before the view is told.
        result.setCaller(8);
        if (presenter.user != null && AppUtils.isSuccess(result.getRet())) presenter.persistUser();
        presenter.view.onResult(result);
    }
}
