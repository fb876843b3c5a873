/*
 * Adds item spacing for RecyclerView grids: with exactly two columns, odd adapter positions get
 * space on the left and even ones on the right, putting a gap between the columns; for any column
 * count every item gets space below.
 */
package com.dorrovio.keyboardsms.thememanager.utils.LayoutManager;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class GridCollsSpacing extends RecyclerView.ItemDecoration {
    private int space;
    private int colls;

    GridCollsSpacing(int space, int colls) {
        this.space = space;
        this.colls = colls;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (colls == 2) {
            if (parent.getChildAdapterPosition(view) % 2 != 0)
                outRect.left = space;
            if (parent.getChildAdapterPosition(view) % 2 == 0)
                outRect.right = space;
            outRect.bottom = space;
        } else {
            outRect.bottom = space;
        }
    }
}
