/*
 * Builds one grid page of stickers from a pack passed in the fragment's arguments. onCreateView
 * reads the pack, loads its sticker names from the resources of the pack's own package and fills a
 * four-column RecyclerView. The caller must store the pack under "pack" before the fragment is
 * shown, because newInstance sets no arguments.
 */
package com.talnerix.lib.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnerix.lib.adapter.GridSpacingItemDecoration;
import com.talnerix.lib.adapter.StickerAdapter;
import com.talnerix.lib.theme.StickerTheme;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One page of ItemDetailPagerAdapter: the stickers of the pack passed under "pack", in a grid of
 * four columns. A tap goes to StickersPopup.stickerListener.
 */
public class StickerPackFragment extends Fragment {

    public static StickerPackFragment newInstance() {
        return new StickerPackFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws if no arguments were set, since getArguments then returns null.
        StickerTheme pack = (StickerTheme) getArguments().getSerializable("pack");
        // The array id belongs to the pack's package, so it is resolved through that package's
        // context rather than the app's.
        String[] links = pack.getPackageContext().getResources().getStringArray(pack.getLinksArrayId());

        RecyclerView grid = new RecyclerView(getActivity());
        grid.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        grid.addItemDecoration(new GridSpacingItemDecoration(4, 10, false));
        grid.setAdapter(new StickerAdapter(new ArrayList<>(Arrays.asList(links)), pack.getPackageContext(), getActivity()));
        return grid;
    }
}
