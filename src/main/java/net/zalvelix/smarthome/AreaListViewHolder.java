/*
 * Holds the name TextView and the item_img_next ImageView of one AreaListAdapter row, so a
 * recycled row can reuse them.
 */
package net.zalvelix.smarthome;

import android.widget.ImageView;
import android.widget.TextView;

public final class AreaListViewHolder
{
  public TextView nameText;
  public ImageView nextIcon;
  final AreaListAdapter adapter;

  public AreaListViewHolder(AreaListAdapter ialAdapter)
  {
    adapter = ialAdapter;
  }
}
