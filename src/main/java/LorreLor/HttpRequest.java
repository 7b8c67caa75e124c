package LorreLor;

import java.util.Map;

/**
 * What one HTTP request is sent with: its URL, content type, the connection's settings and the
 * operation's options.
 */
public class HttpRequest
{
	private final Map<String, String> settings;
	private final DefaultRow options;
	private String url;
	private String contentType;

	public HttpRequest(Map<String, String> settings, DefaultRow options)
	{
		// The settings are connection-wide (Timeout is read from them); the options belong to one
		// operation, such as sensitiveurlparams.
		this.settings = settings;
		this.options = options;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getContentType()
	{
		return contentType;
	}

	/**
	 * A null content type sends no Accept header.
	 */
	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}

	public Map<String, String> getSettings()
	{
		return settings;
	}

	public DefaultRow getOptions()
	{
		return options;
	}
}
