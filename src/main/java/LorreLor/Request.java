package LorreLor;

/**
 * A request that a handler task sends.
 */
interface Request
{
}
