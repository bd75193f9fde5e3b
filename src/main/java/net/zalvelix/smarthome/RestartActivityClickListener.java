/*
 * On click, starts a new ActivitySettingAdvanced with the current m_nCurIndex as P2PDev_index and
 * finishes this one, exactly as ReloadActivityClickListener does.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

class RestartActivityClickListener implements View.OnClickListener {
  private final ActivitySettingAdvanced activity;

  RestartActivityClickListener(final ActivitySettingAdvanced activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    final Intent intent = new Intent();
    intent.putExtra("P2PDev_index", activity.m_nCurIndex);
    intent.setClass(activity, ActivitySettingAdvanced.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
