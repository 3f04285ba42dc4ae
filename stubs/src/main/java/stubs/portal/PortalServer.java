/*
 * Stand-in for the app's backend portal (Liferay JSON web services and its REST paths), which can't be had here.
 * A small HTTP server on 127.0.0.1 with a free port. Every request is reduced to a key and its parameters:
 *   POST /api/jsonws/invoke {"/Ctx-portlet/entity/method": {...}}   -> key "ctx-portlet.entity/method" (SDK form)
 *   /api/jsonws/Ctx-portlet.entity/method[/dashed-name/value...]   -> the same key (Retrofit URL form); form fields,
 *                                                                     query and path pairs are the parameters
 *   any other path                                                  -> key = the path; query, form or JSON body
 *                                                                     fields and the userId/password/domain headers
 * Each request goes into the journal. The answer is the newest stored entry for the key whose match parameters the
 * request carries; an unseeded JSON-WS command (either form) answers {"exception": "No stub answer for <key>"}, any other
 * unseeded request 404. "${BASE}" in an answer stands for this server's own address.
 */
package stubs.portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

public final class PortalServer {

	private static final String JSONWS = "/api/jsonws/";

	/** One request as the portal received it. */
	public static final class Call {

		public final String key;
		public final JSONObject params;
		public final String auth;

		Call(String key, JSONObject params, String auth) {
			this.key = key;
			this.params = params;
			this.auth = auth;
		}

	}

	private static final class Entry {

		final String key;
		final JSONObject match;
		final String body;
		final String linkKey;
		final String linkOn;

		Entry(String key, JSONObject match, String body, String linkKey, String linkOn) {
			this.key = key;
			this.match = match;
			this.body = body;
			this.linkKey = linkKey;
			this.linkOn = linkOn;
		}

	}

	private final HttpServer http;
	private final List<Entry> store = new ArrayList<>();
	private final List<Call> journal = new ArrayList<>();

	private PortalServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
	}

	public static PortalServer start() throws IOException {
		return new PortalServer();
	}

	public void stop() {
		http.stop(0);
	}

	/** http://127.0.0.1:port, what the prefs LIFERAYSERVER and DEFAULTSERVER take. */
	public String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/**
	 * Loads a seed file: a JSON array of entries {"key", "match"?, one of "answer" (any JSON value, sent as JSON),
	 * "text" (sent as it is), "exception" (sent as {"exception": ...}) or "link" with "on"}.
	 */
	public PortalServer seed(Path file) throws Exception {
		JSONArray entries = new JSONArray(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));

		for (int i = 0; i < entries.length(); i++) {
			JSONObject e = entries.getJSONObject(i);
			JSONObject match = e.optJSONObject("match");
			Object answer = e.opt("answer");
			String body = e.has("exception") ? new JSONObject().put("exception", e.getString("exception")).toString() :
				(answer instanceof String) ? JSONObject.quote((String)answer) :
				(answer != null) ? answer.toString() : e.optString("text", null);

			add(new Entry(
				key(e.getString("key")), (match == null) ? new JSONObject() : match, body, e.optString("link", null),
				e.optString("on", null)));
		}

		return this;
	}

	/** Answers key with body (raw text, e.g. JSON) when the request carries the match pairs (name, value, ...). */
	public PortalServer answer(String key, String body, String... match) {
		return add(new Entry(key(key), pairs(match), body, null, null));
	}

	/** Answers key with {"exception": exception}, which the SDK turns into an Exception with that message. */
	public PortalServer fail(String key, String exception, String... match) {
		return answer(key, "{\"exception\":" + JSONObject.quote(exception) + "}", match);
	}

	/** Answers readKey with the array of what was sent to writeKey with the same value of parameter on. */
	public PortalServer link(String readKey, String writeKey, String on) {
		return add(new Entry(key(readKey), new JSONObject(), null, key(writeKey), on));
	}

	public synchronized List<Call> journal() {
		return new ArrayList<>(journal);
	}

	/** The parameters of every request sent to key, oldest first. */
	public synchronized List<JSONObject> sent(String key) {
		List<JSONObject> list = new ArrayList<>();

		for (Call call : journal) {
			if (call.key.equals(key(key))) {
				list.add(call.params);
			}
		}

		return list;
	}

	/** Puts the SDK command form and the URL form of one portal method under one key. */
	public static String key(String path) {
		String k = path.replaceAll("^[/\\s]+|[/\\s]+$", "");

		if (k.startsWith(JSONWS.substring(1))) {
			k = k.substring(JSONWS.length() - 1);
		}

		String[] seg = k.split("/");

		if ((seg.length == 3) && seg[0].toLowerCase(Locale.ROOT).endsWith("-portlet")) {
			k = seg[0] + "." + seg[1] + "/" + seg[2];
		}

		return k.toLowerCase(Locale.ROOT);
	}

	private synchronized PortalServer add(Entry entry) {
		store.add(entry);

		return this;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
			String text = read(exchange.getRequestBody());
			String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
			JSONObject params = new JSONObject();
			String key;

			form(exchange.getRequestURI().getRawQuery(), params);

			boolean invoke = path.equals(JSONWS + "invoke");

			if (invoke) {
				JSONObject command = new JSONObject(text);
				String name = command.keys().next();

				key = key(name);
				params = command.getJSONObject(name);
			}
			else if (path.startsWith(JSONWS)) {
				String[] seg = path.substring(JSONWS.length()).split("/");

				key = key(seg[0] + "/" + ((seg.length > 1) ? seg[1] : ""));

				for (int i = 2; (i + 1) < seg.length; i += 2) {
					params.put(camel(seg[i]), seg[i + 1]);
				}
			}
			else {
				key = key(path);

				for (String header : new String[] {"userId", "password", "domain"}) {
					if (exchange.getRequestHeaders().containsKey(header)) {
						params.put(header, exchange.getRequestHeaders().getFirst(header));
					}
				}
			}

			if (!invoke && type.startsWith("application/x-www-form-urlencoded")) {
				form(text, params);
			}
			else if (!invoke && text.trim().startsWith("{")) {
				JSONObject json = new JSONObject(text);

				for (Iterator<String> it = json.keys(); it.hasNext();) {
					String name = it.next();

					params.put(name, json.get(name));
				}
			}

			String body = respond(key, params, exchange.getRequestHeaders().getFirst("Authorization"));

			if ((body == null) && path.startsWith(JSONWS)) {
				body = new JSONObject().put("exception", "No stub answer for " + key).toString();
			}

			send(exchange, (body == null) ? 404 : 200, (body == null) ? "" : body.replace("${BASE}", base()));
		}
		catch (Exception e) {
			send(exchange, 500, String.valueOf(e));
		}
	}

	private synchronized String respond(String key, JSONObject params, String auth) throws Exception {
		journal.add(new Call(key, params, auth));

		for (int i = store.size() - 1; i >= 0; i--) {
			Entry entry = store.get(i);

			if (!entry.key.equals(key) || !matches(entry.match, params)) {
				continue;
			}

			if (entry.linkKey == null) {
				return entry.body;
			}

			JSONArray rows = new JSONArray();

			for (JSONObject sent : sent(entry.linkKey)) {
				if (String.valueOf(sent.opt(entry.linkOn)).equals(String.valueOf(params.opt(entry.linkOn)))) {
					rows.put(sent);
				}
			}

			return rows.toString();
		}

		return null;
	}

	private static boolean matches(JSONObject match, JSONObject params) {
		for (Iterator<String> it = match.keys(); it.hasNext();) {
			String name = it.next();

			if (!String.valueOf(match.opt(name)).equals(String.valueOf(params.opt(name)))) {
				return false;
			}
		}

		return true;
	}

	private static JSONObject pairs(String... nameValues) {
		JSONObject match = new JSONObject();

		try {
			for (int i = 0; (i + 1) < nameValues.length; i += 2) {
				match.put(nameValues[i], nameValues[i + 1]);
			}
		}
		catch (Exception e) {
			throw new IllegalArgumentException(e);
		}

		return match;
	}

	private static void form(String encoded, JSONObject params) throws Exception {
		if ((encoded == null) || encoded.isEmpty()) {
			return;
		}

		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode((eq < 0) ? pair : pair.substring(0, eq), "UTF-8");

			params.put(name, (eq < 0) ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static String camel(String dashed) {
		StringBuilder sb = new StringBuilder();

		for (String part : dashed.split("-")) {
			sb.append((sb.length() == 0) ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
		}

		return sb.toString();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];

		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}

		return out.toString("UTF-8");
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		String trimmed = body.trim();
		boolean json = trimmed.startsWith("{") || trimmed.startsWith("[") || trimmed.startsWith("\"");

		exchange.getResponseHeaders().set("Content-Type", (json ? "application/json" : "text/plain") + "; charset=UTF-8");
		exchange.sendResponseHeaders(status, (bytes.length == 0) ? -1 : bytes.length);

		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

}
