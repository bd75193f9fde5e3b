package net.zalvelix.smarthome;

/**
 * No-op action listener for popup menu dismiss events.
 * 弹出菜单关闭事件的空操作监听器
 */
class NoopActionListener implements com.util.popup.OnPopupDismissListener {

    final ActivityMain activity;

    NoopActionListener(ActivityMain activity) {
        this.activity = activity;
    }

    /**
     * Closing the menu needs no action; the activity reference is held but not read.
     */
    @Override
    public void onDismiss() {
    }
}
