/*
 * One of three debounced listeners for AuthIpcamVerifyActivity; doClick passes the view unchanged,
 * so the activity can tell its buttons apart by the view's id.
 */
package net.zalvelix.signin.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class IpcamVerifyClickListener extends DebouncingOnClickListener {
  final AuthIpcamVerifyActivity$$ViewBinder binder;
  final AuthIpcamVerifyActivity activity;

  IpcamVerifyClickListener(AuthIpcamVerifyActivity$$ViewBinder binder,
      AuthIpcamVerifyActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
