package com.talnerix.lib.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds spacing around grid cells so every gap between columns is the same. Position modulo
 * spanCount is treated as the column, which only holds when each item takes one span.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

	// where int spanCount is the number of columns,
	private  int spanCount;
	// Int spacing is the number of pixels to separate each item,
	private  int spacing;
	//  boolean includeEdge is whether to include spacing at the outer edges
	private  boolean includeEdge;

	public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
		this.spanCount = spanCount;
		this.spacing = spacing;
		this.includeEdge = includeEdge;
	}


	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view); // item position
		int column = position % spanCount; // item column

		// Example with spanCount 3 and spacing 30: left/right come out as 30/10, 20/20 and 10/30,
		// so each inner gap is 10+20=30. Integer division truncates when spacing does not divide
		// evenly.
		if (includeEdge) {
			outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
			outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
			if (position < spanCount) { // top edge
				outRect.top = spacing;
			}
			outRect.bottom = spacing; // item bottom
		} else {
			outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
			outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
			if (position >= spanCount) {
				outRect.top = spacing; // item top
			}
		}
	}
}
