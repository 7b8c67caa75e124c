/*
 * Serves GET /customsearch/v1 from the JSON data file given to start, dating each item daysAgo
 * before the server's own today; unlike the real Custom Search JSON API, which searches the web,
 * it finds only items whose lowercased title, snippet and link contain the query words.
 */
package customsearch;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A stand-in for the Custom Search JSON API (GET /customsearch/v1), used by the driver's tests and
 * README example: it searches the pages and images of its data file (dated by age in days against
 * this server's clock) and answers the API's result or error body.
 */
public class CustomSearchServer
{
	private final HttpServer server;
	private final String key;
	private final String cx;
	private final JsonObject data;

	private CustomSearchServer(HttpServer server, String key, String cx, JsonObject data)
	{
		this.server = server;
		this.key = key;
		this.cx = cx;
		this.data = data;
	}

	/**
	 * Starts the server on 127.0.0.1 (port 0 picks a free port) over the given data file.
	 */
	public static CustomSearchServer start(int port, String key, String cx, Path data) throws IOException
	{
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		CustomSearchServer s = new CustomSearchServer(http, key, cx, JsonParser.parseString(Files.readString(data)).getAsJsonObject());
		http.createContext("/customsearch/v1", s::handle);
		http.start();
		return s;
	}

	public String getBaseUrl()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/customsearch/v1";
	}

	public void stop()
	{
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException
	{
		Map<String, String> p = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
				p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		if (!key.equals(p.get("key")))
			send(ex, 400, error("API key not valid. Please pass a valid API key."));
		else if (!cx.equals(p.get("cx")))
			send(ex, 400, error("Invalid value for parameter cx: the search engine ID is not valid."));
		else if (p.get("q") == null || p.get("q").isBlank())
			send(ex, 400, error("Required parameter: q"));
		else
			send(ex, 200, search(p));
	}

	private JsonObject search(Map<String, String> p)
	{
		LocalDate today = LocalDate.now();
		List<JsonObject> hits = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray("image".equals(p.get("searchType")) ? "images" : "pages"))
			if (matches(e.getAsJsonObject(), p, today))
				hits.add(e.getAsJsonObject());
		String sort = p.getOrDefault("sort", "");
		if (sort.split("[-:]")[0].equals("date"))
		{
			Comparator<JsonObject> byDate = Comparator.comparing(i -> date(i, today));
			hits.sort(sort.endsWith(":a") ? byDate : byDate.reversed());
		}
		int total = hits.size(), limit = Math.min(total, 100);
		int start = Math.max(Integer.parseInt(p.getOrDefault("start", "1")), 1);
		int num = Math.min(Integer.parseInt(p.getOrDefault("num", "10")), 10);
		int from = start - 1, count = Math.max(0, Math.min(from + num, limit) - from);
		JsonObject out = new JsonObject();
		out.addProperty("kind", "customsearch#search");
		JsonObject queries = new JsonObject();
		queries.add("request", page(p, total, count, start));
		if (start + count <= limit)
			queries.add("nextPage", page(p, total, num, start + count));
		out.add("queries", queries);
		JsonObject info = new JsonObject();
		info.addProperty("totalResults", String.valueOf(total));
		out.add("searchInformation", info);
		if (count > 0)
		{
			JsonArray items = new JsonArray();
			for (JsonObject item : hits.subList(from, from + count))
				items.add(result(item, p.get("q")));
			out.add("items", items);
		}
		return out;
	}

	private static boolean matches(JsonObject item, Map<String, String> p, LocalDate today)
	{
		String link = item.get("link").getAsString().toLowerCase();
		String text = (item.get("title").getAsString() + " " + item.get("snippet").getAsString() + " " + link).toLowerCase();
		for (String w : words(p.get("q") + " " + p.getOrDefault("hq", ""), "\\s+"))
			if (!text.contains(w))
				return false;
		String exact = p.getOrDefault("exactTerms", "").trim().toLowerCase();
		if (!exact.isEmpty() && !text.contains(exact))
			return false;
		for (String w : words(p.getOrDefault("excludeTerms", ""), ","))
			if (text.contains(w))
				return false;
		List<String> or = words(p.getOrDefault("orTerms", ""), "[,\\s]+");
		if (!or.isEmpty() && or.stream().noneMatch(text::contains))
			return false;
		String site = p.getOrDefault("siteSearch", "").trim().toLowerCase();
		if (!site.isEmpty())
		{
			String host = URI.create(link).getHost();
			boolean onSite = host.equals(site) || host.endsWith("." + site);
			if (onSite != !"e".equals(p.get("siteSearchFilter")))
				return false;
		}
		String restrict = p.getOrDefault("dateRestrict", "").trim();
		if (!restrict.isEmpty())
		{
			int days = Integer.parseInt(restrict.substring(1)) * new int[] { 1, 7, 30, 365 }["dwmy".indexOf(restrict.charAt(0))];
			if (date(item, today).isBefore(today.minusDays(days)))
				return false;
		}
		return true;
	}

	/**
	 * The item as the API returns it: its derived fields added, the words of q in bold.
	 */
	private static JsonObject result(JsonObject item, String q)
	{
		JsonObject r = new JsonObject();
		r.addProperty("kind", "customsearch#result");
		String bold = "(?i)(" + String.join("|", words(q, "\\s+").stream().map(Pattern::quote).toList()) + ")";
		String link = item.get("link").getAsString();
		for (String f : new String[] { "title", "snippet", "link" })
		{
			r.add(f, item.get(f));
			r.addProperty(f.equals("link") ? "htmlFormattedUrl" : "html" + Character.toUpperCase(f.charAt(0)) + f.substring(1), item.get(f).getAsString().replaceAll(bold, "<b>$1</b>"));
		}
		r.addProperty("displayLink", URI.create(link).getHost());
		r.addProperty("formattedUrl", link);
		if (item.has("mime"))
		{
			r.add("mime", item.get("mime"));
			r.add("fileFormat", item.get("mime"));
			r.add("image", item.get("image"));
		}
		return r;
	}

	private static List<String> words(String s, String sep)
	{
		List<String> out = new ArrayList<>();
		for (String w : s.toLowerCase().split(sep))
			if (!w.isBlank())
				out.add(w.trim());
		return out;
	}

	private static LocalDate date(JsonObject item, LocalDate today)
	{
		return today.minusDays(item.get("daysAgo").getAsLong());
	}

	private JsonArray page(Map<String, String> p, int total, int count, int start)
	{
		JsonObject o = new JsonObject();
		o.addProperty("title", "Google Custom Search - " + p.get("q"));
		o.addProperty("totalResults", String.valueOf(total));
		o.addProperty("searchTerms", p.get("q"));
		o.addProperty("count", count);
		o.addProperty("startIndex", start);
		o.addProperty("cx", cx);
		JsonArray a = new JsonArray();
		a.add(o);
		return a;
	}

	private static JsonObject error(String message)
	{
		JsonObject detail = new JsonObject();
		detail.addProperty("message", message);
		detail.addProperty("domain", "global");
		detail.addProperty("reason", "badRequest");
		JsonArray errors = new JsonArray();
		errors.add(detail);
		JsonObject err = new JsonObject();
		err.addProperty("code", 400);
		err.addProperty("message", message);
		err.add("errors", errors);
		JsonObject out = new JsonObject();
		out.add("error", err);
		return out;
	}

	private static void send(HttpExchange ex, int status, JsonObject body) throws IOException
	{
		byte[] bytes = new GsonBuilder().disableHtmlEscaping().create().toJson(body).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = ex.getResponseBody())
		{
			os.write(bytes);
		}
	}

	/**
	 * Runs the server: [--port N] [--key K] [--cx C] [--data PATH]; prints its base URL.
	 */
	public static void main(String[] args) throws IOException
	{
		Map<String, String> a = new HashMap<>();
		for (int i = 0; i + 1 < args.length; i += 2)
			a.put(args[i], args[i + 1]);
		CustomSearchServer s = start(Integer.parseInt(a.getOrDefault("--port", "8089")), a.getOrDefault("--key", "demo-key"), a.getOrDefault("--cx", "demo-cx"), Paths.get(a.getOrDefault("--data", "stubs/customsearch/data.json")));
		System.out.println(s.getBaseUrl());
	}
}
