/*
 * Second of the three debounced AuthIpcamVerifyActivity listeners; it hands the clicked view,
 * unchanged, to the same onClick as the others.
 */
package net.zalvelix.signin.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class IpcamVerifyClickListener2 extends DebouncingOnClickListener {
  final AuthIpcamVerifyActivity$$ViewBinder binder;
  final AuthIpcamVerifyActivity activity;

  IpcamVerifyClickListener2(AuthIpcamVerifyActivity$$ViewBinder binder,
      AuthIpcamVerifyActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
