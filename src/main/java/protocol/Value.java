package protocol;

import xml.mapping.d_2;
import xml.mapping.n_2;

/* Serializable value; each constructor fills at most one of its fields. */
@n_2(name = "value")
public final class Value {
	@d_2
	public String stringValue;
	@d_2
	public Array arrayValue;
	@d_2
	public MemberList memberList;

	public Value() {}

	/**
	 * A bare null argument won't compile, because the String, Array and MemberList overloads tie;
	 * cast it to pick one.
	 */
	public Value(String stringValue) { this.stringValue = stringValue;  }
	public Value(int intValue) { }
	public Value(Array arrayValue) { this.arrayValue = arrayValue; }
	public Value(MemberList memberList) { this.memberList = memberList;  }
	public Value(Object objectValue) { }
}
