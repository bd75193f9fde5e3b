/*
 * Forwards debounced clicks on the Cancel button to AuthRegisterVerifyActivity.onClick, which ends
 * the session through the presenter and finishes the screen.
 */
package net.zalvelix.signin.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VerifyCancelClickListener extends DebouncingOnClickListener {
  final AuthRegisterVerifyActivity$$ViewBinder binder;
  final AuthRegisterVerifyActivity activity;

  VerifyCancelClickListener(AuthRegisterVerifyActivity$$ViewBinder binder,
      AuthRegisterVerifyActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
