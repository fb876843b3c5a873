/*
 * Loads the SMS tab on a pool thread. If the fragment's cache has items, they are shown on the UI
 * thread. Otherwise the page counter is reset and page 0 is fetched synchronously; non-VIP users
 * get ad placeholders, and the page is appended to the cache on the UI thread. Either way, the
 * list then scrolls to the top and a pull-to-refresh listener is installed; it resets addIndex and
 * the page, clears the cache and asks the presenter for page 0.
 */
package com.dorrovio.keyboardsms.thememanager.threadPool.Callables.tabSms;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.widget.Toast;

import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingRoot;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSms.SmsFragment;
import com.dorrovio.keyboardsms.thememanager.threadPool.Model.ThreadInfo;
import com.kplayout2019.R;

import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Response;

public class tapSms implements Callable<ThreadInfo>
{
	private SmsFragment instanceFrag;
	private Activity    activity;
	/**
	 * Position of the next ad in a page. It advances by nine with each insert, and a refresh sets
	 * it back to 9.
	 */
	private int 	    addIndex;
	/**
	 * Read from the activity only when a fetched page is parsed, and null before then.
	 */
	private Boolean 	isUserVip;

	public tapSms(Activity activity, SmsFragment instanceFrag, int addIndex)
	{
		this.activity       	= activity;
		this.instanceFrag	    = instanceFrag;
		this.addIndex 			= addIndex;
	}

	@Override
	public ThreadInfo call() throws Exception
	{
		try
		{
			if(instanceFrag != null)
			{
				Log.d("smstest", "ThreadInfo");
				toBeCacheOrToBeRetrofit(instanceFrag.cachecSms);
			}
		}
		catch (Exception e)
		{
			com.talnerix.keyboardplus.utils.Log.d("ThreadPoolss", "" + e.getMessage());
			((ActivityMain) activity).mGAE.getEvents("ThreadPool", "tapSms_callable", "Error(3) : " + e.getMessage());
		}

		return null;
	}

	private void toBeCacheOrToBeRetrofit(final List<GetThemesListingItem> cache)
	{
		if(cache.size() != 0)
		{
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					instanceFrag.adapter.setNewData(cache);

					// Only the cached path shows this toast; on the fetch path, parsing clears the
					// flag instead.
					if(ActivityMainBase.noInternet)
						Toast.makeText(activity, activity.getString(R.string.noInternetToast), Toast.LENGTH_SHORT).show();
				}
			});
		}
		else
		{
			resetPaginationNumber();
			// Blocks this pool thread. A null response or body leaves the list unfilled, but the
			// refresh listener below is still installed.
			Response<GetThemesListingRoot> result = instanceFrag.presenter.getSmsSync(0);
			if(result != null && result.body() != null)
			{
				Log.d("smstest", "toBeCacheOrToBeRetrofit");
				parseSmsResponse(result.body());
			}
		}

		// set listener, on the UI thread that owns the views
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				instanceFrag.list.scrollToPosition(0);
				instanceFrag.swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
				{
					@Override
					public void onRefresh()
					{
						com.talnerix.keyboardplus.utils.Log.d("testBug", "intra in refresh");
						addIndex = 9;
						resetPaginationNumber();
						// cache is the fragment's cachecSms passed in from call, so this empties
						// the shown data before the new page 0 arrives.
						cache.clear();
						if(instanceFrag != null && instanceFrag.presenter != null)
						{
							instanceFrag.presenter.getSms(0);
							com.talnerix.keyboardplus.utils.Log.d("testBug", " nu este null");
						}
						else
						{
							com.talnerix.keyboardplus.utils.Log.d("testBug", "este null");
						}
					}
				});
			}
		});
	}

	private void parseSmsResponse(final GetThemesListingRoot response)
	{
		commonBeginingParse(response);
		com.talnerix.keyboardplus.utils.Log.d("smstest", "parseSmsResponse 1");
		// Requires the activity to be an ActivityMainBase. The value is re-read on each parse.
		isUserVip = ((ActivityMainBase)activity).isUserVip;

		com.talnerix.keyboardplus.utils.Log.d("smstest", "parseSmsResponse " + isUserVip);
		com.talnerix.keyboardplus.utils.Log.d("smstest", "parseSmsResponse 2");
		if(!isUserVip)
			commonAddAdds(response.getResults());

		// set recycler data
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				instanceFrag.cachecSms.addAll(response.getResults());
				instanceFrag.adapter.setNewData(instanceFrag.cachecSms);
				// After the append, on the UI thread that owns the views.
				commonEndingParse();
			}
		});
	}

	private void commonBeginingParse(GetThemesListingRoot response)
	{
		ActivityMainBase.noInternet = false;
		// The last page index is the item count divided by 20 and rounded down, so 45 items give
		// 2.
		instanceFrag.smsMaxPage = ((int)Math.floor(response.getCount() / 20));
	}

	private void resetPaginationNumber()
	{
		instanceFrag.smsPage = 0;
	}

	/**
	 * Stops the refresh spinner and clears isPaginating once the page has been appended.
	 */
	private void commonEndingParse()
	{
		instanceFrag.swipe.setRefreshing(false);
		instanceFrag.isPaginating = false;
	}

	/**
	 * Uses the same nine-step placement as SmsInsertAdds but advances the addIndex field. For
	 * example, 20 results with addIndex 9 get ads at 9 and 18 and leave addIndex at 27.
	 */
	private void commonAddAdds(List<GetThemesListingItem> smsData)
	{
		int resultsSize 	= smsData.size();
		int nrAds 			= resultsSize / 9;

		com.talnerix.keyboardplus.utils.Log.d("smsadstest", "2 nrAds: " + nrAds);
		com.talnerix.keyboardplus.utils.Log.d("smsadstest", "2 addIndex: " + addIndex);
		com.talnerix.keyboardplus.utils.Log.d("smsadstest", "2 resultsSize: " + resultsSize);

		for (int index = 0; index < nrAds; index++)
		{
			GetThemesListingItem adItem = new GetThemesListingItem();
			adItem.setType("adds");

			if (addIndex < resultsSize)
			{
				smsData.add(addIndex, adItem);
				addIndex += 9;
			}
		}
	}
}
