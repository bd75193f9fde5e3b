/*
 * Handles long presses by finding the device whose serial is in the view's tag and opening a
 * confirmation dialog. The btn_ac_name view gets a preset dialog whose OK button is
 * PresetSetConfirmListener. Any other view is mapped to a channel; for a subtype-2 device that has
 * a record for that channel, it gets a training dialog whose OK button is TrainConfirmListener2.
 * Those listeners read the static selectedSerial when their button is pressed.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;

import java.util.Iterator;

class PresetLongClickListener implements View.OnLongClickListener {
  final ActivityLiveView_v3 liveView;

  PresetLongClickListener(final ActivityLiveView_v3 liveView) {
    this.liveView = liveView;
  }

  @Override
  public boolean onLongClick(final View view) {
    try {
      System.out.println("long click");
      DevicePacket device = null;
      switch (view.getId()) {
        // The default branch is written first but runs for every id other than btn_ac_name.
        default:
          // The tag must hold an Integer serial, which is stored in the static selectedSerial for
          // the dialog listeners to read later.
          ActivityLiveView_v3.selectedSerial = (Integer) view.getTag();
          final Iterator deviceIterator = ActivityLiveView_v3.currentDevice2.cameraCache.iterator();

          // the last device with the selected serial wins
          while (deviceIterator.hasNext()) {
            final DevicePacket candidate = (DevicePacket) deviceIterator.next();
            if (candidate.getSerial() == ActivityLiveView_v3.selectedSerial) {
              device = candidate;
            }
          }

          if (device != null) {
            // A result of -1 means the id has no channel, and then no dialog opens.
            final int channel = this.liveView.mapTempButtonToIndex(view.getId());

            // Training is offered only for subtype-2 devices that carry a records list.
            if (channel != -1 && device.getSubType() == 2 && device.records != null) {
              ExtraInfo record = null;
              Iterator recordIterator = device.records.iterator();

              // As with the devices, the last record whose total equals the channel is kept.
              while (recordIterator.hasNext()) {
                ExtraInfo candidateRecord = (ExtraInfo) recordIterator.next();
                if (candidateRecord.total == channel) {
                  record = candidateRecord;
                }
              }

              if (record != null) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this.liveView);
                builder.setTitle(this.liveView.getText(R.string.txt_train_button_title));
                builder.setMessage(R.string.txt_train_button);
                // The channel travels inside the listener, while the serial is read again from
                // selectedSerial when OK is pressed.
                builder.setNegativeButton(this.liveView.getText(R.string.btn_ok), new TrainConfirmListener2(this, channel));
                builder.setPositiveButton(R.string.btn_cancel, new TrainCancelListener4(this));
                builder.create().show();
              }
            }
          }
          break;
        case R.id.btn_ac_name:
          if (ActivityLiveView_v3.currentDevice2 != null) {
            ActivityLiveView_v3.selectedSerial = (Integer) view.getTag();
            Iterator acDeviceIterator = ActivityLiveView_v3.currentDevice2.cameraCache.iterator();

            while (acDeviceIterator.hasNext()) {
              DevicePacket candidate = (DevicePacket) acDeviceIterator.next();
              if (candidate.getSerial() == ActivityLiveView_v3.selectedSerial) {
                device = candidate;
              }
            }

            if (device != null) {
              // This dialog uses the static instance as its context rather than liveView.
              AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLiveView_v3.instance);
              builder.setTitle(this.liveView.getText(R.string.txt_ptz_preset));
              builder.setMessage(this.liveView.getText(R.string.txt_set_sh_preset));
              builder.setNegativeButton(this.liveView.getText(R.string.btn_ok), new PresetSetConfirmListener(this));
              builder.setPositiveButton(R.string.btn_cancel, new CancelPresetListener(this));
              builder.create().show();
            }
          }
          break;
      }
    } catch (Exception e) {
      // Any exception, such as a tag that is not an Integer, is printed and swallowed.
      System.out.println(e);
    }
    // Always returns true, which consumes the long press so no click follows it.
    return true;
  }
}
