/*
 * AuthRegisterActivity$$ViewBinder sets this on the register button, and each click the debouncing
 * base class lets through goes to AuthRegisterActivity.onClick.
 */
package net.zalvelix.signin.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterClickListener extends DebouncingOnClickListener {
  final AuthRegisterActivity$$ViewBinder binder;
  final AuthRegisterActivity activity;

  RegisterClickListener(AuthRegisterActivity$$ViewBinder binder, AuthRegisterActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
