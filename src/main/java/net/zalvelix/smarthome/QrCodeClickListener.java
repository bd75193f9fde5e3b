package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

class QrCodeClickListener implements View.OnClickListener {
    private final ActivityLiveView_v3 liveView;

    QrCodeClickListener(ActivityLiveView_v3 lv) {
        liveView = lv;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(liveView, CreateAnyQrcode.class);
        // The result returns to liveView tagged with request code 17.
        liveView.startActivityForResult(intent, 17);
    }
}
