/*
 * Dialog button that finishes the activity held as owner.owner of the DefenseSceneHandler it was
 * built with.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final DefenseSceneHandler owner;

    FinishClickListener(DefenseSceneHandler handler) {
        owner = handler;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        owner.owner.finish();
    }
}
