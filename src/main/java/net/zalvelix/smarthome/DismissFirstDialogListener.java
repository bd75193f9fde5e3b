/*
 * Dialog button handler that only dismisses the dialog it is attached to, whichever button index
 * is passed.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DismissFirstDialogListener implements DialogInterface.OnClickListener{
    final ActivityLiveView_v3 liveView;
    DismissFirstDialogListener(final ActivityLiveView_v3 view)
    {
        super();
        liveView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
