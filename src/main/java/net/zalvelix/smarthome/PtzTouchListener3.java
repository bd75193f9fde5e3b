/*
 * Sends pan/tilt and stream-resolution commands on touch down; on touch up, it sets ptzState to 1
 * and posts a delayed refresh. Each directional button set (the plain one, the numbered 2 to 4
 * ones and the lv1_ ones) uses the same sendControl code: up 1, down 2, left 3, right 4, and
 * lv1_pt_center 12. The resolution buttons vibrate and send command 23 with byte 1 = 1, and byte 2
 * = 2, 3 or 4 for qvga, vga and hd.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

class PtzTouchListener3 implements View.OnTouchListener {
  final ActivityLiveView_v3 liveView;

  PtzTouchListener3(final ActivityLiveView_v3 liveView) {
    this.liveView = liveView;
  }

  @Override
  public boolean onTouch(final View v, final MotionEvent event) {
    // Only ACTION_DOWN and ACTION_UP are handled, so a cancelled gesture leaves ptzState at 0 and
    // posts no refresh.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      switch (v.getId()) {
        case R.id.btn_lv_pt_down:
        case R.id.btn_lv_pt_down2:
        case R.id.btn_lv_pt_down3:
        case R.id.btn_lv_pt_down4:
          // Each handled press sets ptzState to 0 before sending, and it stays 0 until release; an
          // id outside the cases changes nothing.
          this.liveView.ptzState = 0;
          this.liveView.sendControl((byte) 2, (byte) 1);
          break;
        case R.id.btn_lv_pt_left:
        case R.id.btn_lv_pt_left2:
        case R.id.btn_lv_pt_left3:
        case R.id.btn_lv_pt_left4:
          this.liveView.ptzState = 0;
          this.liveView.sendControl((byte) 3, (byte) 1);
          break;
        case R.id.btn_lv_pt_right:
        case R.id.btn_lv_pt_right2:
        case R.id.btn_lv_pt_right3:
        case R.id.btn_lv_pt_right4:
          this.liveView.ptzState = 0;
          this.liveView.sendControl((byte) 4, (byte) 1);
          break;
        case R.id.btn_lv_pt_up:
        case R.id.btn_lv_pt_up2:
        case R.id.btn_lv_pt_up3:
        case R.id.btn_lv_pt_up4:
          this.liveView.ptzState = 0;
          this.liveView.sendControl((byte) 1, (byte) 1);
          break;
        case R.id.btn_lv_vga:
          this.liveView.ptzState = 0;
          ActivityLiveView_v3.vibrator.vibrate(150L);

          // The layout matches VideoQualityConfirmListener, where byte 2 is 2 plus the quality
          // index, so the VGA value 3 corresponds to index 1.
          final byte[] aVideoWayVGA = new byte[8];
          Arrays.fill(aVideoWayVGA, (byte) 0);
          aVideoWayVGA[1] = 1;
          aVideoWayVGA[2] = 3;
          ActivityLiveView_v3.currentDevice2.sendIoCtrl(23, aVideoWayVGA, aVideoWayVGA.length);
          break;
        case R.id.btn_lv_hd:
          this.liveView.ptzState = 0;
          ActivityLiveView_v3.vibrator.vibrate(150L);

          final byte[] aVideoWayHD = new byte[8];
          Arrays.fill(aVideoWayHD, (byte) 0);
          aVideoWayHD[1] = 1;
          aVideoWayHD[2] = 4;
          ActivityLiveView_v3.currentDevice2.sendIoCtrl(23, aVideoWayHD, aVideoWayHD.length);
          break;
        case R.id.btn_lv_qvga:
          this.liveView.ptzState = 0;
          ActivityLiveView_v3.vibrator.vibrate(150L);

          final byte[] aVideoWayQVGA = new byte[8];
          Arrays.fill(aVideoWayQVGA, (byte) 0);
          aVideoWayQVGA[1] = 1;
          aVideoWayQVGA[2] = 2;
          ActivityLiveView_v3.currentDevice2.sendIoCtrl(23, aVideoWayQVGA, aVideoWayQVGA.length);
          break;
        case R.id.lv1_pt_center:
          this.liveView.ptzState = 0;
          this.liveView.sendControl((byte) 12, (byte) 1);
          break;
        case R.id.lv1_pt_down:
          this.liveView.ptzState = 0;
          this.liveView.sendControl((byte) 2, (byte) 1);
          Log.i("ActivityLiveview_v3", "lv1_pt_down touch");
          break;

        case R.id.lv1_pt_left:
          this.liveView.ptzState = 0;
          this.liveView.sendControl((byte) 3, (byte) 1);
          break;
        case R.id.lv1_pt_right:
          this.liveView.ptzState = 0;
          this.liveView.sendControl((byte) 4, (byte) 1);
          Log.i("ActivityLiveview_v3", "lv1_pt_right touch");
          break;
        case R.id.lv1_pt_up:
          this.liveView.ptzState = 0;
          this.liveView.sendControl((byte) 1, (byte) 1);
          break;
      }

    } else {
      // Any release, even on a view with no case above, sets ptzState to 1 and posts the refresh.
      if (event.getAction() == MotionEvent.ACTION_UP) {
        this.liveView.ptzState = 1;
        this.liveView.postDelayedRefresh();
      }
    }

    // Returning false lets the view's own onTouchEvent run, and the later ACTION_UP reaches this
    // listener only if that handler claims the gesture, as clickable views do.
    return false;
  }
}
