/*
 * Marker interface that adds nothing to Element.
 */
package LorreLor;

interface ExtensionPoint extends Element {
}
