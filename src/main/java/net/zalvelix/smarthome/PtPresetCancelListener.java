/*
 * Cancel button handler for the preset dialog built by PtPresetLongClickListener; its onClick is
 * empty, so no preset is saved.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class PtPresetCancelListener implements DialogInterface.OnClickListener {
    final PtPresetLongClickListener parent;

    PtPresetCancelListener(PtPresetLongClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
