/*
 * Holds a voice row's name, icon and signal views so recycled rows skip repeated lookups.
 */
package net.zalvelix.smarthome;

import android.widget.ImageView;
import android.widget.TextView;

public final class VoiceItemViewHolder
{
  public TextView nameView;
  public TextView iconView;
  public ImageView signalView;
  final LiveViewVoiceAdapter adapter;
  
  public VoiceItemViewHolder(LiveViewVoiceAdapter adapter)
  {
    this.adapter = adapter;
  }
}
