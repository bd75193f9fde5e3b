/*
 * Acts on the record-list choice stored by RecordChoiceListener: index 0 opens local videos and
 * index 1 opens the device's event video list. Any other stored value does nothing.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

class RecordChoiceOkListener implements DialogInterface.OnClickListener {
    final RecordListClickListener clickListener;

    RecordChoiceOkListener(RecordListClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.out.println("AlertDialog m_arrListRecordCurSel=" + this.clickListener.liveView.selectedRecordIndex);
        if (this.clickListener.liveView.selectedRecordIndex == 0) {
            // The local folder is named by the app_name string under external storage, and list()
            // returns null when that folder is absent.
            String[] mVideoNames = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath(), this.clickListener.liveView.getResources()
                    .getString(R.string.app_name)).list();
            if (mVideoNames == null || mVideoNames.length <= 0) {
                // With no files, only a toast is shown and no activity starts.
                ToastHelper.show(ActivityLiveView.instance, this.clickListener.liveView
                        .getText(R.string.tips_no_local_file).toString());
                return;
            }
            Intent i = new Intent(this.clickListener.liveView, ThumbnailVideoList.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.clickListener.liveView.startActivity(i);
        } else if (this.clickListener.liveView.selectedRecordIndex == 1) {
            Intent i2 = new Intent(this.clickListener.liveView, ActivityEventList.class);
            i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The event list gets the current device index and the video list type, so it knows
            // which device and which kind of entries to show.
            i2.putExtra("P2PDev_index", this.clickListener.liveView.curIndex);
            i2.putExtra("LIST_TYPE", ActivityEventList.LIST_TYPE_VIDEO);
            this.clickListener.liveView.startActivity(i2);
        }
    }
}
