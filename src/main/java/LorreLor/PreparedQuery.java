package LorreLor;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * A statement prepared on a SQL connection, with the text it was rendered to.
 */
public class PreparedQuery
{
	/**
	 * The statement belongs to this object; close closes it.
	 */
	private final PreparedStatement statement;
	private final String text;

	public PreparedQuery(PreparedStatement statement, String text)
	{
		this.statement = statement;
		this.text = text;
	}

	public PreparedStatement getStatement()
	{
		return statement;
	}

	public String getText()
	{
		return text;
	}

	/**
	 * Only the statement is released; the text stays readable afterwards.
	 */
	public void close() throws SQLException
	{
		statement.close();
	}
}
