/*
 * Holds the name label and checkbox of one command row, so CmdListAdapter can rebind a reused view
 * without looking them up again.
 */
package net.zalvelix.smarthome;

import android.widget.CheckBox;
import android.widget.TextView;

public final class CmdItemViewHolder {
    final CmdListAdapter adapter;

    public CmdItemViewHolder(CmdListAdapter cmdListAdapter) {
        adapter = cmdListAdapter;
    }

    public TextView nameView;
    public CheckBox enableBox;
}
