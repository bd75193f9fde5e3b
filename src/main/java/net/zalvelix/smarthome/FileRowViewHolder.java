/*
 * Caches a file row's icon and name views so recycled rows skip repeated lookups.
 */
package net.zalvelix.smarthome;

import android.widget.ImageView;
import android.widget.TextView;

class FileRowViewHolder
{
  ImageView iconView;
  TextView nameView;
  final FileListAdapter adapter;
  
  FileRowViewHolder(FileListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
