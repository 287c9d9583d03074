package protocol;

import xml.mapping.d_2;

/* Array value wrapping its list of values. */
public final class Array {
	@d_2
	public ValueList values;

	/**
	 * Stores the given list by reference, not a copy; a null list is kept as is.
	 */
	public Array(ValueList values) {
		this.values = values;
	}
}
