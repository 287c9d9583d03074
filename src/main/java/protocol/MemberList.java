/*
 * Holds a struct's members, written inline as sibling member elements with no wrapper element.
 */
package protocol;

import java.util.List;

import org.simpleframework.xml.ElementList;

public final class MemberList {
	@ElementList(inline = true, required = false)
	public List<Member> members;

	public MemberList() {}

	public MemberList(List<Member> members) {
		this.members = members;
	}
}
