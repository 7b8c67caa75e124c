package LorreLor;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Runs one parsed statement through the script of its table or procedure: each set element
 * becomes a request parameter and each call or push with an op runs the operation registered under
 * that name. The rows the operations commit are answered in the columns ResultCollector works out.
 */
public class QueryRunner
{
	/** The script operations, by the name a script calls them with. */
	private static final Hashtable<String, Supplier<ConnectionListener>> operations = new Hashtable<String, Supplier<ConnectionListener>>();

	/**
	 * Keys are lowercase because runElements lowercases op before the lookup, so scripts may write
	 * the names in any case. Each supplier call builds a fresh handler.
	 */
	static
	{
		operations.put("googlesearchadoselect", () -> new SearchQueryHandler(false));
		operations.put("googlesearchadotestconnection", () -> new SearchQueryHandler(true));
		// The supplier returns a method reference, so listIndexes itself is the handler.
		operations.put("corelistindexes", () -> QueryRunner::listIndexes);
		operations.put("coreclearmetadatacache", MetadataCacheCleaner::new);
		operations.put("coreinstalllicense", LicenseServiceStandIn::new);
	}

	private final ConnectionConfig config;

	public QueryRunner(ConnectionConfig config)
	{
		this.config = config;
	}

	/**
	 * @param fetchLimit the most rows wanted, 0 or less for all
	 * @param limited    whether fetchLimit applies
	 */
	public QueryResult run(Query query, int fetchLimit, boolean limited) throws Exception
	{
		// A script with no child nodes counts as a missing table or procedure.
		Element script = ConfigParser.readScript(query.getEngineName()).getDocumentElement();
		if (!script.hasChildNodes())
			throw ErrorFactory.create("Table or procedure '{0}' not found.", query.getEngineName());
		ConnectorRequest request = new ConnectorRequest(config.getSettings());
		request.setAttribute("connection", config);
		request.setAttribute("query", new SqlQuery(query, 1));
		for (Map.Entry<String, Expression> input : query.getInputs().entrySet())
			request.getInputs().set(input.getKey(), valueOf(input.getValue()));
		// WHERE equality terms are set after the EXEC inputs, so for a name that appears in both
		// the WHERE value is set last.
		collectInputs(query.getSearchTerms(), request);
		int limit = query.getLimit();
		// LIMIT 100 with fetchLimit 20 gives 20, no LIMIT with fetchLimit 20 gives 20, and LIMIT
		// 10 with fetchLimit 20 gives 10; a fetchLimit of 0 or less leaves LIMIT as written.
		if (limited && fetchLimit > 0 && (limit <= 0 || fetchLimit < limit))
			limit = fetchLimit;
		if (limit > 0)
			request.setParameter("limit", String.valueOf(limit));
		// The script runs before the columns are worked out; the rows are whatever its operations
		// commit.
		runElements(script, request);

		List<ColumnInfo> columns = new ResultCollector(config, query).getAll();
		List<Object[]> rows = new ArrayList<Object[]>();
		for (DefaultRow record : request.getRows())
		{
			// The limit is applied again here because operations may commit more rows than were
			// asked for.
			if (limit > 0 && rows.size() >= limit)
				break;
			Object[] row = new Object[columns.size()];
			for (int i = 0; i < row.length; i++)
				row[i] = convert(record.get(columns.get(i).getColumn()), columns.get(i).getDataType());
			rows.add(row);
		}
		config.log(2, "Query returned " + rows.size() + " rows.", LogCategory.QUERY.name());
		return new QueryResult(columns, rows);
	}

	private static void runElements(Element parent, ConnectorRequest request) throws ConnectorException
	{
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			if (!(children.item(i) instanceof Element))
				continue;
			Element element = (Element) children.item(i);
			String op = element.getAttribute("op");
			// Set and method are applied before the element's own op, so the operation sees them;
			// its children run afterwards, depth first in document order.
			if (element.getTagName().equals("rsb:set"))
				request.setParameter(element.getAttribute("attr"), element.getAttribute("value"));
			if (element.hasAttribute("method"))
				request.setParameter("requesttype", element.getAttribute("method"));
			if (!op.isEmpty())
			{
				Supplier<ConnectionListener> operation = operations.get(op.toLowerCase());
				// An unknown op stops the whole run with an error rather than being skipped.
				if (operation == null)
					throw ErrorFactory.create("The operation '{0}' is not registered.", op);
				operation.get().execute(request);
			}
			runElements(element, request);
		}
	}

	/**
	 * The equality terms of an AND-joined WHERE are the script's inputs.
	 */
	private static void collectInputs(Expression where, ConnectorRequest request)
	{
		// Only AND nodes are descended. An OR branch, a comparison other than "=", or one with the
		// column on the right adds no input.
		if (where instanceof LogicalExpression && ((LogicalExpression) where).getOperator() == LogicalOperator.And)
		{
			collectInputs(((LogicalExpression) where).getLeft(), request);
			collectInputs(((LogicalExpression) where).getRight(), request);
		}
		else if (where instanceof Comparison && ((Comparison) where).getOperatorText().equals("=")
				&& ((Comparison) where).getLeft() instanceof ColumnExpression)
		{
			request.getInputs().set(((Comparison) where).getLeft().getName(), valueOf(((Comparison) where).getRight()));
		}
	}

	private static Object valueOf(Expression expression)
	{
		// A right side that is not a literal passes its name; a column compared with another
		// column passes that column's name.
		return expression instanceof LiteralExpression ? ((LiteralExpression) expression).getValue() : expression.getName();
	}

	/**
	 * The coreListIndexes operation: a row for each key column the table scripts declare, of the
	 * TableName input's table or of every table.
	 */
	private static void listIndexes(ConnectorRequest request) throws ConnectorException
	{
		for (String scriptName : SearchTableRegistry.getGoogleSearch().getScriptNames())
		{
			BaseTableDefinition table = ConfigParser.loadTable(scriptName.substring(0, scriptName.lastIndexOf('.')));
			// TableName is compared ignoring case; with no TableName input, the keys of every
			// table are listed.
			if (table == null || !scriptName.endsWith(".RSD") || (request.getInput("TableName") != null && !table.getName().equalsIgnoreCase(request.getInput("TableName"))))
				continue;
			for (ColumnDef column : table.getColumns())
			{
				if (!column.getKey())
					continue;
				DefaultRow row = request.getRecord();
				// Key column Id of table Users gives the index name PK_Users_Id; each key column
				// gets its own single-column index row.
				row.set("IndexName", "PK_" + table.getName() + "_" + column.getName());
				row.set("ColumnName", column.getName());
				row.set("CatalogName", column.getCatalog());
				row.set("SchemaName", column.getSchema());
				row.set("TableName", table.getName());
				row.set("IsUnique", "true");
				row.set("IsPrimary", "true");
				row.set("Type", "3");
				row.set("SortOrder", "A");
				request.commit();
			}
		}
	}

	private static Object convert(String value, int dataType)
	{
		if (value == null)
			return null;
		// Text that does not parse as its type is returned unchanged instead of failing the query;
		// Boolean.valueOf never throws and gives false for anything but "true" in any case.
		try
		{
			switch (dataType)
			{
				case Types.INTEGER:
					return Integer.valueOf(value);
				case Types.BIGINT:
					return Long.valueOf(value);
				case Types.BOOLEAN:
					return Boolean.valueOf(value);
				default:
					return value;
			}
		}
		catch (NumberFormatException e)
		{
			return value;
		}
	}
}
