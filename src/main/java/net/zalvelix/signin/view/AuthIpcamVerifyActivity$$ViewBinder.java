/*
 * Binds the ipcam verification screen through ButterKnife. bind finds the code field, the OK,
 * cancel and send-code buttons, and the progress bar by id in source, and casts each into target's
 * field. Each of the three buttons gets its own click listener object built from this binder and
 * the target. unbind nulls the five fields, so target must not use them afterwards.
 */
package net.zalvelix.signin.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.zalvelix.smarthome.R;

public class AuthIpcamVerifyActivity$$ViewBinder<T extends AuthIpcamVerifyActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(
      new IpcamVerifyClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(
      new IpcamVerifyClickListener2(this, target)
    );
    // The send-code button's id differs from its field name btnSend; the description carries the
    // field name for error reports.
    view = finder.findRequiredView(source, R.id.btn_request_verify_code, "field 'btnSend' and method 'onClick'");
    target.btnSend = finder.castView(view, R.id.btn_request_verify_code, "field 'btnSend'");
    view.setOnClickListener(
      new IpcamVerifyClickListener3(this, target)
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
