/*
 * Dispatches gateway replies, delivered as Messages, to the situation-setting activity. msg.what
 * selects the reply type, and the Bundle's "data" bytes carry a text payload. Payloads are split
 * on "&&" into records and on "##" into fields, then written into the activity's labels, lists and
 * adapters, with each list's height set to the sum of computed row heights. A date reply can open
 * a prompt whose buttons hand off to SyncTimeListener or CancelDialogListener2.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class ResponseHandler extends Handler {
    final ActSituationSetting setting;

    ResponseHandler(ActSituationSetting app) {
        this.setting = app;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle d = msg.getData();
        String data = "";

        if (d != null) {
            byte[] cmdValue = d.getByteArray("data");
            // The bytes are decoded with the platform default charset.
            data = new String(cmdValue);
        }

        switch (msg.what) {
            case 36881: // SYS_GET_DATETIME
                Date dateTime = new Date();
                Log.v("SYS_GET_DATETIME", data.trim());
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    // If parsing fails, dateTime keeps the current time assigned above, so the
                    // difference comes out near zero and no prompt appears.
                    dateTime = format1.parse(data.trim());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Date phoneDate = new Date();
                Long tsLong2 = dateTime.getTime() / 1000;
                Long tsLong3 = phoneDate.getTime() / 1000;
                // Both times are compared in whole seconds, and a gap over 300 s (five minutes)
                // opens the prompt. For example, gateway 10:00 against phone 10:06 gives 360 s.
                if ((Math.abs(tsLong2 - tsLong3)) > 300) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this.setting).create();
                    alertDialog.setTitle("The time may be incorrect on device!");
                    alertDialog.setMessage("智能网关(8200) 上的日期可能不正确, 是否用手机目前的时间来设置?\n(8200时间为:" + data.trim() + ")");
                    // The yes-labelled button is registered as BUTTON_NEGATIVE with
                    // SyncTimeListener, and the cancel-labelled one as BUTTON_POSITIVE, so the
                    // time sync runs from the negative slot.
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, this.setting.getText(R.string.btn_yes), new SyncTimeListener(this));
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, this.setting.getText(R.string.txt_cancel), new CancelDialogListener2(this));
                    alertDialog.show();
                }
                break;
            case 4119: // RF_GET_SECTION_CURTAINS
                Log.v("RF_GET_SECTION_CURTAINS", data.trim());
                String[] segments1 = data.trim().split("&&");
                // Exactly four records are expected, one per curtain label, and any other count
                // leaves all four labels unchanged. A record with fewer than three "##" fields
                // keeps its current label.
                if (segments1.length == 4) {
                    String[] curtain1 = segments1[0].split("##");
                    if (curtain1.length > 2) {
                        this.setting.curtain0Label.setText(curtain1[2]);
                    }

                    curtain1 = segments1[1].split("##");
                    if (curtain1.length > 2) {
                        this.setting.curtain1Label.setText(curtain1[2]);
                    }

                    curtain1 = segments1[2].split("##");
                    if (curtain1.length > 2) {
                        this.setting.curtain2Label.setText(curtain1[2]);
                    }

                    curtain1 = segments1[3].split("##");
                    if (curtain1.length > 2) {
                        this.setting.curtain3Label.setText(curtain1[2]);
                    }
                }
                break;
            case 4114: // RF_GET_SECTION
                Log.v("RF_GET_SECTION", data.trim());
                String[] segments = data.trim().split("&&");
                if (segments.length > 0) {
                    // itemList is cleared first, then the first three records are skipped and each
                    // record from index 3 onward is added.
                    this.setting.itemList.clear();
                    int total_height = 0;
                    for (int i = 3; i < segments.length; i++) {
                        Log.v("RF sw", segments[i]);
                        this.setting.itemList.add(segments[i]);
                        int view_height;

                        String resultInfo = segments[i];
                        String[] fields = resultInfo.split("##");
                        // A record whose third field starts with "^" gets a fixed 128 px row.
                        // Other records use curtain0OnRadio's measured height plus 8, substituting
                        // 48 when that height is under 10, as it is before layout when it reads 0.
                        // For example, two plain records measured at 0 and one "^" record give 56
                        // + 56 + 128 = 240.
                        boolean isRepeatSwitch = (fields.length > 2 && fields[2].indexOf("^") == 0);
                        if (isRepeatSwitch == false) {
                            view_height = this.setting.curtain0OnRadio.getMeasuredHeight() < 10 ? 48 : this.setting.curtain0OnRadio.getMeasuredHeight();
                            view_height = (view_height + 8);
                        } else {
                            view_height = 128;
                        }
                        total_height += view_height;
                    }
                    this.setting.switchListView.setAdapter(this.setting.switchAdapter);
                    Log.v("m_listView", "height=" + total_height);

                    // The list's height is set explicitly to the summed row heights, after the
                    // adapter is attached and before notifyDataSetChanged.
                    this.setting.layoutParams = this.setting.switchListView.getLayoutParams();
                    this.setting.layoutParams.height = total_height;
                    this.setting.switchListView.setLayoutParams(this.setting.layoutParams);
                    this.setting.switchAdapter.notifyDataSetChanged();
                }
                break;

            case 8212: // ZE_GET_SW
                Log.v("ZE_GET_SW", data.trim());
                String[] segments2 = data.trim().split("&&");
                this.setting.pendingList.clear();
                int total_height = 0;
                if (segments2.length > 0) {
                    this.setting.pendingList.clear();
                    // count is read once before the loop, so every record seeds a zone entry of
                    // "<first field>,2" only when zoneEntries was empty at the start. If it
                    // already held entries, none are added.
                    int count = this.setting.zoneEntries.size();
                    for (int i = 0; i < segments2.length; i++) {
                        Log.v("zsw", segments2[i]);

                        this.setting.pendingList.add(segments2[i]);
                        String[] fields = segments2[i].trim().split("##");

                        if (count < 1) {
                            this.setting.zoneEntries.add(fields[0] + "," + 2);
                        }
                        int view_height;
                        // The threshold here is 46, not 10: a measured height of 40 becomes 48,
                        // giving a 56 px row.
                        view_height = this.setting.curtain0OnRadio.getMeasuredHeight() < 46 ? 48 : this.setting.curtain0OnRadio.getMeasuredHeight();
                        view_height = (view_height + 8);
                        total_height += view_height;
                    }

                    this.setting.zoneListView.setAdapter(this.setting.zoneAdapter);
                    this.setting.layoutParams = this.setting.zoneListView.getLayoutParams();
                    this.setting.layoutParams.height = total_height;
                    this.setting.zoneListView.setLayoutParams(this.setting.layoutParams);
                    this.setting.zoneAdapter.notifyDataSetChanged();
                    Log.v("z_listView", "height=" + total_height);
                } else {
                    // Reached only when the split yields no records, in which case the zone list
                    // is hidden.
                    this.setting.zoneListView.setVisibility(View.GONE);
                }
                break;

            case 4117: // RF_GET_SITUATION
                Log.v("RF_GET_SITUATION", data.trim());
                String[] segments3 = data.trim().split("&&");
                // At least four records are needed. Record 1 supplies the situation name and
                // record 3 the "##"-separated commands, each passed to applyCommand in order.
                // setListeners runs only after all commands are applied.
                if (segments3.length > 3) {
                    this.setting.situNameEdit.setText(segments3[1]);
                    String[] cmds = segments3[3].trim().split("##");
                    Log.v("RF_GET_SITUATION", "cmds.length=" + cmds.length);
                    for (int i = 0; i < cmds.length; i++) {
                        this.setting.applyCommand(cmds[i]);
                    }
                    this.setting.switchAdapter.notifyDataSetChanged();
                    this.setting.setListeners();
                }
                break;
        }
    }
}
