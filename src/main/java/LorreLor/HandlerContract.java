package LorreLor;

/**
 * Marks a task that handles requests and responses.
 */
interface HandlerContract
{
}
