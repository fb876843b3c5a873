/*
 * Loads the three home sections (normal, icons, banners) on a pool thread. Each section with
 * cached items is shown at once on the UI thread, and each empty one is flagged. If any flag is
 * set, one blocking fetch runs through the presenter. The response is then sorted into the flagged
 * caches by a tag in each item's text, and a single UI post fills those adapters and builds the
 * carousel. The object also serves as the carousel's HomeContract.View, so image taps go back to
 * the fragment.
 */
package com.dorrovio.keyboardsms.thememanager.threadPool.Callables.tabHome;

import android.app.Activity;
import android.widget.Toast;

import com.dorrovio.keyboardsms.thememanager.customViews.CustomCarousel;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetHome;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetHomeBanners;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabHome.HomeContract;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabHome.HomeFragment;
import com.dorrovio.keyboardsms.thememanager.threadPool.Model.ThreadInfo;
import com.kplayout2019.R;
import com.talnerix.keyboardplus.utils.Log;

import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Response;

public class tapHome implements Callable<ThreadInfo>, HomeContract.View
{
	private HomeFragment   instanceFrag;
	private Activity activity;

	/**
	 * Each flag is set when its cache is empty. It decides both which sections the fetch rebuilds
	 * and which the UI post updates. The flags are never reset, so one instance serves one load.
	 */
	private Boolean requestTypeBannersUpdate = false;
	private Boolean requestTypeIconsUpdate   = false;
	private Boolean requestTypeNormalUpdate	 = false;

	public tapHome(Activity activity, HomeFragment instanceFrag)
	{
		this.activity = activity;
		this.instanceFrag = instanceFrag;
		Log.d("testhome", "tapHome");
	}

	@Override
	public ThreadInfo call() throws Exception
	{
		try
		{
			if(instanceFrag != null)
			{
				toBeCacheOrToBeRetrofit(instanceFrag);
			}
		}
		catch (Exception e)
		{
			Log.d("ThreadPoolss", "" + e.getMessage());
		}

		return null;
	}

	/**
	 * A non-empty cache is shown as it is and never refetched. Only sections whose cache is empty
	 * take part in the network request.
	 */
	private void toBeCacheOrToBeRetrofit(HomeFragment instanceFrag)
	{
		// This runs on a pool thread, so the views and adapters are only touched on the UI thread.
		if(instanceFrag.cacheTypeNormal.size() != 0)
		{
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					instanceFrag.adapter_bestStickers.setNewData(instanceFrag.cacheTypeNormal);
				}
			});
		}
		else
		{
			requestTypeNormalUpdate = true;
		}


		if(instanceFrag.cacheTypeIcons.size() != 0)
		{
			Log.d("testhome", "toBeCacheOrToBeRetrofit - cacheTypeIcons");
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					instanceFrag.adapter_OurTopApps.setNewData(instanceFrag.cacheTypeIcons);
				}
			});
		}
		else
		{
			requestTypeIconsUpdate = true;
		}


		if(instanceFrag.cacheTypeBanners.size() != 0)
		{
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					instanceFrag.customCarousel = new CustomCarousel(instanceFrag.cacheTypeBanners,
							activity, tapHome.this);
					instanceFrag.containerCarousel.addView(instanceFrag.customCarousel.startEngine());
				}
			});
		}
		else
		{
			requestTypeBannersUpdate = true;
		}


		// The toast depends only on the shared flag as it stands now, before any fetch; a parsed
		// response later clears that flag in commonBeginingParse.
		if(ActivityMainBase.noInternet)
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					Toast.makeText(activity, activity.getString(R.string.noInternetToast), Toast.LENGTH_SHORT).show();
				}
			});


		if(requestTypeBannersUpdate || requestTypeIconsUpdate || requestTypeNormalUpdate)
		{
			// Blocks this pool thread. A null response or body skips parsing, so the flagged
			// sections stay empty until a later load.
			Response<List<GetHome>> result = instanceFrag.presenter.getHomeSync();
			if(result != null && result.body() != null)
			{
				// Only the first element of the body list is used. An empty list throws here, and
				// the exception is caught and logged in call.
				parseHomeResponse(result.body().get(0));
			}
		}

	}

	/**
	 * Rebuilds only the flagged sections: it clears their adapters and caches, refills the caches
	 * from the response's internal ads, and then hands them to the UI thread.
	 */
	private void parseHomeResponse(GetHome getHome)
	{
		Log.d("testhome", "parseHomeResponse 1");
		commonBeginingParse();

		// Clear existing model and  cache lists
		if (requestTypeNormalUpdate)
		{
			instanceFrag.adapter_bestStickers.deleteModel();
			instanceFrag.cacheTypeNormal.clear();
		}

		if (requestTypeIconsUpdate)
		{
			instanceFrag.adapter_OurTopApps.deleteModel();
			instanceFrag.cacheTypeIcons.clear();
		}

		if (requestTypeBannersUpdate)
		{
			instanceFrag.customCarousel.deleteModel();
			instanceFrag.cacheTypeBanners.clear();
		}

		Log.d("testhome", "parseHomeResponse 2");
		List<GetHomeBanners> mItems = getHome.getAccount_internal_ads();
		Log.d("testhome", "parseHomeResponse 3");

		// Each item goes into at most one cache, and the else-if order picks the first flagged
		// match. For example, text holding both type_normal and type_icon lands in normal when
		// both sections are flagged.
		for (GetHomeBanners itemImage : mItems)
		{
			if (requestTypeNormalUpdate && itemImage.getText().contains("type_normal"))
			{
				instanceFrag.cacheTypeNormal.add(itemImage);
			}
			else if (requestTypeIconsUpdate && itemImage.getText().contains("type_icon"))
			{
				instanceFrag.cacheTypeIcons.add(itemImage);
			}
			else if (requestTypeBannersUpdate && itemImage.getText().contains("type_banner"))
			{
				Log.d("adfsadfasdf", itemImage.getImage());
				instanceFrag.cacheTypeBanners.add(itemImage);
			}
		}


		Log.d("testhome", "parseHomeResponse 4" + activity);
		// set recycler data and carousel
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Log.d("testhome", "parseHomeResponse 4.1");
				if (requestTypeNormalUpdate)
					instanceFrag.adapter_bestStickers.setNewData(instanceFrag.cacheTypeNormal);

				if (requestTypeIconsUpdate)
				{
					Log.d("testhome", "runOnUiThread - requestTypeIconsUpdate");
					instanceFrag.adapter_OurTopApps.setNewData(instanceFrag.cacheTypeIcons);
				}

				if (requestTypeBannersUpdate)
				{
					// A new carousel is made over the refilled banner cache, with this object as
					// its view callback. Its view is added to the container.
					instanceFrag.customCarousel = new CustomCarousel(instanceFrag.cacheTypeBanners,
							activity, tapHome.this);
					instanceFrag.containerCarousel.addView(instanceFrag.customCarousel.startEngine());
				}
			}
		});
		Log.d("testhome", "parseHomeResponse 5");
	}

	/**
	 * Receiving a home response counts as being online again, so the shared no-internet flag is
	 * cleared.
	 */
	private void commonBeginingParse()
	{
		ActivityMainBase.noInternet = false;
	}

	/**
	 * Carousel image taps call redirectToBest2017 with 4. The other view callbacks do nothing in
	 * this class.
	 */
	@Override
	public void onClickImageListener()
	{
		instanceFrag.redirectToBest2017(4);
	}

	@Override
	public void noInternetConnection() {}

	@Override
	public void onBestStickersClick(GetHomeBanners item) {}

	@Override
	public void onOurTopApps(GetHomeBanners item) {}
}
