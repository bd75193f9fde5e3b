/*
 * Directory browser rooted at "/" that lists the non-hidden subdirectories of a path. Away from
 * the root, it adds two leading entries that lead to the root and to the parent. nameList and
 * pathList are rebuilt together on each listing and stay index-aligned, so a tapped row maps to
 * its path. Tapping a directory descends into it and updates currentPath; any other path is opened
 * with an ACTION_VIEW intent typed by its extension.
 */
package net.zalvelix.smarthome;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyFileManager extends ListActivity {
	private List<String> nameList = null;
	private List<String> pathList = null;
	private String rootPath = "/";
	String currentPath = "/";
	private TextView pathText;

	/**
	 * Starts a viewer for the file with the MIME pattern from getMimeType. FLAG_ACTIVITY_NEW_TASK
	 * lets the viewer run in its own task.
	 */
	private void openFile(File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		String type = getMimeType(file);
		intent.setDataAndType(Uri.fromFile(file), type);
		startActivity(intent);

	}

	private void listDirectory(String path) {
		pathText.setText(path);

		nameList = new ArrayList<String>();
		pathList = new ArrayList<String>();

		File f = new File(path);
		// listFiles returns null for unreadable paths and non-directories. The loop then throws
		// NullPointerException, which is caught to show a toast, while the root and parent entries
		// are still listed.
		File[] files = f.listFiles();

		// The labels "b1" and "b2" name the root and parent entries. They are skipped at the root,
		// where there is no parent to go to.
		if (!path.equals(rootPath)) {
			nameList.add("b1");
			pathList.add(rootPath);

			nameList.add("b2");
			pathList.add(f.getParent());
		}

		try {
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				if (file.isDirectory()) {
					if (!file.isHidden()) {
						nameList.add(file.getName());
						pathList.add(file.getPath());
					}
				}
			}
		} catch (NullPointerException e) {
			Toast.makeText(this, "This file can not use!!", Toast.LENGTH_LONG).show();

		}
		setListAdapter(new FileListAdapter(this, nameList, pathList));
	}

	private String getMimeType(File f) {
		String type = "";
		String fileName = f.getName();
		String ext = fileName.substring(fileName.lastIndexOf(".") + 1,
				fileName.length()).toLowerCase();

		if (ext.equals("m4a") || ext.equals("mp3") || ext.equals("mid")
				|| ext.equals("xmf") || ext.equals("ogg") || ext.equals("wav")) {
			type = "audio";
		} else if (ext.equals("3gp") || ext.equals("mp4")) {
			type = "video";
		} else if (ext.equals("jpg") || ext.equals("gif") || ext.equals("png")
				|| ext.equals("jpeg") || ext.equals("bmp")) {
			type = "image";
		} else {
			type = "*";
		}

		type += "/*";
		return type;
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fileselect);
		

		pathText = (TextView) findViewById(R.id.mPath);
		Button button1 = (Button)findViewById(R.id.buttonConfirm);
		button1.setOnClickListener(new FileSelectClickListener(this));
		
		Button button2 = (Button)findViewById(R.id.buttonCancle);
		button2.setOnClickListener(new FileManagerCloseClickListener(this));
		listDirectory(rootPath);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
			
			// pathList shares indices with nameList, so position selects the path shown in that
			// row.
			File file = new File(pathList.get(position));
			
			if (file.isDirectory()) {
				currentPath = pathList.get(position);
				listDirectory(pathList.get(position));
			} else {
				openFile(file);
			}
		}
}
