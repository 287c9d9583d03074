package protocol;

import xml.mapping.d_2;
import xml.mapping.n_2;

/* Named entry of a member list. */
@n_2(name = "member")
public final class Member {
	@d_2
	public String name;
	@d_2
	public Value value;

	/**
	 * Leaves both fields null; callers assign name and value afterwards.
	 */
	public Member() {}

	public Member(String name, Value value) {
		this.name = name;
		this.value = value;
	}
}
