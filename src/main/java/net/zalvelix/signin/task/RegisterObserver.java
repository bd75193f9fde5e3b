package net.zalvelix.signin.task;

import d.q;

import net.zalvelix.signin.model.Result;

/**
 * Forwards the register reply unchanged. A failure becomes ret -1 carrying the exception message.
 */
class RegisterObserver extends q<Result> {
    final SignInPresenter presenter;

    RegisterObserver(SignInPresenter presenter) {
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
