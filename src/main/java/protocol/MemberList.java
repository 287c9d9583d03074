package protocol;

import java.util.ArrayList;
import java.util.List;

import xml.mapping.f_2;

public final class MemberList {
	@f_2
	public List<Member> members;

	/**
	 * Holds the given list by reference; a null list is stored unchanged.
	 */
	public MemberList(ArrayList<Member> members) {
		this.members = members;
	}
}
