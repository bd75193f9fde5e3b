/*
 * Confirms the folder MyFileManager is showing. If currentPath is writable, it returns that path
 * under the "file" extra with result code 2 and finishes. Otherwise it shows a toast and a tips
 * dialog with the same message and leaves the activity open.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class FileSelectClickListener
  implements View.OnClickListener
{
  final MyFileManager activity;
  
  FileSelectClickListener(MyFileManager activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    File file = new File(this.activity.currentPath);
    // canWrite is also false for a path that does not exist, so a missing folder takes the error
    // branch.
    if (file.canWrite())
    {
      Intent intent = new Intent(this.activity, ActivityMain.class);
      Bundle bundle = new Bundle();
      bundle.putString("file", this.activity.currentPath);
      intent.putExtras(bundle);
      this.activity.setResult(2, intent);
      this.activity.finish();
    }
    else
    {
      Toast.makeText(this.activity, this.activity.getResources().getString(R.string.file_path_no_use), Toast.LENGTH_LONG).show();
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      builder.setTitle(this.activity.getResources().getString(R.string.tips));
      builder.setMessage(this.activity.getResources().getString(R.string.file_path_no_use));
      DialogOkNoOpListener listener = new DialogOkNoOpListener(this);
      builder.setPositiveButton(this.activity.getResources().getString(R.string.btn_ok), listener);
      builder.show();
    }
  }
}
