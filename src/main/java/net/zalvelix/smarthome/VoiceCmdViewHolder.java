/*
 * Holds the name label and checkbox of one voice command row, so VoiceCmdAdapter can rebind a
 * reused view without looking them up again.
 */
package net.zalvelix.smarthome;

import android.widget.CheckBox;
import android.widget.TextView;

public final class VoiceCmdViewHolder {
    final VoiceCmdAdapter adapter;

    public VoiceCmdViewHolder(VoiceCmdAdapter voiceCmdAdapter) {
        adapter = voiceCmdAdapter;
    }

    public TextView nameView;
    public CheckBox enableBox;
}
