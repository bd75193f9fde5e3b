/*
 * Copies the index of the tapped row in the delay dialog into liveView.selectedRecord, where the
 * confirm listener later reads it to pick the delay.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DefenseDelayChoiceListener implements DialogInterface.OnClickListener {
    final DefenseClickListener outer;

    DefenseDelayChoiceListener(DefenseClickListener outer)
    {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.liveView.selectedRecord = which;
    }
}
