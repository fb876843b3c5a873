/*
 * Adds one page of SMS listing results to the fragment on a pool thread. For non-VIP users it
 * inserts "adds" placeholders into the page's list, nine positions apart from currentIndex. It
 * then posts to the main looper to append the page to cachecSms, refresh the adapter and clear
 * isPaginating. A failure is logged and also clears isPaginating.
 */
package com.dorrovio.keyboardsms.thememanager.threadPool.Callables.tabSms;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingRoot;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSms.SmsFragment;
import com.dorrovio.keyboardsms.thememanager.threadPool.Model.ThreadInfo;

import java.util.List;
import java.util.concurrent.Callable;

public class SmsInsertAdds implements Callable<ThreadInfo>
{
	private SmsFragment instanceFrag;
	private Integer 						currentIndex;
	private GetThemesListingRoot 			results;
	private List<GetThemesListingItem>		resultsData;
	/**
	 * Fixed at construction. When true, the page is appended with no ad placeholders.
	 */
	private final boolean 					isUserVip;

	public SmsInsertAdds(SmsFragment instanceFrag, GetThemesListingRoot results, Integer currentIndex, boolean isUserVip)
	{
		this.isUserVip	 	= isUserVip;
		this.instanceFrag 	= instanceFrag;
		this.results 		= results;
		this.currentIndex 	= currentIndex;
		this.resultsData 	= results.getResults();
	}

	@Override
	public ThreadInfo call()
	{
		try
		{
			Log.d("threadPoolText", " pagination");
			if(instanceFrag != null)
			{
				// Receiving a page counts as being online, so the shared no-internet flag is
				// cleared before the list is touched.
				ActivityMainBase.noInternet = false;

				int resultsSize 	= resultsData.size();
				int nrAds 			= resultsSize / 9;

				Log.d("smsadstest", "1 resultsSize: " + resultsSize);
				Log.d("smsadstest", "1 nrAds: " + nrAds);
				Log.d("smsadstest", "isUservip: " + isUserVip);

				if(!isUserVip)
				{
					for (int index = 0; index < nrAds; index++)
					{
						GetThemesListingItem adItem = new GetThemesListingItem();
						adItem.setType("adds");

						Log.d("smsadstest", "1 currentIndex: " + currentIndex);
						Log.d("smsadstest", "1 resultsSize: " + resultsSize);

						// The bound is the page size before inserts. For example, 18 results from
						// index 9 get one ad at 9; then 18 is not below 18, so the second ad is
						// skipped.
						if (currentIndex < resultsSize)
						{
							resultsData.add(currentIndex, adItem);
							currentIndex += 9;
						}
					}
				}

				// The cache and the list belong to the UI thread, so the page joins them there.
				new Handler(Looper.getMainLooper()).post(new Runnable()
				{
					@Override
					public void run()
					{
						instanceFrag.cachecSms.addAll(resultsData);
						instanceFrag.adapter.setNewData(instanceFrag.cachecSms);
						instanceFrag.isPaginating = false;
					}
				});
			}
		}
		catch (Exception e)
		{
			// A failed page must not block the next ones.
			Log.d("threadPoolText", "pagination failed: " + e.getMessage());
			instanceFrag.isPaginating = false;
		}

		return null;
	}
}
