package LorreLor;

/**
 * The DB2 rewrites: TRUNCATE is written TRUNC and VARIENCE is written VAR.
 */
public class Db2SqlHelper extends SqlHelper
{
	public Db2SqlHelper()
	{
		functions.add(new Db2TruncFunction());
		functions.add(new VarianceFunction());
	}
}
