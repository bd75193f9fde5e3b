package net.zalvelix.smarthome;

import android.media.MediaScannerConnection;
import android.view.View;

/**
 * Opens a row of ThumbnailVideoList: the file is handed to the media scanner, and
 * ThumbnailVideoList.onScanCompleted opens the content it gets back with the system viewer.
 */
class VideoItemClickListener implements View.OnClickListener {
	final ThumbnailVideoList list;
	final int position;

	VideoItemClickListener(ThumbnailVideoList list, int position) {
		this.list = list;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (list.scanner != null) {
			list.scanner.disconnect();
		}
		list.pendingIndex = position;
		list.openAfterScan = true;
		list.scanner = new MediaScannerConnection(list, list);
		list.scanner.connect();
	}
}
