/*
 * Third debounced AuthLoginActivity listener, forwarding the clicked view to the activity's one
 * shared onClick method.
 */
package net.zalvelix.signin.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListener3 extends DebouncingOnClickListener {
  final AuthLoginActivity$$ViewBinder binder;
  final AuthLoginActivity activity;

  LoginClickListener3(AuthLoginActivity$$ViewBinder binder, AuthLoginActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
