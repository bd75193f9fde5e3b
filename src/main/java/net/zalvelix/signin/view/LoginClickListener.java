/*
 * Debounced listener that passes each accepted click, view unchanged, to
 * AuthLoginActivity.onClick, which tells the buttons apart.
 */
package net.zalvelix.signin.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListener extends DebouncingOnClickListener {
  final AuthLoginActivity$$ViewBinder binder;
  final AuthLoginActivity activity;

  LoginClickListener(AuthLoginActivity$$ViewBinder binder, AuthLoginActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
