/*
 * Table definition that passes DEFAULT_KIND and 4 to the base constructor.
 */
package LorreLor;

class SearchTableDefinition extends BaseTableDefinition {
	public SearchTableDefinition() {
		super(DEFAULT_KIND, 4);
	}
}
