/*
 * Stores each tapped item's index in control.recordIndex, not in qualityIndex, which only sets the
 * dialog's preselected item.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class VideoQualityChoiceListener3 implements  DialogInterface.OnClickListener {
    private final VideoQualityDialogClickListener parent;
    VideoQualityChoiceListener3(VideoQualityDialogClickListener parentIn) { parent = parentIn; }
    public void onClick(DialogInterface dialog, int which) {
        parent.control.recordIndex = which;
    }
}
