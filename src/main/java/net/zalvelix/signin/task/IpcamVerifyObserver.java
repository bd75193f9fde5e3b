package net.zalvelix.signin.task;

import d.q;

import net.zalvelix.signin.model.Result;

/**
 * Passes the camera verification reply to the view. A failure turns into ret -1 with its message.
 */
class IpcamVerifyObserver extends q<Result> {
    final SignInPresenter presenter;

    IpcamVerifyObserver(SignInPresenter presenter) {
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
