/*
 * Implements a java.sql.Driver for Google Search: it decides which URLs it owns, turns a URL plus
 * Properties into a connection, and describes the connection properties it understands. connect
 * strips the URL prefix to get a connection string. It merges the caller's Properties and the
 * settings parsed from that string into two hashtables, applying the parsed settings last so they
 * win, and passes both to ConnectionManager, which opens the configuration behind a
 * GoogleSearchConnection. Both merges normalize names the same way: spaces removed, lowercased,
 * and underscores dropped unless the name starts with _persist_. The class registers itself with
 * DriverManager on load, and every connect call shares the static runtimeKey.
 */
package LorreLor;

import cdata.jdbc.googlesearch.GoogleSearchConnection;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * API Driver class: provides access to Google Search data via a SQL-oriented application programming interface
 */
public class GoogleSearchDriver extends BaseDriver implements Driver {

    /**
     * Alias table shared with ProductRegistry; every loop over it starts at index 1, so entry 0 is
     * never tried as a URL prefix here.
     */
    private static final String[] productAliases = ProductRegistry.aliases;
    /**
     * Process-wide fallback license key, read by every connect call on any instance; it fills the
     * rtk setting only when the merged settings have no non-empty rtk.
     */
    public static String runtimeKey;

    // Registers the driver when the class loads, so DriverManager finds it by URL.
    static {
        try {
            // The instance passed in is the one DriverManager later calls, which is why the
            // constructor must stay cheap and free of side effects.
            java.sql.DriverManager.registerDriver(new GoogleSearchDriver());
        } catch (SQLException e) {
            // Wrapping the failure makes loading the class fail outright, so the driver is never
            // half-registered.
            throw new ExceptionInInitializerError(e);
        }
    }
    
    /**
     * Does nothing beyond the base-class constructor; all per-connection state is built inside
     * connect.
     */
    public GoogleSearchDriver() throws SQLException {
    }
    
    

    /**
     * Matching is on a lowercased copy, so the scheme and prefix are case-insensitive; a null or
     * empty URL is rejected without reading any setting.
     */
    @Override
    public boolean acceptsURL(String url) throws SQLException {
        // Setting read on every call, defaulting to "false"; when true, only the longer prefix
        // form is accepted for plain URLs, while the short form jdbc:googlesearch: is refused.
        boolean onlyCDataPrefix = Boolean.parseBoolean(SettingsUtil.getSetting("cdata.jdbc.useCDataPrefixOnly","false"));
        if ((url != null && !url.isEmpty())) {
            String lowerUrl = url.toLowerCase();
            // Accepts the bare prefix with nothing after it, for example "jdbc:googlesearch:",
            // even though connect then finds no connection string for such a URL.
            if (lowerUrl.startsWith("jdbc:cdata:googlesearch:") || (!onlyCDataPrefix && lowerUrl.startsWith("jdbc:googlesearch:"))){
                return true;
            }
            // Alias-prefixed URLs are accepted in both prefix forms whatever the setting read
            // above says; for example an alias "x" accepts "x:jdbc:googlesearch:..." here.
            for (int i = 1; i < productAliases.length; ++i) {
                if(lowerUrl.startsWith(productAliases[i]+":" + "jdbc:cdata:googlesearch:") || lowerUrl.startsWith(productAliases[i]+":" + "jdbc:googlesearch:")){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a fresh list on each call, so callers may change it freely. Its names are added to
     * the known-property set in connect and are copied into the settings only when the caller
     * supplied them, because connect passes a null default for each.
     */
    private static ArrayList<String> defaultPropertyNames() {
        ArrayList<String> defaultPropertyNames = new ArrayList<String>();
        defaultPropertyNames.add("allownormalizebitasbool");
        defaultPropertyNames.add("allowreadonlycolumnsinupdate");
        defaultPropertyNames.add("appendzerosuffixtodecimal");
        defaultPropertyNames.add("booleanasbit");
        defaultPropertyNames.add("booleancolumnsize");
        defaultPropertyNames.add("cachecommandtimeout");
        defaultPropertyNames.add("cachedbhaspoolingenabled");
        defaultPropertyNames.add("cacheoptions");
        defaultPropertyNames.add("cacheschema");
        defaultPropertyNames.add("cachestatusconnection");
        defaultPropertyNames.add("cachestatusprovider");
        defaultPropertyNames.add("cachetransactionsize");
        defaultPropertyNames.add("charset");
        defaultPropertyNames.add("checkpromptmode");
        defaultPropertyNames.add("class");
        defaultPropertyNames.add("clientculture");
        defaultPropertyNames.add("connecttimeout");
        defaultPropertyNames.add("contentbidiformatstr");
        defaultPropertyNames.add("convertdatetimetogmt");
        defaultPropertyNames.add("culture");
        defaultPropertyNames.add("customizeddefaultcatalogname");
        defaultPropertyNames.add("customizeddefaultschemaname");
        defaultPropertyNames.add("customizedlog");
        defaultPropertyNames.add("database");
        defaultPropertyNames.add("datestringformat");
        defaultPropertyNames.add("datetimestringformat");
        defaultPropertyNames.add("dbtable");
        defaultPropertyNames.add("decimalroundingmode");
        defaultPropertyNames.add("defaultbinarysize");
        defaultPropertyNames.add("defaultcolumnsize");
        defaultPropertyNames.add("defaultdecimalprecision");
        defaultPropertyNames.add("defaultdecimalscale");
        defaultPropertyNames.add("defaultlongvarcharcolumnsize");
        defaultPropertyNames.add("defaulttimestampscale");
        defaultPropertyNames.add("disabletelemetry");
        defaultPropertyNames.add("driver");
        defaultPropertyNames.add("driverconfigonly");
        defaultPropertyNames.add("emptydatevalue");
        defaultPropertyNames.add("enabledscripttypes");
        defaultPropertyNames.add("enableexecspschemaonlyquery");
        defaultPropertyNames.add("enableloosecriteriaevaluation");
        defaultPropertyNames.add("enablemultipesyncs");
        defaultPropertyNames.add("enablepowerbicriteriamodifier");
        defaultPropertyNames.add("encalgo");
        defaultPropertyNames.add("enciv");
        defaultPropertyNames.add("enckey");
        defaultPropertyNames.add("enckeylen");
        defaultPropertyNames.add("excludeembeddedschemas");
        defaultPropertyNames.add("executestoredprocforschema");
        defaultPropertyNames.add("fetchsize");
        defaultPropertyNames.add("hideconnectionstringinlog");
        defaultPropertyNames.add("hidecustomerdatainexceptions");
        defaultPropertyNames.add("hideproperties");
        defaultPropertyNames.add("identifierquotestring");
        defaultPropertyNames.add("ignoretypeerrors");
        defaultPropertyNames.add("ignoretypes");
        defaultPropertyNames.add("includespresultcolumns");
        defaultPropertyNames.add("includesynonyms");
        defaultPropertyNames.add("invariantdecimalstring");
        defaultPropertyNames.add("jar");
        defaultPropertyNames.add("javatruststorepassword");
        defaultPropertyNames.add("javatruststorepath");
        defaultPropertyNames.add("javatruststoreprovider");
        defaultPropertyNames.add("javatruststoretype");
        defaultPropertyNames.add("jdbcdriverclassname");
        defaultPropertyNames.add("jdbcurl");
        defaultPropertyNames.add("logprefix");
        defaultPropertyNames.add("maxbinarysize");
        defaultPropertyNames.add("maxkeycolumnsize");
        defaultPropertyNames.add("maxprecision");
        defaultPropertyNames.add("maxthreads");
        defaultPropertyNames.add("metadatabidiformatstr");
        defaultPropertyNames.add("metadatasources");
        defaultPropertyNames.add("minimumdatetime");
        defaultPropertyNames.add("oauthencryptkey");
        defaultPropertyNames.add("odadriverclass");
        defaultPropertyNames.add("odajndiname");
        defaultPropertyNames.add("odapassword");
        defaultPropertyNames.add("odapropertyconfigid");
        defaultPropertyNames.add("odaurl");
        defaultPropertyNames.add("odauser");
        defaultPropertyNames.add("oemkey");
        defaultPropertyNames.add("password");
        defaultPropertyNames.add("pli");
        defaultPropertyNames.add("preferreddateformats");
        defaultPropertyNames.add("preferredtimeformats");
        defaultPropertyNames.add("preloaddatalocation");
        defaultPropertyNames.add("prompt");
        defaultPropertyNames.add("providerpermissions");
        defaultPropertyNames.add("pwd");
        defaultPropertyNames.add("query");
        defaultPropertyNames.add("querycache");
        defaultPropertyNames.add("queryenginemode");
        defaultPropertyNames.add("readonly");
        defaultPropertyNames.add("refreshmetadataonschemadiscovery");
        defaultPropertyNames.add("remarksreporting");
        defaultPropertyNames.add("replaceinvaliddateswithnull");
        defaultPropertyNames.add("replaceinvalidtypeswithnull");
        defaultPropertyNames.add("replaceinvalidvalueswithnull");
        defaultPropertyNames.add("replicateignoredeletederrors");
        defaultPropertyNames.add("replicateinterval");
        defaultPropertyNames.add("replicatestartdate");
        defaultPropertyNames.add("reportmetadataexceptions");
        defaultPropertyNames.add("returncatalog");
        defaultPropertyNames.add("returnschema");
        defaultPropertyNames.add("returnviewsastables");
        defaultPropertyNames.add("schemacacheduration");
        defaultPropertyNames.add("selectmethod");
        defaultPropertyNames.add("serialization.format");
        defaultPropertyNames.add("setbigstringtryclob");
        defaultPropertyNames.add("sqldbmsname");
        defaultPropertyNames.add("sslcert");
        defaultPropertyNames.add("supportaccesslinkedmode");
        defaultPropertyNames.add("supportenhancedsql");
        defaultPropertyNames.add("supportnativedatatype");
        defaultPropertyNames.add("supportscatalogsintabledefinitions");
        defaultPropertyNames.add("supportsschemasintabledefinitions");
        defaultPropertyNames.add("testpooledconnection");
        defaultPropertyNames.add("throwskeynotfound");
        defaultPropertyNames.add("timestringformat");
        defaultPropertyNames.add("transactionasbatch");
        defaultPropertyNames.add("uid");
        defaultPropertyNames.add("url");
        defaultPropertyNames.add("usecacheinaccesslinkedmode");
        defaultPropertyNames.add("usecolumnlabelascolumnname");
        defaultPropertyNames.add("useinternalsecurityapi");
        defaultPropertyNames.add("useplatformsslvalidator");
        defaultPropertyNames.add("user");
        defaultPropertyNames.add("useragent");
        defaultPropertyNames.add("username");
        defaultPropertyNames.add("userviewsschemaname");
        defaultPropertyNames.add("validatestoredprocedureparameters");
        defaultPropertyNames.add("webservertimeout");
        return defaultPropertyNames;
    }

    /**
     * Returns null rather than throwing for a foreign URL, as the Driver contract expects, so
     * DriverManager can try other drivers. Property validation and the missing-definitions error
     * are thrown directly. Every failure inside the later try block is converted by
     * ConnectionUtil.toSQLException.
     */
    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }

        // Lowercase, underscore-free names that validation accepts; together with the defaults
        // added below, this set is the complete vocabulary for both caller Properties and URL
        // settings.
        HashSet<String> knownProperties = new HashSet<String>();
        knownProperties.add("apikey");
        knownProperties.add("autocache");
        knownProperties.add("batchsize");
        knownProperties.add("browsableschemas");
        knownProperties.add("cacheconnection");
        knownProperties.add("cachedriver");
        knownProperties.add("cachelocation");
        knownProperties.add("cachemetadata");
        knownProperties.add("cachetolerance");
        knownProperties.add("connectionlifetime");
        knownProperties.add("connectonopen");
        knownProperties.add("customsearchid");
        knownProperties.add("firewallpassword");
        knownProperties.add("firewallport");
        knownProperties.add("firewallserver");
        knownProperties.add("firewalltype");
        knownProperties.add("firewalluser");
        knownProperties.add("location");
        knownProperties.add("logfile");
        knownProperties.add("logmodules");
        knownProperties.add("maxlogfilecount");
        knownProperties.add("maxlogfilesize");
        knownProperties.add("maxrows");
        knownProperties.add("offline");
        knownProperties.add("other");
        knownProperties.add("poolidletimeout");
        knownProperties.add("poolmaxsize");
        knownProperties.add("poolminsize");
        knownProperties.add("poolwaittime");
        knownProperties.add("proxyauthscheme");
        knownProperties.add("proxyautodetect");
        knownProperties.add("proxyexceptions");
        knownProperties.add("proxypassword");
        knownProperties.add("proxyport");
        knownProperties.add("proxyserver");
        knownProperties.add("proxyssltype");
        knownProperties.add("proxyuser");
        knownProperties.add("pseudocolumns");
        knownProperties.add("rtk");
        knownProperties.add("sslservercert");
        knownProperties.add("tables");
        knownProperties.add("timeout");
        knownProperties.add("useconnectionpooling");
        knownProperties.add("userdefinedviews");
        knownProperties.add("verbosity");
        knownProperties.add("views");

        // The same list is reused later to copy default-named properties into the settings, so it
        // is built once per call.
        ArrayList<String> defaultArrayList = defaultPropertyNames();
        for (String defaultPropertyName : defaultArrayList) {
            knownProperties.add(defaultPropertyName);
        }


        // Stays null unless an alias prefix matched; a non-null value also tells the Properties
        // loop below to copy every caller key straight into copy.
        ProductDefinition propertyDefinitions = null;
        String cs = "";
        boolean isDriverConfigOnly = false;

        // The config: form must be tested before the plain long prefix, because it also starts
        // with that prefix. Example: "jdbc:…:googlesearch:config:APIKey=k;" sets
        // isDriverConfigOnly and leaves cs "APIKey=k;". The substring is taken from the original
        // URL, so the connection string keeps its case.
        if ((url.toLowerCase()).startsWith("jdbc:cdata:googlesearch:config:")){
            cs = url.substring("jdbc:cdata:googlesearch:config:".length());
            isDriverConfigOnly = true;
        }else if ((url.toLowerCase()).startsWith("jdbc:cdata:googlesearch:") && url.length() > "jdbc:cdata:googlesearch:".length()) {
            // Reached only when text follows the prefix; a bare prefix falls through to the alias
            // loop, matches nothing there, and leaves cs empty.
            cs = url.substring("jdbc:cdata:googlesearch:".length());
        } else if ((url.toLowerCase()).startsWith("jdbc:googlesearch:") && url.length() > "jdbc:googlesearch:".length()) {
            // Example: "jdbc:googlesearch:APIKey=k;CustomSearchId=s;" gives cs
            // "APIKey=k;CustomSearchId=s;".
            cs = url.substring("jdbc:googlesearch:".length());
        } else {
            String lowerUrl = url.toLowerCase();
            // For each alias from index 1, the short form is tested before the long form, and the
            // first alias that matches wins and loads its own property definitions.
            for (int i = 1; i < productAliases.length; ++i) {
                String prefix = productAliases[i]+":" + "jdbc:googlesearch:";
                String cdataprefix = productAliases[i]+":" + "jdbc:cdata:googlesearch:";
                if (lowerUrl.startsWith(prefix)) {
                    cs = url.substring(prefix.length());
                    propertyDefinitions = ProductRegistry.getDefinitions(productAliases[i]);
                    break;
                }else if (lowerUrl.startsWith(cdataprefix)) {
                    cs = url.substring(cdataprefix.length());
                    propertyDefinitions = ProductRegistry.getDefinitions(productAliases[i]);
                    break;
                } 
            }
        }

        boolean shouldValidate = true;

        // This marker check is case-sensitive and runs after prefix removal. For example
        // "novalidation:APIKey=k;" turns off name validation for both the Properties keys and the
        // parsed settings, and leaves cs "APIKey=k;".
        if (cs.startsWith("novalidation:")) {
            shouldValidate = false;
            cs = cs.substring("novalidation:".length());
        }

        // original holds the caller's Properties under normalized names and is later handed to the
        // session. prefixcopy receives every normalized key from both sources. copy receives only
        // what the definition and default rules below allow, plus every parsed setting.
        Properties original = new Properties();
        Hashtable<String, Object> copy = new Hashtable<String, Object>();
        Hashtable<String, Object> prefixcopy = new Hashtable<String, Object>();

        // When ConnectionManager already has an entry for this connection string, the caller's
        // Properties are ignored entirely. copy and prefixcopy then contain only the settings
        // parsed from the URL.
        if (ConnectionManager.getInstance().lookup(cs) == null) {
            for (Object key : info.keySet()) {
                // A Properties key that is not a String makes this cast throw, and that exception
                // escapes connect unwrapped because it is outside the try block.
                String keyStr = ((String)key).replace(" ", "").toLowerCase();
                // Keys starting with _persist_ keep their underscores and skip validation.
                // Example: "Proxy_Server" becomes "proxyserver" and is validated, while
                // "_persist_X" becomes "_persist_x" unchecked.
                if (!keyStr.startsWith("_persist_")) {
                    keyStr = keyStr.replace("_", "");
                    if (shouldValidate) { 
                        validateProperty(knownProperties, keyStr.toLowerCase());
                    }

                }
                // Two Properties keys that normalize to the same name, such as "Time Out" and
                // "timeout", collide, and the one enumerated later wins.
                original.put(keyStr, info.get(key));
                prefixcopy.put(keyStr, info.get(key));
                // Only alias definitions cause a raw copy of every caller value into copy; on the
                // default path, copy gets caller values solely through putProperty below.
                if (propertyDefinitions != null) putPropertyValue(copy, keyStr, original.get(keyStr));
            }

            // isJDBC ends up true only when alias definitions were found. In that case every
            // definition row is applied below; with the fallback "jdbc" definitions only generic
            // rows are applied.
            boolean isJDBC = true;
            if (propertyDefinitions == null) {
                propertyDefinitions = ProductRegistry.getDefinitions("jdbc");
                isJDBC = false;
            }
            // This is thrown directly and is not wrapped by the catch below, because it comes
            // before the try block.
            if (propertyDefinitions == null) {
                throw new SQLException("No property definitions found for product: jdbc");
            }
            // Definition rows are read forward once. Column 0 is the property name and column 3
            // its default, so a definition the caller left out still lands in copy with its
            // default value.
            while (propertyDefinitions.next()) {
                // The non-short-circuit & evaluates isGeneric() on every row, though the outcome
                // equals the && form: skip exactly when the row is non-generic and the fallback
                // definitions are in use.
                if (!propertyDefinitions.isGeneric() & !isJDBC) continue;
                putProperty(copy, propertyDefinitions.getString(0), original, propertyDefinitions.getString(0).toLowerCase(), propertyDefinitions.getString(3));
            }
            // A null default means these names appear in copy only if the caller set them, keeping
            // absent defaults out of the settings.
            for (String defaultPropertyName : defaultArrayList) {
                putProperty(copy, defaultPropertyName, original, defaultPropertyName.toLowerCase(), null);
            }
        }

        try {
            // The resolved string, not cs, is what is parsed and given to ConnectionManager.open,
            // so any substitution made during resolution applies to both.
            String configPath = ConnectionUtil.resolveConnectionString(cs);
            // The parsed settings are applied after the caller's Properties, so a name set in both
            // places takes the URL's value. Example: info timeout=30 and URL "Timeout=90;" leave
            // copy timeout "90".
            Hashtable<String, String> configurationSettings = ConfigParser.parse(configPath);
            Enumeration<String> keys = configurationSettings.keys();
            while (keys.hasMoreElements()) {
                String name = keys.nextElement();
                // Values are trimmed, so "Timeout= 90 ;" stores "90"; names get the same
                // normalization used for the Properties keys.
                String value = configurationSettings.get(name).trim();
                String key2 = name.replace(" ", "").toLowerCase();
                if (!key2.startsWith("_persist_")) {
                    key2 = key2.replace("_", "");
                    if (shouldValidate) { 
                        validateProperty(knownProperties, key2.toLowerCase());
                    }
                }
                // Parsed settings go into copy unconditionally, even on the path that skipped the
                // caller's Properties.
                copy.put(key2, value);
                prefixcopy.put(key2, value);
            }
            // Runs after both merges, so an rtk from the URL or Properties takes precedence. An
            // empty string there is replaced by runtimeKey.
            if (runtimeKey != null) {
                if(copy.get("rtk") == null || copy.get("rtk").toString().isEmpty()){
                    copy.put("rtk", runtimeKey);
                }
            }
            // Uses the normalized lowercase key so the flag matches how every other setting is
            // stored in copy.
            if(isDriverConfigOnly) copy.put("DriverConfigOnly".toLowerCase(), "true");

            // Both hashtables are handed over together; copy carries the filtered and defaulted
            // settings, and prefixcopy every normalized key seen.
            ConnectionConfig connectionConfig = ConnectionManager.getInstance().open("JDBC Driver", configPath, copy, prefixcopy);
            
            // The session must be initialized after the connection exists, since it is obtained
            // from the connection itself.
            Connection conn = new GoogleSearchConnection(connectionConfig);
            ConnectionSession s = ConnectionUtil.getSession(conn);
            // The session receives the normalized caller Properties (original), not the merged
            // settings, and then the exact URL as given.
            s.init(this, original);
            s.setUrl(url);
            return conn;
        } catch (Exception e) {
            // Any failure from parsing, opening or session setup is converted to a SQLException
            // here, so callers see only SQLException from this block.
            throw ConnectionUtil.toSQLException(e);
        }
    }

    /**
     * Constant major version reported to JDBC tools; getMinorVersion below pairs with it.
     */
    @Override
    public int getMajorVersion() {
        return 25;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    /**
     * Lists the properties a tool should prompt for. Alias URLs return rows straight from their
     * product definitions. Other URLs return a fixed list of 46 entries in a stable order. Each
     * entry's value comes from the URL's own settings when present there, otherwise from the
     * caller's properties, otherwise from a literal default.
     */
    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties properties) throws SQLException {
        // A null argument is treated like an empty one, so every entry then shows its literal
        // default.
        if (properties == null) {
            properties = new Properties();
        }
        String cs = "";
        // Like connect, prefix matching here is case-insensitive and requires text after the
        // prefix; unlike connect there is no config: or novalidation: handling, so those markers
        // stay inside cs.
        if ((url.toLowerCase()).startsWith("jdbc:cdata:googlesearch:") && url.length() > "jdbc:cdata:googlesearch:".length()) {
            cs = url.substring("jdbc:cdata:googlesearch:".length());
        } else if((url.toLowerCase()).startsWith("jdbc:googlesearch:") && url.length() > "jdbc:googlesearch:".length()) {
            cs = url.substring("jdbc:googlesearch:".length());
        } else {
            String lowerUrl = url.toLowerCase();
            for (int i = 1; i < productAliases.length; ++i) {
                if (lowerUrl.startsWith(productAliases[i]+":" + "jdbc:googlesearch:") || lowerUrl.startsWith(productAliases[i]+":" + "jdbc:cdata:googlesearch:")){
                    // The caller's properties and any settings in the URL are not consulted for
                    // alias URLs; only the product's definition rows are used.
                    return buildPropertyInfos(ProductRegistry.getDefinitions(productAliases[i]));
                }
            }
        }
        Hashtable<String, String> originalHash = new Hashtable<String, String>();
        // This second check is case-sensitive. A URL such as "JDBC:googlesearch:..." still gets cs
        // above but leaves originalHash empty, so no parsed value is shown.
        if (url == null || (!url.startsWith("jdbc:googlesearch:") && !url.startsWith("jdbc:cdata:googlesearch:"))) {
          }else{
            try {
                String configPath = ConnectionUtil.resolveConnectionString(cs);
                originalHash = ConfigParser.parse(configPath);
            } catch (Exception e) {
                throw ConnectionUtil.toSQLException(e);
            }
        }
        // Keys have spaces removed but keep their case, while the lookups below use all-lowercase
        // names. A parsed entry is therefore reused only when it was written in lowercase, such as
        // "apikey=k".
        Hashtable<String, PropertySpec> ht = new Hashtable<String, PropertySpec>();
        Enumeration<String> keys = originalHash.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            String value = originalHash.get(key).trim();
            // The parsed spec starts with no description or choices; the block for its property
            // fills those in if the name matches.
            ht.put(key.replace(" ", ""), new PropertySpec(key, value, false, null, null));
        }

        List<PropertySpec> propertyList = new ArrayList<PropertySpec>();
        String namespace = "";
        String targetVersion = "";
        String batchEndpoint = "";
        String prop = "";
        int currentVersion = 0;
        String batchDateFormat = "";
        String key2 = "";
        PropertySpec spec = null;
        // Every block below follows one pattern. key2 is the lowercase name matched against the
        // parsed settings. A match reuses that spec, keeping its parsed value and overwriting its
        // description, display name, required flag and choices. Otherwise a new spec takes the
        // caller's property or the literal default.
        key2 = "APIKey";
        key2 = key2.toLowerCase();
        // getProperty returns the default when the key is absent or its value is not a String, so
        // prop is never null here.
        prop = properties.getProperty("apikey", "").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Your key for the Custom Search API.";
            spec.name = "APIKey";
            spec.required = false;
            // "".split(",") yields one element, the empty string, so the length test makes choices
            // null for free-text properties.
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("APIKey", prop, false, "Your key for the Custom Search API.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "CustomSearchId";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("customsearchid", "").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "The Id of the Custom Search engine.";
            spec.name = "CustomSearchId";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("CustomSearchId", prop, false, "The Id of the Custom Search engine.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "SSLServerCert";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("sslservercert", "").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the certificate to be accepted from the server when connecting using TLS/SSL.";
            spec.name = "SSLServerCert";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("SSLServerCert", prop, false, "Specifies the certificate to be accepted from the server when connecting using TLS/SSL.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "FirewallType";
        key2 = key2.toLowerCase();
        // "NONE" is shown only when neither the URL nor the caller supplied a firewall type.
        prop = properties.getProperty("firewalltype", "NONE").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the protocol the provider uses to tunnel traffic through a proxy-based firewall.";
            spec.name = "FirewallType";
            spec.required = false;
            // The list splits into four elements, so here choices becomes the array NONE, TUNNEL,
            // SOCKS4, SOCKS5 instead of null.
            spec.choices = "NONE,TUNNEL,SOCKS4,SOCKS5".split(",").length==1?null:"NONE,TUNNEL,SOCKS4,SOCKS5".split(",");
        } else {
            spec = new PropertySpec("FirewallType", prop, false, "Specifies the protocol the provider uses to tunnel traffic through a proxy-based firewall.", "NONE,TUNNEL,SOCKS4,SOCKS5".split(",").length==1?null:"NONE,TUNNEL,SOCKS4,SOCKS5".split(","));
        }
        propertyList.add(spec);
        key2 = "FirewallServer";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("firewallserver", "").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Identifies the IP address, DNS name, or host name of a proxy used to traverse a firewall and relay user queries to network resources.";
            spec.name = "FirewallServer";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("FirewallServer", prop, false, "Identifies the IP address, DNS name, or host name of a proxy used to traverse a firewall and relay user queries to network resources.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "FirewallPort";
        key2 = key2.toLowerCase();
        // Numeric defaults are kept as strings because DriverPropertyInfo.value is a String.
        prop = properties.getProperty("firewallport", "0").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the TCP port to be used for a proxy-based firewall.";
            spec.name = "FirewallPort";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("FirewallPort", prop, false, "Specifies the TCP port to be used for a proxy-based firewall.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "FirewallUser";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("firewalluser", "").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Identifies the user ID of the account authenticating to a proxy-based firewall.";
            spec.name = "FirewallUser";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("FirewallUser", prop, false, "Identifies the user ID of the account authenticating to a proxy-based firewall.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "FirewallPassword";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("firewallpassword", "").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the password of the user account authenticating to a proxy-based firewall.";
            spec.name = "FirewallPassword";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("FirewallPassword", prop, false, "Specifies the password of the user account authenticating to a proxy-based firewall.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "ProxyAutoDetect";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("proxyautodetect", "False").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies whether the provider checks your system proxy settings for existing proxy server configurations, rather than using a manually specified proxy server.";
            spec.name = "ProxyAutoDetect";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("ProxyAutoDetect", prop, false, "Specifies whether the provider checks your system proxy settings for existing proxy server configurations, rather than using a manually specified proxy server.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "ProxyServer";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("proxyserver", "").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Identifies the hostname or IP address of the proxy server through which you want to route HTTP traffic.";
            spec.name = "ProxyServer";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("ProxyServer", prop, false, "Identifies the hostname or IP address of the proxy server through which you want to route HTTP traffic.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "ProxyPort";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("proxyport", "80").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Identifies the TCP port on your specified proxy server that has been reserved for routing HTTP traffic to and from the client.";
            spec.name = "ProxyPort";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("ProxyPort", prop, false, "Identifies the TCP port on your specified proxy server that has been reserved for routing HTTP traffic to and from the client.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "ProxyAuthScheme";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("proxyauthscheme", "BASIC").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the authentication method the provider uses when authenticating to the proxy server specified in the ProxyServer connection property.";
            spec.name = "ProxyAuthScheme";
            spec.required = false;
            // Five comma-separated names give a five-element choices array; a single name would
            // yield null, like the free-text properties.
            spec.choices = "BASIC,DIGEST,NONE,NEGOTIATE,NTLM".split(",").length==1?null:"BASIC,DIGEST,NONE,NEGOTIATE,NTLM".split(",");
        } else {
            spec = new PropertySpec("ProxyAuthScheme", prop, false, "Specifies the authentication method the provider uses when authenticating to the proxy server specified in the ProxyServer connection property.", "BASIC,DIGEST,NONE,NEGOTIATE,NTLM".split(",").length==1?null:"BASIC,DIGEST,NONE,NEGOTIATE,NTLM".split(","));
        }
        propertyList.add(spec);
        key2 = "ProxyUser";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("proxyuser", "").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Provides the username of a user account registered with the proxy server specified in the ProxyServer connection property.";
            spec.name = "ProxyUser";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("ProxyUser", prop, false, "Provides the username of a user account registered with the proxy server specified in the ProxyServer connection property.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "ProxyPassword";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("proxypassword", "").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the password of the user specified in the ProxyUser connection property.";
            spec.name = "ProxyPassword";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("ProxyPassword", prop, false, "Specifies the password of the user specified in the ProxyUser connection property.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "ProxySSLType";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("proxyssltype", "AUTO").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the SSL type to use when connecting to the proxy server specified in the ProxyServer connection property.";
            spec.name = "ProxySSLType";
            spec.required = false;
            // Four choices are offered; the value is not checked against them here, so a parsed
            // value outside the list is still shown as is.
            spec.choices = "AUTO,ALWAYS,NEVER,TUNNEL".split(",").length==1?null:"AUTO,ALWAYS,NEVER,TUNNEL".split(",");
        } else {
            spec = new PropertySpec("ProxySSLType", prop, false, "Specifies the SSL type to use when connecting to the proxy server specified in the ProxyServer connection property.", "AUTO,ALWAYS,NEVER,TUNNEL".split(",").length==1?null:"AUTO,ALWAYS,NEVER,TUNNEL".split(","));
        }
        propertyList.add(spec);
        key2 = "ProxyExceptions";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("proxyexceptions", "").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies a semicolon-separated list of destination hostnames or IPs that are exempt from connecting through the proxy server set in the ProxyServer connection property.";
            spec.name = "ProxyExceptions";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("ProxyExceptions", prop, false, "Specifies a semicolon-separated list of destination hostnames or IPs that are exempt from connecting through the proxy server set in the ProxyServer connection property.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "Logfile";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("logfile", "").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifes the file path to the log file where the provider records its activities, such as authentication, query execution, and connection details.";
            spec.name = "Logfile";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("Logfile", prop, false, "Specifes the file path to the log file where the provider records its activities, such as authentication, query execution, and connection details.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "Verbosity";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("verbosity", "1").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the verbosity level of the log file, which controls the amount of detail logged. Supported values range from 1 to 5.";
            spec.name = "Verbosity";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("Verbosity", prop, false, "Specifies the verbosity level of the log file, which controls the amount of detail logged. Supported values range from 1 to 5.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "LogModules";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("logmodules", "").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the core modules to include in the log file. Use a semicolon-separated list of module names. By default, all modules are logged.";
            spec.name = "LogModules";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("LogModules", prop, false, "Specifies the core modules to include in the log file. Use a semicolon-separated list of module names. By default, all modules are logged.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "MaxLogFileSize";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("maxlogfilesize", "100MB").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the maximum size of a single log file in bytes. For example, '10 MB'. When the file reaches the limit, the provider creates a new log file with the date and time appended to the name.";
            spec.name = "MaxLogFileSize";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("MaxLogFileSize", prop, false, "Specifies the maximum size of a single log file in bytes. For example, '10 MB'. When the file reaches the limit, the provider creates a new log file with the date and time appended to the name.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "MaxLogFileCount";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("maxlogfilecount", "-1").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the maximum number of log files the provider retains. When the limit is reached, the oldest log file is deleted to make space for a new one.";
            spec.name = "MaxLogFileCount";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("MaxLogFileCount", prop, false, "Specifies the maximum number of log files the provider retains. When the limit is reached, the oldest log file is deleted to make space for a new one.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "Location";
        key2 = key2.toLowerCase();
        // The default path is returned as literal text, with its environment-variable token
        // unexpanded.
        prop = properties.getProperty("location", "%APPDATA%\\CData\\GoogleSearch Data Provider\\Schema").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the location of a directory containing schema files that define tables, views, and stored procedures. Depending on your service's requirements, this may be expressed as either an absolute path or a relative path.";
            spec.name = "Location";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("Location", prop, false, "Specifies the location of a directory containing schema files that define tables, views, and stored procedures. Depending on your service's requirements, this may be expressed as either an absolute path or a relative path.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "BrowsableSchemas";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("browsableschemas", "").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Optional setting that restricts the schemas reported to a subset of all available schemas. For example, BrowsableSchemas=SchemaA,SchemaB,SchemaC .";
            spec.name = "BrowsableSchemas";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("BrowsableSchemas", prop, false, "Optional setting that restricts the schemas reported to a subset of all available schemas. For example, BrowsableSchemas=SchemaA,SchemaB,SchemaC .", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "Tables";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("tables", "").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Optional setting that restricts the tables reported to a subset of all available tables. For example, Tables=TableA,TableB,TableC .";
            spec.name = "Tables";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("Tables", prop, false, "Optional setting that restricts the tables reported to a subset of all available tables. For example, Tables=TableA,TableB,TableC .", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "Views";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("views", "").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Optional setting that restricts the views reported to a subset of the available tables. For example, Views=ViewA,ViewB,ViewC .";
            spec.name = "Views";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("Views", prop, false, "Optional setting that restricts the views reported to a subset of the available tables. For example, Views=ViewA,ViewB,ViewC .", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "AutoCache";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("autocache", "false").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies whether the content of tables targeted by SELECT queries is automatically cached to the specified cache database.";
            spec.name = "AutoCache";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("AutoCache", prop, false, "Specifies whether the content of tables targeted by SELECT queries is automatically cached to the specified cache database.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "CacheDriver";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("cachedriver", "").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "The driver class of a JDBC driver. The specified driver is used to connect to the target database for all caching operations.";
            spec.name = "CacheDriver";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("CacheDriver", prop, false, "The driver class of a JDBC driver. The specified driver is used to connect to the target database for all caching operations.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "CacheConnection";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("cacheconnection", "").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the connection string for the specified cache database.";
            spec.name = "CacheConnection";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("CacheConnection", prop, false, "Specifies the connection string for the specified cache database.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "CacheLocation";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("cachelocation", "%APPDATA%\\CData\\GoogleSearch Data Provider").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the path to the cache when caching to a file.";
            spec.name = "CacheLocation";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("CacheLocation", prop, false, "Specifies the path to the cache when caching to a file.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "CacheTolerance";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("cachetolerance", "600").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Notes the tolerance, in seconds, for stale data in the specified cache database. Requires AutoCache to be set to True.";
            spec.name = "CacheTolerance";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("CacheTolerance", prop, false, "Notes the tolerance, in seconds, for stale data in the specified cache database. Requires AutoCache to be set to True.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "Offline";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("offline", "false").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Gets the data from the specified cache database instead of live Google Search data.";
            spec.name = "Offline";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("Offline", prop, false, "Gets the data from the specified cache database instead of live Google Search data.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "CacheMetadata";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("cachemetadata", "false").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Determines whether the provider caches table metadata to a file-based cache database.";
            spec.name = "CacheMetadata";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("CacheMetadata", prop, false, "Determines whether the provider caches table metadata to a file-based cache database.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "BatchSize";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("batchsize", "0").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the maximum number of rows included in each batch submitted during batch operations. To submit the entire batch as a single request, set BatchSize to 0 .";
            spec.name = "BatchSize";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("BatchSize", prop, false, "Specifies the maximum number of rows included in each batch submitted during batch operations. To submit the entire batch as a single request, set BatchSize to 0 .", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "ConnectionLifeTime";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("connectionlifetime", "0").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the maximum lifetime of a connection in seconds. When the specified time elapses, the provider closes the connection.";
            spec.name = "ConnectionLifeTime";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("ConnectionLifeTime", prop, false, "Specifies the maximum lifetime of a connection in seconds. When the specified time elapses, the provider closes the connection.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "ConnectOnOpen";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("connectonopen", "false").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies whether the provider establishes a connection to Google Search immediately upon opening the connection. Set ConnectOnOpen to True if immediate connectivity verification is necessary.";
            spec.name = "ConnectOnOpen";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("ConnectOnOpen", prop, false, "Specifies whether the provider establishes a connection to Google Search immediately upon opening the connection. Set ConnectOnOpen to True if immediate connectivity verification is necessary.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "MaxRows";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("maxrows", "-1").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the maximum number of rows returned for queries that do not include either aggregation or GROUP BY.";
            spec.name = "MaxRows";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("MaxRows", prop, false, "Specifies the maximum number of rows returned for queries that do not include either aggregation or GROUP BY.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "Other";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("other", "").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies advanced connection properties for specialized scenarios. Use this property only under the guidance of our Support team to address specific issues.";
            spec.name = "Other";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("Other", prop, false, "Specifies advanced connection properties for specialized scenarios. Use this property only under the guidance of our Support team to address specific issues.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "PoolIdleTimeout";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("poolidletimeout", "60").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the maximum idle time, in seconds, that a connection can remain in the pool before being closed.  Requires UseConnectionPooling=True.";
            spec.name = "PoolIdleTimeout";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("PoolIdleTimeout", prop, false, "Specifies the maximum idle time, in seconds, that a connection can remain in the pool before being closed.  Requires UseConnectionPooling=True.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "PoolMaxSize";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("poolmaxsize", "100").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the maximum number of connections allowed in the connection pool.";
            spec.name = "PoolMaxSize";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("PoolMaxSize", prop, false, "Specifies the maximum number of connections allowed in the connection pool.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "PoolMinSize";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("poolminsize", "1").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the minimum number of connections to be maintained in the connection pool at all times.";
            spec.name = "PoolMinSize";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("PoolMinSize", prop, false, "Specifies the minimum number of connections to be maintained in the connection pool at all times.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "PoolWaitTime";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("poolwaittime", "60").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the maximum number of seconds a connection request waits for an available connection in the pool. If the wait exceeds this time, an error is returned.";
            spec.name = "PoolWaitTime";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("PoolWaitTime", prop, false, "Specifies the maximum number of seconds a connection request waits for an available connection in the pool. If the wait exceeds this time, an error is returned.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "PseudoColumns";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("pseudocolumns", "").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the pseudocolumns to expose as table columns, expressed as a string in the format 'TableName=ColumnName;TableName=ColumnName'.";
            spec.name = "PseudoColumns";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("PseudoColumns", prop, false, "Specifies the pseudocolumns to expose as table columns, expressed as a string in the format 'TableName=ColumnName;TableName=ColumnName'.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "RTK";
        key2 = key2.toLowerCase();
        // This reflects only the caller's properties or the URL; the static runtimeKey that
        // connect may fill in is not shown here.
        prop = properties.getProperty("rtk", "").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the runtime key for licensing the provider. If unset or invalid, the provider defaults to the standard licensing method. This property is only required in environments where the standard licensing method is unsupported or requires a runtime key.";
            spec.name = "RTK";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("RTK", prop, false, "Specifies the runtime key for licensing the provider. If unset or invalid, the provider defaults to the standard licensing method. This property is only required in environments where the standard licensing method is unsupported or requires a runtime key.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "Timeout";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("timeout", "60").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies the maximum time, in seconds, that the provider waits for a server response before throwing a timeout error.";
            spec.name = "Timeout";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("Timeout", prop, false, "Specifies the maximum time, in seconds, that the provider waits for a server response before throwing a timeout error.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "UseConnectionPooling";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("useconnectionpooling", "False").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Enables the connection pooling feature, which allows the provider to reuse existing connections instead of creating new ones for each request.";
            spec.name = "UseConnectionPooling";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("UseConnectionPooling", prop, false, "Enables the connection pooling feature, which allows the provider to reuse existing connections instead of creating new ones for each request.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);
        key2 = "UserDefinedViews";
        key2 = key2.toLowerCase();
        prop = properties.getProperty("userdefinedviews", "").toString();
        if (ht.containsKey(key2)) {
            spec = ht.get(key2);
            spec.description = "Specifies a filepath to a JSON configuration file that defines custom views. The provider automatically detects and uses the views specified in this file.";
            spec.name = "UserDefinedViews";
            spec.required = false;
            spec.choices = "".split(",").length==1?null:"".split(",");
        } else {
            spec = new PropertySpec("UserDefinedViews", prop, false, "Specifies a filepath to a JSON configuration file that defines custom views. The provider automatically detects and uses the views specified in this file.", "".split(",").length==1?null:"".split(","));
        }
        propertyList.add(spec);

        // Converts the specs in insertion order, so the array order matches the order of the
        // blocks above.
        List<DriverPropertyInfo> list = new ArrayList<DriverPropertyInfo>();
        for (int i=0; i < propertyList.size(); i++) {
            PropertySpec item = propertyList.get(i);
            String propName = item.name;
            // The comparison ignores case, and a matching name gets a trailing space appended;
            // every other name is passed through unchanged.
            if(propName.equalsIgnoreCase("user")){
                propName = propName + " ";
            }else{
                if(propName.equalsIgnoreCase("password")){
                    propName = propName + " ";
                }
            }
            list.add(createPropertyInfo(propName, item.value, item.required, item.description, item.choices));
        }

        // A zero-length array argument lets toArray allocate one of the right size.
        return list.toArray(new DriverPropertyInfo[0]);
    }

    /**
     * Mutable holder filled either from a parsed URL setting or from a literal default. Fields are
     * public so the blocks above can overwrite the description, name, required flag and choices of
     * a reused entry.
     */
    class PropertySpec {
        public String name;
        public String value;
        public boolean required;
        public String description;
        public String[] choices;

        public PropertySpec(String name, String value, boolean required, String description, String[] choices) {
            this.name = name;
            this.value = value;
            this.required = required;
            this.description = description;
            this.choices = choices;
        }
    }

    /**
     * Consumes the definition cursor by calling next() until it is exhausted, so each
     * ProductDefinition passed in should be fresh.
     */
    private DriverPropertyInfo[] buildPropertyInfos(ProductDefinition propertyDefinitions) {
        List<DriverPropertyInfo> list = new ArrayList<DriverPropertyInfo>();
        while (propertyDefinitions.next()) {
            // Column 4 holds the choices as one comma-separated string.
            String choices = propertyDefinitions.getString(4);
            // Column 0 is the name, 3 the value, 5 the description and 6 the required flag, which
            // is true only for the text "true" in any case. Choices split only when a comma is
            // present: "A,B" gives two, while "A" or "" gives null.
            list.add(createPropertyInfo(propertyDefinitions.getString(0), propertyDefinitions.getString(3), propertyDefinitions.getString(6).equalsIgnoreCase("true"), propertyDefinitions.getString(5), (choices.indexOf(",") > -1)?choices.split(","):null));
        }
        return list.toArray(new DriverPropertyInfo[list.size()]);
    }

    /**
     * Copies one value from info into ht under the given lowercase key. The propName parameter is
     * not read. A present value wins over defaultValue, and when both are missing nothing is
     * written.
     */
    private static void putProperty(Hashtable<String, Object> ht, String propName, Properties info, String property, String defaultValue) {
        Object prop = info.get(property);
        // CustomizedLog is copied as the raw object, without toString, and never receives a
        // default, so it appears only when the caller set it.
        if (SettingsUtil.equalsIgnoreCase("CustomizedLog", property)) {
            if(info.containsKey(property)) ht.put(property, prop);
        } else if (prop instanceof InputStream){
            ht.put(property, prop);
        } else {
            // containsKey rather than a null check decides presence; Properties cannot hold null
            // values, so prop is non-null inside this branch.
            if (info.containsKey(property)) {
                ht.put(property, prop.toString());
            } else if (defaultValue != null) {
                ht.put(property, defaultValue);
            }
        }
    }

    /**
     * Same stream-versus-string rule as putProperty but without defaults or the CustomizedLog
     * case. It is used only for the raw copy on alias URLs.
     */
    private static void putPropertyValue(Hashtable<String, Object> ht, String propName, Object value) {
        if (value instanceof InputStream) {
            ht.put(propName, value);
        } else {
            ht.put(propName, value.toString());
        }
    }

    /**
     * Builds a DriverPropertyInfo with its value, required flag, description and choices set after
     * construction; a null value stays null.
     */
    @SuppressWarnings("all")
    private DriverPropertyInfo createPropertyInfo(String name, String value, boolean required, String description, String[] choices) {
        DriverPropertyInfo driverPropertyInfo = new DriverPropertyInfo(name, null);
        driverPropertyInfo.value = (value != null) ? value.toString() : null;
        driverPropertyInfo.required = required;
        driverPropertyInfo.description = description;
        driverPropertyInfo.choices = choices;
        return driverPropertyInfo;
    }

    /**
     * Returns false, so tools treat this driver as not claiming full JDBC compliance.
     */
    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    /**
     * The driver has no parent logger to expose, so callers asking for one always get
     * SQLFeatureNotSupportedException.
     */
    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException("Not supported yet.");
    }
}
