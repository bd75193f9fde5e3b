/*
 * Binds the login screen through ButterKnife. bind looks up the mobile and password fields, the
 * login button, the forgot-password and sign-up texts, the progress bar and the country spinner by
 * id in source, and casts each into target's field. The login button and the two texts each get a
 * separate click listener built from this binder and the target; the spinner gets none here.
 * unbind nulls all seven fields.
 */
package net.zalvelix.signin.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.zalvelix.smarthome.R;

public class AuthLoginActivity$$ViewBinder<T extends AuthLoginActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_mobile, "field 'etMobileNumber'");
    target.etMobileNumber = finder.castView(view, R.id.et_login_mobile, "field 'etMobileNumber'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'etPass'");
    target.etPass = finder.castView(view, R.id.et_login_password, "field 'etPass'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(
      new LoginClickListener(this, target)
    );
    // Each description names both the field and the method, so a missing view reports both
    // bindings that depend on it.
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPass' and method 'onClick'");
    target.tvForgetPass = finder.castView(view, R.id.tv_forget_password, "field 'tvForgetPass'");
    view.setOnClickListener(
      new LoginClickListener2(this, target)
    );
    view = finder.findRequiredView(source, R.id.tv_signup, "field 'tvSignup' and method 'onClick'");
    target.tvSignup = finder.castView(view, R.id.tv_signup, "field 'tvSignup'");
    view.setOnClickListener(
      new LoginClickListener3(this, target)
    );
    view = finder.findRequiredView(source, R.id.progress_login, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_login, "field 'progressBar'");
    // The spinner's id and field name differ; the description uses the field name for error
    // reports.
    view = finder.findRequiredView(source, R.id.spinner_code, "field 'spCountry'");
    target.spCountry = finder.castView(view, R.id.spinner_code, "field 'spCountry'");
  }

  @Override public void unbind(T target) {
    target.etMobileNumber = null;
    target.etPass = null;
    target.btnLogin = null;
    target.tvForgetPass = null;
    target.tvSignup = null;
    target.progressBar = null;
    target.spCountry = null;
  }
}
