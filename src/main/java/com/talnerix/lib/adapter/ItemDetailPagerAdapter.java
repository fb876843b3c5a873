/*
 * Pages through a list of sticker themes, showing one StickerPackFragment per theme with the
 * theme's name as the page title. The list passed in is kept by reference, not copied, and it
 * backs the page count, the pages and the titles. Fragment registration by position comes from
 * SmartFragmentStatePagerAdapter.
 */
package com.talnerix.lib.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.talnerix.lib.fragments.StickerPackFragment;
import com.talnerix.lib.theme.StickerTheme;

import java.util.ArrayList;
import java.util.List;

public class ItemDetailPagerAdapter extends SmartFragmentStatePagerAdapter {

	private List<StickerTheme> mItems;


	public ItemDetailPagerAdapter(FragmentManager fm, ArrayList<StickerTheme> items) {
		super(fm);
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}


	@Override
	public Fragment getItem(int position) {
		StickerPackFragment sickerPackFragment = StickerPackFragment.newInstance();

		Bundle args = new Bundle();
		// Each page gets its theme as a Serializable argument under the key "pack", so
		// StickerTheme must be Serializable.
		args.putSerializable("pack", mItems.get(position));
		sickerPackFragment.setArguments(args);

		return sickerPackFragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mItems.get(position).getName();
	}

	private boolean hasNext(int position) {
		return mItems.size() > 1 && position < mItems.size() - 1;
	}

	private boolean hasPrevious(int position) {
		return position > 0;
	}

}
