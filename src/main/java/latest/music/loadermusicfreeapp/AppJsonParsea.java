package latest.music.loadermusicfreeapp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * AppJsonParsea fetches search suggestions from the server and
 * parses them into a list for the app
 *
 */
public class AppJsonParsea {

	public AppJsonParsea() {

	}

	double current_latitude,current_longitude;
	//initialize constructor of this class followed with
	// latitude,longitude

	public AppJsonParsea(double current_latitude,double current_longitude){

		this.current_latitude = current_latitude;
		this.current_longitude = current_longitude;

	}

//This is only for youtube search
	/*
		Reads the JSON array from the URL and saves the suggestions into our list
		Return ListData from this method with all info from url
	 */


	public List<ListSuggestGetSet> getParseJsonWCF(String sName) {
		List<ListSuggestGetSet> ListData = new ArrayList<ListSuggestGetSet>();
		try {
			// URLEncoder turns spaces into "+", so they are swapped for "%20"; "michael jackson"
			// is sent as "michael%20jackson".
			String query=URLEncoder.encode(sName, "UTF-8").replace("+", "%20");//api requires something like this: q=michaeljackson.........

			URL js = new URL("http://suggestqueries.google.com/complete/search?hl=tr&ds=yt&q=" //suggestion query link from google
					+ query
					+ "&output=firefox");// json output
			URLConnection jc = js.openConnection();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(jc.getInputStream()));
			String line = reader.readLine();//start reading info for url
			reader.close();

			// Only the first line of the response is read. It must hold one JSON array whose
			// element 1 is the array of suggestion strings.
			JSONArray jsonArray = new JSONArray(line);
			for (int i = 0; i < jsonArray.getJSONArray(1).length(); i++) {

				ListData.add(new ListSuggestGetSet(jsonArray.getJSONArray(1)
						.getString(i)));

			}

		} catch (Exception e) {
			// Any network or parse failure is swallowed here. The caller gets whatever was added
			// before the failure, possibly an empty list, but never null.
			e.printStackTrace();
		}

		return ListData;
	}

}
