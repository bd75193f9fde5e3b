package com.util.popup;

import android.graphics.drawable.Drawable;

/**
 * One entry of a PopupMenu: its action id, label and icon.
 */
public class MenuEntry {
    final int actionId;
    final String title;
    final Drawable icon;

    public MenuEntry(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }
}
