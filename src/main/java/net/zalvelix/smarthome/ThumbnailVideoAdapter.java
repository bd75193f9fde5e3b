/*
 * Lists the local pictures and recordings held in ThumbnailVideoList.videoItems, one row each with
 * a thumbnail and a title. The count, the items and the ids are read from that shared list on each
 * call, so the rows follow whatever it holds when the list view asks. getView reuses a recycled
 * row when one is given, fills it in, and binds a VideoItemClickListener to the row's current
 * position, which passes the tap back to the same ThumbnailVideoList.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of ThumbnailVideoList.videoItems: a thumbnail (the picture itself for .jpg files, a frame
 * of the video otherwise) and the title. Tapping a row opens the file.
 */
public class ThumbnailVideoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final ThumbnailVideoList list;

	public ThumbnailVideoAdapter(ThumbnailVideoList list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.videoItems.size();
	}

	@Override
	public Object getItem(int position) {
		return list.videoItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the item's own id, not its position.
		return list.videoItems.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// A new row is inflated only when no recycled one is given.
			view = inflater.inflate(R.layout.thumbnail_video_item, null);
		}
		ImageView thumbnail = (ImageView) view.findViewById(R.id.img_video_thumbnail);
		TextView title = (TextView) view.findViewById(R.id.txt_video_title);
		VideoItem item = list.videoItems.get(position);
		title.setText(item.getTitle());

		Bitmap bmp;
		if (item.getPath().endsWith("jpg")) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 4 keeps every fourth pixel in each direction: a 4000x3000 picture
			// decodes to 1000x750, a sixteenth of the memory.
			options.inSampleSize = 4;
			bmp = BitmapFactory.decodeFile(item.getPath(), options);
		} else {
			bmp = ThumbnailUtils.createVideoThumbnail(item.getPath(), MediaStore.Images.Thumbnails.MICRO_KIND);
		}
		if (bmp != null) {
			thumbnail.setImageBitmap(bmp);
		} else {
			// A null bitmap, from a failed decode or a video with no frame, shows the play icon,
			// which also replaces a recycled row's old picture.
			thumbnail.setImageResource(android.R.drawable.ic_media_play);
		}
		// A fresh listener is set on each call because a recycled row may now stand at another
		// position.
		view.setOnClickListener(new VideoItemClickListener(list, position));
		return view;
	}
}
