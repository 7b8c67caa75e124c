package LorreLor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

/**
 * Runs one HTTP request through HttpURLConnection (https through TlsSocketFactory) and hands the
 * answer to its response handler. The URL it logs has the sensitive parameters masked.
 */
public class HttpClient
{
	private final HttpRequest request;
	private HttpResponse handler;
	private HttpURLConnection connection;

	public HttpClient(HttpRequest request)
	{
		this.request = request;
	}

	public void setResponseHandler(HttpResponse handler)
	{
		this.handler = handler;
	}

	/**
	 * Sends the request; the body is kept either way, and a status of 400 or more throws after it
	 * is kept.
	 */
	public void execute() throws ConnectorException
	{
		// Logged before sending, with sensitive parameters masked.
		log(2, "Sending request: GET " + maskUrl(request.getUrl()));
		int status;
		String body;
		try
		{
			connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			if (connection instanceof HttpsURLConnection)
				((HttpsURLConnection) connection).setSSLSocketFactory(new TlsSocketFactory());
			// The Timeout setting is in seconds, 60 by default, so 60 gives 60000 ms for both
			// connect and read. Text that is not a number throws NumberFormatException, which the
			// IOException handler does not catch.
			int timeout = 1000 * Integer.parseInt(SettingsUtil.defaultIfEmpty(request.getSettings().get("Timeout"), "60").trim());
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			if (request.getContentType() != null)
				connection.setRequestProperty("Accept", request.getContentType());
			status = connection.getResponseCode();
			// getInputStream throws on an error status, so from 400 on the error stream is read;
			// it may be null, which gives an empty body.
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			body = in == null ? "" : read(in);
		}
		catch (IOException e)
		{
			// Network failures become DATA_SOURCE errors, and the handler receives no body then.
			throw ExceptionConverter.convert(e, ErrorCategory.DATA_SOURCE);
		}
		// A handler must be set before execute.
		handler.receive(body);
		log(2, "Received response: " + status);
		log(3, body);
		if (status >= 400)
			throw ErrorFactory.create(ErrorCategory.REMOTE, status, "HTTP error {0}.", status);
	}

	public String getContentType()
	{
		// Null until execute has opened the connection.
		return connection == null ? null : connection.getContentType();
	}

	public void close()
	{
		if (connection != null)
			connection.disconnect();
	}

	/**
	 * The URL with the value of each parameter named in the sensitiveurlparams option masked.
	 */
	String maskUrl(String url)
	{
		for (String name : SettingsUtil.split(SettingsUtil.defaultIfEmpty(request.getOptions().get("sensitiveurlparams"), ""), ","))
		{
			String value = SearchConnector.getUrlParam(url, name.trim());
			// Empty names are skipped, and a parameter with an empty value is left as it is.
			if (!name.trim().isEmpty() && !value.isEmpty())
				url = SearchConnector.setUrlParam(url, name.trim(), "******");
		}
		return url;
	}

	private void log(int level, String message)
	{
		Object config = request.getOptions().getObject("connection");
		// Logs only when the options carry a ConnectionConfig; otherwise nothing is logged.
		if (config instanceof ConnectionConfig)
			((ConnectionConfig) config).log(level, message, LogCategory.HTTP.name());
	}

	private static String read(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		in.close();
		// Decoded as UTF-8, whatever charset the response declares.
		return out.toString(StandardCharsets.UTF_8);
	}
}
