package LorreLor;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Reads connection strings, table scripts and the operands of query terms.
 */
public final class ConfigParser
{
	/** What a side of a comparison is. */
	public enum OperandKind
	{
		NONE,
		COLUMN,
		LITERAL
	}

	private ConfigParser()
	{
	}

	/**
	 * Reads "Name=Value;" pairs. A value in single or double quotes may hold ';' (a doubled quote
	 * stands for one); names keep their case.
	 */
	public static Hashtable<String, String> parse(String connectionString)
	{
		Hashtable<String, String> settings = new Hashtable<String, String>();
		int i = 0;
		int n = connectionString.length();
		while (i < n)
		{
			// Parsing stops when no '=' is left, so trailing text without one is dropped. For
			// example, A=1;B='x;y';C='it''s' gives 1, x;y and it's.
			int eq = connectionString.indexOf('=', i);
			if (eq < 0)
				break;
			String name = connectionString.substring(i, eq).trim();
			i = eq + 1;
			// Only spaces before the value are skipped; an unquoted value keeps its trailing
			// spaces.
			while (i < n && connectionString.charAt(i) == ' ')
				i++;
			StringBuilder value = new StringBuilder();
			if (i < n && (connectionString.charAt(i) == '\'' || connectionString.charAt(i) == '"'))
			{
				char quote = connectionString.charAt(i++);
				while (i < n)
				{
					char c = connectionString.charAt(i++);
					// A doubled quote adds one quote and stays inside the value.
					if (c == quote && i < n && connectionString.charAt(i) == quote)
						i++;
					else if (c == quote)
						break;
					value.append(c);
				}
				// Anything between the closing quote and the next ';' is discarded.
				int end = connectionString.indexOf(';', i);
				i = end < 0 ? n : end + 1;
			}
			else
			{
				int end = connectionString.indexOf(';', i);
				end = end < 0 ? n : end;
				value.append(connectionString, i, end);
				i = end + 1;
			}
			// Pairs with an empty name are dropped; a repeated name keeps its last value.
			if (!name.isEmpty())
				settings.put(name, value.toString());
		}
		return settings;
	}

	/**
	 * The options an HTTP request of the operation is sent with: the operation's options and the
	 * connection that logs it.
	 */
	public static DefaultRow parse(ConnectorRequest request)
	{
		DefaultRow options = new DefaultRow();
		for (String name : request.getOptions().getNames())
			options.set(name, request.getOptions().getObject(name));
		// Set after the options, so it replaces any option of the same name.
		options.set("connection", request.getObject("connection"));
		return options;
	}

	/**
	 * The definition of the table a query reads.
	 */
	public static BaseTableDefinition parseFields(ConnectorRequest request, String queryText) throws ConnectorException
	{
		String name = SqlParser.parse(queryText).getEngineName();
		BaseTableDefinition table = loadTable(name);
		if (table == null)
			throw ErrorFactory.create("Table '{0}' not found.", name);
		return table;
	}

	/**
	 * The definition read from the info element of the named table or procedure script, or null
	 * when there is no such script.
	 */
	public static BaseTableDefinition loadTable(String name) throws ConnectorException
	{
		// readScript never returns null; with no script, the empty document has no rsb:info and
		// the result is null.
		Element info = (Element) readScript(name).getElementsByTagName("rsb:info").item(0);
		if (info == null)
			return null;
		SearchTableDefinition table = new SearchTableDefinition();
		table.setName(info.getAttribute("title"));
		table.setDescription(info.getAttribute("description"));
		NodeList children = info.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			if (!(children.item(i) instanceof Element))
				continue;
			Element element = (Element) children.item(i);
			// Names are compared ignoring case, so for a repeated name the first element wins.
			if (findColumn(element.getAttribute("name"), table) != null)
				continue;
			ColumnDef column = new ColumnDef();
			column.name = element.getAttribute("name");
			NamedNodeMap attributes = element.getAttributes();
			for (int a = 0; a < attributes.getLength(); a++)
				column.setAttribute(attributes.item(a).getNodeName(), attributes.item(a).getNodeValue());
			// Added only after setName, so the column takes the table's title.
			table.addColumn(column);
			// Only elements tagged exactly input become pseudo columns, and so writable.
			column.setPseudoColumn(element.getTagName().equals("input"));
		}
		return table;
	}

	/**
	 * The script of a table (.RSD) or else of a procedure (.RSB) as a document; an empty document
	 * when there is neither.
	 */
	static Document readScript(String name) throws ConnectorException
	{
		SearchTableRegistry registry = SearchTableRegistry.getGoogleSearch();
		String script = registry.getScript(name + ".RSD");
		// The .RSD script is tried first. A missing or empty .RSB falls back to an empty script.
		if (script == null)
			script = SettingsUtil.defaultIfEmpty(registry.getScript(name + ".RSB"), "<rsb:script/>");
		try
		{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)));
		}
		catch (Exception e)
		{
			// XML parse failures come back as connector errors.
			throw ErrorFactory.wrap(e);
		}
	}

	/**
	 * The column of the table by any case of its name, or null.
	 */
	public static ColumnDef findColumn(String name, BaseTableDefinition table)
	{
		for (ColumnDef column : table.getColumns())
			if (column.getName().equalsIgnoreCase(name))
				return column;
		return null;
	}

	/**
	 * Fills the operand from a column of the table; its text is the column's name in the script,
	 * or the named attribute when the column has one.
	 */
	public static ParsedOperand parseColumn(ColumnExpression expression, ParsedOperand operand, BaseTableDefinition table, String nameAttribute) throws ConnectorException
	{
		ColumnDef column = findColumn(expression.getName(), table);
		if (column == null)
			throw ErrorFactory.create("Column '{0}' not found in table '{1}'.", expression.getName(), table.getName());
		operand.kind = OperandKind.COLUMN;
		operand.column = column;
		// A missing or empty attribute falls back to the column's own name.
		operand.text = SettingsUtil.defaultIfEmpty(column.getAttr(nameAttribute), column.getName());
		return operand;
	}

	public static ParsedOperand parseLiteral(LiteralExpression expression, ParsedOperand operand)
	{
		operand.kind = OperandKind.LITERAL;
		// A null literal gives null text, not the text null.
		operand.text = expression.getValue() == null ? null : expression.getValue().toString();
		return operand;
	}

	/**
	 * Records the column's value of the attribute under the column's name, when it has one.
	 */
	public static void collectValue(String attribute, Hashtable values, ColumnDef column)
	{
		String value = column.getAttr(attribute);
		// Blank values are not recorded; a later column with the same name overwrites an earlier
		// one.
		if (!SettingsUtil.isBlank(value))
			values.put(column.getName(), value);
	}
}
