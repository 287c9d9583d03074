package protocol;

import java.util.ArrayList;
import java.util.List;

import xml.mapping.f_2;

public final class ValueList {
	@f_2
	public List<Value> items;

	/**
	 * Keeps the caller's list itself, so later changes to it show through here.
	 */
	public ValueList(ArrayList<Value> items) {
		this.items = items;
	}
}
