/*
 * Renders a file-browser list from two parallel lists: names decides the kind of row and paths
 * gives the File to show. The names "b1" and "b2" mark rows with fixed back_root and back_path
 * labels and icons. Every other row shows the file name with a folder or document icon. Row views
 * are recycled through FileRowViewHolder.
 */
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

public class FileListAdapter
  extends BaseAdapter
{
  private Bitmap fileIcon;
  private Bitmap folderIcon;
  private LayoutInflater inflater;
  /**
   * Parallel to paths: index i in both lists describes the same row, so the two lists must stay
   * aligned.
   */
  private List<String> names;
  private List<String> paths;
  private Bitmap pathIcon;
  private Bitmap rootIcon;
  
  /**
   * All four icons are decoded once here and shared by every row.
   */
  public FileListAdapter(Context context, List<String> names, List<String> paths)
  {
    this.inflater = LayoutInflater.from(context);
    this.names = names;
    this.paths = paths;
    this.rootIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.back01);
    this.pathIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.back02);
    this.folderIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.folder);
    this.fileIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.doc);
  }
  
  public int getCount()
  {
    // The count comes from names only; paths needs at least as many entries, or getView throws on
    // a missing index.
    return this.names.size();
  }
  
  public Object getItem(int position)
  {
    return this.names.get(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    FileRowViewHolder holder;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.file_row, null);
      holder = new FileRowViewHolder(this);
      holder.nameView = ((TextView)convertView.findViewById(R.id.text));
      holder.iconView = ((ImageView)convertView.findViewById(R.id.icon));
      convertView.setTag(holder);
    }
    else
    {
      holder = (FileRowViewHolder)convertView.getTag();
    }
    // The File is built before the marker checks, so paths needs an entry even for the b1 and b2
    // rows.
    File file = new File(this.paths.get(position).toString());
    if (this.names.get(position).toString().equals("b1"))
    {
      holder.nameView.setText(convertView.getResources().getString(R.string.back_root));
      holder.iconView.setImageBitmap(this.rootIcon);
      return convertView;
    }
    if (this.names.get(position).toString().equals("b2"))
    {
      holder.nameView.setText(convertView.getResources().getString(R.string.back_path));
      holder.iconView.setImageBitmap(this.pathIcon);
      return convertView;
    }
    holder.nameView.setText(file.getName());
    // isDirectory queries the file system on each bind, and a path that does not exist counts as a
    // file and gets the document icon.
    if (file.isDirectory())
    {
      holder.iconView.setImageBitmap(this.folderIcon);
      return convertView;
    }
    holder.iconView.setImageBitmap(this.fileIcon);
    return convertView;
  }
}
