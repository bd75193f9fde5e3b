package net.zalvelix.smarthome;

import android.content.DialogInterface;

class RecordChoiceClickListener implements android.content.DialogInterface.OnClickListener {
    private final RecordListClickListener2 owner;

    RecordChoiceClickListener(RecordListClickListener2 o) {
        owner = o;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // Only stores the choice; the dialog stays open until OK or Cancel is pressed.
        owner.liveView.recordChoice = item;
    }
}
