/*
 * On a click, sends a fixed two-byte data value with a zeroed code for the home setting screen's
 * section, then gives feedback with the standard click sound and a short vibration.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.os.Vibrator;
import android.view.SoundEffectConstants;
import android.view.View;

class HomeSettingVibrateListener implements View.OnClickListener {
    final ActSmartHomeSetting homeSetting;

    HomeSettingVibrateListener(ActSmartHomeSetting setting) {
        homeSetting = setting;
    }

    @Override
    public void onClick(View v) {
        byte[] data = { 0x0D, (byte) 0xF2 };
        byte[] code = { 0, 0 };

        // 发送命令
        homeSetting.device.sendLogin(homeSetting.sectionRfid, data, code);

        // 按键音
        v.playSoundEffect(SoundEffectConstants.CLICK);
        // 振动
        Vibrator vib = (Vibrator) homeSetting.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // The duration is in milliseconds, and the vibrator is fetched from the application
        // context on every click.
        vib.vibrate(200);
    }
}
