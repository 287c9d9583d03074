/*
 * Two parallel fixed-length arrays, values and converters, sized at construction and tied to an
 * owning ExecutionContext; count starts at zero.
 */
package app.heap;

import context.ExecutionContext;
import coroutine.ContextElement;

public final class SizedBuffer {
	public final ExecutionContext owner;
	public final Object[] values;
	public final ContextElement<Object>[] converters;
	public int count;

	public SizedBuffer(ExecutionContext owner, int size) {
		this.owner = owner;
		this.values = new Object[size];
		this.converters = new ContextElement[size];
	}
}
