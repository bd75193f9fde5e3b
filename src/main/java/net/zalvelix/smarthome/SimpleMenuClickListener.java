/*
 * Acts on a two-item popup menu. Item 1 opens device settings for a result with request code 1.
 * Item 2 asks for confirmation before deleting the device at menu.position in
 * ActivityMain.allDevices. Other item numbers are ignored.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.util.Log;

/**
 * Popup menu click listener offering the settings and delete items.
 * 提供设置和删除项的弹出菜单点击事件监听器
 */
class SimpleMenuClickListener implements com.util.popup.OnPopupItemClickListener {

    final ActivityMain activity;

    SimpleMenuClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(com.util.popup.PopupMenu menu, int menuIndex, int itemIndex) {
        if (itemIndex == 1) {
            Log.v("onItemClick", "pos:" + menu.position);
            Intent settingIntent = new Intent(activity, ActivitySetting.class);
            settingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            settingIntent.putExtra("P2PDev_index", menu.position);
            // Unlike the fuller device menu, this path does not set ActivityMain.selectedIndex
            // before opening settings.
            activity.startActivityForResult(settingIntent, 1);
        } else if (itemIndex == 2) {
            final int position = menu.position;
            if (position >= 0) {
                P2PDevice device = ActivityMain.allDevices.get(position);
                StringBuffer msg = new StringBuffer();
                // The dialog text is the tips_del2 string, then the device name in single quotes
                // and a question mark.
                msg.append(activity.getText(R.string.tips_del2)).append(" '").append(device.name).append("' ?");
                // Yes sits on the negative button and triggers the delete; No, on the positive
                // button, just closes the dialog.
                new android.app.AlertDialog.Builder(activity)
                    .setTitle(activity.getText(R.string.tips_del1))
                    .setMessage(msg.toString())
                    .setNegativeButton(activity.getText(R.string.btn_yes), new SimpleDeleteConfirmListener(this, position))
                    .setPositiveButton(activity.getText(R.string.btn_no), new SimpleCancelListener(this))
                    .show();
            }
        }
    }
}
