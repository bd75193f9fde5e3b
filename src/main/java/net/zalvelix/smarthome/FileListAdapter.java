package net.zalvelix.smarthome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * Shows file rows from two parallel lists: names for matching and paths for display.
 */
public class FileListAdapter
  extends BaseAdapter
{
  private Bitmap fileIcon;
  private Bitmap folderIcon;
  private LayoutInflater inflater;
  private List<String> names;
  private List<String> paths;
  private Bitmap pathIcon;
  private Bitmap rootIcon;
  
  /**
   * Both lists must have the same size, because getView indexes paths with positions counted from
   * names.
   */
  public FileListAdapter(Context paramContext, List<String> paramList1, List<String> paramList2)
  {
    this.inflater = LayoutInflater.from(paramContext);
    this.names = paramList1;
    this.paths = paramList2;
    // Icons are decoded once here and shared by every row.
    this.rootIcon = BitmapFactory.decodeResource(paramContext.getResources(), R.drawable.back01);
    this.pathIcon = BitmapFactory.decodeResource(paramContext.getResources(), R.drawable.back02);
    this.folderIcon = BitmapFactory.decodeResource(paramContext.getResources(), R.drawable.folder);
    this.fileIcon = BitmapFactory.decodeResource(paramContext.getResources(), R.drawable.doc);
  }
  
  public int getCount()
  {
    return this.names.size();
  }
  
  public Object getItem(int paramInt)
  {
    return this.names.get(paramInt);
  }
  
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    FileRowViewHolder localFileRowViewHolder;
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.file_row, null);
      localFileRowViewHolder = new FileRowViewHolder(this);
      localFileRowViewHolder.nameView = ((TextView)paramView.findViewById(R.id.text));
      localFileRowViewHolder.iconView = ((ImageView)paramView.findViewById(R.id.icon));
      paramView.setTag(localFileRowViewHolder);
    }
    else
    {
      localFileRowViewHolder = (FileRowViewHolder)paramView.getTag();
    }
    // Built before the sentinel checks, so paths must hold a non-null entry even for the back
    // rows.
    File localFile = new File(this.paths.get(paramInt).toString());
    // The name "b1" marks the back-to-root row and "b2" the back-one-level row; neither reads the
    // file.
    if (this.names.get(paramInt).toString().equals("b1"))
    {
      localFileRowViewHolder.nameView.setText(paramView.getResources().getString(R.string.back_root));
      localFileRowViewHolder.iconView.setImageBitmap(this.rootIcon);
      return paramView;
    }
    if (this.names.get(paramInt).toString().equals("b2"))
    {
      localFileRowViewHolder.nameView.setText(paramView.getResources().getString(R.string.back_path));
      localFileRowViewHolder.iconView.setImageBitmap(this.pathIcon);
      return paramView;
    }
    // Ordinary rows show the file's own name from its path, not the entry in names.
    localFileRowViewHolder.nameView.setText(localFile.getName());
    if (localFile.isDirectory())
    {
      localFileRowViewHolder.iconView.setImageBitmap(this.folderIcon);
      return paramView;
    }
    localFileRowViewHolder.iconView.setImageBitmap(this.fileIcon);
    return paramView;
  }
}
