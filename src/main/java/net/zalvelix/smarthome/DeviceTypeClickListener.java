/*
 * Opens one of three creation screens when the dialog button is tapped, chosen by the eco mode
 * held on the live view that the EcoModeClickListener host points to.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;

class DeviceTypeClickListener implements DialogInterface.OnClickListener {
    final EcoModeClickListener host;

    DeviceTypeClickListener(EcoModeClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        // ecoMode is read at tap time: 0 opens CreateAnyQrcode, 1 opens CreateECOTrain, 2 opens
        // CreateECOManual with device type extra 0, and any other value opens nothing.
        switch (this.host.liveView.ecoMode) {
            case 0:
                intent = new Intent(this.host.liveView, CreateAnyQrcode.class);
                this.host.liveView.startActivity(intent);
                break;
            case 1:
                intent = new Intent(this.host.liveView, CreateECOTrain.class);
                this.host.liveView.startActivity(intent);
                break;
            case 2:
                intent = new Intent(this.host.liveView, CreateECOManual.class);
                intent.putExtra("intent_alarm_device_type", 0);
                this.host.liveView.startActivity(intent);
        }

    }
}
