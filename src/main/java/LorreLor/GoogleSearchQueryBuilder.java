package LorreLor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**  Builds the Google Custom Search REST service url from a query. */
public class GoogleSearchQueryBuilder extends BaseQueryBuilder
{	
	// Contains the list of column names, values and operators in the WHERE clause
	private Vector<AttrCondition> columns;
	// Contains the list of filter ID's and operators in the WHERE clause
	private Vector<String[]> pendingConditions;
	// The Attributes from the configuration file.
	private Hashtable<String, Hashtable<String, String>> attributeMap;
	// The query object.
	private Query query = null;
	// The table object.
	private BaseTableDefinition table = null;
	// The operator connecting the WHERE clause terms
	private String operatorText = "";
	// The engine name
	private String engineName = "";
	// An object with lookup functions.
	private DefaultRow externalLookup = null;
	// True if the query has an ID term.
	private boolean hasIdTerm = false;
	// True if the query has a result count term (either COUNT(...) or TotalResults(...).
	public boolean hasResultCount;
	// False if the conditions contain a function other than the count functions
	private boolean countOnly = true;
	// Boolean indicating whether to use the Total results.
	public boolean useTotalResults = true;
	// Hold the column value of the count/totalResults column.
	public String countColumnValue;
	// The list of terms that cannot be encoded as a URL term.
	private ArrayList unsupportedTerms = new ArrayList();

	public boolean hasIdTerm()
	{
		return hasIdTerm;
	}

	/**
	 * Creates a new GoogleSearchQueryBuilder instance.
	 *
	 * @param  query  The query to build the URL from.
	 * @param  table  The table the select statement is to be executed on.
	 * @param  externalLookup A DefaultRow object for looking up attributes
	 */
	public GoogleSearchQueryBuilder(Query query, BaseTableDefinition table, DefaultRow externalLookup)
	{
		super();
		this.table = table;
		this.query = query;
		this.externalLookup = externalLookup;
	}

	/**
	 * Creates a new GoogleSearchQueryBuilder instance.
	 *
	 * @param  query  The query to build the URL from.
	 * @param  table  The table the select statement is to be executed on.
	 */
	public GoogleSearchQueryBuilder(Query query, BaseTableDefinition table)
	{
		super();
		this.table = table;
		this.query = query;
	}

	/**
	 * Loads the configured attributes for the query's engine.
	 */
	public void loadAttributes()
	{
		// The engine name is lower-cased because the registry is looked up by lower-case key.
		engineName = query.getEngineName().toLowerCase();
		SearchConfigRegistry.initialize();
		// If the engine has no entry, attributeMap is null and build reports it.
		attributeMap = SearchConfigRegistry.searchConfigs.get(engineName);
	}

	/**
	 * Builds the query URL
	 *
	 * @return  The URL.
	 * @throws  ConnectorException  If an error occurs while building the URL.
	 */
	public String build() throws ConnectorException
	{
		// Attributes must load before the criteria are walked, since addCriteria and the URL steps
		// read attributeMap.
		loadAttributes();
		if (attributeMap == null)
			throw ErrorFactory.configurationError("No search configuration for the engine {0}.", engineName);
		// build query url
		operatorText = "";
		// The column name list is filled but not read afterwards.
		Vector columnNames = new Vector();
		columns = new Vector();
		pendingConditions = new Vector();
		engineName = query.getEngineName();

		for (ColumnDef column : table.getColumns()) { columnNames.add(column.getName()); }

		return buildUrl();
	}

	private void scanCountColumns()
	{
		for (StatementNode node : query.getOutputs())
		{
			if (node instanceof VarianceExpression)
			{
				VarianceExpression function = (VarianceExpression )node;

				// COUNT counts as a result count only while useTotalResults is true; TOTALRESULTS
				// always does and turns it back on.
				if ((useTotalResults) && (SettingsUtil.equalsIgnoreCase(function.getName(), "count")))
				{
					hasResultCount = true;
					countColumnValue = function.getFirstArg();
				}
				else if (SettingsUtil.equalsIgnoreCase(function.getName(), "totalresults"))
				{
					useTotalResults = true;
					hasResultCount = true;
					countColumnValue = function.getFirstArg();
				}
				else countOnly = false;
			}
		}
	}

	/**
	 * Builds the query URL
	 *
	 * @return  The URL.
	 * @throws  ConnectorException  If an error occurs while building the URL.
	 */
	private String buildUrl() throws ConnectorException
	{
		String url = "";
		if (query.getSearchTerms() != null)
		{
			// The return of addCriteria comes from the last comparison reached, so for "a AND b"
			// only b decides useTotalResults.
			useTotalResults = addCriteria(query.getSearchTerms());
		}
		else {
			// Search terms are mandatory; without them no URL is built.
			throw ErrorFactory.missing(null, "SearchTerms");
		}

		// Add the searchType=image
		if (query.getEngineName().toLowerCase().equals("imagesearch"))
		{
			columns.add(new AttrCondition ("searchType", "image", "="));
		}

		// Generate the complete URL by inserting the Q= term
		// and then by inserting the parameters found in WHERE columns
		url = buildUrlParams();

		// Get the sort terms
		String sortText = getOrderByText(query, false);
		// Split on the , character
		String[] outTerms = SettingsUtil.split(sortText, ",");
		// call an applysorting function
		url = applySorting(url, outTerms);
		
		// Count columns are scanned after the URL is built, so they do not affect the URL.
		scanCountColumns();

		return url;
	}

	/**
	 * Adds attribute criteria to the URL
	 *
	 * @param expression  The expression tree that is used to build the URL.
	 * @throws             ConnectorException  If a fatal error occurs while adding the criteria.
	 */
	public boolean addCriteria(Expression expression) throws ConnectorException
	{
		
		if (expression instanceof LogicalExpression)
		{			

			LogicalExpression logicalExpression = (LogicalExpression)expression;
			// Recurse each branch
			addCriteria(logicalExpression.getLeft());
			// Verify that the operator is allowed in the filter.
			if ((logicalExpression.getOperator() != LogicalOperator.And) && (logicalExpression.getOperator() != LogicalOperator.Or))
			{
				throw ErrorFactory.unsupported("'{0}' operator is not supported in this statement.", logicalExpression.getOperator());
			}
			// Only the last logical operator seen is kept, and it is recorded after the left
			// branch has been added.
			operatorText = logicalExpression.getOperator() + "";

			return addCriteria(logicalExpression.getRight());
			
		}
		else if (expression instanceof Comparison)
		{
			String attr = null;
			String operator = null;
			String value = null;
			ColumnDef column = null;
			ParsedOperand left = new ParsedOperand();
			ParsedOperand right = new ParsedOperand();
			Comparison comparison = (Comparison)expression;
			ComparisonOperator comparisonOperator = comparison.getOperator();
			
			//Parse any column terms.
			if (comparison.getLeft() instanceof ColumnExpression)
			{				
				left = ConfigParser.parseColumn((ColumnExpression)comparison.getLeft(), left, table, "other:internalcolumnname");
			}
			else if (comparison.getLeft() instanceof LiteralExpression)
			{
				// Parse any literal terms.
				left = ConfigParser.parseLiteral((LiteralExpression)comparison.getLeft(), left);
			}
			
			//Parse any column names
			if (comparison.getRight() instanceof ColumnExpression)
			{
				right = ConfigParser.parseColumn((ColumnExpression)comparison.getRight(), right, table, "other:internalcolumnname");
			}
			else if (comparison.getRight() instanceof LiteralExpression)
			{				
				// Parse any literal terms.
				right = ConfigParser.parseLiteral((LiteralExpression)comparison.getRight(), right);
			}		
			
			// The column must be on the other side of the operator.
			// Deterime which side of the operator is the column name and which is the value
			if (left.kind == ConfigParser.OperandKind.COLUMN)
			{
				// Comparing two columns cannot become a URL parameter, so the term is set aside as
				// unsupported.
				if (right.kind == ConfigParser.OperandKind.COLUMN)
				{
					unsupportedTerms.add(expression);
					return false;
				}
				column = left.column;
				value = right.text;
				attr = left.text;

			} else {
				if (right.kind == ConfigParser.OperandKind.COLUMN)
				{
					column = right.column;
					attr = right.text;
					value = left.text;

				} else {
                  unsupportedTerms.add(expression);
                  return false;
				}
			}			
			
			operator = comparison.getOperatorText();			
			Boolean convertToPastDates = false;
			if (SettingsUtil.equalsIgnoreCase("id", attr))
			{
				hasIdTerm = true;
			}
			
			// A blank supportedoperators attribute means every operator is accepted.
			if (!SettingsUtil.isBlank(getColumnAttr(column, "other:supportedoperators")))
			{
				boolean isSupported = false;
				String[] operators = SettingsUtil.split(getColumnAttr(column, "other:supportedoperators"), " ");
				for (String op : operators)
				{
					if (SettingsUtil.equalsIgnoreCase(op, operator)) isSupported = true;
				}
				
				if (!isSupported)
					throw ErrorFactory.unsupported("The column {0} Does not support the {1} operator.", attr, comparisonOperator);
			}
			
			if (!SettingsUtil.isBlank(getColumnAttr(column, "other:converttopastdates")) && (SettingsUtil.equalsIgnoreCase(getColumnAttr(column, "other:converttopastdates"), "true")))
			{
				convertToPastDates = true;
			}
			
			if (!SettingsUtil.isBlank(getColumnAttr(column, "other:integerboolean")) && (SettingsUtil.equalsIgnoreCase(getColumnAttr(column, "other:integerboolean"), "true")))
			{
				// Convert true |false into 1|0.
				if (SettingsUtil.equalsIgnoreCase(value, "false")) value = "0";
				if (SettingsUtil.equalsIgnoreCase(value, "true")) value = "1";
			}
			
			// A column absent from the engine's attribute map cannot be sent and is set aside as
			// unsupported.
			if (attributeMap.containsKey(attr))
			{
				// Get the URL parameter identifier from the configuration file. If it is not set, use value provided by the user.
				if (!SettingsUtil.isBlank(getColumnAttr(column, "other:urlname"))) attr = getColumnAttr(column, "other:urlname");
				
				// Check if the column is supposed to be converted to past dates. If it is convert to d0, d1 or d2 etc
				if (convertToPastDates) value = convertDateToDays(value);
				
				// Records the index the condition is about to take in columns, with the operator
				// that joined it.
				if (SettingsUtil.isBlank(operatorText)) operatorText = "";
				// Add the filter ID to the pendingConditions buffer, so that the special column transformations know which filter the condition came from.
				pendingConditions.add(new String[] { columns.size() + "", operatorText});
				
				// Add the values to the column list.
				columns.add(new AttrCondition(attr, value, operator));
			} else {
				unsupportedTerms.add(expression);
				return false;
			}
			
			
			return true;
		} else {
			unsupportedTerms.add(expression);
			return false;
		}
	}
	
	private String convertDateToDays(String dateTime) throws ConnectorException
	{
		String days = "0";
		DateValue today = DateValue.now();
		// convert value to date
		DateValue date = null;
		
		try
		{
			// Parse the datetime passed by the user.
			date = DateValue.parse(dateTime, false, true);
		}
		catch (Exception ex)
		{
			throw ErrorFactory.wrap(ex);
		}
		
		// Subtract the converted date from today and express the difference in days.
		if (today.toEpochSeconds() < date.toEpochSeconds())
		{
			days = "1";
		}
		else days = (today.toEpochSeconds() - date.toEpochSeconds()) / 86400 + "";
		
		return "d" + days;

	}

	/**
	 *  Builds the rest of the URL using the columns collection
	 *
	 * @return  The rest of the URL
	 * @throws  ConnectorException  if an error occurs while building the URL
	 */
	private String buildUrlParams() throws ConnectorException
	{
		// Consolidate the filters in the columns collection. If there are multiple filters of the same type, they will be consolidated (separated by commas)
                columns = expandRelated(columns);
		// Add prefixed or postfixed to the value
		addConditionalAttrs();
		// Separate everything that can be separated by commas.
		joinValues(columns, "excludeTerms", ",", true);		

		String url = SettingsUtil.getSetting("googlesearch.baseurl", "https://www.googleapis.com/customsearch/v1/");
		Boolean relevantTermUsed = false;
		// Iterate through the filters and add them to the URL.
		for (int i = 0; i < columns.size(); i++)
		{
			// A blank urlparamneedsquotes attribute means 0; any other value must parse as an
			// integer or the build fails.
			int doesAttrNeedQuotes = SettingsUtil.isBlank(lookupAttr(columns.get(i).name, "other:urlparamneedsquotes")) ? 0 : Integer.parseInt(lookupAttr(columns.get(i).name, "other:urlparamneedsquotes"));
			url = UrlBuilder.appendParam(url, columns.get(i).name, columns.get(i).value, doesAttrNeedQuotes);
			if (SettingsUtil.equalsIgnoreCase(columns.get(i).name, "q")) relevantTermUsed = true;
		}
		
		// A "q" parameter is required; it comes from the SearchTerms column mapped through its
		// urlname.
		if (!relevantTermUsed)
        	throw ErrorFactory.missing("The criteria should include a '=' operator for the '{0}' column.", new Object[]{ "SearchTerms" } );		
		return url;
	}

	/**
	 * Test the conditions against any related attributes, expands further conditions
	 *
	 * @param conditions  The conditions to check
	 * @return  The expanded conditions
	 * @throws  ConnectorException  if an error occurs during the check
	 */
	private Vector<AttrCondition> expandRelated(Vector<AttrCondition> conditions) throws ConnectorException
	{
		// Transformed conditions are output first, then untransformed ones in their original
		// order.
		Vector rtn = new Vector();
		// Contains the index of columns that have been transformed.
		Vector transformed = new Vector();
		
		for (int i = 0; i < conditions.size(); i++)
		{
			AttrCondition condition = conditions.get(i);
			
            addRelatedAttrs(condition, i, "relatedattrs", false, rtn, transformed);			
			addRelatedAttrs(condition, i, "relatedattrsstaticval", true, rtn, transformed);
		}
		
		// Add the columns that have not been transformed to the output filters array.
		for (int i = 0; i < conditions.size(); i++)
		{
			boolean isProcessed = false;
			for (int ii = 0; ii < transformed.size(); ii++)
			{
				if (((Integer)transformed.get(ii)).intValue() == i) isProcessed = true;
			}
			
			if (!isProcessed) rtn.add(conditions.get(i));
		}
		
		// Point each pending condition at its filter's new place; a transformed filter has none (-1).
		for (String[] pending : pendingConditions) pending[0] = rtn.indexOf(conditions.get(Integer.parseInt(pending[0]))) + "";
		return rtn;
	}
	
        private void addRelatedAttrs(AttrCondition condition, int conditionIndex, String relAttrType, boolean isStaticVal, Vector<AttrCondition> outConditions, Vector<Integer> transformed) throws ConnectorException
	{
		int conditionVal = 1;
		// Numbered attributes are read from 1 upward until the first blank, so a gap stops the
		// scan.
		while (!SettingsUtil.isBlank(getAttr(relAttrType + "" + conditionVal)))
		{
			String relAttr = getAttr(relAttrType + "" + conditionVal);
			conditionVal++;
			// Split by pipe
			String[] srcdst = SettingsUtil.split(relAttr, "|");
			// Split defining column by space.
			String[] defColumn = SettingsUtil.split(srcdst[0], " ");
			// Split source operators by space.
			String[] srcOperators = SettingsUtil.split(srcdst[1], " ");
			
			// Each entry has the form "source target|operators"; a missing part throws
			// ArrayIndexOutOfBoundsException.
			if ((SettingsUtil.equalsIgnoreCase(condition.name, defColumn[0])))
			{
				boolean operatorFound = false;
				String realOperator = "";
				for (String operator : srcOperators)
				{
					// The condition operator is mapped to its URL name, e.g. ">=" to "lte", before
					// comparing with the configured operators.
					if (SettingsUtil.equalsIgnoreCase(toUrlOperator(condition.operator), operator))
					{
						operatorFound = true;
						realOperator = operator;
					}
				}
				
				if (operatorFound)
				{
					if (!isStaticVal) outConditions.add(new AttrCondition(defColumn[1], condition.value, realOperator));
					else {
						// Split definining column static setting by =
						String[] defColumnStatic = SettingsUtil.split(defColumn[1], "=");
						// Add the static setting by =
						outConditions.add(new AttrCondition(defColumnStatic[0], defColumnStatic[1], realOperator));
					}
					
					// Add Index to the transformed list
					transformed.add(Integer.valueOf(conditionIndex));
				}
			}
		}
	}
	
	private static String toUrlOperator(String operator)
	{
		return mapOperator(operator, false);
	}
	
	private static String mapOperator(String operator, boolean toNormalOperator)
	{
		String operatorText = operator;
					
		if (toNormalOperator)
		{
			// Codes not listed pass through unchanged; a later match overrides an earlier one, so
			// "ne" gives "<>".
			if (SettingsUtil.equalsIgnoreCase(operator, "eq"))  operatorText = "=";
			if (SettingsUtil.equalsIgnoreCase(operator, "ne"))  operatorText = "!=";
			if (SettingsUtil.equalsIgnoreCase(operator, "ne"))  operatorText = "<>";
			if (SettingsUtil.equalsIgnoreCase(operator, "lt"))  operatorText = ">";
			if (SettingsUtil.equalsIgnoreCase(operator, "st"))  operatorText = "<";
			if (SettingsUtil.equalsIgnoreCase(operator, "lte")) operatorText = ">=";
			if (SettingsUtil.equalsIgnoreCase(operator, "ste")) operatorText = "<=";
		} else {
			if (SettingsUtil.equalsIgnoreCase(operator, "="))  operatorText = "eq";
			if (SettingsUtil.equalsIgnoreCase(operator, "!="))  operatorText = "ne";
			if (SettingsUtil.equalsIgnoreCase(operator, "<>"))  operatorText = "ne";
			if (SettingsUtil.equalsIgnoreCase(operator, ">"))  operatorText = "lt";
			if (SettingsUtil.equalsIgnoreCase(operator, "<"))  operatorText = "st";
			if (SettingsUtil.equalsIgnoreCase(operator, ">=")) operatorText = "lte";
			if (SettingsUtil.equalsIgnoreCase(operator, "<=")) operatorText = "ste";
		}
		
		return operatorText;
	}
	
	private void addConditionalAttrs() throws ConnectorException
	{
		Vector addTo = new Vector();
		Vector checkedAttrs = new Vector();
		Vector purgeConfirmed = new Vector();
		int currentColumn = 0;
		String operator = "";
		// Loop through all the conditions added with the addCriteria function.
		for (int pendingIdx = 0; pendingIdx < pendingConditions.size(); pendingIdx++)
		{
			// expandRelated has pointed the stored indexes at the reordered columns.
			currentColumn = Integer.parseInt(pendingConditions.get(pendingIdx)[0]) ;
			operator = pendingConditions.get(pendingIdx)[1];
			if (currentColumn < 0) continue;
			
			int conditionVal = 1;
			while (!SettingsUtil.isBlank(getAttr("relatedattrswithconditionals" + conditionVal)))
			{
				String relAttr = getAttr("relatedattrswithconditionals" + conditionVal);
				conditionVal++;
				// Split by pipe
				String[] srcdst = SettingsUtil.split(relAttr, "|");
				// Split defining column by space.
				String[] defColumn = SettingsUtil.split(srcdst[0], " ");
				// Split the allowed operators by space.
				String[] srcOperators = SettingsUtil.split(srcdst[1], " ");
				
				// Compare the conditionals with the name and search terms of the filter that is currently being processed (referenced by currentcolumn)
				if ((SettingsUtil.equalsIgnoreCase(columns.get(currentColumn).name, defColumn[0]) && (SettingsUtil.equalsIgnoreCase(columns.get(currentColumn).operator, "="))))
				{
					// Go through the conditional parameter against the operator the filter used and verify that it is allowed.
					boolean isOperatorSupported = false;
					for (String stringOperator : srcOperators) { if (SettingsUtil.equalsIgnoreCase(operator, stringOperator)) isOperatorSupported = true; }
					if (isOperatorSupported)
					{
						// Add the columns to the addTo buffer, it will have the same value with the same name as the current column (to make it easy to join later)
						addTo.add(new AttrCondition(defColumn[1], columns.get(currentColumn).value, "="));
						// Remember the attribute; a repeated one marks the current column for removal
						if (!checkedAttrs.contains(defColumn[1])) { checkedAttrs.add(defColumn[1]); } else { purgeConfirmed.add(Integer.valueOf(currentColumn)); }
					}
				}
			}
		}

		// Join all the values together for the same parameter/columns, that has had related/derived values added to it.
		for (String tag : (Vector<String>)checkedAttrs) { joinValues(addTo, tag, ",", true);
		}

		// Remove the derived from the original location, if the joinValues function did not remove it (usually when there is several of the same filter type selected).
		for (int i = purgeConfirmed.size() - 1; i >= 0; i--) { columns.remove(((Integer)purgeConfirmed.get(i)).intValue());
		}

		// Add all the columns from the addto to the original columns collection.
		for (int i = 0; i < addTo.size(); i++) { ((Vector)columns).add(addTo.get(i));
		}
	}
	

	/**
	 * Loops through the columns, and appends common columns by cma.
	 *
	 * @param columns  The columns collection
	 * @param colname  The column name to search for
	 * @param divider  The parameter that appends the columns.
	 * @param removeDuplicates  Indicates whether duplicate columns will be removed.
	 * @return  String - Result of the appended columns.
	 */
	private static String joinValues(Vector<AttrCondition> columns, String colname, String divider, boolean removeDuplicates)
	{
		String rtn = "";
		Vector purgeConfirmed = new Vector();
		Vector checkedAttrs = new Vector();

		// Loop through the columns
		for (int i = 0; i < columns.size(); i++)
		{
			AttrCondition cond = columns.get(i);
			// Search the column collection for the column with the colname(string columnname)
			if (!SettingsUtil.equalsIgnoreCase(colname, cond.name)) continue;
				// Add to the result. This is going to be used to replace the common columns.
                rtn = rtn + cond.value + divider;
                // If it is found in the final columns collection and it has not previously been duplicated, add to the removal list.
				if (!checkedAttrs.contains(colname)) { checkedAttrs.add(colname); } else { purgeConfirmed.add(Integer.valueOf(i)); }
		}

		// Lets drop all the duplicate/common columns.
		if (removeDuplicates) { for (int i = purgeConfirmed.size() - 1; i >= 0; i--) columns.remove(((Integer)purgeConfirmed.get(i)).intValue()); }
		// Trim the ending cma
		if (rtn.length() > 0) { rtn = rtn.substring(0, rtn.length() - divider.length()); }
		// Add the replacement value to the first occurence of the searched column
		for (int i = 0; i < columns.size(); i++) { if (SettingsUtil.equalsIgnoreCase(colname, columns.get(i).name)) { columns.get(i).value = rtn;
		}
		}
		return rtn;
	}

	/**
	 * Adds an order by clause to the statement
	 *
	 * @param url  The statement to add
	 * @param sortConfig  The sort configuration
	 * @throws  ConnectorException  if the columns cannot be found
	 */
	private String applySorting(String url, String[] sortConfig) throws ConnectorException
	{
		ColumnDef sortColumn = null;
		for (int i = 0; i < sortConfig.length; i++)
		{
			if (!SettingsUtil.isBlank(sortConfig[i]))
			{
				// Split the column name from the sort operator.
				String[] config = SettingsUtil.split(sortConfig[i], " ");
				// Search for a matching column in the table
		        sortColumn = ConfigParser.findColumn(config[0], table);
				// Check and see if the column name matches, if so and if the column has been identified as being sortable in the config file, add the column and order by statement to the URL

				if ((SettingsUtil.equalsIgnoreCase(config[0], sortColumn.getName()) && !SettingsUtil.isBlank(getColumnAttr(sortColumn, "other:orderbysupported"))) && (SettingsUtil.equalsIgnoreCase(getColumnAttr(sortColumn, "other:orderbysupported"), "true")))
				{
						// The parameter has the form "name-sname", with ":a" added for ascending,
						// e.g. "date-sdate:a".
						url = UrlBuilder.appendParam(url, "sort", config[0].toLowerCase() + "-s" + config[0].toLowerCase() + (config[1].equals(SortOrder.Asc.toString()) ? ":a" : ""), 0);
				}
				
				// Check if the column is in the configuration file and if the sorting has been set to false.
				if (SettingsUtil.equalsIgnoreCase(config[0], sortColumn.getName()) && !SettingsUtil.isBlank(getColumnAttr(sortColumn, "other:orderbysupported")) && (SettingsUtil.equalsIgnoreCase(getColumnAttr(sortColumn, "other:orderbysupported"), "false")))
				{
					throw ErrorFactory.unsupported("The column {0} does not support ordering.", config[0]);
				}								
			}
		}
		return url;
	}
		
	/**
	 * Returns the parameter value associated with name from the attributes configuration file.
	 *
	 * @param parameterName  The parameter for which to retrieve the value.
	 * @return  String - The parameter value associated with 'name' from the attributes.config file.
	 * @throws  ConnectorException  If the collection has not been initialized, or if the config file cannot be read or is invalid.
	 */
	private String getAttr(String parameterName) throws ConnectorException
	{
		String value = "";
		
		// Engine-wide "attrs" entries take precedence over the external lookup; null means not
		// found.
		if ((attributeMap != null) && (attributeMap.containsKey("attrs")) && (attributeMap.get("attrs").containsKey(parameterName)))
		{
			value = attributeMap.get("attrs").get(parameterName);
		}
		else if ((externalLookup != null) && (!SettingsUtil.isBlank(externalLookup.lookup(parameterName))))
		{
			value = externalLookup.lookup(parameterName);
		} else {
			value = null;
		}
		return value;
	}
		
	/**
	 * Returns the parameter value associated with name from the attributes configuration file for the column name..
	 *
	 * @param columnName  The name of the column for which to retrieve the value.
	 * @param parameter  The parameter name for which to retrieve the value of.
	 * @return  String - The parameter value associated with 'name' from the attributes.config file.
	 * @throws  ConnectorException  If the collection has not been initialized, or if the config file cannot be read or is invalid.
	 */
	private String lookupAttr(String columnName, String parameter) throws ConnectorException
	{
		String value = "";
		
		// Check if the specified parameter exists outside of the generic attributes.
		if ((attributeMap != null) && (attributeMap.containsKey("attrs")) && (attributeMap.get("attrs").containsKey(parameter)))
		{
			value = attributeMap.get("attrs").get(parameter);
		}
		else if ((attributeMap != null) && (attributeMap.containsKey(columnName)) && (attributeMap.get(columnName).containsKey(parameter)))
		{
			value = attributeMap.get(columnName).get(parameter);
		} else {
			value = null;
		}
		
		return value;
	}
	
	/**
	 * Returns the parameter value associated with name from the attributes configuration file for the column.
	 *
	 * @param column  The column for which to retrieve the value.
	 * @param name  The parameter to retrieve.
	 * @return  String - The parameter value associated with 'name' from the attributes configuration file.
	 * @throws  ConnectorException  If the collection has not been initialized, or if the config file cannot be read or is invalid.
	 */
	public String getColumnAttr(ColumnDef column, String name) throws ConnectorException
	{
		String value = "";
		
		// Check if the specified parameter exists outside of the generic attributes.
		if ((attributeMap != null) && (attributeMap.containsKey("attrs")) && (attributeMap.get("attrs").containsKey(name)))
		{
			value = attributeMap.get("attrs").get(name);
		}
		else if ((attributeMap != null) && (attributeMap.containsKey(column.getName())) && (attributeMap.get(column.getName()).containsKey(name)))
		{
			value = attributeMap.get(column.getName()).get(name);
		}
		else if (!SettingsUtil.isBlank(column.getAttr(name)))
		{
			value = column.getAttr(name);
		} else {
			value = null;
		}
		
		return value;
	}
	
	/**
	 * Getter for whether to use the TotalResult value
	 */
	public boolean useTotalResults()
	{
		return useTotalResults;
	}
	/**
	 * Getter for whether the COUNT function applies only to the entire result
	 */
	public boolean isCountOnly()
	{
		return countOnly;
	}

	/**
	 * Getter for columns.
	 * @return  The column.
	 */
	public Vector<AttrCondition> getColumns()
	{
		return columns;
	}

	/**
	 * Getter for the unsupportedTerms.
	 * @return  The unsupportedTerms.
	 */
	public ArrayList getUnsupportedTerms()
	{
		return unsupportedTerms;
	}
}
