package net.zalvelix.signin.task;

import d.q;

import net.zalvelix.signin.model.Result;

class ResendVerificationObserver extends q<Result> {
    final SignInPresenter presenter;

    ResendVerificationObserver(SignInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(Throwable e) {
        presenter.view.onResult2(new Result(-1, e.getMessage()));
    }

    @Override
    public void a(Result result) {
        // Caller 7 marks replies to the resend request. Errors reach the view as ret -1 with no
        // caller value.
        result.setCaller(7);
        presenter.view.onResult2(result);
    }
}
