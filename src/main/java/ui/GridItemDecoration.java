package ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves an equal gap of 6dp on every side of each cell of a grid.
 */
public final class GridItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int gap = Math.round(6 * parent.getResources().getDisplayMetrics().density);
        outRect.set(gap, gap, gap, gap);
    }
}
