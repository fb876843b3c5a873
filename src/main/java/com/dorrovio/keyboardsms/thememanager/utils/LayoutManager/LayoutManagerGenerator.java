/*
 * Sets up a RecyclerView in one call: each helper creates a layout manager, installs it and then
 * the adapter on the given view, and returns the manager it installed. The grid helper can also
 * install a span size lookup for adapters with headers and a GridCollsSpacing decoration.
 */
package com.dorrovio.keyboardsms.thememanager.utils.LayoutManager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLaunchers.AdapterLaunchers;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLiveWall.AdapterLiveWall;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSms.AdapterSms;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabThemes.AdapterThemesFirst;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabThemes.AdapterThemesFromCategory;
import com.talnerix.keyboardplus.utils.Log;

public class LayoutManagerGenerator {

    public static LinearLayoutManager setList_LinearLayoutManager_Vertical(RecyclerView recyclerView, RecyclerView.Adapter adapter, Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return layoutManager;
    }

    public static LinearLayoutManager setList_LinearLayoutManager_Horizontal(RecyclerView recyclerView, RecyclerView.Adapter adapter, Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return layoutManager;
    }

    /**
     * colls is the span count; hasHeader enables the span size lookup, and isSpan adds the spacing
     * decoration with spacing as its pixel offset.
     */
    public static GridLayoutManager setList_GridLayoutManager_Vertical(RecyclerView recyclerView, RecyclerView.Adapter adapter, int colls, int spacing, Context context, boolean isSpan, boolean hasHeader) {

        // Vertical, not reversed, with colls columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, colls, GridLayoutManager.VERTICAL, false);

        if (hasHeader) {
            // the known adapters report their span size through the item view type
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Stays 0 for an adapter that is not one of the five listed types, so such an
                    // adapter gets span size 0 from this lookup.
                    int adapterType = 0;
                    if (adapter instanceof AdapterThemesFirst) {
                        // The view type is used directly as the span size: with colls 2, a type of
                        // 2 fills the row while a type of 1 takes one column.
                        adapterType = ((AdapterThemesFirst) adapter).getItemViewType(position);
                    } else if (adapter instanceof AdapterThemesFromCategory) {
                        adapterType = ((AdapterThemesFromCategory) adapter).getItemViewType(position);
                    } else if (adapter instanceof AdapterSms) {
                        adapterType = ((AdapterSms) adapter).getItemViewType(position);
                    } else if (adapter instanceof AdapterLaunchers) {
                        adapterType = ((AdapterLaunchers) adapter).getItemViewType(position);
                    } else if (adapter instanceof AdapterLiveWall) {
                        adapterType = ((AdapterLiveWall) adapter).getItemViewType(position);
                        Log.d("eeeeee", "type: " + adapterType);
                    }
                    return adapterType;
                }
            });
        }


        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // addItemDecoration adds to any decorations already present, so calling this twice on the
        // same view stacks the offsets.
        if (isSpan)
        recyclerView.addItemDecoration(new GridCollsSpacing(spacing, colls));

        return layoutManager;
    }
}
