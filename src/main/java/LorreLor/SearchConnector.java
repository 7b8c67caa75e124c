/*
 * Connects to a JSON search service over HTTP. execute checks the CustomSearchId and ApiKey
 * settings and puts them in the url as cx and key. It then runs the request and feeds the body to
 * a ResultParser, once for the by-id path or once per XPathsN parameter. The connector is its own
 * parser listener: each paginate call counts one row, and at the page's last row it rewrites start
 * and sets rows@next so that the next page can be fetched. A failed call that still returned a
 * body sets hasError, which switches parsing to the error path and makes paginate throw.
 */
package LorreLor;

import java.util.ArrayList;
import java.util.Hashtable;

public class SearchConnector implements ConnectorInterface, ResultListener,ConnectionListener  {

	/**
	 * Request url, rewritten with cx, key and start; paginate reads the value that execute left.
	 */
	private String url = "";
	/**
	 * Parsed from the limit parameter on GET requests; -1 when none is given.
	 */
	private long limit = -1;
	/**
	 * Rows counted on the current page, one per paginate call.
	 */
	private int resultIndex = 0;
	/**
	 * Rows returned by earlier pages, taken from the resultsSoFar parameter.
	 */
	private long resultsSoFar = 0;
	private HttpClient client;
	private HttpRequest httpRequest;
	private HttpResponse response;
	/**
	 * Set by fetchResponse when the call failed but a body came back.
	 */
	private boolean hasError = false;
	private ResultParser resultParser;
	
	
	/**
	 * Runs the prepared client; a ConnectorException that came with a body only sets hasError, and
	 * that body is returned to be parsed as the error payload. One without a body is rethrown.
	 */
	private String fetchResponse() throws ConnectorException
	{
		try
		{
			// Cleared first so that an earlier failure does not carry into this call.
			hasError = false;
			client.execute();
		}
		catch(ConnectorException ce) 
		{
			// no body (the service could not be reached): nothing to parse, the failure is the error
			if(SettingsUtil.isNullOrEmpty(response.getBody()))
				throw ce;
			// flag the failure; the response body is then parsed as an error payload
			hasError = true;
			resultParser.setListener(this);
		}
		
		// The body is returned both on success and on a failure that produced one.
		return response.getBody();
		
	}
	
	@Override
	public void paginate(ConnectorRequest request) throws ConnectorException
	{
		// resultIndex counts rows handed out on this page, so the next page starts at the 1-based
		// index resultsSoFar + resultIndex + 1.
		++resultIndex;
		
		if(hasError)
		{
			// The error payload was parsed into the record; its message field becomes the remote
			// error text, with a default when it is empty.
			throw ErrorFactory.remoteError(SettingsUtil.defaultIfEmpty(request.getRecord().getValue("message",0), "An Unspecified error has occurred."));
		}
		
		// Last row of this page: build the next page's url. It is only hooked while the rows so
		// far stay below totalResults and below 100, so 90 earlier rows plus 10 here give 100 and
		// paging stops.
		if(resultParser.getRows().size() == resultIndex)
		{
			if(url.contains("start="))
			{
				long startvalue = Long.parseLong(getUrlParam(url, "start"));
				url = SettingsUtil.replace(url, "start=" + startvalue, "start=" + (resultsSoFar+resultIndex+1));	
				
			}			
			
			// Adds start when absent, or rewrites it; start is 1-based, so resultsSoFar 10 and
			// resultIndex 10 give start=21.
			url = setUrlParam(url, "start", (resultsSoFar + resultIndex + 1) + "");

			// totalResults may be empty, so check it before parsing
			if(!SettingsUtil.isNullOrEmpty(request.getRecord().getValue("totalResults", 0))  && resultIndex + resultsSoFar < Long.parseLong(request.getRecord().getValue("totalResults", 0)) && resultIndex + resultsSoFar<100)
			{
				// hook the next call
				request.setParameter("rows@next", url + "|" + (resultIndex + resultsSoFar));
			}	
		}
		
		// Commits on every call, including the page's last row.
		request.commit();
		
	}
		
	@Override
	public void execute(ConnectorRequest request) throws ConnectorException
	{	
		url = request.getParameter("url");

		// Both settings are required before any HTTP work is set up.
		if(SettingsUtil.isNullOrEmpty(request.getConnectionSettings().get("CustomSearchId")) || SettingsUtil.isNullOrEmpty(request.getConnectionSettings().get("ApiKey")))
		{
			throw ErrorFactory.configurationError("You have not entered all the required fields in the connection string, please refer to documentation to see which fields are required.");
		}

		// setUrlParam replaces an existing cx or key value, or appends one.
		url = setUrlParam(url, "cx", request.getConnectionSettings().get("CustomSearchId"));
		url = setUrlParam(url, "key", request.getConnectionSettings().get("ApiKey"));
		
			  try {
				  
			    httpRequest = new HttpRequest(request.getConnectionSettings(), ConfigParser.parse(request));

			    httpRequest.setContentType("application/json");
			  httpRequest.setUrl(url);
			  response = new HttpResponse();
			  client = new HttpClient(httpRequest);
			  // The response object collects the body, and fetchResponse reads it back after the
			  // client runs.
			  client.setResponseHandler(response);

			  
			  String requestType = request.getParameter("requesttype");
			  
			  
			  String responseString = "";
			  resultParser = new ResultParser(request);
			  // Only GET fetches and configures the parser; for any other type responseString
			  // stays empty.
			  if(requestType.equals("GET"))
			  {
				  if(!SettingsUtil.isNullOrEmpty(request.getParameter("limit")))
					  limit = Long.parseLong(request.getParameter("limit"));
				  
				  if(!SettingsUtil.isNullOrEmpty(request.getParameter("resultsSoFar")))
					  resultsSoFar = Long.parseLong(request.getParameter("resultsSoFar"));
				  
				  
				  
				  // fetch the response from the server 
				  responseString = fetchResponse();
				
				// A single top-level JSON object is wrapped in brackets so that the parser gets an
				// array, e.g. {"items":[]} becomes [{"items":[]}].
				if(!SettingsUtil.isNullOrEmpty(responseString))
					if (responseString.trim().charAt(0) == '{')
					  responseString = "[" + responseString + "]";
		
			  	  resultParser.setListener(this);
			      resultParser.setThrowOnError(true);
		      	  resultParser.setStrict(false);
			      resultParser.setFormat("json");
			      
			      // Maps each lower-cased aggregate xpath to its lower-cased aggregate name; the
			      // two parameter lists are paired by index.
			      Hashtable paths = new Hashtable();
			      for(int i=0;i<request.getParameterCount("aggregatexpaths"); i++)
			    	  paths.put(request.getParameter("aggregatexpaths", i).toLowerCase(), request.getParameter("aggregatenames", i).toLowerCase());

			      	      
			      resultParser.setAggregateMap(paths);
				  
			  }
			  
			 String contentType = client.getContentType();
			 
			 // A missing content type is accepted; any other type without json in it fails.
			 if(contentType != null && !contentType.contains("json"))
			 {
				 throw ErrorFactory.create(ErrorCategory.DATA_SOURCE, 327685, "Invalid JSON markup. Expected json, but instead found [{0}].", contentType);
			 } 

			  if(this.hasError)
			  {
					
			      // An error body is parsed only under the errors path, and paginate then throws
			      // with its message.
			      resultParser.parse(responseString, "/json/error/errors");
			      			      
			  }	  
			  else
			  {
			
				  
				  int index = 1;
				  
				  // When isbyid is true, one parse uses xpathbyid; otherwise XPaths1, XPaths2 and
				  // so on are parsed until one is empty.
				  if(SettingsUtil.equalsIgnoreCase(request.getParameter("isbyid"), "true"))
				  {
					  resultParser.parse(responseString, buildElementMap(request, request.getParameter("xpathbyid")), request.getParameter("xpathbyid"), true);
				  }
				  else
				  {				  
				  
					  
					  while(!SettingsUtil.isNullOrEmpty(request.getParameter("XPaths" + index)))
					  {
						  
						  resultParser.parse(responseString, buildElementMap(request, request.getParameter("xpaths" + index)), request.getParameter("xpaths" + index), true);
						  index++;
						  
					  }
				  }
			  }
			 
		
			  }
		  finally {
			 // Runs even when setup throws, before client is assigned.
			 if (client != null) client.close();
		  }	 	  
		  
			
	}

	

	/**
	 * Builds the element map for one xpath: each elementmap:path is prefixed with that xpath and
	 * mapped to its elementmap:name. The nextPage totalResults entry is always added, so that
	 * paginate can read it from the record.
	 */
	private Hashtable buildElementMap(ConnectorRequest request, String xpath) throws ConnectorException 
	{
		
		 Hashtable elementMap = new Hashtable();
		 int elements = request.getParameterCount("elementmap:path");
		 
		 for(int i=0; i<elements; i++)
			 elementMap.put( xpath + "/" + request.getParameter("elementmap:path", i), request.getParameter("elementmap:name", i));
		 
		 elementMap.put("/json/queries/nextPage/totalResults", "totalResults");
		 return elementMap;
		
	}

	
	/**
	 * Delegates to BaseQueryHandler.setUrlParam with op 0.
	 */
	public static String setUrlParam(String url, String param, String value)
	{
		return BaseQueryHandler.setUrlParam(url, param, value, 0);
	}

	// op 1 wraps the value in single quotes, op 2 in double quotes
	public static String setUrlParam(String url, String param, String value, int op)
	{
		String updatedUrl = "";
		String oldValue = "";
		if(op==1)
			value = "'" + value + "'";
		
		if(op==2)
			value = "\"" + value + "\"";
		
 		// If the param exists, the old value runs from after param= up to the next & or the end,
 		// and that param=old text is replaced. E.g. for ...?q=a&start=11, param start and value
 		// 21, no & follows start=, so oldValue is 11 and the result ends in start=21.
 		if(url.contains(param + "="))
 		{
 			int length = (param + "=").length();
 			int loc = url.indexOf(param + "=") + length;
 			
			int next = 0;
 			for(int i=loc; i<url.length(); i++)
 			{
 				char c = url.charAt(i);
 				if(c=='&')
 				{
 					next = i;
 					break;
 				}
 				
 			}
 			
			// next stays 0 when no & follows, so the value runs to the end of the url.
			if(next==0)
				next = url.length();
 			oldValue = url.substring(loc,next);

 			updatedUrl = SettingsUtil.replace(url, param + "=" + oldValue, param + "=" + SettingsUtil.urlEncode(value));

 		}
 		else
		{
			
		    // An absent param is appended with & when a query string exists, else with ?.
		    if(url.contains("?"))
				updatedUrl = url + "&" + param + "=" + SettingsUtil.urlEncode(value);
			else
				updatedUrl = url + "?" + param + "=" + SettingsUtil.urlEncode(value);	
			
		}
		
		return updatedUrl;		
		
	}
	
	
	public static String getUrlParam(String url, String param)
	{
		String val = "";
		// Without ? there is no query string, so the result is the empty string.
		if(!url.contains("?"))
			return "";
			
			String qs = SettingsUtil.split(url, "?")[1];
		
			String[] params = SettingsUtil.split(qs, "&");
		
			for(String p: params)
			{
				// Each pair is split on =; the name match ignores case and the first match wins.
				String[] next = SettingsUtil.split(p, "=");
				if(SettingsUtil.equalsIgnoreCase(param, next[0]))
				{
					val = next[1];
					break;	
				}
			}
		
		return val;
	}

	@Override
	public void setColumn(DefaultRow col) {
	}

	@Override
	public void setColumns(ArrayList<DefaultRow> cols) {
	}

	@Override
	public String getName() {
		return "";
	}

}
