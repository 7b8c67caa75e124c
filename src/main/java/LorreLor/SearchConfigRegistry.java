/*
 * Builds a static three-level table of search settings, going from config name to a column name or
 * the key attrs, then from setting name to a string value. Callers must run initialize before
 * reading searchConfigs. Two config names, websearch and imagesearch, are filled by one pass and
 * point at one inner table.
 */
package LorreLor;

import java.util.Hashtable;

public class SearchConfigRegistry
{

	public static void initialize()
	{
		// Holding lock across both the null check and the whole build means concurrent first
		// callers build the table once, and any other initialize caller waits until it is filled.
		synchronized(lock)
		{
			// Repeated calls find the table already built and return without changing it.
			if(searchConfigs == null)
			{
				searchConfigs = new Hashtable<String, Hashtable<String, Hashtable<String, String>>>();
				/////////////////////////////////////////
				// Web search config.
				Hashtable<String, Hashtable<String, String>> websearch = new Hashtable<String, Hashtable<String, String>>();
				//--------------
				Hashtable<String, String> attr = new Hashtable<String, String>();
				// Keys are lowercased, so RelatedAttrs1 is stored as relatedattrs1. Each value is
				// two space-separated tokens, a pipe, then one or more operator tokens; here the
				// tokens are q and lowRange, with the operators lt and lte.
				attr.put("RelatedAttrs1".toLowerCase(), "q lowRange|lt lte"); 
				attr.put("RelatedAttrs2".toLowerCase(), "q highRange|st ste");
				attr.put("RelatedAttrs3".toLowerCase(), "q exactTerms|like");
				attr.put("RelatedAttrs4".toLowerCase(), "q excludeTerms|ne");
				attr.put("RelatedAttrs5".toLowerCase(), "c2coff c2coff|eq");
				attr.put("RelatedAttrs6".toLowerCase(), "siteSearch siteSearch|ne");
				attr.put("RelatedAttrs7".toLowerCase(), "siteSearch siteSearch|eq");
				//related attr - static value from the other attribute
				attr.put("RelatedAttrsStaticVal1".toLowerCase(), "siteSearch siteSearchFilter=e|ne");
				// In the static-value entries the second token holds a name=value pair instead of
				// a bare name: siteSearchFilter=e goes with ne above, and siteSearchFilter=i with
				// eq here.
				attr.put("RelatedAttrsStaticVal2".toLowerCase(), "siteSearch siteSearchFilter=i|eq");
				//static urlname while static value from the other attribute
				attr.put("RelatedAttrsStaticVal3".toLowerCase(), "c2coff hl=zh-CN|eq");
				//conditional operator
				attr.put("RelatedAttrsWithConditionals1".toLowerCase(), "q orTerms|or");
				//conditional operator
				attr.put("RelatedAttrsWithConditionals2".toLowerCase(), "q hq|and");
				// The twelve relationship strings sit under the key attrs beside the column
				// tables, so the websearch table ends up with 18 column tables plus attrs, 19 keys
				// in all.
				websearch.put("attrs", attr);
				///////////////////////////
				
				Hashtable<String, String> searchTerms = new Hashtable<String, String>();
				// Each column table gives its name under other:urlname and its flags as the
				// strings true and false, not Booleans; other:supportedoperators is a
				// space-separated list, six operators for this column.
				searchTerms.put("other:urlname", "q");
				searchTerms.put("other:orderbysupported", "false");
				searchTerms.put("other:supportedoperators", "> < >= <= = !=");
				websearch.put("SearchTerms", searchTerms);
				
				Hashtable<String, String> c2coff = new Hashtable<String, String>();
				c2coff.put("other:urlname", "c2coff");
				// other:integerboolean appears only here and in DuplicateFilter, both set to true;
				// the other columns lack the key rather than holding false.
				c2coff.put("other:integerboolean", "true");
				c2coff.put("other:orderbysupported", "false");
				c2coff.put("other:supportedoperators", "=");
				websearch.put("TraditionalChineseSearch", c2coff);
				
				Hashtable<String, String> cr = new Hashtable<String, String>();
				cr.put("other:urlname", "cr");
				cr.put("other:orderbysupported", "false");
				cr.put("other:supportedoperators", "=");
				websearch.put("CountryRestrictions", cr);
				
				Hashtable<String, String> dt = new Hashtable<String, String>();
				dt.put("other:urlname", "dateRestrict");
				// Date is the only column with orderbysupported set to true, and it allows =, >
				// and >=.
				dt.put("other:orderbysupported", "true");
				dt.put("other:supportedoperators", "= > >=");
				websearch.put("Date", dt);
				
				Hashtable<String, String> fileType = new Hashtable<String, String>();
				fileType.put("other:urlname", "fileType");
				fileType.put("other:orderbysupported", "false");
				fileType.put("other:supportedoperators", "=");
				websearch.put("FileType", fileType);
				
				Hashtable<String, String> filter = new Hashtable<String, String>();
				filter.put("other:urlname", "filter");
				filter.put("other:integerboolean", "true");
				filter.put("other:orderbysupported", "false");
				filter.put("other:supportedoperators", "=");
				websearch.put("DuplicateFilter", filter);
				
				Hashtable<String, String> gl = new Hashtable<String, String>();
				gl.put("other:urlname", "gl");
				gl.put("other:orderbysupported", "false");
				gl.put("other:supportedoperators", "=");
				websearch.put("Geolocation", gl);
				
				Hashtable<String, String> hl = new Hashtable<String, String>();
				hl.put("other:urlname", "hl");
				hl.put("other:orderbysupported", "false");
				hl.put("other:supportedoperators", "=");
				websearch.put("UserInterfaceLanguage", hl);
				
				Hashtable<String, String> imageColorType = new Hashtable<String, String>();
				imageColorType.put("other:urlname", "imgColorType");
				imageColorType.put("other:orderbysupported", "false");
				imageColorType.put("other:supportedoperators", "=");
				websearch.put("ImageColorType", imageColorType);
				
				Hashtable<String, String> imageDominantColor = new Hashtable<String, String>();
				imageDominantColor.put("other:urlname", "imgDominantColor");
				imageDominantColor.put("other:orderbysupported", "false");
				imageDominantColor.put("other:supportedoperators", "=");
				websearch.put("ImageDominantColor", imageDominantColor);
				
				Hashtable<String, String> imageSize = new Hashtable<String, String>();
				imageSize.put("other:urlname", "imgSize");
				imageSize.put("other:orderbysupported", "false");
				imageSize.put("other:supportedoperators", "=");
				websearch.put("ImageSize", imageSize);
				
				Hashtable<String, String> imageType = new Hashtable<String, String>();
				imageType.put("other:urlname", "imgType");
				imageType.put("other:orderbysupported", "false");
				imageType.put("other:supportedoperators", "=");
				websearch.put("ImageType", imageType);
				
				Hashtable<String, String> linkSite = new Hashtable<String, String>();
				linkSite.put("other:urlname", "linkSite");
				linkSite.put("other:orderbysupported", "false");
				linkSite.put("other:supportedoperators", "=");
				websearch.put("LinkSite", linkSite);
				
				Hashtable<String, String> lr = new Hashtable<String, String>();
				lr.put("other:urlname", "lr");
				lr.put("other:orderbysupported", "false");
				lr.put("other:supportedoperators", "=");
				websearch.put("LanguageRestrictions", lr);
				
				Hashtable<String, String> rights = new Hashtable<String, String>();
				rights.put("other:urlname", "rights");
				rights.put("other:orderbysupported", "false");
				rights.put("other:supportedoperators", "=");
				websearch.put("Rights", rights);
				
				Hashtable<String, String> safe = new Hashtable<String, String>();
				safe.put("other:urlname", "safe");
				safe.put("other:orderbysupported", "false");
				safe.put("other:supportedoperators", "=");
				websearch.put("SearchSafety", safe);
				
				Hashtable<String, String> siteSearch = new Hashtable<String, String>();
				siteSearch.put("other:urlname", "siteSearch");
				siteSearch.put("other:orderbysupported", "false");
				// Site allows both = and !=, matching the eq and ne siteSearch entries in attrs.
				siteSearch.put("other:supportedoperators", "= !=");
				websearch.put("Site", siteSearch);
				
				Hashtable<String, String> searchType = new Hashtable<String, String>();
				searchType.put("other:urlname", "searchType");
				searchType.put("other:orderbysupported", "false");
				searchType.put("other:supportedoperators", "=");
				websearch.put("SearchType", searchType);
				
				searchConfigs.put("websearch", websearch);
				
				/////////////////////////////////////////
				// Image search config, the same table as the websearch config.
				Hashtable<String, Hashtable<String, String>> imagesearch = websearch;
				// imagesearch is the same Hashtable instance as websearch, not a copy, so a change
				// made through either name shows under both.
				searchConfigs.put("imagesearch", imagesearch);
			}
		}
	}
	
	/**
	 * Null until initialize runs; being public and mutable, any caller can alter the shared tables
	 * after they are built.
	 */
	public static Hashtable<String, Hashtable<String, Hashtable<String, String>>> searchConfigs;
	/**
	 * Guards the build in initialize; being public, other code can synchronize on it too.
	 */
	public static Object lock = new Object();
}
