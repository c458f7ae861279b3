package util;

import java.util.ArrayList;

import latest.music.loadermusicfreeapp.MusicListModel;

/** State shared between the search screen, its tasks and the player. */
public class PlayerConstants {
	// the row that was played or added last
	public static int SONG_NUMBER = 0;
	// the rows of the last search, in the order of the list
	public static ArrayList<MusicListModel> CustomListViewValuesArr = new ArrayList<MusicListModel>();
}
