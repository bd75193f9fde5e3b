/*
 * Opens a video-quality dialog listing control.qualityNames with control.qualityIndex preselected.
 * Each tap stores its index in control.recordIndex through VideoQualityChoiceListener3, while OK
 * goes to VideoQualityDialogListener and Cancel to DialogNoOpListener2.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class VideoQualityDialogClickListener implements View.OnClickListener {
    final ActCamControl_v3 control;

    VideoQualityDialogClickListener(ActCamControl_v3 controlIn) { control = controlIn; }

    public void onClick(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ActCamControl_v3.instance);
        builder.setTitle(control.getText(R.string.txtVideoQuality));
        // qualityIndex must index qualityNames or be -1 for no preselection.
        builder.setSingleChoiceItems(control.qualityNames, control.qualityIndex, new VideoQualityChoiceListener3(this));
        builder.setNegativeButton(control.getText(R.string.btn_ok), new VideoQualityDialogListener(this));
        builder.setPositiveButton(R.string.btn_cancel, new DialogNoOpListener2(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
