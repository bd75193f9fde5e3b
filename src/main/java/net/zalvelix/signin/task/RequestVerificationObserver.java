/*
 * Tags the reply to a send-verification request as caller 5 so the shared onResult handler can
 * tell it apart, then passes it to the ResultView; an error is sent as a new ret -1 Result that
 * carries no tag.
 */
package net.zalvelix.signin.task;

import rx.Subscriber;

import net.zalvelix.signin.model.Result;

class RequestVerificationObserver extends Subscriber<Result> {
    final SignInPresenter presenter;

    RequestVerificationObserver(SignInPresenter presenter) {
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
        result.setCaller(5);
        presenter.view.onResult(result);
    }
}
