package protocol;

import org.simpleframework.xml.Element;

/* Array value wrapping its list of values. */
public final class Array {
	@Element(name = "data")
	public ValueList values;

	/**
	 * Stores the given list by reference, not a copy; a null list is kept as is.
	 */
	public Array() {}

	public Array(ValueList values) {
		this.values = values;
	}
}
