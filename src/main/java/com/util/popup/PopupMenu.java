/*
 * Builds a popup window of tappable text entries and shows it as a dropdown below an anchor view.
 * Each addActionItem call creates a TextView tagged with its index in items, so a tap maps back to
 * its MenuEntry. onClick closes the window, then passes that index and the entry's action id to
 * the item listener. The window's own close callback, which also fires after a tap, is passed on
 * to the dismiss listener.
 */
package com.util.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of entries shown next to a view. position is free for the caller: the item a menu acts
 * on.
 */
public class PopupMenu implements View.OnClickListener, PopupWindow.OnDismissListener {
    public int position = -1;
    private final Context context;
    private final LinearLayout entries;
    private final PopupWindow window;
    private final List<MenuEntry> items = new ArrayList<MenuEntry>();
    private OnPopupItemClickListener itemListener;
    private OnPopupDismissListener dismissListener;

    /** orientation: 0 the entries side by side, 1 one under another. */
    public PopupMenu(Context context, int orientation) {
        this.context = context;
        entries = new LinearLayout(context);
        entries.setOrientation(orientation == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        entries.setBackgroundColor(Color.DKGRAY);
        // A horizontal menu spans the full width so its weighted entries can split it. The final
        // true makes the window focusable.
        window = new PopupWindow(entries, orientation == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        window.setOnDismissListener(this);
    }

    public void addActionItem(MenuEntry entry) {
        TextView view = new TextView(context);
        view.setText(entry.title);
        view.setTextColor(Color.WHITE);
        // The tag is set before items.add, so it equals the new entry's index. For example, the
        // third entry added gets tag 2.
        view.setTag(items.size());
        view.setOnClickListener(this);
        items.add(entry);
        if (entries.getOrientation() == LinearLayout.HORIZONTAL) {
            // side by side, the entries share the screen's width, each with a small icon above its title
            view.setPadding(8, 8, 8, 8);
            view.setGravity(Gravity.CENTER);
            if (entry.icon != null) {
                // setCompoundDrawables uses the drawable's own bounds, so fixed 48x24 pixel bounds
                // are set first. A null icon leaves the slot above the title empty.
                entry.icon.setBounds(0, 0, 48, 24);
            }
            view.setCompoundDrawables(null, entry.icon, null, null);
            // A width of 0 with weight 1 gives every entry an equal share of the row.
            entries.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        } else {
            view.setPadding(32, 24, 32, 24);
            view.setCompoundDrawablesWithIntrinsicBounds(entry.icon, null, null, null);
            entries.addView(view);
        }
    }

    public void setOnActionItemClickListener(OnPopupItemClickListener listener) {
        itemListener = listener;
    }

    public void setOnDismissListener(OnPopupDismissListener listener) {
        dismissListener = listener;
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }

    /** 4: the menu grows out of its anchor; others: no animation. */
    public void setAnimationStyle(int style) {
        window.setAnimationStyle(style == 4 ? android.R.style.Animation_Dialog : 0);
    }

    public void onClick(View view) {
        int index = (Integer) view.getTag();
        // dismiss runs onDismiss, so the dismiss listener hears of the close before the item
        // listener gets the tap.
        window.dismiss();
        if (itemListener != null) {
            itemListener.onItemClick(this, index, items.get(index).actionId);
        }
    }

    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
