/*
 * Connects the password-change screen's widgets to its fields through ButterKnife. bind looks up
 * each view by id in source, casts it into the matching field of target, and gives the OK button a
 * click listener built from this binder and the target. unbind nulls the same five fields. bind
 * must run after the layout is set, because each lookup is required.
 */
package net.zalvelix.signin.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.zalvelix.smarthome.R;

public class AuthChangePasswdActivity$$ViewBinder<T extends AuthChangePasswdActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'etOldPass'");
    target.etOldPass = finder.castView(view, R.id.et_old_password, "field 'etOldPass'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPass'");
    target.etNewPass = finder.castView(view, R.id.et_new_password, "field 'etNewPass'");
    view = finder.findRequiredView(source, R.id.et_password_confirm, "field 'etPassConfirm'");
    target.etPassConfirm = finder.castView(view, R.id.et_password_confirm, "field 'etPassConfirm'");
    // The description names both the field and the click method, so a missing OK button is
    // reported against both bindings.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(
      new ChangePasswdClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.progress_change_password, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_change_password, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.etOldPass = null;
    target.etNewPass = null;
    target.etPassConfirm = null;
    target.btnOk = null;
    target.progressBar = null;
  }
}
