package net.zalvelix.signin.task;

import d.q;

import net.zalvelix.signin.model.Result;

/**
 * Login failures print their stack trace, then reach the view as ret -1 with the exception
 * message.
 */
class LoginObserver extends q<Result> {
    final SignInPresenter presenter;

    LoginObserver(SignInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(Throwable e) {
        e.printStackTrace();
        presenter.view.onResult2(new Result(-1, e.getMessage()));
    }

    @Override
    public void a(Result r) {
        presenter.view.onResult2(r);
    }
}
