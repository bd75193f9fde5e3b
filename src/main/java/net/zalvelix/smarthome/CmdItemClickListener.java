/*
 * Handles a tap on a command row's name. It reads the row index from the tag that
 * CmdListAdapter.getView set, marks that row as selected and passes a type to the activity.
 */
package net.zalvelix.smarthome;

import android.view.View;

class CmdItemClickListener implements View.OnClickListener {
    final CmdListAdapter adapter;

    CmdItemClickListener(CmdListAdapter cmdListAdapter) {
        adapter = cmdListAdapter;
    }

    @Override
    public void onClick(View view) {
        int id = (Integer) view.getTag();
        adapter.selectedPosition = id;

        // With counter 1 the type is one higher than the row, so row 0 selects type 1. With any
        // other counter no type is selected, but the row is still highlighted.
        if (adapter.activity.device.getCounter() == 0) {
            adapter.activity.selectType(id);
        } else if (adapter.activity.device.getCounter() == 1) {
            adapter.activity.selectType(id + 1);
        }
        adapter.notifyDataSetChanged();
    }

}
