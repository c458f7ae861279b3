/*
 * Mutable holder filled through setters after construction. Every field starts as an empty string,
 * so a getter on a row whose setter never ran returns that rather than null.
 */
package latest.music.loadermusicfreeapp;

/**
 * One search result row: url is the SoundCloud track id or the Jamendo audio URL.
 */
public class MusicListModel {

	private String url = "";
	private String title = "";
	private String image = "";
	private String description = "";

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
