/*
 * Looks up each widget of AuthRegisterActivity by its layout id, casts it to the field's type and
 * assigns it, and hooks the register button to the activity's onClick through a
 * RegisterClickListener. bind must run before the activity reads any of these fields, and unbind
 * clears them all again once the screen no longer needs them.
 */
package net.zalvelix.signin.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.zalvelix.smarthome.R;

public class AuthRegisterActivity$$ViewBinder<T extends AuthRegisterActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the inflated layout, and the quoted text
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.et_login_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_login_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.et_login_username, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.et_login_username, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'etPass'");
    target.etPass = finder.castView(view, R.id.et_login_password, "field 'etPass'");
    view = finder.findRequiredView(source, R.id.et_login_password_confirm, "field 'etPassConfirm'");
    target.etPassConfirm = finder.castView(view, R.id.et_login_password_confirm, "field 'etPassConfirm'");
    view = finder.findRequiredView(source, R.id.et_login_mobile, "field 'etMobileNumber'");
    target.etMobileNumber = finder.castView(view, R.id.et_login_mobile, "field 'etMobileNumber'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    // The listener gets both this binder and the target, so a tap on btn_register reaches
    // AuthRegisterActivity.onClick.
    view.setOnClickListener(new RegisterClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'spCountry'");
    target.spCountry = finder.castView(view, R.id.spinner, "field 'spCountry'");
  }

  /**
   * Nulls every field that bind filled, the same eight in the same order.
   */
  @Override public void unbind(T target) {
    target.etEmail = null;
    target.etUserName = null;
    target.etPass = null;
    target.etPassConfirm = null;
    target.etMobileNumber = null;
    target.btnRegister = null;
    target.progressBar = null;
    target.spCountry = null;
  }
}
