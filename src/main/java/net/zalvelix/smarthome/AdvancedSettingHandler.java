/*
 * Turns camera responses into updates on the owning ActivitySettingAdvanced: spinner selections,
 * Wi-Fi labels, the shared static m_WifiApList and result dialogs. Each response arrives as a
 * Message whose what selects the kind and whose Bundle carries the payload under "data". Some
 * cases pass work on to helpers: the Wi-Fi set result schedules WifiRefreshTask, and the password
 * result installs SuccessDialogDismissListener or WrongPasswordDismissListener. Those helpers
 * reach the activity through this handler's activity field. Because super() is given no Looper,
 * messages run on the thread that created the handler.
 */
package net.zalvelix.smarthome;

import android.app.Dialog;
import android.content.ContentValues;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.p2p.pppp_api.Ex_IOCTRLGetVideoParameterResp;
import com.p2p.pppp_api.Ex_SWifiAp;

import java.util.Arrays;

class AdvancedSettingHandler extends Handler {
  /**
   * Package-private so the listeners and WifiRefreshTask created here can reach the activity's
   * views and camera through handler.activity.
   */
  final ActivitySettingAdvanced activity;

  AdvancedSettingHandler(final ActivitySettingAdvanced ownerActivity) {
    super();
    activity = ownerActivity;
  }

  @Override
  public void handleMessage(final Message msg) {
    // data stays null when the message has no Bundle or no "data" key; cases that read the payload
    // check for null themselves, while cases 18 and 2106 work without it.
    final Bundle bd = msg.getData();
    byte[] data = null;
    if (bd != null) data = bd.getByteArray("data");

    switch (msg.what) {
      // Push event setting response
      case 18: {
        // Reads the enable flag from the camera object, not from the payload: position 1 means
        // enabled and 0 disabled. The spinner is enabled after its selection is set.
        if (activity.m_curCamera.isEventEnabled())
          activity.spinPushEvent.setSelection(1);
        else
          activity.spinPushEvent.setSelection(0);

        activity.spinPushEvent.setEnabled(true);
      }
      break;

      // Video parameter response
      case 26: {
        if (data == null) {
          break;
        }

        final Ex_IOCTRLGetVideoParameterResp vqualityResp =
            new Ex_IOCTRLGetVideoParameterResp();
        // Parses the response from offset 0 of the payload.
        vqualityResp.setData(data, 0);

        int vquality = vqualityResp.getQuality();
        // The device's quality level is shifted down by 2 and clamped to positions 0..2: 3 becomes
        // 1, 1 becomes -1 and then 0, and 6 becomes 4 and then 2. SettingSpinnerItemListener adds
        // the 2 back when it sends a choice.
        vquality -= 2;
        if (vquality < 0)
          vquality = 0;
        else if (vquality > 2)
          vquality = 2;

        // Enable spinner
        activity.spinImageSource.setEnabled(true);
        activity.spinEnvironmentMode.setEnabled(true);
        activity.spinScreenDirection.setEnabled(true);

        // These selections set in code also reach SettingSpinnerItemListener, which sends nothing
        // unless m_bWait4Reply has been armed by a touch.
        activity.spinImageSource.setSelection(vquality);
        // The environment value is 1-based on the device and 0-based in the spinner, so 1 selects
        // position 0; orientation is used as the position unchanged.
        activity.spinEnvironmentMode.setSelection(vqualityResp.getEnvironment()
            - 1);
        activity.spinScreenDirection
            .setSelection(vqualityResp.getOrientation());
      }
      break;

      // Response IOCTRL_TYPE_SETWIFI_RESP
      case 30: {
        if (data == null) {
          break;
        } else {
          // Masking gives the unsigned result 0..255. It is only logged, and the refresh is posted
          // on activity.mHandler, not on this handler, 2000 ms later whatever the result.
          int result = data[0] & 0xFF;
          System.out.println(" IOCTRL_TYPE_SETWIFI_RESP, result=" + result);

          // Request the Wi-Fi status again after a delay
          activity.mHandler.postDelayed(new WifiRefreshTask(this),2000);
        }
      }
      break;

      // Password change result
      case 22: {
        // Without a camera there is nothing to update, so the message is dropped.
        if (data == null || activity.m_curCamera == null)
          break;

        System.out.println("====ActivitySettingAdvanced, recvMsg, data[0]=" + (int) data[0]);
        // The signed first byte decides the outcome: 0 is success, and any other value, negative
        // ones included, is reported as a wrong old password.
        final int result = data[0];
        if (result == 0) {
          // m_strTextBuffer holds the new password set by PasswordChangeClickListener. Memory is
          // updated before the database write, so if updateCamera throws, the new value stays in
          // memory but no dialog is shown.
          activity.m_curCamera.password = activity.m_strTextBuffer;
          // The password is stored encrypted in the view_pwd column of the camera's row, addressed
          // by rowId narrowed to int.
          final ContentValues values = new ContentValues();
          values.put("view_pwd",
              SmartHomeDao.encryptText(activity.m_strTextBuffer));
          // Any exception from the update or from building the dialog is printed and swallowed,
          // which leaves the screen in its current stage with no dialog.
          try {
            SmartHomeDao.updateCamera(activity, values,
                (int) activity.m_curCamera.rowId);

            // Returns the screen to stage 1: the three main sections and btnBack are shown, and
            // every sub-layout and the two other back buttons are hidden. ErrorDialogOkListener
            // applies the same reset.
            activity.currentStage = 1;
            activity.btnBack.setVisibility(View.VISIBLE);
            activity.btnBack2.setVisibility(View.GONE);
            activity.btnBack3.setVisibility(View.GONE);
            activity.layout_one.setVisibility(View.VISIBLE);
            activity.layout_tow.setVisibility(View.VISIBLE);
            activity.layout_there.setVisibility(View.VISIBLE);
            activity.layout_other.setVisibility(View.GONE);
            activity.layout_other2.setVisibility(View.GONE);
            activity.layout_other3.setVisibility(View.GONE);
            activity.layout_other4.setVisibility(View.GONE);
            activity.layout_other5.setVisibility(View.GONE);
            activity.layout_other6.setVisibility(View.GONE);
            activity.layout_other7.setVisibility(View.GONE);

            // Each result builds a new Dialog and stores it in verifyDialog, and btn_sent and the
            // two text fields are rebound to its views. Later code using these activity fields,
            // such as PasswordChangeClickListener, therefore works on this newest dialog.
            activity.verifyDialog =
                new Dialog(activity, net.zalvelix.smarthome.R.style.other_verify_diaog);
            activity.verifyDialog.setContentView(R.layout.other_dialog);
            activity.btn_sent =
                (Button) activity.verifyDialog.findViewById(net.zalvelix.smarthome.R.id.btn_sent);
            activity.btn_sent.setText(activity.getResources().getString(
                net.zalvelix.smarthome.R.string.ok));
            activity.other_open_scope =
                (TextView) activity.verifyDialog.findViewById(net.zalvelix.smarthome.R.id.other_open_scope);
            activity.other_open_scope.setText(activity.getResources().getString(
                net.zalvelix.smarthome.R.string.open_permissions));
            activity.other_open_scope_msg =
                (TextView) activity.verifyDialog.findViewById(net.zalvelix.smarthome.R.id.other_open_scope_msg);
            activity.other_open_scope_msg.setText(activity.getResources().getString(
                net.zalvelix.smarthome.R.string.tips_modify_security_code_ok));

            activity.btn_sent.setOnClickListener(new SuccessDialogDismissListener(this));

            activity.verifyDialog.show();
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          // On failure the layouts are left as they are, and btnBack2 and btnBack3 are shown
          // instead of btnBack.
          activity.currentStage = 1;
          activity.btnBack.setVisibility(View.GONE);
          activity.btnBack2.setVisibility(View.VISIBLE);
          activity.btnBack3.setVisibility(View.VISIBLE);

          activity.verifyDialog =
              new Dialog(activity, net.zalvelix.smarthome.R.style.other_verify_diaog);
          activity.verifyDialog.setContentView(R.layout.other_dialog);
          activity.btn_sent =
              (Button) activity.verifyDialog.findViewById(net.zalvelix.smarthome.R.id.btn_sent);
          activity.btn_sent.setText(activity.getResources().getString(
              net.zalvelix.smarthome.R.string.ok));
          activity.other_open_scope =
              (TextView) activity.verifyDialog.findViewById(net.zalvelix.smarthome.R.id.other_open_scope);
          activity.other_open_scope.setText(activity.getResources().getString(
              net.zalvelix.smarthome.R.string.open_permissions));
          activity.other_open_scope_msg =
              (TextView) activity.verifyDialog.findViewById(net.zalvelix.smarthome.R.id.other_open_scope_msg);
          activity.other_open_scope_msg.setText(activity.getResources().getString(
              net.zalvelix.smarthome.R.string.tips_old_password_is_wrong));

          // The OK button only dismisses the dialog; no stage or layout change follows.
          activity.btn_sent.setOnClickListener(new WrongPasswordDismissListener(this));

          activity.verifyDialog.show();
        }
      }
      break;

      // Defense setting response
      case 69: {
        if (data == null)
          break;

        // Zero selects position 0 and any other value selects position 1.
        if (data[0] == 0)
          activity.spinDefense.setSelection(0);
        else
          activity.spinDefense.setSelection(1);

        activity.spinDefense.setEnabled(true);
      }
      break;

      // Response IOCTRL_TYPE_LISTWIFIAP_RESP
      case 28: {
        // The 4-byte header must be present: byte 0 is a status flag and the short at offset 2 is
        // the entry count.
        if (data == null || data.length < 4)
          break;

        final byte status = data[0];
        final short cnt = ByteUtils.readShort(data, 2);
        // Entries start at offset 4 and are unit_sz bytes each. Each holds a 32-byte SSID, then
        // the mode, enctype, signal and status bytes at offsets 32 to 35, so entry i begins at 4 +
        // i * unit_sz.
        final int unit_sz = Ex_SWifiAp.getTotalSize();
        boolean fnd = false;

        System.out.println("IOCTRL_TYPE_LISTWIFIAP_RESP, cnt=" + cnt);
        // With status 1 the payload updates one AP already in m_WifiApList; any other status
        // replaces the whole list.
        if (status == 1) {

          // Only the first entry is read here, and 40 bytes are the 4-byte header plus that
          // entry's 36 bytes.
          if (data.length < unit_sz || data.length < 4 + 32 + 4)
            break;

          int start = 4;
          int currentStart = start + 0 * unit_sz, i;
          final byte[] ssid = new byte[32];
          Arrays.fill(ssid, (byte) 0);
          // Copies only 31 bytes, so byte 31 stays zero and GetCString always finds a terminator.
          // Arrays.equals compares all 32 bytes, which matches entries built the same way below.
          System.arraycopy(data, currentStart, ssid, 0, 32 - 1);

          final byte mode = data[currentStart + 32];
          final byte enctype = data[currentStart + 32 + 1];
          final byte signal = data[currentStart + 32 + 1 + 1];
          final byte ststus = data[currentStart + 32 + 1 + 1 + 1];
          System.out.println("flag=" + status + ", ssid="
              + ActivitySettingAdvanced.GetCString(ssid, 0) + ", status="
              + ststus);

          // Only the first stored AP with the same 32 SSID bytes is updated; if none matches, the
          // list is unchanged and fnd stays false.
          for (i = 0; i < ActivitySettingAdvanced.m_WifiApList.size(); i++) {
            if (Arrays.equals(ssid, ActivitySettingAdvanced.m_WifiApList.get(i).ssid)) {
              ActivitySettingAdvanced.m_WifiApList.get(i).mode = mode;
              ActivitySettingAdvanced.m_WifiApList.get(i).enctype = enctype;
              ActivitySettingAdvanced.m_WifiApList.get(i).signal = signal;
              ActivitySettingAdvanced.m_WifiApList.get(i).status = ststus;

              // Status values 1 to 5 pick the connection message and set fnd. Any other value
              // updates the entry but leaves the labels to the no-network fallback below.
              if (ststus == 1) {
                fnd = true;
                activity.txtWiFiSSID.setText(ActivitySettingAdvanced
                    .GetCString(ssid, 0));
                activity.txtWiFiSSID.setTypeface(null, Typeface.BOLD);
                activity.txtWiFiStatus
                    .setText(activity.getText(net.zalvelix.smarthome.R.string.tips_wifi_connected));
              } else if (ststus == 2) {
                fnd = true;
                activity.txtWiFiSSID.setText(ActivitySettingAdvanced
                    .GetCString(ssid, 0));
                activity.txtWiFiSSID.setTypeface(null, Typeface.BOLD);
                activity.txtWiFiStatus
                    .setText(activity.getText(net.zalvelix.smarthome.R.string.tips_wifi_wrongpassword));
              } else if (ststus == 3) {
                fnd = true;
                activity.txtWiFiSSID.setText(ActivitySettingAdvanced
                    .GetCString(ssid, 0));
                activity.txtWiFiSSID.setTypeface(null, Typeface.BOLD);
                activity.txtWiFiStatus
                    .setText(activity.getText(net.zalvelix.smarthome.R.string.tips_wifi_weak_signal));
              } else if (ststus == 4) {
                fnd = true;
                activity.txtWiFiSSID.setText(ActivitySettingAdvanced
                    .GetCString(ssid, 0));
                activity.txtWiFiSSID.setTypeface(null, Typeface.BOLD);
                activity.txtWiFiStatus
                    .setText(activity.getText(net.zalvelix.smarthome.R.string.tips_wifi_connecting));
              } else if (ststus == 5) {
                fnd = true;
                activity.txtWiFiSSID.setText(ActivitySettingAdvanced
                    .GetCString(ssid, 0));
                activity.txtWiFiSSID.setTypeface(null, Typeface.BOLD);
                activity.txtWiFiStatus
                    .setText(activity.getText(net.zalvelix.smarthome.R.string.tips_wifi_invalid_ssid));
              }
              break;
            }
          }
        } else {
          // The list is cleared before parsing, so a count of zero or less, or a payload shorter
          // than 40 bytes, leaves it empty and ends at the no-network label.
          ActivitySettingAdvanced.m_WifiApList.clear();
          int i;
          // Process recv cmd, WiFi list
          if (cnt > 0) {
            if (data.length >= 40) {
              for (i = 0; i < cnt; i++) {
                int start = 4;
                int currentStart = start + i * unit_sz;
                // Reads reach offset currentStart + 35, so parsing stops at the first entry the
                // payload doesn't fully hold, which bounds a count larger than the data. Entries
                // read before that point are kept.
                if (currentStart + 32 + 4 > data.length)
                  break;
                final byte[] ssid = new byte[32];
                Arrays.fill(ssid, (byte) 0);
                System.arraycopy(data, currentStart, ssid, 0, 32 - 1);

                final byte mode = data[currentStart + 32];
                final byte enctype = data[currentStart + 32 + 1];
                final byte signal = data[currentStart + 32 + 1 + 1];
                final byte ststus = data[currentStart + 32 + 1 + 1 + 1];
                ActivitySettingAdvanced.m_WifiApList.add(new Ex_SWifiAp(ssid, mode, enctype, signal,
                    ststus));
                System.out.println("flag=" + status + ", ssid="
                    + ActivitySettingAdvanced.GetCString(ssid, 0)
                    + ", status=" + ststus);

                // When several entries have a status from 1 to 5, each one overwrites the labels,
                // so the last such entry is the one shown.
                if (ststus == 1) {
                  fnd = true;
                  activity.txtWiFiSSID.setText(ActivitySettingAdvanced
                      .GetCString(ssid, 0));
                  activity.txtWiFiSSID.setTypeface(null, Typeface.BOLD);
                  activity.txtWiFiStatus
                      .setText(activity.getText(net.zalvelix.smarthome.R.string.tips_wifi_connected));
                } else if (ststus == 2) {
                  fnd = true;
                  activity.txtWiFiSSID.setText(ActivitySettingAdvanced
                      .GetCString(ssid, 0));
                  activity.txtWiFiSSID.setTypeface(null, Typeface.BOLD);
                  activity.txtWiFiStatus
                      .setText(activity.getText(net.zalvelix.smarthome.R.string.tips_wifi_wrongpassword));
                } else if (ststus == 3) {
                  fnd = true;
                  activity.txtWiFiSSID.setText(ActivitySettingAdvanced
                      .GetCString(ssid, 0));
                  activity.txtWiFiSSID.setTypeface(null, Typeface.BOLD);
                  activity.txtWiFiStatus
                      .setText(activity.getText(net.zalvelix.smarthome.R.string.tips_wifi_weak_signal));
                } else if (ststus == 4) {
                  fnd = true;
                  activity.txtWiFiSSID.setText(ActivitySettingAdvanced
                      .GetCString(ssid, 0));
                  activity.txtWiFiSSID.setTypeface(null, Typeface.BOLD);
                  activity.txtWiFiStatus
                      .setText(activity.getText(net.zalvelix.smarthome.R.string.tips_wifi_connecting));
                } else if (ststus == 5) {
                  fnd = true;
                  activity.txtWiFiSSID.setText(ActivitySettingAdvanced
                      .GetCString(ssid, 0));
                  activity.txtWiFiSSID.setTypeface(null, Typeface.BOLD);
                  activity.txtWiFiStatus
                      .setText(activity.getText(net.zalvelix.smarthome.R.string.tips_wifi_invalid_ssid));
                }
              }
            }
          }
        }

        // Reached when no examined entry had a status from 1 to 5.
        if (!fnd) {

          activity.txtWiFiSSID.setText(activity.getText(net.zalvelix.smarthome.R.string.tips_wifi_none));
          activity.txtWiFiSSID.setTypeface(null, Typeface.BOLD);
          activity.txtWiFiStatus.setText("");

        }

        // The early breaks above skip this line, so a payload that is too short leaves the reset
        // button's enabled state as it was.
        activity.btnWifiReset.setEnabled(true);
      }
      break;

      // Process Ipcam disconnected
      case 2106: {
        // When a wait thread exists it is stopped before the disconnect toast is shown.
        if (activity.mWaitThread != null)
          activity.mWaitThread.stopWait();
        final String strInfo = activity.getText(
            R.string.tips_disconnected_dev).toString();
        ToastHelper.show(activity, strInfo);
      }
      break;

      case 46: {
        if (data == null)
          break;

        // Only stores the parsed email settings; nothing on screen changes here.
        activity.emailSetInfo.setData(data, 0);
      }
      break;

      case 40: {
        if (data == null)
          break;

        // Stores the parsed format information, then stops the wait thread if there is one.
        activity.formatSetInfo.setData(data, 0);
        if (activity.mWaitThread != null)
          activity.mWaitThread.stopWait();
      }
      break;

      // Other message kinds are ignored.
      default:
        break;
    }
  }
}
