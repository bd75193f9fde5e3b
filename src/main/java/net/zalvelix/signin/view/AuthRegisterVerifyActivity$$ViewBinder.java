/*
 * Finds the code field, the OK, Cancel and send-code buttons and the progress bar of
 * AuthRegisterVerifyActivity by layout id and assigns them to its fields. Each button gets its own
 * listener, and every listener forwards to the activity's single onClick, which tells the buttons
 * apart by view id. unbind nulls the same five fields.
 */
package net.zalvelix.signin.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.zalvelix.smarthome.R;

public class AuthRegisterVerifyActivity$$ViewBinder<T extends AuthRegisterVerifyActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    // The three buttons are wired the same way, each with a separate listener instance that holds
    // this binder and the target.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(new VerifyOkClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new VerifyCancelClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.btn_request_verify_code, "field 'btnSend' and method 'onClick'");
    target.btnSend = finder.castView(view, R.id.btn_request_verify_code, "field 'btnSend'");
    view.setOnClickListener(new VerifySendClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.etCode = null;
    target.btnOk = null;
    target.btnCancel = null;
    target.btnSend = null;
    target.progressBar = null;
  }
}
