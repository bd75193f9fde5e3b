package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

class RecordListOkClickListener implements android.content.DialogInterface.OnClickListener {
    private final RecordListClickListener2 owner;

    RecordListOkClickListener(RecordListClickListener2 o) {
        owner = o;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // The item argument holds the button identifier, not the chosen list row, so the stored
        // recordChoice is used instead.
        System.out.println("AlertDialog m_arrListRecordCurSel=" + owner.liveView.recordChoice);

        if (owner.liveView.recordChoice == 0) {
            Intent intent = new Intent(owner.liveView, ActivityEventList.class);
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing ActivityEventList in the task by closing
            // the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The selected channel's id is passed on; RecordListClickListener2 has already made
            // sure that selectedIndex2 is valid.
            intent.putExtra("P2PDev_index", owner.liveView.channelIds[owner.liveView.selectedIndex2]);
            intent.putExtra("LIST_TYPE", ActivityEventList.LIST_TYPE_ALARM);
            owner.liveView.startActivity(intent);
        } else if (owner.liveView.recordChoice == 1) {
            File file = new File(
                    Environment.getExternalStorageDirectory()
                            .getAbsolutePath(), owner.liveView.getResources().getString(
                    R.string.app_name));

            // file.list() returns null when the folder is missing or unreadable, so both null and
            // an empty folder lead to the no-local-file toast.
            String[] filelist = file.list();
            if (filelist != null && filelist.length > 0) {
                Intent intent = new Intent(owner.liveView, ThumbnailVideoList.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                owner.liveView.startActivity(intent);
            } else {
                ToastHelper.show(ActivityLiveView_v3.instance, owner.liveView.getText(R.string.tips_no_local_file).toString());
            }
        } else if (owner.liveView.recordChoice == 2) {
            Intent intent = new Intent(owner.liveView, ActivityEventList.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("P2PDev_index", owner.liveView.channelIds[owner.liveView.selectedIndex2]);
            intent.putExtra("LIST_TYPE", ActivityEventList.LIST_TYPE_VIDEO);
            owner.liveView.startActivity(intent);
        }
    }
}
