/*
 * Inserts placeholder items of type "adds" into a theme results list in place, from a given start
 * index and stepping by nine, as a Callable whose result is always null.
 */
package com.dorrovio.keyboardsms.thememanager.threadPool.Callables;

import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesByCategoryData;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabThemes.ThemesFragment;
import com.dorrovio.keyboardsms.thememanager.threadPool.Model.ThreadInfo;

import java.util.List;
import java.util.concurrent.Callable;

public class ThemesInsertAdds implements Callable<ThreadInfo>
{
	private ThemesFragment instanceThemesFragment;
	private Integer 		currentIndex;
	private List<GetThemesByCategoryData> results;

	public ThemesInsertAdds(ThemesFragment instanceThemesFragment, List<GetThemesByCategoryData> results, Integer currentIndex)
	{
		this.instanceThemesFragment = instanceThemesFragment;
		this.results 				= results;
		this.currentIndex 			= currentIndex;
	}

	@Override
	public ThreadInfo call() throws Exception
	{
		int resultsSize 	= results.size();
		// One ad row for each nine results, e.g. 20 results give 20 / 9 = 2.
		int nrAds 			= resultsSize / 9;

		for (int index = 0; index < nrAds; index++)
		{
			GetThemesByCategoryData adItem = new GetThemesByCategoryData();
			adItem.setType("adds");

			// The bound is the size taken before any insert, while each insert shifts later items.
			// For example, 20 results with start 9 put ads at 9 and 18.
			if (currentIndex < resultsSize)
			{
				results.add(currentIndex, adItem);
				currentIndex += 9;
			}
		}

		return null;
	}
}
