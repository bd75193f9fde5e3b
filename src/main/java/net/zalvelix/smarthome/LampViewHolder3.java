/*
 * Holds a lamp row's four views, so LampListAdapter3 can reuse an inflated row without looking
 * them up again.
 */
package net.zalvelix.smarthome;

import android.widget.ImageView;
import android.widget.TextView;

public final class LampViewHolder3
{
  public ImageView icon;
  public TextView label;
  public ImageView signalIcon;
  public ImageView timeIcon;
  final LampListAdapter3 adapter;

  public LampViewHolder3(LampListAdapter3 adapt)
  {
    this.adapter = adapt;
  }
}
