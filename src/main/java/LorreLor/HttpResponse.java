package LorreLor;

/**
 * Keeps what an HTTP call answered.
 */
public class HttpResponse
{
	/**
	 * Empty until receive is called.
	 */
	private String body = "";

	public String getBody()
	{
		return body;
	}

	void receive(String body)
	{
		this.body = body;
	}
}
