package net.zalvelix.smarthome;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one curtain, roll door or shrink door row, kept as the row's tag and reused when the
 * row is recycled. The "2" views belong to the second motor of a double curtain.
 */
public final class CurtainHolder {
    public TextView nameView;
    public TextView icon1View;
    public TextView icon2View;
    public TextView openView1;
    public TextView openView2;
    public TextView closeView1;
    public TextView closeView2;
    public TextView stopView1;
    public TextView stopView2;
    public TextView duration1View;
    public TextView duration2View;
    public LinearLayout secondView;
    public ImageView signalIcon;
    public ImageView timeIcon;
    final CurtainListAdapter owner;

    public CurtainHolder(CurtainListAdapter adapter) {
        owner = adapter;
    }
}
