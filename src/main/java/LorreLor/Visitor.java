package LorreLor;

/**
 * Generic visitor. P is the payload type; the result type R is chosen per call.
 */
public interface Visitor<P>
{
	<R> void accept(ResultFunction<R, P> f) throws Exception;
	
	/**
	 * Returns a visitor of the same payload type.
	 */
	Visitor<P> copy();
}
