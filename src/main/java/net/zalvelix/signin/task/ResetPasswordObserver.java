package net.zalvelix.signin.task;

import d.q;

import net.zalvelix.signin.model.Result;

class ResetPasswordObserver extends q<Result> {
    final SignInPresenter presenter;

    ResetPasswordObserver(SignInPresenter presenter) {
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
        // Saves the cached user on every reply, whatever its ret, before the view is told.
        presenter.persistUser();
        presenter.view.onResult2(result);
    }
}
