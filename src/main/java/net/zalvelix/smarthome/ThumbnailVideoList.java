/*
 * Lists the files in the app-named folder on external storage as VideoItems and shows them through
 * ThumbnailVideoAdapter. Opening an item uses the media scanner callbacks as a pair.
 * onMediaScannerConnected scans the item at pendingIndex as an image or a video, and
 * onScanCompleted starts a viewer for the returned URI when openAfterScan is set, then
 * disconnects. This class only resets scanner and openAfterScan; both, plus pendingIndex, must be
 * set before a connection is made.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThumbnailVideoList extends Activity implements MediaScannerConnection.MediaScannerConnectionClient {
	   
	public static ThumbnailVideoList instance = null;
	private static String VIDEO_MIME = "video/*";	
	private static String IMAGE_MIME = "image/jpeg";	
	private ListView  listView;
	private ThumbnailVideoAdapter adapter;
	/**
	 * Filled in onCreate, and each item's id is its position in the directory listing.
	 */
	List<VideoItem> videoItems = new ArrayList<VideoItem>();
	
	MediaScannerConnection scanner = null;
	boolean openAfterScan = false;	
	/**
	 * Index into videoItems to scan once connected; a value below 0 means nothing is scanned.
	 */
	int pendingIndex = -1;	

	private void loadVideoFiles() {
		
		String mountPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		File dir = new File(mountPath, getResources().getString(R.string.app_name));
		// dir.list returns null when the folder is missing or unreadable, which leaves the list
		// empty.
		String [] files = dir.list();
		if ( files != null){
			for ( int i = 0; i < files.length; i ++){
				String name = files[i];
				VideoItem item = new VideoItem();
				item.setId(i);
				item.setName(name);
				item.setTitle(name);
				String strFullFilename = mountPath+"/"+getResources().getString(R.string.app_name)+"/"+name;
	            System.out.println("getThumbnailVideo, strFullFilename=" + strFullFilename);
				item.setPath(strFullFilename);
				videoItems.add(item);
			}
		}
		
		adapter = new ThumbnailVideoAdapter(this, this);
		listView = (ListView) findViewById(R.id.lst_thumbnailvideo);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.thumbnail_video);
		loadVideoFiles();
	}

	@Override
	public void onMediaScannerConnected() {
		
		if ( pendingIndex >= 0){
			
			if (videoItems.get(pendingIndex).getPath().endsWith("jpg")) {
				scanner.scanFile(videoItems.get(pendingIndex).getPath(), IMAGE_MIME);
			}else{
				scanner.scanFile(videoItems.get(pendingIndex).getPath(), VIDEO_MIME);
			}
		}
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		
		try {
			// Reset before the viewer starts, so a later scan opens nothing unless the flag is set
			// again.
			if ( openAfterScan){
				openAfterScan = false;
				if ( uri != null){
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(uri);				    
					startActivity(intent);
				}
			}
		} finally {

			// Runs even if startActivity throws, so the connection is released and the field is
			// reset for the next scan.
			scanner.disconnect();
			scanner = null;
		}
	}
	

	@Override
	protected void onStart() {
		
		instance = this;
		
		// Cleared on every start, so a scan that completes afterwards opens no viewer unless the
		// flag is set again.
		openAfterScan = false;
		super.onStart();
	}
	
	@Override
	protected void onStop(){
		
		// Disconnects any scan still pending, so no callback is left using this activity after it
		// stops.
		if ( scanner != null){
			scanner.disconnect();
			scanner = null;
		}
		
		super.onStop();
	}

}
