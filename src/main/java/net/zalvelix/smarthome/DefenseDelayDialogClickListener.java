/*
 * Shows the defense-delay picker: a single-choice list of ActivityLiveView_v3.labels whose taps
 * write counter through DefenseDelayChoiceListener2, with OK handled by DefenseDelayOkListener,
 * which sends the chosen delay, and Cancel by DefenseDelayCancelListener2.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class DefenseDelayDialogClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment fragment;

    DefenseDelayDialogClickListener(LiveControlSecondaryFragment fragmentIn) { fragment = fragmentIn; }

    @Override
    public void onClick(View view) {
        // Preselects counter, so it must index labels or be -1 for no
        // selection.
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLiveView_v3.instance);
        builder.setTitle(fragment.getString(R.string.txtDefenseDelay));
        builder.setSingleChoiceItems(ActivityLiveView_v3.labels, ActivityLiveView_v3.counter,
                new DefenseDelayChoiceListener2(this));
        // OK goes in the negative slot and Cancel in the positive one; each handler follows its
        // label, not its slot.
        builder.setNegativeButton(fragment.getString(R.string.btn_ok), new DefenseDelayOkListener(this));
        builder.setPositiveButton(R.string.btn_cancel, new DefenseDelayCancelListener2(this));
        builder.show();
    }
}
