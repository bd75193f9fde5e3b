/*
 * Long-press handler for the preset buttons that asks for confirmation before saving. It records
 * which button was pressed in presetNumber and shows a dialog. The dialog's OK listener,
 * PtPresetSaveListener, reads that field back through this object. The field is therefore state
 * shared between the long press and the later tap on OK.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class PtPresetLongClickListener implements View.OnLongClickListener {
    final ActivityLiveView_v3 liveView;
    /**
     * Holds 1 to 4 for the numbered buttons and 100 for the monitor button; it starts at 1.
     */
    int presetNumber;

    PtPresetLongClickListener(ActivityLiveView_v3 view)
    {
        super();

        liveView = view;
        presetNumber = 1;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean successOp = true;

        if (ActivityLiveView_v3.currentDevice2 == null) {
            successOp = false;
        } else {
            try {
                System.out.println("PT Preset long click");
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLiveView_v3.instance);
                builder.setTitle(liveView.getText(R.string.txt_ptz_preset));
                switch (v.getId()) {
                    case R.id.tv_lv_ptpreset_1:
                        presetNumber = 1;
                        builder.setMessage(liveView.getText(R.string.txt_set_preset1));
                        break;
                    case R.id.tv_lv_ptpreset_2:
                        presetNumber = 2;
                        builder.setMessage(liveView.getText(R.string.txt_set_preset2));
                        break;
                    case R.id.tv_lv_ptpreset_3:
                        presetNumber = 3;
                        builder.setMessage(liveView.getText(R.string.txt_set_preset3));
                        break;
                    case R.id.tv_lv_ptpreset_4:
                        presetNumber = 4;
                        builder.setMessage(liveView.getText(R.string.txt_set_preset4));
                        break;
                    case R.id.tv_lv_ptpreset_monitor:
                        presetNumber = 100;
                        builder.setMessage(liveView.getText(R.string.txt_set_preset_monitor));
                        break;
                    // An unknown id keeps the previous presetNumber and shows a dialog with no
                    // message.
                    default:
                        break;
                }

                builder.setNegativeButton(liveView.getText(R.string.btn_ok),new PtPresetSaveListener(this));
                builder.setPositiveButton(R.string.btn_cancel, new PtPresetCancelListener(this));

                AlertDialog preset = builder.create();
                preset.show();

            } catch (Exception ex) {
                // Any exception while building or showing the dialog is only printed, and the long
                // press still returns true.
                System.out.println(ex);
            }
        }

        // True consumes the long press; false, returned when no device is selected, leaves it
        // unconsumed.
        return successOp;
    }
}
