/*
 * Leaves this screen for IPCSettings on a click: it restores the single back button and publishes
 * the current camera and its index in static fields. It then starts IPCSettings with the index as
 * P2PDev_index and finishes this activity.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class OpenIpcSettingsClickListener2 implements View.OnClickListener {
  private final ActivitySettingAdvanced activity;

  OpenIpcSettingsClickListener2(final ActivitySettingAdvanced activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    activity.btnBack.setVisibility(View.VISIBLE);
    activity.btnBack2.setVisibility(View.GONE);
    activity.btnBack3.setVisibility(View.GONE);

    // The result is set before finish, so a caller of this activity receives RESULT_CANCELED.
    activity.setResult(Activity.RESULT_CANCELED);
    final Intent intent = new Intent();
    intent.putExtra("P2PDev_index", activity.m_nCurIndex);
    // IPCSettings finds this camera through both currentDevice2 and ActivityMain.selectedIndex.
    ActivityLiveView_v3.currentDevice2 = activity.m_curCamera;
    ActivityMain.selectedIndex = activity.m_nCurIndex;
    intent.setClass(activity, IPCSettings.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
