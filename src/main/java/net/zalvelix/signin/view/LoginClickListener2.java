/*
 * Second debounced AuthLoginActivity listener; it forwards the clicked view to the same onClick as
 * the first.
 */
package net.zalvelix.signin.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListener2 extends DebouncingOnClickListener {
  final AuthLoginActivity$$ViewBinder binder;
  final AuthLoginActivity activity;

  LoginClickListener2(AuthLoginActivity$$ViewBinder binder, AuthLoginActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
