package LorreLor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A parsed statement: its kind, the table or procedure, the select list, WHERE, ORDER BY, LIMIT,
 * EXEC inputs and parameters.
 */
public class Query
{
	/**
	 * These fields are filled in after construction; only text is fixed by the constructor.
	 */
	StatementType type;
	String engineName;
	Expression searchTerms;
	int limit = -1;
	boolean ifExists;
	final String text;
	final OutputList outputs = new OutputList();
	/**
	 * Keeps ORDER BY keys in the order written; a repeated column keeps its first position.
	 */
	final LinkedHashMap<String, SortOrder> orderBy = new LinkedHashMap<String, SortOrder>();
	/**
	 * PreparedStatementBase binds its values into these same objects.
	 */
	final List<LiteralExpression> parameters = new ArrayList<LiteralExpression>();
	/**
	 * Keeps EXEC inputs in the order written; a repeated name keeps its first position but takes
	 * the last value.
	 */
	final LinkedHashMap<String, Expression> inputs = new LinkedHashMap<String, Expression>();

	Query(String text)
	{
		this.text = text;
	}

	public StatementType getType()
	{
		return type;
	}

	/** The table or procedure, unquoted, as written. */
	public String getEngineName()
	{
		return engineName;
	}

	/** The WHERE condition; null when there is none. */
	public Expression getSearchTerms()
	{
		return searchTerms;
	}

	public OutputList getOutputs()
	{
		return outputs;
	}

	public LinkedHashMap<String, SortOrder> getOrderBy()
	{
		return orderBy;
	}

	/** LIMIT n; -1 when there is none. */
	public int getLimit()
	{
		return limit;
	}

	public String getText()
	{
		return text;
	}

	/** Every ? and @name in the order written. */
	public List<LiteralExpression> getParameters()
	{
		return parameters;
	}

	/** The name = value pairs of an EXEC. */
	public LinkedHashMap<String, Expression> getInputs()
	{
		return inputs;
	}

	public boolean isIfExists()
	{
		return ifExists;
	}
}
