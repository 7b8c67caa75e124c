package LorreLor;

/**
 * Keeps what an HTTP call answered.
 */
public class HttpResponse
{
	private int status;
	private String body = "";

	public int getStatus()
	{
		return status;
	}

	public String getBody()
	{
		return body;
	}

	void receive(int status, String body)
	{
		this.status = status;
		this.body = body;
	}
}
