package LorreLor;

/**
 * A URL parameter the builder derived from a WHERE term.
 */
public class AttrCondition
{
	public String name;
	public String value;
	public String operator;

	/**
	 * No field is checked or copied; nulls are kept as given.
	 */
	public AttrCondition(String name, String value, String operator)
	{
		this.name = name;
		this.value = value;
		this.operator = operator;
	}
}
