// Replacement for the web services that the app calls and that can't be reached here: the
// SoundCloud API (track search and streams), the Jamendo API (track search, and the audio URLs it
// hands out) and Google's search suggestions. It serves the small made-up catalogue in
// stubs/server/catalogue.tsv (id, title, artist a line). The app's URLs stay as written: start()
// points this JVM's http proxy at the server, which sees the absolute URIs and routes on the path.
package musicserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MusicServer {

	private static final Pattern STREAM = Pattern.compile("/tracks/(\\d+)/stream");
	private static final Gson GSON = new Gson();
	private final List<String[]> catalogue = new ArrayList<String[]>();

	private MusicServer(String catalogueFile) throws IOException {
		for (String line : Files.readAllLines(Paths.get(catalogueFile), StandardCharsets.UTF_8))
			if (!line.isEmpty())
				catalogue.add(line.split("\t"));
	}

	/** Starts the server on 127.0.0.1 at a free port and points http.proxyHost/http.proxyPort at it. */
	public static int start() throws IOException {
		final MusicServer services = new MusicServer("stubs/server/catalogue.tsv");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try {
				services.handle(exchange);
			} finally {
				exchange.close();
			}
		});
		server.start();
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		Matcher stream = STREAM.matcher(path);
		if (stream.matches() && find(stream.group(1)) != null) {
			// Every stream is a generated WAV tone, not the recorded audio the real SoundCloud and
			// Jamendo streams serve.
			send(exchange, "audio/wav", wav(Integer.parseInt(stream.group(1))));
		} else if (path.equals("/tracks.json")) {
			List<Object> tracks = new ArrayList<Object>();
			// Each track carries only these few fields, while real SoundCloud track objects hold
			// many more.
			for (String[] track : search(query.get("q"), query.get("limit")))
				tracks.add(map("id", Long.parseLong(track[0]), "title", track[1], "user", map("username", track[2]),
						"artwork_url", "http://api.soundcloud.com/tracks/" + track[0] + "/artwork.jpg",
						"permalink_url", "http://soundcloud.com/tracks/" + track[0]));
			sendJson(exchange, tracks);
		} else if (path.startsWith("/v3.0/tracks")) {
			List<Object> results = new ArrayList<Object>();
			for (String[] track : search(query.get("track_name"), query.get("limit")))
				results.add(map("id", track[0], "name", track[1], "artist_name", track[2],
						"audio", "http://storage.jamendo.com/tracks/" + track[0] + "/stream",
						"image", "http://storage.jamendo.com/tracks/" + track[0] + "/cover.jpg",
						"shareurl", "http://www.jamendo.com/track/" + track[0]));
			sendJson(exchange, map("headers", map("status", "success", "results_count", results.size()), "results", results));
		} else if (path.equals("/complete/search")) {
			List<String> suggestions = new ArrayList<String>();
			// Suggestions are titles of catalogue tracks that match the text anywhere in title or
			// artist, unlike Google's, which complete the typed query.
			for (String[] track : search(query.get("q"), "10"))
				suggestions.add(track[1]);
			sendJson(exchange, Arrays.asList(query.get("q"), suggestions));
		} else {
			exchange.sendResponseHeaders(404, -1);
		}
	}

	/** Tracks whose title or artist holds the text, ignoring case; an empty or missing text matches all. */
	private List<String[]> search(String text, String limit) {
		// A plain substring match kept in catalogue order, while the real search APIs rank results
		// their own way.
		String needle = text == null ? "" : text.toLowerCase(Locale.ROOT);
		int most = limit == null ? Integer.MAX_VALUE : Integer.parseInt(limit);
		List<String[]> found = new ArrayList<String[]>();
		for (String[] track : catalogue)
			if (found.size() < most && (track[1].toLowerCase(Locale.ROOT).contains(needle)
					|| track[2].toLowerCase(Locale.ROOT).contains(needle)))
				found.add(track);
		return found;
	}

	private String[] find(String id) {
		for (String[] track : catalogue)
			if (track[0].equals(id))
				return track;
		return null;
	}

	/** A quarter second of 8 kHz 8-bit mono square wave, its pitch set by the track id. */
	private static byte[] wav(int id) {
		int samples = 2000;
		byte[] wav = new byte[44 + samples];
		java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples)
				.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
				.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
		int period = 8000 / (200 + (id % 100) * 5);
		for (int i = 0; i < samples; i++)
			wav[44 + i] = (byte) ((i % period) < period / 2 ? 0xC0 : 0x40);
		return wav;
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		return query;
	}

	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return map;
	}

	private static void sendJson(HttpExchange exchange, Object body) throws IOException {
		send(exchange, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
