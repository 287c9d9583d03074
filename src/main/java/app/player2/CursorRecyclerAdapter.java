/*
 * Feeds the rows of a Cursor to a RecyclerView, and subclasses fill each view holder from its row
 * in bindCursor. swapCursor installs a cursor and moves the inner observer onto it. The observer
 * then flips cursorValid as the cursor reports changes or invalidation, and requests a full
 * refresh. Count, ids and binding read the cursor only while it is valid, and ids come from its
 * "_id" column, which is why stable ids are switched on at construction.
 */
package app.player2;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;

import androidx.appcompat.widget.e0_2;
import androidx.fragment.app.q;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public boolean cursorValid;
    public Cursor cursor;
    public final Context context;
    public final CursorRecyclerAdapter<VH>.CursorChangeObserver observer;

    public CursorRecyclerAdapter(final q context) {
        this.observer = new CursorChangeObserver();
        this.context = context;
        this.cursor = null;
        // stable ids may only be switched on before any observer is registered
        if (mObservable.hasObservers()) {
            throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
        }
        this.mHasStableIds = true;
    }

    public abstract void bindCursor(final VH p0, final Cursor p1);

    @Override
    public final int getItemCount() {
        // Returns zero rows while the cursor is null or marked invalid, and otherwise the cursor's
        // own count.
        return ((this.cursorValid && this.cursor != null) ? 1 : 0) != 0x0 ? this.cursor.getCount() : 0;
    }

    @Override
    public final long getItemId(final int n) {
        // Returns 0 when the cursor is unusable or cannot reach position n. A cursor without an
        // "_id" column makes getColumnIndexOrThrow throw IllegalArgumentException.
        long id = 0L;
        if (((this.cursorValid && this.cursor != null) ? 1 : 0) != 0x0) {
            if (this.cursor.moveToPosition(n)) {
                final Cursor cursor = this.cursor;
                id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            }
        }
        return id;
    }

    @Override
    public final void onBindViewHolder(final VH vh, final int n) {
        // Binding is allowed only on a valid cursor that can move to n. Either failure throws
        // instead of binding stale data.
        if (((this.cursorValid && this.cursor != null) ? 1 : 0) != 0x0) {
            if (this.cursor.moveToPosition(n)) {
                this.bindCursor(vh, this.cursor);
                return;
            }
            throw new IllegalStateException(e0_2.a("couldn't move cursor to position ", n));
        }
        else {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
    }

    public void swapCursor(final Cursor cursor) {
        // Passing the cursor already held returns with nothing changed: no re-registration, no
        // refresh, and the cursor stays open.
        if (cursor == this.cursor) {
            final Cursor oldCursor = null;
            if (oldCursor != null) {
                oldCursor.close();
            }
            return;
        }
        Cursor oldCursor = this.cursor;
        if (oldCursor != null) {
            oldCursor.unregisterDataSetObserver(this.observer);
        }
        this.cursor = cursor;
        if (cursor != null) {
            cursor.registerDataSetObserver(this.observer);
        }
        // Passing null clears the adapter: cursorValid turns false and the refresh shows zero
        // rows.
        this.cursorValid = (this.cursor != null);
        super.notifyDataSetChanged();
        // The old cursor is closed last, after it has been unregistered and the adapter has been
        // refreshed onto the new one.
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

    public final class CursorChangeObserver extends DataSetObserver {
        @Override
        public final void onChanged() {
            super.onChanged();
            final CursorRecyclerAdapter cursorRecyclerAdapter = CursorRecyclerAdapter.this;
            cursorRecyclerAdapter.cursorValid = true;
            cursorRecyclerAdapter.notifyDataSetChanged();
        }

        @Override
        public final void onInvalidated() {
            super.onInvalidated();
            final CursorRecyclerAdapter cursorRecyclerAdapter = CursorRecyclerAdapter.this;
            // After invalidation the count drops to zero until a later onChanged marks the cursor
            // valid again.
            cursorRecyclerAdapter.cursorValid = false;
            cursorRecyclerAdapter.notifyDataSetChanged();
        }
    }
}
