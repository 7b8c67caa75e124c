package LorreLor;

/**
 * A session that nodes and elements belong to.
 */
public class Session
{
}
