package LorreLor;

/**
 * One action of an ALTER TABLE statement.
 */
public abstract class AlterAction
{
}
