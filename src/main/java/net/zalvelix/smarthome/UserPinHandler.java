/*
 * Applies replies to the lock user-PIN screen, keeping the activity's pinItems list and its
 * adapter in step with them. Each message's payload is read from the "data" byte array in its
 * bundle. Code 101 opens IOS_Dialog and unregisters the activity's listener. Code 304 carries one
 * SceneInfo reporting a delete, add or set, and shows a success or failure dialog. Code 306
 * carries a packet whose entries replace the whole list.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.Iterator;

import com.p2p.frame.AckPacket;
import com.p2p.frame.SceneInfo;

class UserPinHandler extends Handler {
    final ActivityFPRTLockUserPin pinActivity;

    UserPinHandler(ActivityFPRTLockUserPin activity) {
        this.pinActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Stays null when the message has no bundle or the bundle has no "data" key.
        byte[] data = null;
        if(msg.getData() != null) {
            data = msg.getData().getByteArray("data");
        }
        Intent i;
        switch (msg.what) {
            case 101:
                i = new Intent(this.pinActivity, IOS_Dialog.class);
                this.pinActivity.startActivity(i);
                this.pinActivity.unregisterListener();
                break;
            case 304:
                SceneInfo info = new SceneInfo(data, 0);
                AlertDialog.Builder builder;
                // A negative flagC marks a failed request; flagD picks the operation: 2 is delete,
                // 1 is add, 0 is set.
                if(info.flagC >= 0) {
                    if (info.flagD == 2) {
                        // Entries are matched by flagB. The list is modified directly, but the
                        // loop breaks right away, so the iterator is never advanced after the
                        // removal.
                        for (Iterator iterator = this.pinActivity.pinItems.iterator(); iterator.hasNext(); ) {
                            SceneInfo eInfo = (SceneInfo) iterator.next();
                            if (info.flagB == eInfo.flagB) {
                                this.pinActivity.pinItems.remove(eInfo);
                                this.pinActivity.pinListAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        builder = new AlertDialog.Builder(this.pinActivity);
                        builder.setTitle(R.string.txt_lock_pin_erase_title);
                        builder.setMessage(R.string.txt_del_user_pin_ok);
                        builder.setNeutralButton(this.pinActivity.getText(R.string.btn_ok), new
                                PinDeleteOkListener(this));
                        builder.show();
                    } else if (info.flagD == 1) {
                        // The received object itself is appended, with no check for an entry that
                        // already has the same flagB.
                        this.pinActivity.pinItems.add(info);
                        this.pinActivity.pinListAdapter.notifyDataSetChanged();
                        builder = new AlertDialog.Builder(this.pinActivity);
                        builder.setTitle(R.string.txt_lock_pin_add_title);
                        builder.setMessage(R.string.txt_add_user_pin_ok);
                        builder.setNeutralButton(this.pinActivity.getText(R.string.btn_ok), new
                                PinAddOkListener(this));
                        builder.show();
                    } else if (info.flagD == 0) {
                        // A set edits the matching entry in place by copying endTime, interval and
                        // body. When no entry matches, nothing is refreshed and no dialog appears.
                        boolean found = false;
                        for (Iterator iterator = this.pinActivity.pinItems.iterator(); iterator.hasNext(); ) {
                            SceneInfo eInfo = (SceneInfo) iterator.next();
                            if (eInfo.flagB == info.flagB) {
                                eInfo.endTime = info.endTime;
                                eInfo.interval = info.interval;
                                eInfo.setBody(info.getBodyText().getBytes());
                                found = true;
                                break;
                            }
                        }
                        if (found) {
                            this.pinActivity.pinListAdapter.notifyDataSetChanged();
                            builder = new AlertDialog.Builder(this.pinActivity);
                            builder.setTitle(R.string.txt_lock_pin_set_title);
                            builder.setMessage(R.string.txt_set_user_pin_ok);
                            builder.setNeutralButton(this.pinActivity.getText(R.string.btn_ok), new
                                    PinSetOkListener(this));
                            builder.show();
                        }
                    }
                } else {
                    AlertDialog.Builder dlg = new AlertDialog.Builder(this.pinActivity);
                    // Any flagD other than 2 or 1 gets the set-failure text.
                    if (info.flagD == 2) {
                        dlg.setMessage(R.string.txt_del_user_pin_fail);
                    } else if (info.flagD == 1) {
                        dlg.setMessage(R.string.txt_add_user_pin_fail);
                    } else {
                        dlg.setMessage(R.string.txt_set_user_pin_fail);
                    }
                    dlg.setNeutralButton(this.pinActivity.getText(R.string.btn_ok), new
                            PinFailOkListener(this));
                    dlg.show();
                }
                break;
            case 306:
                AckPacket ack = new AckPacket(data);
                // A packet is applied only when its total field equals the activity's zoneId; any
                // other packet is ignored.
                if (ack.getTotal() == this.pinActivity.zoneId) {
                    int count = ack.getSequence();
                    for (Iterator iterator = this.pinActivity.pinItems.iterator(); iterator.hasNext(); ) {
                        iterator.next();
                    }
                    // The list is cleared before the instance check, so when
                    // ActivityLiveView_v3.instance is null the list is left empty and the adapter
                    // is not notified.
                    this.pinActivity.pinItems.clear();
                    if(ActivityLiveView_v3.instance != null) {
                        // 44-byte entries follow a 16-byte header
                        for (int i2 = 0; i2 < count && data != null
                                && (i2 * 44) + 16 + 44 <= data.length; i2++) {
                            // Entry i2 starts at 16 + 44 * i2, so entries start at offsets 16, 60,
                            // 104 and so on. With a 104-byte array, entries 0 and 1 fit, while
                            // entry 2 would end at 148 and stops the loop even when count is
                            // larger.
                            info = new SceneInfo(data, (i2 * 44) + 16);
                            this.pinActivity.pinItems.add(info);
                        }
                        this.pinActivity.pinListAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
        // Reached for every code, including codes with no case here, which this handler leaves
        // untouched.
        super.handleMessage(msg);
    }
}
