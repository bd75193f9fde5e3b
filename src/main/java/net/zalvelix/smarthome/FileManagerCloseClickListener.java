/*
 * Finishes the owning MyFileManager activity when the attached view is clicked.
 */
package net.zalvelix.smarthome;

import android.view.View;

class FileManagerCloseClickListener
  implements View.OnClickListener
{
  final MyFileManager activity;
  
  FileManagerCloseClickListener(MyFileManager activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    this.activity.finish();
  }
}
