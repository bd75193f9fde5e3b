/*
 * Turns a user's spinner choice into a command to the current camera. A selection counts only when
 * m_bWait4Reply has been armed, which SpinnerTouchListener does when the finger lifts. The flag is
 * used up by the first selection, so selections set in code by AdvancedSettingHandler send
 * nothing. Defense uses ioctrl type 66, push events go through setPanTilt, and video quality,
 * orientation and environment share type 23 with an 8-byte buffer.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;

class SettingSpinnerItemListener implements AdapterView.OnItemSelectedListener {
  private final ActivitySettingAdvanced activity;

  SettingSpinnerItemListener(final ActivitySettingAdvanced activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(final AdapterView<?> parent, final View view,
      final int position, final long id) {
    if (!activity.m_bWait4Reply) {
      return;
    }
    // The flag is cleared before the camera check, so a choice made while there is no camera is
    // dropped and needs a new touch.
    activity.m_bWait4Reply = false;

    if (activity.m_curCamera == null) {
      return;
    }

    switch (parent.getId()) {
      case R.id.spinDefense: {
        final byte[] data = new byte[8];
        Arrays.fill(data, (byte) 0);
        data[0] = (byte) position;
        activity.m_curCamera.sendIoCtrl(66,
            data, data.length);
      }
      break;
      case R.id.spinPushEvent:
        activity.m_curCamera.setPanTilt(false, (byte) 0, (byte) position);
        break;
      case R.id.spinVideoQuality: {
        final byte[] data = new byte[8];
        Arrays.fill(data, (byte) 0);
        // Byte 1 holds a marker (1 here, 2 for orientation, 4 for environment), and the value goes
        // in that setting's own byte. For example, position 1 sends 3 in byte 2, which the
        // handler's subtract-2 mapping turns back into 1.
        data[1] = 0x01;
        data[2] = (byte) (position + 2);
        activity.m_curCamera
            .sendIoCtrl(23,
                data, data.length);
      }
      break;

      case R.id.spnScreeDirection: {
        final byte[] data = new byte[8];
        Arrays.fill(data, (byte) 0);
        data[1] = 0x02;
        data[3] = (byte) (position);
        activity.m_curCamera
            .sendIoCtrl(23,
                data, data.length);
      }
      break;

      case R.id.spinEnvironmentMode: {
        final byte[] data = new byte[8];
        Arrays.fill(data, (byte) 0);
        data[1] = 0x04;
        data[4] = (byte) (position + 1);
        activity.m_curCamera
            .sendIoCtrl(23,
                data, data.length);
      }
      break;

      default:
        break;
    }
  }

  @Override
  public void onNothingSelected(final AdapterView<?> parent) {
    // do nothing
  }
}
