package com.util.popup;

/**
 * Told which entry of a PopupMenu was tapped: its place in the menu and its action id.
 */
public interface OnPopupItemClickListener {
    void onItemClick(PopupMenu menu, int position, int actionId);
}
