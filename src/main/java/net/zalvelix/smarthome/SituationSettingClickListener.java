/*
 * Click handler that only opens the situation setting's date and time dialog.
 */
package net.zalvelix.smarthome;

import android.view.View;

class SituationSettingClickListener implements View.OnClickListener {
    final ActSituationSetting setting;

    SituationSettingClickListener(ActSituationSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {

        setting.showDateTimeDialog();

    }

}
