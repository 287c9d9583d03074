/*
 * Tagged value whose one non-null field picks the XML child: string, int, array or struct;
 * optional fields left null are not written.
 */
package protocol;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/* Serializable value; each constructor fills at most one of its fields. */
@Root(name = "value")
public final class Value {
	@Element(name = "string", required = false)
	public String stringValue;
	@Element(name = "int", required = false)
	public Integer intValue;
	@Element(name = "array", required = false)
	public Array arrayValue;
	@Element(name = "struct", required = false)
	public MemberList memberList;

	public Value() {}

	public Value(String stringValue) { this.stringValue = stringValue;  }
	public Value(int intValue) { this.intValue = intValue; }
	public Value(Array arrayValue) { this.arrayValue = arrayValue; }
	public Value(MemberList memberList) { this.memberList = memberList;  }
	/**
	 * Any other object is stored as its String.valueOf text; an Integer argument binds here rather
	 * than to the int constructor, so Value(Integer.valueOf(7)) holds the string "7".
	 */
	public Value(Object objectValue) { this.stringValue = objectValue == null ? null : String.valueOf(objectValue); }
}
