package net.zalvelix.smarthome;

import android.view.View;

/**
 * Closes the file manager without setting a result.
 */
class FileManagerCloseClickListener
  implements View.OnClickListener
{
  final MyFileManager activity;
  
  FileManagerCloseClickListener(MyFileManager paramMyFileManager)
  {
    this.activity = paramMyFileManager;
  }
  
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
