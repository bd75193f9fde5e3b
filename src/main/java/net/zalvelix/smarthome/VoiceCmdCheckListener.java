/*
 * Applies a checkbox tap to the Span in IPCSettingVoiceEdit.itemList whose start matches the id
 * stored in the checkbox tag.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.CheckBox;

import com.p2p.frame.Span;

class VoiceCmdCheckListener implements View.OnClickListener {
    final VoiceCmdAdapter adapter;
    VoiceCmdCheckListener(VoiceCmdAdapter voiceCmdAdapter) {
        adapter = voiceCmdAdapter;
    }

    @Override
    public void onClick(View view) {
        CheckBox b = (CheckBox) view;
        int id = (Integer) b.getTag();
        Span r = null;
        for (Span item : adapter.activity.itemList) {
            if (item.start == id) {
                r = item;
                break;
            }
        }
        if (r != null) {
            r.done = b.isChecked();
            // Checking a span of kind 1 clears done on every other span, so it becomes the only
            // checked entry. Checking a kind 0 span leaves the others alone and skips the redraw,
            // since the box already shows its own state.
            if (r.done && r.end == 1) {
                for (Span item : adapter.activity.itemList) {
                    if (item.start != id) {
                        item.done = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
