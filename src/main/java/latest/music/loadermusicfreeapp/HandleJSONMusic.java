/*
 * A caller creates it with a search URL, starts one of the two fetch methods, then polls
 * parsingComplete until it turns false before reading the lists. The worker thread is the only
 * writer. The getters hand out the lists themselves, so index i of each list describes the same
 * track.
 */
package latest.music.loadermusicfreeapp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one search URL on its own thread and parses the tracks into four parallel lists.
 * parsingComplete stays true while the fetch runs and is set false when it ends, failed or not.
 */
public class HandleJSONMusic {

	private String urlString;
	private ArrayList<String> names = new ArrayList<String>();
	private ArrayList<String> urls = new ArrayList<String>();
	private ArrayList<String> images = new ArrayList<String>();
	private ArrayList<String> sources = new ArrayList<String>();
	/**
	 * volatile, so the polling thread sees the value the worker thread writes.
	 */
	public volatile boolean parsingComplete = true;

	public HandleJSONMusic(String url) {
		this.urlString = url;
	}

	/** SoundCloud answers with an array of tracks. */
	public void fetchSongJSON() {
		fetch(false);
	}

	/** Jamendo answers with {"headers":{...},"results":[...]}. */
	public void fetchJamendoJSON() {
		fetch(true);
	}

	private void fetch(final boolean jamendo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(urlString).openStream(), "UTF-8"));
					StringBuilder data = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null)
						data.append(line);
					reader.close();
					JSONArray tracks = jamendo ? new JSONObject(data.toString()).getJSONArray("results") : new JSONArray(data.toString());
					for (int i = 0; i < tracks.length(); i++) {
						JSONObject track = tracks.getJSONObject(i);
						// optString gives an empty string for a missing key, so a track that lacks
						// a field still adds to all four lists. Sources is filled last, so its
						// size counts only tracks whose four adds have all run.
						names.add(track.optString(jamendo ? "name" : "title"));
						urls.add(track.optString(jamendo ? "audio" : "id"));
						images.add(track.optString(jamendo ? "image" : "artwork_url"));
						sources.add(track.optString(jamendo ? "shareurl" : "permalink_url"));
					}
				} catch (Exception e) {
					// A failed connection or malformed JSON is only printed; any tracks added
					// before the failure stay in the lists.
					e.printStackTrace();
				} finally {
					parsingComplete = false;
				}
			}
		}).start();
	}

	/** How many tracks were parsed completely; the four lists hold at least that many. */
	public int getCountValue() {
		return sources.size();
	}

	public ArrayList<String> get_names() {
		return names;
	}

	public ArrayList<String> Listurls() {
		return urls;
	}

	public ArrayList<String> get_images() {
		return images;
	}

	public ArrayList<String> get_sources() {
		return sources;
	}
}
