package LorreLor;

import java.util.ArrayList;

/**
 * A connector to a data service, told the columns it reads.
 */
public interface ConnectorInterface
{
	void setColumn(DefaultRow column);

	void setColumns(ArrayList<DefaultRow> columns);

	String getName();
}
