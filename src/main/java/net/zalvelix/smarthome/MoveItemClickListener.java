package net.zalvelix.smarthome;

import android.view.View;

class MoveItemClickListener implements View.OnClickListener {
    private final ActivityLiveView_v3 liveView;

    MoveItemClickListener(ActivityLiveView_v3 lv) {
        liveView = lv;
    }

    @Override
    public void onClick(View v) {
        // The vibration runs before any check, so the user feels the press even when nothing
        // moves.
        ActivityLiveView_v3.vibrator.vibrate(150L);
        if (ActivityLiveView_v3.currentDevice2 == null) return;
        // A curTypeIndex of -1 stops the move, so the swap code below never reads the array at
        // index -1.
        if (ActivityLiveView_v3.curTypeIndex == -1) return;

        switch (ActivityLiveView_v3.defenseMode) {
            case 0:
                // Index 14 counts as the end of the mode-0 list, so nothing moves from there. For
                // example, from index 13 one click swaps slots 13 and 14 and leaves curTypeIndex
                // at 14, and further clicks do nothing.
                if (ActivityLiveView_v3.curTypeIndex == 14) {
                    break;
                }
                // The byte values are widened to int (with sign extension) for the lookup. If
                // either the selected slot or the slot after it has no sizeMap entry, the array
                // stays unchanged.
                int id0 = ActivityLiveView_v3.currentDevice2.videoHeader[ActivityLiveView_v3.curTypeIndex];
                int id1 = ActivityLiveView_v3.currentDevice2.videoHeader[ActivityLiveView_v3.curTypeIndex + 1];
                if (ActivityLiveView_v3.currentDevice2.sizeMap.get(id0) == null || ActivityLiveView_v3.currentDevice2.sizeMap.get(id1) == null) {
                    break;
                }
                // Both values are read before curTypeIndex changes, because the writes below use
                // the shifted index.
                byte tmp0 = ActivityLiveView_v3.currentDevice2.videoHeader[ActivityLiveView_v3.curTypeIndex];
                byte tmp1 = ActivityLiveView_v3.currentDevice2.videoHeader[ActivityLiveView_v3.curTypeIndex + 1];
                // Incrementing first makes the selection follow the moved item. For example, with
                // A at 3 and B at 4, the index becomes 4, slot 4 gets A and slot 3 gets B.
                ActivityLiveView_v3.curTypeIndex++;
                ActivityLiveView_v3.currentDevice2.videoHeader[ActivityLiveView_v3.curTypeIndex] = tmp0;
                ActivityLiveView_v3.currentDevice2.videoHeader[ActivityLiveView_v3.curTypeIndex - 1] = tmp1;
                // The save uses the current defenseMode, so the stored order belongs to the array
                // that was just changed.
                liveView.saveDeviceData(ActivityLiveView_v3.currentDevice2, ActivityLiveView_v3.defenseMode);
                // Each adapter is refreshed only if it has been created, so a move still works
                // before either list exists.
                if (liveView.deviceCallback != null) liveView.deviceCallback.notifyDataSetChanged();
                if (liveView.devicePagerAdapter != null) liveView.devicePagerAdapter.notifyDataSetChanged();
                break;
            case 1:
                // This is the same swap as mode 0, done on audioHeader with channelMap as the
                // lookup and 14 as the end index.
                if (ActivityLiveView_v3.curTypeIndex == 14) {
                    break;
                }
                int id2 = ActivityLiveView_v3.currentDevice2.audioHeader[ActivityLiveView_v3.curTypeIndex];
                int id3 = ActivityLiveView_v3.currentDevice2.audioHeader[ActivityLiveView_v3.curTypeIndex + 1];
                if (ActivityLiveView_v3.currentDevice2.channelMap.get(id2) == null || ActivityLiveView_v3.currentDevice2.channelMap.get(id3) == null) {
                    break;
                }
                byte tmp2 = ActivityLiveView_v3.currentDevice2.audioHeader[ActivityLiveView_v3.curTypeIndex];
                byte tmp3 = ActivityLiveView_v3.currentDevice2.audioHeader[ActivityLiveView_v3.curTypeIndex + 1];
                ActivityLiveView_v3.curTypeIndex++;
                ActivityLiveView_v3.currentDevice2.audioHeader[ActivityLiveView_v3.curTypeIndex] = tmp2;
                ActivityLiveView_v3.currentDevice2.audioHeader[ActivityLiveView_v3.curTypeIndex - 1] = tmp3;
                liveView.saveDeviceData(ActivityLiveView_v3.currentDevice2, ActivityLiveView_v3.defenseMode);
                if (liveView.deviceCallback != null) liveView.deviceCallback.notifyDataSetChanged();
                if (liveView.devicePagerAdapter != null) liveView.devicePagerAdapter.notifyDataSetChanged();
                break;
            case 2:
                // This is the same swap, done on ctrlHeader with typeMap as the lookup and 8 as
                // the end index.
                if (ActivityLiveView_v3.curTypeIndex == 8) {
                    break;
                }
                int id4 = ActivityLiveView_v3.currentDevice2.ctrlHeader[ActivityLiveView_v3.curTypeIndex];
                int id5 = ActivityLiveView_v3.currentDevice2.ctrlHeader[ActivityLiveView_v3.curTypeIndex + 1];
                if (ActivityLiveView_v3.currentDevice2.typeMap.get(id4) == null || ActivityLiveView_v3.currentDevice2.typeMap.get(id5) == null) {
                    break;
                }
                byte tmp4 = ActivityLiveView_v3.currentDevice2.ctrlHeader[ActivityLiveView_v3.curTypeIndex];
                byte tmp5 = ActivityLiveView_v3.currentDevice2.ctrlHeader[ActivityLiveView_v3.curTypeIndex + 1];
                ActivityLiveView_v3.curTypeIndex++;
                ActivityLiveView_v3.currentDevice2.ctrlHeader[ActivityLiveView_v3.curTypeIndex] = tmp4;
                ActivityLiveView_v3.currentDevice2.ctrlHeader[ActivityLiveView_v3.curTypeIndex - 1] = tmp5;
                liveView.saveDeviceData(ActivityLiveView_v3.currentDevice2, ActivityLiveView_v3.defenseMode);
                if (liveView.deviceCallback != null) liveView.deviceCallback.notifyDataSetChanged();
                if (liveView.devicePagerAdapter != null) liveView.devicePagerAdapter.notifyDataSetChanged();
                break;
            case 3:
                // Mode 3 swaps recordHeader with 5 as the end index, and it does no map lookup
                // before swapping.
                if (ActivityLiveView_v3.curTypeIndex == 5) {
                    break;
                }
                byte tmp6 = ActivityLiveView_v3.currentDevice2.recordHeader[ActivityLiveView_v3.curTypeIndex];
                byte tmp7 = ActivityLiveView_v3.currentDevice2.recordHeader[ActivityLiveView_v3.curTypeIndex + 1];
                ActivityLiveView_v3.curTypeIndex++;
                ActivityLiveView_v3.currentDevice2.recordHeader[ActivityLiveView_v3.curTypeIndex] = tmp6;
                ActivityLiveView_v3.currentDevice2.recordHeader[ActivityLiveView_v3.curTypeIndex - 1] = tmp7;
                liveView.saveDeviceData(ActivityLiveView_v3.currentDevice2, ActivityLiveView_v3.defenseMode);
                if (liveView.deviceCallback != null) liveView.deviceCallback.notifyDataSetChanged();
                if (liveView.devicePagerAdapter != null) liveView.devicePagerAdapter.notifyDataSetChanged();
                break;
            case 4:
                // This is the same swap, done on alarmHeader with rateMap as the lookup and 4 as
                // the end index.
                if (ActivityLiveView_v3.curTypeIndex == 4) {
                    break;
                }
                int id8 = ActivityLiveView_v3.currentDevice2.alarmHeader[ActivityLiveView_v3.curTypeIndex];
                int id9 = ActivityLiveView_v3.currentDevice2.alarmHeader[ActivityLiveView_v3.curTypeIndex + 1];
                if (ActivityLiveView_v3.currentDevice2.rateMap.get(id8) == null || ActivityLiveView_v3.currentDevice2.rateMap.get(id9) == null) {
                    break;
                }
                byte tmp8 = ActivityLiveView_v3.currentDevice2.alarmHeader[ActivityLiveView_v3.curTypeIndex];
                byte tmp9 = ActivityLiveView_v3.currentDevice2.alarmHeader[ActivityLiveView_v3.curTypeIndex + 1];
                ActivityLiveView_v3.curTypeIndex++;
                ActivityLiveView_v3.currentDevice2.alarmHeader[ActivityLiveView_v3.curTypeIndex] = tmp8;
                ActivityLiveView_v3.currentDevice2.alarmHeader[ActivityLiveView_v3.curTypeIndex - 1] = tmp9;
                liveView.saveDeviceData(ActivityLiveView_v3.currentDevice2, ActivityLiveView_v3.defenseMode);
                if (liveView.deviceCallback != null) liveView.deviceCallback.notifyDataSetChanged();
                if (liveView.devicePagerAdapter != null) liveView.devicePagerAdapter.notifyDataSetChanged();
                break;
            case 5:
                // This is the same swap, done on talkHeader with statusMap as the lookup and 10 as
                // the end index.
                if (ActivityLiveView_v3.curTypeIndex == 10) {
                    break;
                }
                int id11 = ActivityLiveView_v3.currentDevice2.talkHeader[ActivityLiveView_v3.curTypeIndex];
                int id12 = ActivityLiveView_v3.currentDevice2.talkHeader[ActivityLiveView_v3.curTypeIndex + 1];
                if (ActivityLiveView_v3.currentDevice2.statusMap.get(id11) == null || ActivityLiveView_v3.currentDevice2.statusMap.get(id12) == null) {
                    break;
                }
                byte tmp10 = ActivityLiveView_v3.currentDevice2.talkHeader[ActivityLiveView_v3.curTypeIndex];
                byte tmp11 = ActivityLiveView_v3.currentDevice2.talkHeader[ActivityLiveView_v3.curTypeIndex + 1];
                ActivityLiveView_v3.curTypeIndex++;
                ActivityLiveView_v3.currentDevice2.talkHeader[ActivityLiveView_v3.curTypeIndex] = tmp10;
                ActivityLiveView_v3.currentDevice2.talkHeader[ActivityLiveView_v3.curTypeIndex - 1] = tmp11;
                liveView.saveDeviceData(ActivityLiveView_v3.currentDevice2, ActivityLiveView_v3.defenseMode);
                if (liveView.deviceCallback != null) liveView.deviceCallback.notifyDataSetChanged();
                if (liveView.devicePagerAdapter != null) liveView.devicePagerAdapter.notifyDataSetChanged();
                break;
            // Any other defenseMode leaves every array unchanged and saves nothing.
            default:
                break;
        }
    }
}
