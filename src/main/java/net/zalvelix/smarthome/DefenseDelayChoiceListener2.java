/*
 * Stores each tapped item's index in the shared static counter, which DefenseDelayOkListener later
 * maps to a delay value.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DefenseDelayChoiceListener2 implements DialogInterface.OnClickListener {
    final DefenseDelayDialogClickListener parent;

    DefenseDelayChoiceListener2(DefenseDelayDialogClickListener parentIn) { parent = parentIn; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityLiveView_v3.counter = which;
    }
}
