/*
 * Holds one named value, serialized by Simple XML as a member element with name and value
 * children.
 */
package protocol;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/* Named entry of a member list. */
@Root(name = "member")
public final class Member {
	@Element
	public String name;
	@Element
	public Value value;

	public Member() {}

	public Member(String name, Value value) {
		this.name = name;
		this.value = value;
	}
}
