/*
 * Callback that computes a result of type R from a visitor and its parameter, and may throw.
 */
package LorreLor;

public interface ResultFunction<R, P> {
	R evaluate(Visitor<P> visitor, P p) throws Exception;
}
