/*
 * Heap entries get their owning queue and current array slot from the queue.
 */
package app.heap;

import coroutine.EventLoopBase;

public interface IndexedElement {
	void attach(EventLoopBase.DelayedTaskQueue queue);

	void setIndex(int index);
}
