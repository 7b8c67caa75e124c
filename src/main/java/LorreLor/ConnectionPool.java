package LorreLor;

/**
 * The pool of connections that tasks run on.
 */
class ConnectionPool
{
}
