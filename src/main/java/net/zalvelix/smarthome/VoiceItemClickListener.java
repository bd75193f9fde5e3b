/*
 * Handles taps on the voice command list. A valid tap records the position as selectedType,
 * highlights that row and refreshes the list. It then applies the matching type to the device,
 * offset by the device's counter.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.AdapterView;

class VoiceItemClickListener implements AdapterView.OnItemClickListener {
      final IPCSettingVoiceEdit edit;

      VoiceItemClickListener(IPCSettingVoiceEdit edit) {
      this.edit = edit;
      }

      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
      System.out.println("listViewOnItemClickListener");
      // Positions past the end of voiceCmdArray are ignored, so selectedType always indexes that
      // array.
      if(this.edit.voiceCmdArray.length != 0 && this.edit.voiceCmdArray.length > position) {
          this.edit.selectedType = position;
          this.edit.voiceAdapter.setSelectedPosition(position);
          this.edit.voiceAdapter.notifyDataSetChanged();
          // With a counter of 0 the position is used as is. With a counter of 1 it is shifted up
          // by one, so position 2 gives selectType(3). Any other counter only highlights the row.
          if(this.edit.device.getCounter() == 0) {
          this.edit.selectType(this.edit.selectedType);
          } else if(this.edit.device.getCounter() == 1) {
          this.edit.selectType(1 + this.edit.selectedType);
          }
      }

      }
   }
