/*
 * Click handler that only asks the situation setting activity to show its managed dialog with id
 * 0.
 */
package net.zalvelix.smarthome;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {

    final ActSituationSetting setting;

    ShowDialogClickListener(ActSituationSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {

        setting.showDialog(0);

    }
}
