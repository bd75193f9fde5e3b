package net.zalvelix.signin.task;

import d.q;

import net.zalvelix.signin.model.Result;

class RequestVerificationObserver extends q<Result> {
    final SignInPresenter presenter;

    RequestVerificationObserver(SignInPresenter presenter) {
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
        // Caller 5 marks this reply as coming from the send-verification request. Error results
        // reach the view without any caller value.
        result.setCaller(5);
        presenter.view.onResult2(result);
    }
}
