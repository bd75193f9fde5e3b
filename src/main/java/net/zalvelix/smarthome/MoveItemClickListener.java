package net.zalvelix.smarthome;

import android.view.View;

/**
 * Moves the selected item one slot later in the current mode's order array by swapping it with its
 * neighbour. The selection follows the moved item.
 */
class MoveItemClickListener implements View.OnClickListener {
    private final ActivityLiveView_v3 liveView;

    MoveItemClickListener(ActivityLiveView_v3 lv) {
        liveView = lv;
    }

    @Override
    public void onClick(View v) {
        // Vibrates on every tap, before any check, so the tap is felt even when nothing moves.
        ActivityLiveView_v3.vibrator.vibrate(150L);
        if (ActivityLiveView_v3.camera == null) return;
        // A slotIndex of -1 means no slot is selected.
        if (ActivityLiveView_v3.slotIndex == -1) return;

        switch (ActivityLiveView_v3.mode) {
            case 0:
                // Slot 14 is the last slot for modes 0 and 1. The swap reads slotIndex + 1, so the
                // last slot has no neighbour to swap with.
                if (ActivityLiveView_v3.slotIndex == 14) {
                    break;
                }
                int id0 = ActivityLiveView_v3.camera.order0[ActivityLiveView_v3.slotIndex];
                int id1 = ActivityLiveView_v3.camera.order0[ActivityLiveView_v3.slotIndex + 1];
                // A null lookup means the id has no entry in this mode's enabled map. If either
                // item lacks one, nothing moves.
                if (ActivityLiveView_v3.camera.enabled0.get(id0) == null || ActivityLiveView_v3.camera.enabled0.get(id1) == null) {
                    break;
                }
                // Both values are read before slotIndex changes, and the writes use the
                // incremented index. For example, if slot 3 holds A and slot 4 holds B, afterwards
                // slot 4 holds A, slot 3 holds B, and slotIndex is 4.
                byte tmp0 = ActivityLiveView_v3.camera.order0[ActivityLiveView_v3.slotIndex];
                byte tmp1 = ActivityLiveView_v3.camera.order0[ActivityLiveView_v3.slotIndex + 1];
                ActivityLiveView_v3.slotIndex++;
                ActivityLiveView_v3.camera.order0[ActivityLiveView_v3.slotIndex] = tmp0;
                ActivityLiveView_v3.camera.order0[ActivityLiveView_v3.slotIndex - 1] = tmp1;
                // The order array is changed first, then applied, then both adapters redraw from
                // it. Either adapter may still be null.
                liveView.applyOrder(ActivityLiveView_v3.camera, ActivityLiveView_v3.mode);
                if (liveView.listAdapter != null) liveView.listAdapter.notifyDataSetChanged();
                if (liveView.modeAdapter != null) liveView.modeAdapter.refresh();
                break;
            case 1:
                if (ActivityLiveView_v3.slotIndex == 14) {
                    break;
                }
                int id2 = ActivityLiveView_v3.camera.order1[ActivityLiveView_v3.slotIndex];
                int id3 = ActivityLiveView_v3.camera.order1[ActivityLiveView_v3.slotIndex + 1];
                if (ActivityLiveView_v3.camera.enabled1.get(id2) == null || ActivityLiveView_v3.camera.enabled1.get(id3) == null) {
                    break;
                }
                byte tmp2 = ActivityLiveView_v3.camera.order1[ActivityLiveView_v3.slotIndex];
                byte tmp3 = ActivityLiveView_v3.camera.order1[ActivityLiveView_v3.slotIndex + 1];
                ActivityLiveView_v3.slotIndex++;
                ActivityLiveView_v3.camera.order1[ActivityLiveView_v3.slotIndex] = tmp2;
                ActivityLiveView_v3.camera.order1[ActivityLiveView_v3.slotIndex - 1] = tmp3;
                liveView.applyOrder(ActivityLiveView_v3.camera, ActivityLiveView_v3.mode);
                if (liveView.listAdapter != null) liveView.listAdapter.notifyDataSetChanged();
                if (liveView.modeAdapter != null) liveView.modeAdapter.refresh();
                break;
            case 2:
                // Mode 2 stops at slot 8, its last slot.
                if (ActivityLiveView_v3.slotIndex == 8) {
                    break;
                }
                int id4 = ActivityLiveView_v3.camera.order2[ActivityLiveView_v3.slotIndex];
                int id5 = ActivityLiveView_v3.camera.order2[ActivityLiveView_v3.slotIndex + 1];
                if (ActivityLiveView_v3.camera.enabled2.get(id4) == null || ActivityLiveView_v3.camera.enabled2.get(id5) == null) {
                    break;
                }
                byte tmp4 = ActivityLiveView_v3.camera.order2[ActivityLiveView_v3.slotIndex];
                byte tmp5 = ActivityLiveView_v3.camera.order2[ActivityLiveView_v3.slotIndex + 1];
                ActivityLiveView_v3.slotIndex++;
                ActivityLiveView_v3.camera.order2[ActivityLiveView_v3.slotIndex] = tmp4;
                ActivityLiveView_v3.camera.order2[ActivityLiveView_v3.slotIndex - 1] = tmp5;
                liveView.applyOrder(ActivityLiveView_v3.camera, ActivityLiveView_v3.mode);
                if (liveView.listAdapter != null) liveView.listAdapter.notifyDataSetChanged();
                if (liveView.modeAdapter != null) liveView.modeAdapter.refresh();
                break;
            case 3:
                // Mode 3 stops at slot 5 and swaps without consulting an enabled map.
                if (ActivityLiveView_v3.slotIndex == 5) {
                    break;
                }
                byte tmp6 = ActivityLiveView_v3.camera.order3[ActivityLiveView_v3.slotIndex];
                byte tmp7 = ActivityLiveView_v3.camera.order3[ActivityLiveView_v3.slotIndex + 1];
                ActivityLiveView_v3.slotIndex++;
                ActivityLiveView_v3.camera.order3[ActivityLiveView_v3.slotIndex] = tmp6;
                ActivityLiveView_v3.camera.order3[ActivityLiveView_v3.slotIndex - 1] = tmp7;
                liveView.applyOrder(ActivityLiveView_v3.camera, ActivityLiveView_v3.mode);
                if (liveView.listAdapter != null) liveView.listAdapter.notifyDataSetChanged();
                if (liveView.modeAdapter != null) liveView.modeAdapter.refresh();
                break;
            case 4:
                // Mode 4 stops at slot 4.
                if (ActivityLiveView_v3.slotIndex == 4) {
                    break;
                }
                int id8 = ActivityLiveView_v3.camera.order4[ActivityLiveView_v3.slotIndex];
                int id9 = ActivityLiveView_v3.camera.order4[ActivityLiveView_v3.slotIndex + 1];
                if (ActivityLiveView_v3.camera.enabled4.get(id8) == null || ActivityLiveView_v3.camera.enabled4.get(id9) == null) {
                    break;
                }
                byte tmp8 = ActivityLiveView_v3.camera.order4[ActivityLiveView_v3.slotIndex];
                byte tmp9 = ActivityLiveView_v3.camera.order4[ActivityLiveView_v3.slotIndex + 1];
                ActivityLiveView_v3.slotIndex++;
                ActivityLiveView_v3.camera.order4[ActivityLiveView_v3.slotIndex] = tmp8;
                ActivityLiveView_v3.camera.order4[ActivityLiveView_v3.slotIndex - 1] = tmp9;
                liveView.applyOrder(ActivityLiveView_v3.camera, ActivityLiveView_v3.mode);
                if (liveView.listAdapter != null) liveView.listAdapter.notifyDataSetChanged();
                if (liveView.modeAdapter != null) liveView.modeAdapter.refresh();
                break;
            case 5:
                // Mode 5 stops at slot 10.
                if (ActivityLiveView_v3.slotIndex == 10) {
                    break;
                }
                int id11 = ActivityLiveView_v3.camera.order5[ActivityLiveView_v3.slotIndex];
                int id12 = ActivityLiveView_v3.camera.order5[ActivityLiveView_v3.slotIndex + 1];
                if (ActivityLiveView_v3.camera.enabled5.get(id11) == null || ActivityLiveView_v3.camera.enabled5.get(id12) == null) {
                    break;
                }
                byte tmp10 = ActivityLiveView_v3.camera.order5[ActivityLiveView_v3.slotIndex];
                byte tmp11 = ActivityLiveView_v3.camera.order5[ActivityLiveView_v3.slotIndex + 1];
                ActivityLiveView_v3.slotIndex++;
                ActivityLiveView_v3.camera.order5[ActivityLiveView_v3.slotIndex] = tmp10;
                ActivityLiveView_v3.camera.order5[ActivityLiveView_v3.slotIndex - 1] = tmp11;
                liveView.applyOrder(ActivityLiveView_v3.camera, ActivityLiveView_v3.mode);
                if (liveView.listAdapter != null) liveView.listAdapter.notifyDataSetChanged();
                if (liveView.modeAdapter != null) liveView.modeAdapter.refresh();
                break;
            // Any other mode leaves the order unchanged.
            default:
                break;
        }
    }
}
