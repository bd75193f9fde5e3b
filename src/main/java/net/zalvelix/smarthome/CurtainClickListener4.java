/*
 * Handles taps on the curtain buttons of a list row. It finds the device whose serial is in the
 * view's tag, searching roomList, presetList or fileList as the adapter's listType is 8, 27 or 30.
 * For the open, stop and close buttons it builds a 20-byte command and sends it with sendIoCtrl
 * code 154: four id bytes, an action byte (1 open, 0 stop, 2 close), a zero, a byte that is 0 for
 * the "1" buttons and 1 for the "2" buttons, a zero, then padding. Open and close also store the
 * action through setChecksum and swap the row's icon text. The timer icon opens a settings screen
 * instead.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;

import org.apache.http.util.ByteArrayBuffer;

class CurtainClickListener4 implements View.OnClickListener
{
	final CurtainListAdapter item;

	CurtainClickListener4(CurtainListAdapter tempItem)
	{
		item = tempItem;
	}

	@Override
	public void onClick(View v)
	{
		Integer devid = (Integer) v.getTag(R.id.tag_dev_id);
		// This returns before the click sound, so a tap with no current device gives no feedback
		// at all.
		if(ActivityLiveView_v3.currentDevice2 == null)
			return;
		v.playSoundEffect(android.view.SoundEffectConstants.CLICK);
		DevicePacket currentDev = null;
		// Any listType other than 8, 27 or 30 leaves currentDev null, so the tap does nothing.
		if(item.listType == 8)
		{
			for (DevicePacket dev : ActivityLiveView_v3.currentDevice2.roomList)
			{
				if(dev.getSerial() == devid)
				{
					currentDev = dev;
					break;
				}
			}
		}
		else if(item.listType == 27)
		{
			for (DevicePacket dev : ActivityLiveView_v3.currentDevice2.presetList)
			{
				if(dev.getSerial() == devid)
				{
					currentDev = dev;
					break;
				}
			}
		}
		else if(item.listType == 30)
		{
			for (DevicePacket dev : ActivityLiveView_v3.currentDevice2.fileList)
			{
				if(dev.getSerial() == devid)
				{
					currentDev = dev;
					break;
				}
			}
		}

		// If no device matches the serial, nothing is sent and the row is left as it was.
		if(currentDev != null)
		{
			Log.i("devid", "devid="+ devid);
			// The capacity matches the full command: 4 id bytes, 4 command bytes and 12 padding
			// bytes.
			ByteArrayBuffer buf = new ByteArrayBuffer(20);
			byte[] val = new byte[]{0};
			byte[] val_r = new byte[]{1};
			buf.append(ActivityMain.intToBytes(devid), 0, 4);
			byte[] openVal = {1};
			byte[] closeVal = {2};
			switch(v.getId())
			{
			case R.id.tv_curtain_open1:
				ActivityLiveView_v3.vibrator.vibrate(150);
				Log.i("Curtain", "tv_curtain_open1");
				buf.append(openVal, 0, 1);
				buf.append(val, 0, 1);
				buf.append(val, 0, 1);
				buf.append(val, 0, 1);
				// Open stores 1 and close stores 2; stop leaves the stored value and the icon
				// unchanged.
				currentDev.setChecksum(1);
				((TextView)v.getTag(R.id.tag_curtain_icon)).setText(R.string.ifont_lv_curtain_icon_open);
				break;
			case R.id.tv_curtain_stop1:
				ActivityLiveView_v3.vibrator.vibrate(150);
				Log.i("Curtain", "tv_curtain_stop1");
				buf.append(val, 0, 1);
				buf.append(val, 0, 1);
				buf.append(val, 0, 1);
				buf.append(val, 0, 1);
				break;
			case R.id.tv_curtain_close1:
				ActivityLiveView_v3.vibrator.vibrate(150);
				Log.i("Curtain", "tv_curtain_close1");
				buf.append(closeVal, 0, 1);
				buf.append(val, 0, 1);
				buf.append(val, 0, 1);
				buf.append(val, 0, 1);
				currentDev.setChecksum(2);
				((TextView)v.getTag(R.id.tag_curtain_icon)).setText(R.string.ifont_lv_curtain_icon_close);
				break;

			case R.id.tv_curtain_open2:
				ActivityLiveView_v3.vibrator.vibrate(150);
				Log.i("Curtain", "tv_curtain_open2");
				buf.append(openVal, 0, 1);
				buf.append(val, 0, 1);
				buf.append(val_r, 0, 1);
				buf.append(val, 0, 1);
				currentDev.setChecksum(1);
				((TextView)v.getTag(R.id.tag_curtain_icon)).setText(R.string.ifont_lv_curtain_icon_open);
				break;
			case R.id.tv_curtain_stop2:
				ActivityLiveView_v3.vibrator.vibrate(150);
				Log.i("Curtain", "tv_curtain_stop2");
				buf.append(val, 0, 1);
				buf.append(val, 0, 1);
				buf.append(val_r, 0, 1);
				buf.append(val, 0, 1);
				break;		
			case R.id.tv_curtain_close2:
				ActivityLiveView_v3.vibrator.vibrate(150);
				Log.i("Curtain", "tv_curtain_close2");
				buf.append(closeVal, 0, 1);
				buf.append(val, 0, 1);
				buf.append(val_r, 0, 1);
				buf.append(val, 0, 1);
				currentDev.setChecksum(2);
				((TextView)v.getTag(R.id.tag_curtain_icon)).setText(R.string.ifont_lv_curtain_icon_close);
				break;
			// This branch returns before the padding and send, so no command goes out. The request
			// code is 7, 9 or 22 for listType 8, 27 or 30.
			case R.id.item_icon_time:
				Intent intent = new Intent(item.context, IPCSettingSwitchEdit.class);
				intent.putExtra("intent_smartdevice_object", currentDev);
				if(item.listType == 8)
					ActivityLiveView_v3.instance.startActivityForResult(intent, 7);
				else if(item.listType == 27)
					ActivityLiveView_v3.instance.startActivityForResult(intent, 9);
				else if(item.listType == 30)
					ActivityLiveView_v3.instance.startActivityForResult(intent, 22);
				return;
			// Any other view id sends nothing.
			default:
				return;
			}
			// pad the command with twelve bytes of 1
			for(int i=0; i<12; i++)
				buf.append(val_r, 0, 1);
			// For tv_curtain_open2 the payload is the id bytes, then {1,0,1,0}, then twelve 1s,
			// for a length of 20.
			ActivityLiveView_v3.currentDevice2.sendIoCtrl(154, buf.toByteArray(), buf.toByteArray().length);
		}

	}

}
