/*
 * Holds the built-in table and procedure scripts and the view rows for the GoogleSearch component
 * in two static tables filled once when the class loads. Both tables are keyed on the upper-cased
 * component name, and each script table on the upper-cased script file name, so every lookup
 * upper-cases its argument first. load builds an instance whose fields point at the shared script
 * table and view list of a registered component, or keeps fresh empty ones otherwise, and the
 * instance accessors read those fields. The hidden SYS_CLEARMETADATACACHE procedure declares the
 * CacheType and Name inputs that MetadataCacheCleaner reads.
 */
package LorreLor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * This class stores the scripts of each component as strings, keyed on script name.
 */
public class SearchTableRegistry {
  /**
   * This stores all our RSD/RSBs and their relationship with our tables.
   * Outer Hashtable is keyed on component to Inner Hashtable which stores the scripts
   * for that component, keyed on script name.
   */
  private static Hashtable<String, Hashtable<String, String>> schemas = new Hashtable<String, Hashtable<String, String>>();

  /**
   * This stores any view definitions (grouped by component).
   */
  private static Hashtable<String, List<String[]>> viewDefinitionsByComponent = new Hashtable<String, List<String[]>>();

  /** Instance scripts. */
  private Hashtable<String, String> scripts = new Hashtable<String, String>();

  /** Instance view arrays. */
  private List<String[]> viewDefinitions = new ArrayList<String[]>();

  static {
    // Runs before the scripts are added; it relies on the static field initializers above, which
    // run first because they precede this block, so viewDefinitionsByComponent already exists.
    initViews();

    String comp;

    // GoogleSearch
    comp = "GoogleSearch";
    Hashtable<String, String> htableScripts = new Hashtable<String, String>();
    // Registered under GOOGLESEARCH, the same key initViews uses, so load finds both scripts and
    // views. The table is filled after being put, which works because the map holds a reference to
    // it.
    schemas.put(comp.toUpperCase(), htableScripts);

    // Each long script gets a fresh builder; the short ones are put as literals directly.
    StringBuilder sb = null;

    // ImageSearch
    sb = new StringBuilder();
    // In the ImageSearch script, attr elements declare the result columns, with other:xpath
    // mapping the image ones into each item's nested image object, and input elements declare
    // filters with their allowed values. The set elements fix the item path /json/items and the
    // Custom Search base URL before the GET handler calls googlesearchadoSelect and pushes each
    // output row.
    sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"ImageSearch\" description=\"Query Google custom search engines for images.\"><attr name=\"SearchTerms\" xs:type=\"string\" desc=\"The search expression.\" /><attr name=\"Title\" xs:type=\"string\" desc=\"The title of the search result, in plain text.\" /><attr name=\"HtmlTitle\" xs:type=\"string\" desc=\"The title of the search result, in HTML.\" /><attr name=\"Link\" xs:type=\"string\" desc=\"The full URL the search result points to.\" /><attr name=\"DisplayLink\" xs:type=\"string\" desc=\"An abridged version of the search result URL.\" /><attr name=\"Snippet\" xs:type=\"string\" desc=\"The snippet of the search result, in plain text.\" /><attr name=\"HtmlSnippet\" xs:type=\"string\" desc=\"The snippet of the search result, in HTML.\" /><attr name=\"ImageWidth\" xs:type=\"integer\" other:xpath=\"image/width\" desc=\"The width of the image in pixels.\" /><attr name=\"ImageHeight\" xs:type=\"integer\" other:xpath=\"image/height\" desc=\"The height of the image in pixels.\" /><attr name=\"Size\" xs:type=\"integer\" other:xpath=\"image/byteSize\" desc=\"The size of the image in bytes.\" /><attr name=\"ImageThumbnail\" xs:type=\"string\" other:xpath=\"image/thumbnailLink\" desc=\"The link to the thumbnail.\" /><attr name=\"ImageContext\" xs:type=\"string\" other:xpath=\"image/contextLink\" desc=\"The URL of the web page hosting the image.\" /><attr name=\"ImageThumbnailHeight\" xs:type=\"string\" other:xpath=\"image/thumbnailHeight\" desc=\"The height of the thumbnail image, in pixels.\" /><attr name=\"ImageThumbnailWidth\" xs:type=\"string\" other:xpath=\"image/thumbnailWidth\" desc=\"The width of the thumbnail image, in pixels.\" /><attr name=\"Mime\" xs:type=\"string\" other:xpath=\"mime\" desc=\"The mime type of the image.\" /><attr name=\"FileFormat\" xs:type=\"string\" other:xpath=\"fileFormat\" desc=\"The file format of the image.\" /><input name=\"TraditionalChineseSearch\" xs:type=\"boolean\" desc=\"Enable or disable searches in both Simplified and Traditional Chinese Search.\" /><input name=\"CountryRestrictions\" xs:type=\"string\" desc=\"Restrict search results to documents originating in a particular country. This input accepts ISO 3166 2-digit codes. \" /><input name=\"Date\" xs:type=\"datetime\" other:converttopastdates=\"true\" desc=\"Filter events created after this date.\" /><input name=\"FileType\" xs:type=\"string\" desc=\"Filter the results to match the specified file types.\" /><input name=\"DuplicateFilter\" xs:type=\"boolean\" desc=\"Turn on or off the duplicate content filter.\" /><input name=\"Geolocation\" xs:type=\"string\" desc=\"Focus the search to a two-letter country code.\" /><input name=\"UserInterfaceLanguage\" xs:type=\"string\" desc=\"Specify the interface language (host language) of your user interface.\" /><input name=\"ImageColorType\" xs:type=\"string\" desc=\"Return images of a specific color type: color, gray, or mono. \" values=\"color, gray, mono\" /><input name=\"ImageDominantColor\" xs:type=\"string\" desc=\"Return images of a specific dominant color: black, blue, brown, gray, green, pink, purple, teal, white, or yellow.\" values=\"black, blue, brown, gray, green, pink, purple, teal, white, yellow\" /><input name=\"ImageSize\" xs:type=\"string\" desc=\"Return images of a specific size: huge, icon, large, medium, small, large, xlarge, or xxlarge.\" values=\"huge, icon, large, medium, small, large, xlarge, xxlarge\" /><input name=\"ImageType\" xs:type=\"string\" desc=\"Return images of a specific type: clipart, face, lineart, news, or photo.\" values=\"clipart, face, lineart, news, photo\" /><input name=\"LinkSite\" xs:type=\"string\" desc=\"Specify that all search results should contain a link to a particular URL.\" /><input name=\"LanguageRestrictions\" xs:type=\"string\" desc=\"Restrict the search results to certain languages. For example: lang_en.\" values=\"lang_ar, lang_bg, lang_ca, lang_cs, lang_da, lang_de, lang_el, lang_en, lang_es, lang_et, lang_fi, lang_fr, lang_hr, lang_hu, lang_id, lang_is, lang_it, lang_iw, lang_ja, lang_ko, lang_lt, lang_lv, lang_nl, lang_no, lang_pl, lang_pt, lang_ro, lang_ru, lang_sk, lang_sl, lang_sr, lang_sv, lang_tr, lang_zh-cn, lang_zh-tw\" /><input name=\"Rights\" xs:type=\"string\" desc=\"Filter results based on the reserved rights: cc_publicdomain, cc_attribute, cc_sharealike, cc_noncommercial, or cc_nonderived.\" values=\"cc_publicdomain, cc_attribute, cc_sharealike, cc_noncommercial, cc_nonderived\" /><input name=\"SearchSafety\" xs:type=\"string\" desc=\"Search safety level: high, medium, or off.\" values=\"high, medium, off\" /><input name=\"Site\" xs:type=\"string\" desc=\"Restrict all search results to pages from the specified site.\" /></rsb:info><rsb:set attr=\"XPathByID\" value=\"/json/items\" /><rsb:set attr=\"XPaths1\" value=\"/json/items\" /><rsb:set attr=\"BaseURL\" value=\"https://www.googleapis.com/customsearch/v1/\" /><rsb:script method=\"GET\"><rsb:call op=\"googlesearchadoSelect\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script></rsb:script>");
    // Key is the upper-cased file name with its extension, the form getScript converts its
    // argument to, so getScript("ImageSearch.rsd") finds it.
    htableScripts.put("IMAGESEARCH.RSD", sb.toString());
    // Emptying the builder leaves the stored String intact, since toString made a separate copy.
    // The next two entries are stored as literals: SYS_CONNECT calls googlesearchadoTestConnection
    // and SYS_INDEXES pushes coreListIndexes with a TableName input.
    sb.setLength(0);

    // SYS_CONNECT
    htableScripts.put("SYS_CONNECT.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Connect\" description=\"This is a system table that you can use to test a connection.\"></rsb:info><rsb:call op=\"googlesearchadoTestConnection\" /></rsb:script>");

    // SYS_INDEXES
    htableScripts.put("SYS_INDEXES.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Indexes\" description=\"This is a system table that lists the indexes of the table.\"><attr name=\"IndexName\" desc=\"The name of the index.\" /><attr name=\"ColumnName\" desc=\"The name of the column.\" /><attr name=\"CatalogName\" desc=\"The name of the catalog.\" /><attr name=\"SchemaName\" desc=\"The name of the schema.\" /><attr name=\"TableName\" desc=\"The name of the table.\" /><attr name=\"IsUnique\" xs:type=\"boolean\" desc=\"Indicates whether the index value is unique.\" /><attr name=\"IsPrimary\" xs:type=\"boolean\" desc=\"Indicates whether the column is primary key.\" /><attr name=\"Type\" desc=\"The type of the column.\" /><attr name=\"SortOrder\" desc=\"The order used in the collation of the index.\" /><input name=\"TableName\" desc=\"The name of the table to list indexes for.\" /></rsb:info><rsb:push op=\"coreListIndexes\" /></rsb:script>");

    // WebSearch
    sb = new StringBuilder();
    // WebSearch shares ImageSearch's endpoint, item path and non-image inputs, drops the image
    // columns and the four Image* inputs, and adds FormattedUrl and HtmlFormattedUrl.
    sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"WebSearch\" description=\"Query the web on Google.\"><attr name=\"SearchTerms\" xs:type=\"string\" desc=\"The search expression.\" /><attr name=\"Title\" xs:type=\"string\" desc=\"The title of the search result, in plain text.\" /><attr name=\"HtmlTitle\" xs:type=\"string\" desc=\"The title of the search result, in HTML.\" /><attr name=\"Link\" xs:type=\"string\" desc=\"The full URL the search result points to.\" /><attr name=\"DisplayLink\" xs:type=\"string\" desc=\"An abridged version of the search result URL.\" /><attr name=\"Snippet\" xs:type=\"string\" desc=\"The snippet of the search result, in plain text.\" /><attr name=\"HtmlSnippet\" xs:type=\"string\" desc=\"The snippet of the search result, in HTML.\" /><attr name=\"FormattedUrl\" xs:type=\"string\" desc=\"The formatted URL  of the search result.\" /><attr name=\"HtmlFormattedUrl\" xs:type=\"string\" desc=\"The HTML-formatted URL of the search result.\" /><input name=\"TraditionalChineseSearch\" xs:type=\"boolean\" desc=\"Enable or disable searches in both Simplified and Traditional Chinese Search.\" /><input name=\"CountryRestrictions\" xs:type=\"string\" desc=\"Restrict search results to documents originating in a particular country. This input accepts ISO 3166 2-digit codes.\" /><input name=\"Date\" xs:type=\"datetime\" desc=\"Filter events created after this date.\" other:converttopastdates=\"true\" /><input name=\"FileType\" xs:type=\"string\" desc=\"Filter the results to match the specified file types.\" /><input name=\"DuplicateFilter\" xs:type=\"boolean\" desc=\"Turn on or off the duplicate content filter.\" /><input name=\"Geolocation\" xs:type=\"string\" desc=\"Focus the search to a two-letter country code.\" /><input name=\"UserInterfaceLanguage\" xs:type=\"string\" desc=\"Specify the interface language (host language) of your user interface.\" /><input name=\"LinkSite\" xs:type=\"string\" desc=\"Specifies that all search results should contain a link to a particular URL.\" /><input name=\"LanguageRestrictions\" xs:type=\"string\" desc=\"Restrict the search results to certain languages. For example: lang_en.\" values=\"lang_ar, lang_bg, lang_ca, lang_cs, lang_da, lang_de, lang_el, lang_en, lang_es, lang_et, lang_fi, lang_fr, lang_hr, lang_hu, lang_id, lang_is, lang_it, lang_iw, lang_ja, lang_ko, lang_lt, lang_lv, lang_nl, lang_no, lang_pl, lang_pt, lang_ro, lang_ru, lang_sk, lang_sl, lang_sr, lang_sv, lang_tr, lang_zh-cn, lang_zh-tw\" /><input name=\"Rights\" xs:type=\"string\" desc=\"Filter results based on the reserved rights: cc_publicdomain, cc_attribute, cc_sharealike, cc_noncommercial, or cc_nonderived.\" values=\"cc_publicdomain, cc_attribute, cc_sharealike, cc_noncommercial, cc_nonderived\" /><input name=\"SearchSafety\" xs:type=\"string\" desc=\"Search safety level: high, medium, or off.\" values=\"high, medium, off\" /><input name=\"Site\" xs:type=\"string\" desc=\"Restrict all search results to pages from the specified site.\" /></rsb:info><rsb:set attr=\"XPathByID\" value=\"/json/items\" /><rsb:set attr=\"XPaths1\" value=\"/json/items\" /><rsb:set attr=\"BaseURL\" value=\"https://www.googleapis.com/customsearch/v1/\" /><rsb:script method=\"GET\"><rsb:call op=\"googlesearchadoSelect\" output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script></rsb:script>");
    htableScripts.put("WEBSEARCH.RSD", sb.toString());
    // Next come three procedures marked other:ishidden that push core operations, then
    // SYS_EXTENSIONCOLUMNS, marked internal, which declares NextPageToken as an api_call extension
    // column.
    sb.setLength(0);

    // SYS_ACTIVATELICENSE
    htableScripts.put("SYS_ACTIVATELICENSE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_ACTIVATELICENSE\" description=\"\" other:ishidden=\"true\"><input name=\"ProductKey\" required=\"true\" desc=\"The product key to be activated.\" /><input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" /></rsb:info><rsb:push op=\"coreInstallLicense\" /></rsb:script>");

    // SYS_CLEARMETADATACACHE
    htableScripts.put("SYS_CLEARMETADATACACHE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_CLEARMETADATACACHE\" description=\"\" other:ishidden=\"true\"><input name=\"CacheType\" desc=\"The cache type.\" values=\"All,Tables,Views,TableColumns,Procedures,ProcedureParameters\" /><input name=\"Name\" desc=\"The table or procedure name.\" /></rsb:info><rsb:push op=\"coreClearMetadataCache\" /></rsb:script>");

    // SYS_INSTALLTRIALLICENSE
    htableScripts.put("SYS_INSTALLTRIALLICENSE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_INSTALLTRIALLICENSE\" description=\"\" other:ishidden=\"true\"><input name=\"Name\" required=\"true\" desc=\"The user name.\" /><input name=\"Email\" required=\"true\" desc=\"The user email address.\" /><input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" /></rsb:info><rsb:push op=\"coreInstallLicense\" /></rsb:script>");

    // SYS_EXTENSIONCOLUMNS
    htableScripts.put("SYS_EXTENSIONCOLUMNS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_extensionColumns\" description=\"A list of extension columns\" other:isinternal=\"true\"><attr name=\"NextPageToken\" xs:type=\"string\" columnsize=\"255\" description=\"The token of the next page data.\" other:extension=\"api_call\" /></rsb:info></rsb:script>");
  }

  /**
   * Private so instances only come from load, which starts from the empty field values and swaps
   * in the shared tables when the component is registered.
   */
  private SearchTableRegistry() {
  }

  /**
   * Returns the script specified for this component, keyed on name. Names are assumed to be case-insensitive.
   */
  public String getScript(String name) {
    // The null check also keeps null away from Hashtable.containsKey, which throws
    // NullPointerException on a null key; an empty or unknown name yields null as well.
    String returnValue = null;

    if (name != null && name.length() > 0) {
      // Stored keys are upper case, so e.g. "websearch.rsd" becomes "WEBSEARCH.RSD" and matches.
      name = name.toUpperCase();
      if (this.scripts.containsKey(name)) {
        returnValue = this.scripts.get(name);
      }
    }
    return returnValue;
  }

  public List<String[]> getViews() {
    // For a registered component this is the shared static list itself, so a caller's changes show
    // up in every registry loaded later; for GoogleSearch it holds the two rows from addViewRows.
    return this.viewDefinitions;
  }

  /**
   * True exactly when getScript would return a script, with the same case-insensitive matching.
   */
  public boolean hasScript(String name) {
    return getScript(name) != null;
  }

  /**
   * Names come back upper-cased as stored, in the Hashtable's unspecified order; an unregistered
   * registry gives an empty array.
   */
  public String[] getScriptNames() {
    Enumeration<String> snames = this.scripts.keys();
    String[] returnValue = new String[this.scripts.size()];
    // The array is sized from the key count before the enumeration is walked, one slot per key.
    int i = 0;
    while (snames.hasMoreElements()) {
      returnValue[i++] = snames.nextElement();
    }
    return returnValue;
  }

  /**
   * Same as load("GoogleSearch"), which upper-cases the name to the registered key.
   */
  public static SearchTableRegistry getGoogleSearch() throws ConnectorException {
    return load("GoogleSearch");
  }


  /**
   * Case-insensitive check against the component keys; component must not be null since it is
   * upper-cased first.
   */
  public static boolean isRegistered(String component) {
    component = component.toUpperCase();
    return schemas.containsKey(component);
  }

  /**
   * Gets the registry for the specified component.
   * If the component is not registered then an empty registry will be returned (no schema files).
   */
  public static SearchTableRegistry load(String component) throws ConnectorException {
    // Upper-casing makes "googlesearch" and "GoogleSearch" both hit the GOOGLESEARCH entry.
    component = component.toUpperCase();

    SearchTableRegistry returnValue = new SearchTableRegistry();
    if (schemas.containsKey(component)) {
      // The instance fields are set to the static tables themselves, so every registry loaded for
      // a component shares one script table and one view list.
      returnValue.scripts = schemas.get(component);
      // Both maps use the same key, and initViews registers views for GOOGLESEARCH, the only
      // component with scripts.
      returnValue.viewDefinitions = viewDefinitionsByComponent.get(component);
    }

    // An unregistered component keeps the instance defaults: an empty script table and an empty
    // view list.
    return returnValue;
  }

  /**
   * Creates the view list, registers it under the upper-cased component key before filling it,
   * then adds the rows.
   */
  private static void initViews() {
    List<String[]> googleSearchViewsList = new ArrayList<String[]>();
    viewDefinitionsByComponent.put("GoogleSearch".toUpperCase(), googleSearchViewsList);

    addViewRows(googleSearchViewsList);
  }

  /**
   * Each row is the marker VIEW followed by title and description key/value pairs, and the titles
   * and descriptions match the rsb:info of the ImageSearch and WebSearch scripts.
   */
  private static void addViewRows(List<String[]> views) {
    views.add(new String[] { "VIEW", "title", "ImageSearch", "description", "Query Google custom search engines for images." } );
    views.add(new String[] { "VIEW", "title", "WebSearch", "description", "Query the web on Google." } );
  }
}
