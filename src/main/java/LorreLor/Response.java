package LorreLor;

/**
 * A response that a handler task receives.
 */
interface Response
{
}
