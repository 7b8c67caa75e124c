/*
 * Prepares a search query from a connector request and turns its columns into URL parameters. init
 * reads the connection and query from request attributes, fills and adjusts the options, then
 * parses the query. The query builder depends on those options. collectPseudoColumns runs after
 * that and fills urlParams from the builder's conditions. setUrlParam is a standalone helper that
 * sets one parameter in a URL string.
 */
package LorreLor;

import java.util.Hashtable;
import java.util.Vector;

public class BaseQueryHandler
{

	protected String queryText;
	protected DefaultRow options = null;
	protected ConnectorRequest request = null;
	protected SqlQuery query = null;

	protected ConnectionConfig connectionState = null;
	protected BaseTableDefinition fieldSet = null;

	protected Hashtable pseudoValues = new Hashtable();
	protected Vector<String[]> urlParams = new Vector<String[]>();

	protected GoogleSearchQueryBuilder queryBuilder = null;

	/**
	 * Options already set on this handler are kept; only a null field is filled from the request
	 * before settings and loaded options are added to it.
	 */
	protected void init(ConnectorRequest request) throws ConnectorException
	{
		this.request = request;
		connectionState = (ConnectionConfig) request.getAttribute("connection");

		query = (SqlQuery) request.getAttribute("query");

		if (options == null)
			options = request.getOptions();

		SettingsUtil.merge(request.getSettings(),
				options, false);

		OptionsLoader.load(request, options);

		options.set("connectionid",
				connectionState.getId());

		// mark the key as sensitive so it isn't displayed as part of the url
		options.set("sensitiveurlparams",
				options.get("sensitiveurlparams") + ",key");

		parseQuery();
	}

	private void parseQuery()
	throws ConnectorException
	{
		// A null or empty query leaves fieldSet and queryBuilder null, and collectPseudoColumns
		// needs both.
		if (query != null && !query.isEmpty())
		{
			StatementType action = query.getType();

			// Any statement other than SELECT is rejected before any parsing work is done.
			if (action != StatementType.SELECT )
				throw ErrorFactory.create("'{0}' statement is not supported.", action.toString());

			queryText = query.getStatement().getText();

			fieldSet = ConfigParser.parseFields(request, queryText);
			queryBuilder = new GoogleSearchQueryBuilder(query.getStatement(), fieldSet, options);


		}
	}

	/**
	 * Needs init to have parsed a non-empty SELECT, since fieldSet and queryBuilder are used
	 * without checks. Each pair stores the column name, not the urlname attribute, as its key.
	 */
	public void collectPseudoColumns()
			throws ConnectorException
	{
		for (ColumnDef column : fieldSet.getColumns())
		{
			ConfigParser.collectValue("other:xpath", pseudoValues, column);
			String urlName =
					SettingsUtil.isEmpty(queryBuilder.getColumnAttr(column, "other:urlname")) ? column.getColumn() :
							queryBuilder.getColumnAttr(column,"other:urlname");

			// A column named by urlname "q" is treated like a pseudo column even when it is not
			// flagged as one.
			if (SettingsUtil.toBoolean(column.getAttribute("IsPseudoColumn"), false) || urlName.equalsIgnoreCase("q") )
			{
				String value = findValue(urlName, queryBuilder.getColumns());

				// Columns without a matching condition value are left out instead of being added
				// with an empty value.
				if (SettingsUtil.isEmpty(value))
					continue;

				String[] pair = { column.getColumn() , value };
				urlParams.add(pair);
			}
		}
	}

	/**
	 * Returns the value of the first condition whose name matches the key case-insensitively, or
	 * null when none matches or params is null.
	 */
	public String findValue(String key, Vector<AttrCondition> params)
	{

		if (params != null)
		{
			for (AttrCondition param:params)
			{
				if (SettingsUtil.equalsIgnoreCase(param.name, key))
					return param.value;
			}
		}

		return null;
	}

	/**
	 * For example, setUrlParam("h?a=1&b=2", "a", "x", 0) finds "?a=" and replaces "1" up to the
	 * next '&', giving "h?a=x&b=2". When the key is absent, the parameter is appended with '&' or
	 * '?'.
	 */
	public static String setUrlParam(String url, String key, String value, int encodingType)
	{
		// 1 wraps the value in single quotes, 2 in double quotes
		if (encodingType == 1)
			value = "'"+value+"'";
		if (encodingType == 2)
			value = "\""+value+"\"";

		// The name must follow ? or &, so a parameter whose name only ends with the key is not it.
		int at = url.indexOf("?"+key+"=");
		if (at < 0)
			at = url.indexOf("&"+key+"=");
		if (at >= 0)
		{
			int start = at + key.length()+2;
			// Zero can mark "no '&' found" because start is always at least 2, so no real '&'
			// position can be 0.
			int end = 0;

			for (int i =start;i< url.length(); i++)
			{
				if (url.charAt(i) == '&')
				{
					end = i;
					break;
				}
			}

			end = end == 0 ? url.length() : end;

			url = url.substring(0,start) + SettingsUtil.urlEncode(value) + url.substring(end);

		}
		else
		{
			if (url.contains("?"))
				url += "&"+key+"="+SettingsUtil.urlEncode(value);
			else
				url = url+"?"+key+"="+SettingsUtil.urlEncode(value);
		}
		return url;

	}

}
