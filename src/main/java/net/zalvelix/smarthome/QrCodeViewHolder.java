/*
 * Keeps the three child views of one QR code row so QrCodeAdapter can reach them from the row's
 * tag without searching again.
 */
package net.zalvelix.smarthome;

import android.widget.TextView;

public final class QrCodeViewHolder
{

    public TextView subtitleView;
    public TextView nameView;
    public TextView button;
    final QrCodeAdapter adapter;
    
    public QrCodeViewHolder(QrCodeAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

}
