/*
 * Keeps a list of Productapp favorites as one Gson JSON array string under a single key in a
 * private preferences file. addFavorite and removeFavorite each read the whole list with
 * getFavorites, change it and write it back through saveFavorites.
 */
package latest.music.loadermusicfreeapp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreference {
	
	public static final String PREFS_NAME = "PRODUCT_APP";
	public static final String FAVORITES = "Product_Favorite";
	
	public SharedPreference() {
		super();
	}
	
	public void saveFavorites(Context context, List<Productapp> favorites) {
		SharedPreferences settings;
		SharedPreferences.Editor editor;
		
		settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor = settings.edit();
		
		Gson gson = new Gson();
		String jsonFavorites = gson.toJson(favorites);
		
		editor.putString(FAVORITES, jsonFavorites);
		
		// commit writes synchronously and returns whether it succeeded; that result is ignored.
		editor.commit();
	}
	
	public void addFavorite(Context context, Productapp product) {
		List<Productapp> favorites = getFavorites(context);
		// getFavorites returns null when the key was never written, so the first add starts a new
		// list.
		if (favorites == null)
			favorites = new ArrayList<Productapp>();
		favorites.add(product);
		saveFavorites(context, favorites);
	}
	
	public void removeFavorite(Context context, Productapp product) {
		ArrayList<Productapp> favorites = getFavorites(context);
		if (favorites != null) {
			// List.remove drops the first element equal to product by equals, or nothing if none
			// matches; with no stored list nothing is written.
			favorites.remove(product);
			saveFavorites(context, favorites);
		}
	}
	
	public ArrayList<Productapp> getFavorites(Context context) {
		SharedPreferences settings;
		List<Productapp> favorites;
		
		settings = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		
		if (settings.contains(FAVORITES)) {
			String jsonFavorites = settings.getString(FAVORITES, null);
			Gson gson = new Gson();
			Productapp[] favoriteItems = gson.fromJson(jsonFavorites,Productapp[].class);
			
			favorites = Arrays.asList(favoriteItems);
			// Arrays.asList is fixed-size, so it is copied into an ArrayList that callers can add
			// to and remove from.
			favorites = new ArrayList<Productapp>(favorites);
		} else
			return null;
		
		return (ArrayList<Productapp>) favorites;
	}
}
