/*
 * Click handler for the TV remote and sound buttons of the camera control screen. Each remote key
 * logs its name and builds a two-byte key buffer. The sound button toggles audio through the
 * control's session: it flips control.speaking, swaps the button image, and calls startAudio or
 * stopAudio. It does nothing when there is no session.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;

class TvRemoteListener2 implements View.OnClickListener {
    final ActCamControl_v3 control;

    TvRemoteListener2(final ActCamControl_v3 control)
    {
        this.control = control;
    }

    @Override
    public void onClick(View v) {
        // The TV key buffers are built but never sent.
        switch (v.getId()) {
            // Each remote key only logs under the tag TV and sets buff; no other state changes.
            case R.id.tvPowerOff:
                Log.v("TV", "Power Off");
                // buff is declared in this first case and reused below, because all cases of a
                // switch share one scope; each later case assigns a new array.
                byte[] buff = {0x59, 0x04};
                break;
            case R.id.tvInput:
                Log.v("TV", "tvInput");
                buff = new byte[]{0x59, 0x03};
                break;
            case R.id.tvMute:
                Log.v("TV", "Mute");
                buff = new byte[]{0x59, 0x02};
                break;
            case R.id.tvVolUp:
                Log.v("TV", "tvVolUp");
                buff = new byte[]{0x49, 0x0C};
                break;
            case R.id.tvVolDown:
                Log.v("TV", "tvVolDown");
                buff = new byte[]{0x49, 0x0D};
                break;
            case R.id.tvChUp:
                Log.v("TV", "tvChUp");
                buff = new byte[]{0x49, 0x0E};
                break;
            case R.id.tvChDown:
                Log.v("TV", "tvChDown");
                buff = new byte[]{0x49, 0x0F};
                break;
            case R.id.tvUp:
                Log.v("TV", "tvUp");
                buff = new byte[]{0x49, 0x06};
                break;
            case R.id.tvDown:
                Log.v("TV", "tvDown");
                buff = new byte[]{0x49, 0x07};
                break;
            case R.id.tvLeft:
                Log.v("TV", "tvLeft");
                buff = new byte[]{0x49, 0x08};
                break;
            case R.id.tvRight:
                Log.v("TV", "tvRight");
                buff = new byte[]{0x49, 0x09};
                break;
            case R.id.tvEnter:
                Log.v("TV", "tvEnter");
                buff = new byte[]{0x49, 0x02};
                break;
            case R.id.tvOption:
                Log.v("TV", "tvOption");
                buff = new byte[]{0x49, 0x05};
                break;
            case R.id.tvBack:
                Log.v("TV", "tvBack");
                buff = new byte[]{0x49, 0x04};
                break;
            case R.id.tvMenu:
                Log.v("TV", "tvMenu");
                buff = new byte[]{0x49, 0x03};
                break;
            case R.id.tv1:
                Log.v("TV", "1");
                // The cast is needed because 0x96 is 150, which is above the byte range of -128 to
                // 127; stored as a byte, it reads as -106.
                buff = new byte[]{(byte) 0x96, 0x01};
                break;
            case R.id.tv2:
                Log.v("TV", "2");
                buff = new byte[]{(byte) 0x96, 0x02};
                break;
            case R.id.tv3:
                Log.v("TV", "3");
                buff = new byte[]{(byte) 0x96, 0x03};
                break;
            case R.id.tv4:
                Log.v("TV", "4");
                buff = new byte[]{(byte) 0x96, 0x04};
                break;
            case R.id.tv5:
                Log.v("TV", "5");
                buff = new byte[]{(byte) 0x96, 0x05};
                break;
            case R.id.tv6:
                Log.v("TV", "6");
                buff = new byte[]{(byte) 0x96, 0x06};
                break;
            case R.id.tv7:
                Log.v("TV", "7");
                buff = new byte[]{(byte) 0x96, 0x07};
                break;
            case R.id.tv8:
                Log.v("TV", "8");
                buff = new byte[]{(byte) 0x96, 0x08};
                break;
            case R.id.tv9:
                Log.v("TV", "9");
                buff = new byte[]{(byte) 0x96, 0x09};
                break;
            case R.id.tv0:
                Log.v("TV", "0");
                // Key 0 uses 0x0a (10) as its second byte, following 0x01 to 0x09 for keys 1 to 9.
                buff = new byte[]{(byte) 0x96, 0x0a};
                break;
            // Unlike the remote keys, this case acts on the device through the session.
            case R.id.btn_sound:
                Log.v("TV", "btn_sound");
                if (control.session != null) {
                    // speaking is flipped first, so it holds the new state when the image and
                    // audio call are chosen; for example, false becomes true, which gives
                    // cam_btn_1_1 and startAudio.
                    control.speaking = !control.speaking;
                    if (control.speaking) {
                        control.soundButton.setImageResource(R.drawable.cam_btn_1_1);
                        control.session.startAudio();
                    } else {
                        control.soundButton.setImageResource(R.drawable.cam_btn_1_0);
                        control.session.stopAudio();
                    }
                }
                break;
            // Unknown ids fall through without logging.
            default:
                break;
        }
    }
}
