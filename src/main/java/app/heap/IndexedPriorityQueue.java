/*
 * Binary min-heap stored in the items array: slot k has children at 2k+1 and 2k+2, and the
 * smallest element by compareTo sits at slot 0. Every move goes through swap, which also calls
 * setIndex on both elements, so each element knows its slot and removeAt can take any element by
 * that index. Elements are attached to the queue on add and detached with index -1 on removal.
 */
package app.heap;

import coroutine.EventLoopBase;

import java.util.Arrays;

public class IndexedPriorityQueue<T extends IndexedElement & Comparable<? super T>> {
	private volatile int _size = 0;
	public T[] items = null;

	public final void add(T element) {
		// The cast requires this queue to be an EventLoopBase.DelayedTaskQueue; on any other
		// instance it throws ClassCastException.
		element.attach((EventLoopBase.DelayedTaskQueue) this);

		T[] items = (T[])this.items;
		// Storage starts at four slots and doubles when full, so capacities run 4, 8, 16; the new
		// element takes slot k, the old size, and then sifts up.
		if (items == null) {
			items = (T[])new IndexedElement[4];
			this.items = items;
		} else if (_size >= items.length) {
			items = (T[])Arrays.copyOf(items, _size * 2);
			this.items = items;
		}

		int k = _size;
		++_size;

		items[k] = element;
		element.setIndex(k);

		siftUp(k);
	}

	/**
	 * Precondition: 0 <= i < size, and the queue must not be empty, since size is decremented
	 * first. The removed element ends up in the old last slot, where it is detached, given index
	 * -1 and cleared. Example: size 5, removeAt(1) swaps slots 1 and 4, so the removed element
	 * sits at 4 and the former last element is re-sorted from slot 1.
	 */
	public final T removeAt(int i) {
		T[] items = (T[])this.items;
		--_size;

		// the last element takes the freed slot and is then moved up or down to restore heap order
		if (i < this._size) {
			swap(i, this._size);
			int parent = (i - 1) / 2;
			// The root has no parent, so only the downward pass can apply there.
			if(i > 0) {
				IndexedElement moved = items[i];
				if ( ((Comparable)moved).compareTo(items[parent]) < 0) {
					swap(i, parent);
					siftUp(parent);
					T removed = items[this._size];
					removed.attach(null);
					removed.setIndex(-1);
					items[this._size] = null;
					return removed;
				}
			}

			int currentIndex = i;
			while(true)
			{
				int child1Index = 2 * currentIndex + 1;

				if (child1Index >= this._size)
				{
					break;
				}

				T[] curr_ITEMS = (T[])this.items;

				int childSwapIndex = child1Index;
				int child2Index = child1Index + 1;
				if (child2Index < this._size)
				{
					// get index of smaller (=higher priority) child
					IndexedElement rightChild = curr_ITEMS[child2Index];
					if (((Comparable<T>) rightChild).compareTo(curr_ITEMS[child1Index]) < 0)
					{
						childSwapIndex = child2Index;
					}
				}

				IndexedElement current = curr_ITEMS[currentIndex];
				// Ties stop the descent, so equal elements are never swapped.
				if (((Comparable<T>) current).compareTo(curr_ITEMS[childSwapIndex]) <= 0)
				{
					break;
				}

				swap(currentIndex, childSwapIndex);
				currentIndex = childSwapIndex;
			}
		}

		T removed = items[this._size];
		removed.attach(null);
		removed.setIndex(-1);
		items[this._size] = null;
		return removed;
	}

	/**
	 * Returns null on an empty queue instead of calling removeAt.
	 */
	public final synchronized T poll() {
		return _size > 0 ? removeAt(0) : null;
	}

	public final boolean isEmpty() {
		return _size == 0;
	}

	/**
	 * Stops at the root or once the parent is not greater than the element.
	 */
	public final void siftUp(int index) {
		while (index > 0) {
			T[] curr_ITEMS = (T[]) items;
			int parentNum = (index - 1) / 2;
			IndexedElement parentItem =  curr_ITEMS[parentNum];
			T item =  curr_ITEMS[index];
			if (((Comparable<T>) parentItem).compareTo(item) <= 0) {
				break;
			}

			swap(index, parentNum);
			index = parentNum;
		}
	}
	public final void swap(int index1, int index2) {
		T[] items = (T[])this.items;
        IndexedElement atIndex2 = items[index2];
        IndexedElement atIndex1 = items[index1];
        items[index1] = (T) atIndex2;
        items[index2] = (T) atIndex1;
        atIndex2.setIndex(index1);
        atIndex1.setIndex(index2);
    }
}
