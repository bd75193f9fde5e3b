/*
 * Handles the reply to an add-camera request before the ResultView sees it. When the server
 * answers ret -2, the presenter's cached user is replaced by the stored current user, and if that
 * user's role is guest the code becomes -2000 so the view can tell guests apart. Errors become a
 * ret -1 Result.
 */
package net.zalvelix.signin.task;

import android.util.Log;

import rx.Subscriber;

import net.zalvelix.signin.model.Result;

class NewIpcamObserver extends Subscriber<Result> {
    final SignInPresenter presenter;

    NewIpcamObserver(SignInPresenter presenter) {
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
        Log.d("morgan", "onNext() called with: r = [" + result + "]");
        // Caller 6 marks add-camera replies for the shared onResult handler.
        result.setCaller(6);
        if (result.getRet() == -2) {
            presenter.user = presenter.currentUser();
            if (presenter.user.getRole().equals("guest")) {
                result.setRet(-2000); // guest
            }
        }
        presenter.view.onResult(result);
    }
}
