package net.zalvelix.smarthome;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class SettingSpinnerListener implements AdapterView.OnItemSelectedListener {

    final ActivitySetting setting;

    SettingSpinnerListener(ActivitySetting setting){
        this.setting=setting;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Position 0 stores "c"; any other position stores "s".
        setting.device.deviceType = position==0 ? "c" : "s";
        // With the default password ticked, the password is the type's default, as initUi reads it.
        if (setting.defaultPwdCheck.isChecked()) setting.viewPwdInput.setText(position==0 ? "1234" : "88888888");
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onNothingSelected(AdapterView parent) {
        // Only a toast; deviceType keeps its last value.
        Toast.makeText(setting, "您沒有選擇任何項目", Toast.LENGTH_LONG).show();
    }
}
