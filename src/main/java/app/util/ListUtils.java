/*
 * Copies every item of an ItemSequence into an ArrayList, then picks the returned list by size.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.checks.NullChecks;
import app.collections.EmptyLists;

public final class ListUtils extends BaseUtils {
	
	public static final List toList(ItemSequence sequence) {
		ArrayList arrayList = new ArrayList();
		Iterator iterator = sequence.iterator();

		while (iterator.hasNext()) {
			Object item = iterator.next();
			arrayList.add(item);
		}

		List result;
		int size = arrayList.size();

		// Zero items return the shared EmptyLists.EMPTY, one item returns an immutable
		// Collections.singletonList, and more return the ArrayList itself. For example, three
		// items give the three-element ArrayList.
		switch (size) {
			case 0:
				result = EmptyLists.EMPTY;
				break;
			case 1:
				result = Collections.singletonList(arrayList.get(0));
				NullChecks.checkExpressionNotNull("singletonList(element)", result);
				break;
			default:
				result = arrayList;
		}

		return result;
	}
}
