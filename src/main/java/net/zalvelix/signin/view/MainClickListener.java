/*
 * Debounced click handler that hands every accepted click on its bound view to
 * AuthMainActivity.onClick unchanged.
 */
package net.zalvelix.signin.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainClickListener extends DebouncingOnClickListener {
  final AuthMainActivity$$ViewBinder binder;
  final AuthMainActivity activity;

  MainClickListener(AuthMainActivity$$ViewBinder binder, AuthMainActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
