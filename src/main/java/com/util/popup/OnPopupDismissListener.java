package com.util.popup;

/**
 * Told when a PopupMenu closes.
 */
public interface OnPopupDismissListener {
    void onDismiss();
}
