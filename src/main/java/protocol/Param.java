package protocol;

import xml.mapping.n_2;

/**
 * Declares no fields, so instances hold no state.
 */
@n_2(name = "param")
public final class Param {
	public Param(Value value) {}
}
