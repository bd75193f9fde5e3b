package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;

import org.apache.http.util.ByteArrayBuffer;

class SceneClickListener implements View.OnClickListener {
    private final ActivityLiveView_v3 liveView;

    SceneClickListener(ActivityLiveView_v3 lv) {
        liveView = lv;
    }

    @Override
    public void onClick(View v) {
        ByteArrayBuffer bb = new ByteArrayBuffer(12);
        // If the view id matches no case, the scene field is never appended. The payload is then
        // only the two zero fields (8 bytes), and 0 is logged as the scene.
        int sceneID = 0;
        switch (v.getId()) {
            case R.id.ess_stay:
                bb.append(ActivityMain.intToBytes(sceneID = 0), 0, 4);
                break;
            case R.id.ess_out:
                bb.append(ActivityMain.intToBytes(sceneID = 7), 0, 4);
                break;
            case R.id.ess_theater:
                bb.append(ActivityMain.intToBytes(sceneID = 2), 0, 4);
                break;
            case R.id.ess_meet:
                bb.append(ActivityMain.intToBytes(sceneID = 5), 0, 4);
                break;
            case R.id.ess_dinning:
                bb.append(ActivityMain.intToBytes(sceneID = 1), 0, 4);
                break;
            case R.id.ess_sleep:
                bb.append(ActivityMain.intToBytes(sceneID = 8), 0, 4);
                break;
        }
        bb.append(ActivityMain.intToBytes(0), 0, 4);
        bb.append(ActivityMain.intToBytes(0), 0, 4);
        Log.i("ActivityLiveView_v3", "senceOnClickListener id:" + sceneID);
        // The length passed is that of the produced array, which is 12 for any listed button.
        ActivityLiveView_v3.currentDevice2.sendIoCtrl(178, bb.toByteArray(), bb.toByteArray().length);
    }
}
