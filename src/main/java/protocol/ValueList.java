/*
 * Holds the items of an array's data element, each written inline as a value element.
 */
package protocol;

import java.util.List;

import org.simpleframework.xml.ElementList;

public final class ValueList {
	@ElementList(inline = true, required = false)
	public List<Value> items;

	public ValueList() {}

	public ValueList(List<Value> items) {
		this.items = items;
	}
}
