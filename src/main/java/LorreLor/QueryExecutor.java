/*
 * Runs a query through a QueryRunner inside a trace. The trace begins before the run and ends in
 * finally with the thrown exception or the result, so a failure is recorded and then rethrown.
 */
package LorreLor;

public class QueryExecutor {
	private Query query;
	private QueryRunner runner;
	private boolean unbounded;
	
	
	public QueryExecutor(QueryRunner runner, Query query, boolean unbounded) {		
		this.query = query;
		this.runner = runner;
		this.unbounded = unbounded;
	}
	
	public QueryResult execute(int fetchLimit) throws Exception {
		QueryResult result = null;
		Exception ex = null;
		QueryTrace trace = QueryTracer.startTrace(query);
		try 
		{
			trace.begin(query, "Executing mocking query.");
			// The third argument is the negation of unbounded, so a bounded executor passes true.
			result = runner.run(query, fetchLimit, !unbounded);
		} 
		catch(Exception e) 
		{
			ex = e;
			throw e;
		} 
		finally 
		{
			trace.end(ex, result);
		}
		return result;
	}	
}
