/*
 * Handles a click on the live view's defense control, and only when a camera is selected. If no
 * command is pending, it shows a single-choice delay dialog. That dialog's three listeners record
 * the chosen row, confirm it, or do nothing. If a command is pending, the click instead stops the
 * alarm player, clears the command and sends control request 66 to the camera with an eight-byte,
 * all-zero parameter.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

import java.util.Arrays;

class DefenseClickListener implements View.OnClickListener {
    final ActivityLiveView liveView;

    DefenseClickListener(final ActivityLiveView view)
    {
        super();
        liveView = view;
    }

    @Override
    public void onClick(View v)
    {
        if (liveView.curCamera != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLiveView.instance);
            builder.setTitle(liveView.getText(R.string.txtDefenseDelay));

            // The list opens on liveView.selectedRecord, the index that DefenseDelayChoiceListener
            // keeps current while the user taps rows.
            builder.setSingleChoiceItems(liveView.defenseDelayItems, liveView.selectedRecord, new DefenseDelayChoiceListener(this));
            builder.setNegativeButton(liveView.getText(R.string.btn_ok), new DefenseDelayConfirmListener2(this));
            builder.setPositiveButton(R.string.btn_cancel, new DefenseDelayCancelListener(this));

            AlertDialog m_defenseDialog = builder.create();

            if (liveView.pendingCommand == 0)
            {
                m_defenseDialog.show();
            } else {
                if (ActivityMain.alarmPlayer != null) {
                    ActivityMain.alarmPlayer.stop();
                }

                // The field is cleared before it is copied, so bArr[0] is 0 and the button takes
                // the btn_lv_defense_off drawable.
                liveView.pendingCommand = 0;
                byte[] bArr = new byte[8];
                Arrays.fill(bArr, (byte) 0);
                bArr[0] = liveView.pendingCommand;
                if ((int) liveView.pendingCommand == 1)
                    liveView.defenseButton.setBackgroundDrawable(liveView.getResources()
                            .getDrawable(R.drawable.btn_lv_defense));
                else {
                    liveView.defenseButton.setBackgroundDrawable(liveView.getResources()
                            .getDrawable(R.drawable.btn_lv_defense_off));
                }
                liveView.curCamera.sendIoCtrl(66, bArr, bArr.length);
            }
        }
    }
}
