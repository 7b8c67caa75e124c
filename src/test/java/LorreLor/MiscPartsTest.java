/*
 * Tests small helper classes one at a time: two loggers writing to a temporary log file, the
 * settings script context, an expression function and a search function, the response handler's
 * readiness, user-table defaults, date parsing and SQL type order. config builds a
 * ConnectionConfig whose Logfile is a new file from the TemporaryFolder rule and whose Verbosity
 * is 3, so the logger tests can expect anything logged above level 3 to be missing from the file.
 */
package LorreLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The loggers, script contexts, nodes, formatters, handler tasks, defaults, date parsing and type
 * order, each through its own code.
 */
public class MiscPartsTest
{
	/**
	 * The rule makes a fresh folder before each test and deletes it afterwards, so log files never
	 * carry over between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A connection logging at levels up to 3 to a new file. */
	private ConnectionConfig config(File log)
	{
		Map<String, String> settings = new HashMap<String, String>();
		settings.put("Logfile", log.getPath());
		settings.put("Verbosity", "3");
		return new ConnectionConfig("Logfile=" + log, settings);
	}

	@Test
	public void secretMaskingLoggerMasksSecretAndTokensInTheConnectionLog() throws Exception
	{
		File log = tmp.newFile();
		SecretMaskingLogger logger = new SecretMaskingLogger(config(log));
		logger.setSecret("s3cr3t");
		// Masking has to cover a JSON token value, the registered secret inside plain text and an
		// XML token element, leaving other JSON fields such as n untouched.
		logger.log(2, "{\"accessToken\":\"abc\",\"n\":1} pw=s3cr3t <refreshToken>def</refreshToken>", "Auth");
		// Level 4 is above the configured verbosity of 3, so this line must not reach the file.
		logger.log(4, "too verbose", "Auth");
		String text = new String(Files.readAllBytes(log.toPath()));
		// The Auth category is written out as SSOAuth.
		assertTrue(text, text.contains("\tSSOAuth\t{\"accessToken\":\"******\",\"n\":1} pw=****** <refreshToken>******</refreshToken>"));
		assertFalse(text.contains("too verbose"));
	}

	@Test
	public void kerberosLoggerForwardsUntilDetached() throws Exception
	{
		File log = tmp.newFile();
		KerberosLogger logger = new KerberosLogger(null, null, config(log).getLogger());
		logger.logEvent(1, "ticket granted", "id");
		logger.logMessage(0, "hello");
		// After detach, later events are dropped instead of reaching the connection logger.
		logger.detach();
		logger.logEvent(1, "after detach", "id");
		String text = new String(Files.readAllBytes(log.toPath()));
		assertTrue(text.contains("[Kerberos] ticket granted"));
		// logMessage is written at level 3 under the Kerberos category, with its first argument
		// shown as the Direction.
		assertTrue(text.contains("\t3\tKerberos\t[Kerberos] Direction: 0, Description: hello"));
		assertFalse(text.contains("after detach"));
	}

	@Test
	public void settingsContextRendersListsAndSetsOnlyOutputSettings() throws Exception
	{
		ContextStore store = new ContextStore();
		BaseContext input = new BaseContext();
		input.addValue("a", "1");
		input.addValue("b", "x");
		// A repeated key is rendered once per value with #1, #2 suffixes instead of being
		// overwritten.
		input.addValue("b", "y");
		store.getContexts().put("input", input);
		store.getContexts().put("item", new BaseContext());
		store.getContexts().put("output", new BaseContext());
		SettingsContext context = new SettingsContext(store);
		assertEquals("a=1,b#1=x,b#2=y", context.getSettingsString("input", true));
		// An unknown context name gives an empty string, not an error.
		assertEquals("", context.getSettingsString("missing", true));
		// In ?n* the ? stands for any single character, so input matches because its second letter
		// is n, while item and output do not.
		assertEquals("[input]", ((SettingsContext) context.withName("i*", false)).listKeys("?n*", true).toString());

		context.setSetting("settings:OutputFormat", "json");
		// The setting name is matched without regard to case and lands in the store's outputFormat
		// field.
		assertEquals("json", store.settings.outputFormat);
		assertThrows(ConnectorException.class, () -> context.setSetting("settings:color", "red"));
		// A setting that does not exist, or a name without the settings: prefix, must be refused.
		assertThrows(ConnectorException.class, () -> context.setSetting("outputformat", "xml"));
	}

	@Test
	public void expressionEvaluatorNormalisesTheExpression() throws Exception
	{
		ExpressionFunction function = new ExpressionEvaluator();
		// Outer spaces are trimmed and the text is lowered in case.
		assertEquals("[a | b]", function.evaluate("  [A | B] ", null));
	}

	@Test
	public void searchFunctionAnswersWhetherTheValueHoldsTheTextAndNeedsTwoArguments() throws Exception
	{
		ValueFormatter search = new SearchFunction();
		// The answer is "1" when the second text occurs in the first and "0" otherwise.
		assertEquals("1", search.invoke(new String[] {"google search", "search"}));
		assertEquals("0", search.invoke(new String[] {"google search", "bing"}));
		ConnectorException e = assertThrows(ConnectorException.class, () -> search.invoke(new String[] {"only"}));
		assertEquals("Two parameters are required.", e.getMessage());
	}

	@Test
	public void responseHandlerIsReadyOnlyWithAnOpenDispatcher()
	{
		ResponseHandler handler = new ResponseHandler(new ConnectionPool());
		// With no dispatcher set, the handler is not ready.
		assertFalse(handler.isReady());
		boolean[] closed = {false};
		// The supplier reports whether the dispatcher is closed, so readiness follows its current
		// value: false means ready, true means not ready.
		handler.setHandler(() -> closed[0]);
		assertTrue(handler.isReady());
		closed[0] = true;
		assertFalse(handler.isReady());
	}

	@Test
	public void mysqlUserDefaultsOverrideAndKeepTheBaseDefaults() throws Exception
	{
		DefaultRow row = new MysqlUserDefaults().getDefaults();
		assertEquals("%", row.get("Host"));
		assertEquals("Y", row.get("Reload_priv"));
		assertEquals("N", row.get("Shutdown_priv"));
		// max_questions is stored as the Integer 0, so the defaults keep typed values and not only
		// strings.
		assertEquals(Integer.valueOf(0), row.getObject("max_questions"));
		assertEquals("mysql_native_password", row.get("plugin"));
		assertEquals("N", row.get("Select_priv"));
		assertEquals("", row.get("User"));
	}

	@Test
	public void dateTimeUtilParsesCallerAndBuiltInPatterns() throws Exception
	{
		// The 12-hour pattern with PM turns 03 into hour 15.
		assertEquals(LocalDateTime.of(2024, 1, 15, 15, 4, 5),
				DateTimeUtil.parseLocalDateTime("01/15/2024 03:04:05 PM", null, Locale.US));
		// A date-only text is read as midnight on that day.
		assertEquals(LocalDateTime.of(2024, 1, 15, 0, 0), DateTimeUtil.parseLocalDateTime("2024-01-15", null, Locale.US));
		// A time-only text is placed on today's date.
		assertEquals(LocalDate.now().atTime(7, 30, 5), DateTimeUtil.parseLocalDateTime("07:30:05", null, Locale.US));
		// The caller's patterns are tried in order; the UNIX entry does not match this text, so
		// the explicit pattern after it does.
		assertEquals(LocalDateTime.of(2024, 1, 15, 7, 30),
				DateTimeUtil.parseLocalDateTime("15|01|2024 07:30", new String[] {"UNIX", "dd|MM|yyyy HH:mm"}, Locale.US));
		assertThrows(DateParseException.class, () -> DateTimeUtil.parseLocalDateTime("not a date", null, Locale.US));
		// Empty text throws the same DateParseException as unparsable text.
		assertThrows(DateParseException.class, () -> DateTimeUtil.parseLocalDateTime("", null, Locale.US));
	}

	@Test
	public void sqlTypeOrderReportsWhetherTheSecondTypeIsListedFirst()
	{
		// VARCHAR and DATE are reported one way round only, and CLOB with ARRAY gives false.
		assertTrue(SqlTypeOrder.isListedAfter(Types.VARCHAR, Types.DATE));
		assertFalse(SqlTypeOrder.isListedAfter(Types.DATE, Types.VARCHAR));
		assertFalse(SqlTypeOrder.isListedAfter(Types.CLOB, Types.ARRAY));
	}
}
