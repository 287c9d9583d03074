package protocol;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One parameter of a call or a response: its value.
 */
@Root(name = "param")
public final class Param {
	@Element
	public Value value;

	public Param() {}

	public Param(Value value) { this.value = value; }
}
