package net.zalvelix.signin.task;

import d.q;

import net.zalvelix.signin.model.Result;

/**
 * Passes the verification reply straight to the view. Any failure is reported as ret -1 with the
 * exception message.
 */
class RegisterVerifyObserver extends q<Result> {
    final SignInPresenter presenter;

    RegisterVerifyObserver(SignInPresenter presenter) {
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
        presenter.view.onResult2(result);
    }
}
