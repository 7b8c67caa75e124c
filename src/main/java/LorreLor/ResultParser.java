package LorreLor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Reads a JSON response into the request's record, one row per element at an xpath such as
 * "/json/items", and tells the listener of each. "/json" is the response itself; keys match
 * without regard to case, and an array met inside a path stands for its first element.
 */
public class ResultParser
{
	private final ConnectorRequest request;
	private ResultListener listener;
	private boolean throwOnError;
	private boolean strict;
	private String format = "json";
	private Hashtable aggregateMap = new Hashtable();
	private List<JsonElement> rows = new ArrayList<JsonElement>();

	public ResultParser(ConnectorRequest request)
	{
		this.request = request;
	}

	public void setListener(ResultListener listener)
	{
		this.listener = listener;
	}

	public void setThrowOnError(boolean throwOnError)
	{
		this.throwOnError = throwOnError;
	}

	public void setStrict(boolean strict)
	{
		this.strict = strict;
	}

	public void setFormat(String format)
	{
		this.format = format;
	}

	/**
	 * Paths whose single values make the one row parsed instead of the elements, keyed by path to
	 * the column name.
	 */
	public void setAggregateMap(Hashtable aggregateMap)
	{
		this.aggregateMap = aggregateMap;
	}

	/** The elements of the last parse, one per row. */
	public List<JsonElement> getRows()
	{
		return rows;
	}

	/**
	 * Makes a row of every value of each element at the xpath.
	 */
	public void parse(String json, String xpath) throws ConnectorException
	{
		Hashtable<String, String> elementMap = new Hashtable<String, String>();
		parse(json, elementMap, xpath, false);
	}

	/**
	 * @param elementMap the absolute paths to read, each to its column name
	 * @param mappedOnly whether only the mapped paths are read, rather than every value of the
	 *                   element
	 */
	public void parse(String json, Hashtable elementMap, String xpath, boolean mappedOnly) throws ConnectorException
	{
		// Rows are reset before reading, so a blank or unreadable response leaves getRows empty
		// and never calls the listener.
		rows = new ArrayList<JsonElement>();
		JsonElement document = read(json);
		if (document == null)
			return;
		// With an aggregate map, the whole response makes one row, and the xpath and element map
		// are not used. The listener must be set before any parse that yields a row.
		if (!aggregateMap.isEmpty())
		{
			rows.add(document);
			for (Object path : aggregateMap.keySet())
				request.getRecord().set((String) aggregateMap.get(path), text(select(document, (String) path)));
			listener.paginate(request);
			return;
		}
		JsonElement found = select(document, xpath);
		// Without strict, a missing path gives no rows and no error.
		if (found == null && strict)
			throw ErrorFactory.create(ErrorCategory.DATA_SOURCE, 0, "The path '{0}' is not in the response.", xpath);
		if (found instanceof JsonArray)
			((JsonArray) found).forEach(rows::add);
		else if (found != null)
			rows.add(found);
		// A copy is walked, so a change to rows during a callback does not disturb the loop.
		for (JsonElement row : new ArrayList<JsonElement>(rows))
		{
			if (mappedOnly)
			{
				for (Object entry : elementMap.entrySet())
				{
					String path = (String) ((Map.Entry) entry).getKey();
					// A path under the xpath is read from the current row: with xpath
					// "/json/items", "/json/items/id" becomes "/json/id" on the row. Any other
					// path is read from the whole response, so every row gets the same value.
					JsonElement value = path.startsWith(xpath + "/") ? select(row, "/json" + path.substring(xpath.length())) : select(document, path);
					request.getRecord().set((String) ((Map.Entry) entry).getValue(), text(value));
				}
			}
			else if (row.isJsonObject())
			{
				for (Map.Entry<String, JsonElement> value : row.getAsJsonObject().entrySet())
					request.getRecord().set(value.getKey(), text(value.getValue()));
			}
			listener.paginate(request);
		}
	}

	private JsonElement read(String json) throws ConnectorException
	{
		if (SettingsUtil.isBlank(json))
			return null;
		try
		{
			JsonElement parsed = JsonParser.parseString(json);
			// A top-level array stands for its first element. An empty array is kept as it is.
			return parsed.isJsonArray() && parsed.getAsJsonArray().size() > 0 ? parsed.getAsJsonArray().get(0) : parsed;
		}
		catch (RuntimeException e)
		{
			// Without throwOnError, bad markup counts as an empty response: no rows, no callback.
			if (throwOnError)
				throw ErrorFactory.create(ErrorCategory.DATA_SOURCE, 0, "Invalid {0} markup: {1}", format, SettingsUtil.getMessage(e));
			return null;
		}
	}

	/**
	 * The element at an absolute path under "/json", or null.
	 */
	private static JsonElement select(JsonElement element, String path)
	{
		String[] steps = SettingsUtil.split(path, "/");
		// The first two steps stand for the root, so "/json" gives the element itself and
		// "/json/items" reads one key.
		for (int i = 2; i < steps.length && element != null; i++)
		{
			if (element.isJsonArray())
				element = element.getAsJsonArray().size() > 0 ? element.getAsJsonArray().get(0) : null;
			if (element == null || !element.isJsonObject())
				return null;
			JsonElement next = null;
			// When several keys differ only in case, the last one in the object wins.
			for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet())
				if (entry.getKey().equalsIgnoreCase(steps[i]))
					next = entry.getValue();
			element = next;
		}
		return element;
	}

	private static String text(JsonElement value)
	{
		if (value == null || value.isJsonNull())
			return null;
		// JSON null and a missing path both give null. Objects and arrays come back as their JSON
		// text.
		return value.isJsonPrimitive() ? value.getAsString() : value.toString();
	}
}
