package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * Returns the current folder to the caller, but only if it is writable.
 */
class FileSelectClickListener
  implements View.OnClickListener
{
  final MyFileManager activity;
  
  FileSelectClickListener(MyFileManager paramMyFileManager)
  {
    this.activity = paramMyFileManager;
  }
  
  public void onClick(View paramView)
  {
    // currentPath is read at click time, so it reflects the folder being browsed.
    File localFile = new File(this.activity.currentPath);
    if (localFile.canWrite())
    {
      Intent localIntent = new Intent(this.activity, ActivityMain.class);
      Bundle localBundle = new Bundle();
      localBundle.putString("file", this.activity.currentPath);
      localIntent.putExtras(localBundle);
      // Result code 2 with the path under the "file" key is what the caller receives.
      this.activity.setResult(2, localIntent);
      this.activity.finish();
    }
    else
    {
      Toast.makeText(this.activity, this.activity.getResources().getString(R.string.file_path_no_use), 1).show();
      // For a folder that is not writable, the screen stays open and a tips dialog is shown.
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
      localBuilder.setTitle(this.activity.getResources().getString(R.string.tips));
      localBuilder.setMessage(this.activity.getResources().getString(R.string.file_path_no_use));
      DialogOkNoOpListener localListener = new DialogOkNoOpListener(this);
      localBuilder.setPositiveButton(this.activity.getResources().getString(R.string.btn_ok), localListener);
      localBuilder.show();
    }
  }
}
