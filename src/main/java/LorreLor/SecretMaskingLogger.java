/*
 * Logger that hides secrets before handing messages to the connection config's log, with SSO
 * prefixed to the logger name. When redaction is on, log first blanks the value of each listed
 * secret field, both as a JSON "name": "value" pair and as an XML <name>...</name> element.
 * maskSecret then replaces every occurrence of the one secret set by setSecret with asterisks.
 * With a null config nothing is logged.
 */
package LorreLor;

class SecretMaskingLogger extends BaseLogger {

	private ConnectionConfig config = null;
	private String secret = "";

	public SecretMaskingLogger(ConnectionConfig config) {
		super(null, new Object());

		this.config = config;
		if (config != null) {
			setVerbosity(config.getVerbosity());
			setRedactionEnabled(config.isRedactionEnabled());
		}
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	@Override
	protected String maskSecret(String message) {
		if (secret.length() > 0 && isRedactionEnabled()) {
			return message.replace(secret, "******");
		}
		return message;
	}

	@Override
	public void log(int level, String message, String loggerName) {
		String marker;
		int keyIndex, start, end;
		String secretNames[] = {"clientSecret"
				, "accessToken"
				, "refreshToken"
				, "secretAccessKey"
				, "sessionToken"
				, "SecretAccessKey"
				, "SessionToken"
		};
		if (isRedactionEnabled())
		{
			for(int c = 0; c < secretNames.length; c++)
			{
				if (message.contains("\"" + secretNames[c] + "\":"))
				{
					marker = "\"" + secretNames[c] + "\":";
					keyIndex = message.indexOf(marker);
					if (keyIndex < 0)
						continue;
					// JSON case: the value is the text between the first two quotes after the key,
					// so "accessToken": "abc" becomes "accessToken": "******". Only the first
					// occurrence of each name is masked.
					start = message.indexOf("\"",keyIndex + marker.length());
					if (start < 0)
						continue;
					end = message.indexOf("\"",start + 1);
					if (end < 0)
						continue;
					message = message.substring(0,start + 1) + "******" + message.substring(end);
				}
				else if (message.contains("<" + secretNames[c] + ">"))
				{
					marker = "<" + secretNames[c] + ">";
					keyIndex = message.indexOf(marker);
					if (keyIndex < 0)
						continue;
					// XML case: everything between the opening tag and the matching closing tag is
					// replaced.
					start = keyIndex + marker.length();
					end = message.indexOf("</" + secretNames[c] + ">",start + 1);
					if (end < 0)
						continue;
					message = message.substring(0,start) + "******" + message.substring(end);
				}
			}
		}
		if (config != null)
			config.log(level, maskSecret(message), "SSO" + loggerName);
	}
}
