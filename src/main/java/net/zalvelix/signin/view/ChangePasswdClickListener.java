/*
 * Forwards each click that the debouncing base class lets through to
 * AuthChangePasswdActivity.onClick, and keeps the binder beside the target activity.
 */
package net.zalvelix.signin.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangePasswdClickListener extends DebouncingOnClickListener {
  final AuthChangePasswdActivity$$ViewBinder binder;
  final AuthChangePasswdActivity activity;

  ChangePasswdClickListener(AuthChangePasswdActivity$$ViewBinder binder,
      AuthChangePasswdActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
