package net.zalvelix.smarthome;

/**
 * One local snapshot or recording listed by ThumbnailVideoList: the file name, the title shown and
 * the full path.
 */
public class VideoItem {
	private long id;
	private String name;
	private String title;
	private String path;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
