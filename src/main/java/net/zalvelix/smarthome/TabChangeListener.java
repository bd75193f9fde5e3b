/*
 * On every tab switch, plays the click sound through camLayout and vibrates for 200 ms.
 */
package net.zalvelix.smarthome;

import android.app.Service;
import android.os.Vibrator;
import android.view.SoundEffectConstants;
import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
    final ActivitySmartHome_v3 activity;

    TabChangeListener(ActivitySmartHome_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String arg0) {
        activity.camLayout.playSoundEffect(SoundEffectConstants.CLICK);
        Vibrator vibrator = (Vibrator) activity.getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        // Vibrating requires the VIBRATE permission, and without it the call throws a
        // SecurityException.
        vibrator.vibrate(200);
    }
}
