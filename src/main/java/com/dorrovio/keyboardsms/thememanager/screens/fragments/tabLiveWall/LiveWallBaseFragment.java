/*
 * Base for the live wallpaper tab: builds the list, a presenter and the pull-to-refresh and scroll
 * listeners, then asks for page 0. Replies come back through showLiveWall in the subclass, which
 * fills cacheLockers and hands it to the adapter. Failures come through noInternetConnection,
 * which undoes a pending page and shows the activity's offline banner. The activity reference is
 * resolved lazily by a delayed retry, since getActivity may still be null when the views are
 * built.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLiveWall;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrovio.keyboardsms.thememanager.lwp.ManagerFallingHeartsLwp;
import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.mock.LiveWall;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.SlaveFragment;
import com.dorrovio.keyboardsms.thememanager.utils.LayoutManager.LayoutManagerGenerator;
import com.dorrovio.keyboardsms.thememanager.utils.Stuff;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class LiveWallBaseFragment extends SlaveFragment {

    // retrofit call
    public LiveWallPresenter presenter;
    public LinearLayout noInternetLayout;
    /**
     * lockersPage is the last page requested and lockersMaxPage the highest page the server
     * allows. isPaginating blocks a second page request until showLiveWall or
     * noInternetConnection clears it.
     */
    public int lockersPage, lockersMaxPage;
    public boolean isPaginating;
    public AdapterLiveWall adapter;
    /**
     * All items loaded so far across pages; page 0 replaces it and later pages append to it.
     */
    public List<LiveWall> cacheLockers = new ArrayList<LiveWall>();
    int currentAdIndexLockers = 5;
    protected ActivityMain activity;
    private LinearLayoutManager linearLManagerFirst;
    private RecyclerView list;
    private RecyclerView.OnScrollListener listFirstScrollListener;
    private SwipeRefreshLayout swipe;

    protected void fetchViewsAndInits(View view) {
        // false: the delayed step only resolves the activity and leaves the bottom menu alone.
        preInitialization(false);
        Log.d("TestLockers", "intra in fetchViewsAndInits");

        presenter = new LiveWallPresenter(this, NewService.getInstance());


        list = (RecyclerView) view.findViewById(R.id.list);
        // A separate empty list, so setNewData can clear the adapter's copy without touching
        // cacheLockers.
        adapter = new AdapterLiveWall(new ArrayList<LiveWall>(), this, getActivity());
        linearLManagerFirst = LayoutManagerGenerator.setList_GridLayoutManager_Vertical(list, adapter, 1, 10, getActivity(), false, true);

        swipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe);

        noInternetLayout = (LinearLayout) view.findViewById(R.id.noInternetLayout);

        // The first request starts again from page 0, also when the view is re-created, so the
        // reply replaces the cache.
        presenter.getLiveWall(lockersPage = 0);

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                currentAdIndexLockers = 5;
                // The spinner stops at once, not when the reply arrives.
                presenter.getLiveWall(lockersPage = 0);
                swipe.setRefreshing(false);
            }
        });

        listFirstScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    // Skips scrolls where only the first row is visible.
                    if (linearLManagerFirst.findLastVisibleItemPosition() > 0) {
                        int totalLoadedItemCount = linearLManagerFirst.getItemCount(); // returns the number of items in the adapter

                        Log.d("testpag", linearLManagerFirst.findLastVisibleItemPosition() + ">=" + (totalLoadedItemCount - 6));
                        Log.d("testpag", "page: " + lockersPage);
                        Log.d("testpag", "maxpage: " + lockersMaxPage);

                        // aici call la retrofit

                        if (linearLManagerFirst.findLastVisibleItemPosition() >= totalLoadedItemCount - 5 && lockersPage < lockersMaxPage && !isPaginating) {
                            // With 20 items loaded, the last visible row reaching 15 asks for the
                            // next page. The raised page number is both sent and kept, so
                            // showLiveWall appends rather than replaces.
                            presenter.getLiveWall(++lockersPage);
                            isPaginating = true;
                        }
                    }
                }
            }
        };

        adapter.setNewData(cacheLockers);
        list.addOnScrollListener(listFirstScrollListener);

    }

    protected void preInitialization(final Boolean initMeniuBotton) {
        // Checks every 5 ms on the main thread. A run that finds activity null stores getActivity
        // and posts again, and the first run that finds it set calls initializations.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    activity = (ActivityMain) getActivity();
                    preInitialization(initMeniuBotton);
                } else {
                    initializations(initMeniuBotton);
                }
            }
        }, 5);
    }


    protected void initializations(Boolean initMeniuBotton) {
        activity = (ActivityMain) getActivity();

        // Only with true does it mark this fragment as current in the activity and set up the
        // bottom menu.
        if (initMeniuBotton) {
            activity.onChangeFragment(this, null);
            activity.initMeniuFive(false);
        }

    }


    @Override
    public void onLiveWallClick(LiveWall wall) {
        // One fixed store link is handled inside the app by setting the falling-hearts live
        // wallpaper; any other link opens its store page. A null link throws here.
        if (wall.getStore_link().equals("https://play.google.com/store/apps/details?id=com.livewallpaper.redhearts")) {
            new ManagerFallingHeartsLwp(getActivity()).set();
        } else {
            Stuff.marketGooglePlayRedirectHome(getActivity(), wall.getStore_link());
        }
    }

    @Override
    public void noInternetConnection() {
        swipe.setRefreshing(false);
        // A failed next page is asked again on the next scroll.
        if (isPaginating) {
            lockersPage--;
            isPaginating = false;
        }

        if (activity != null) {

            // The banner is the activity's, not this fragment's noInternetLayout; tapping it hides
            // it and clears the shared flag.
            activity.noInternetLayout.setVisibility(View.VISIBLE);
            activity.noInternetLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityMainBase.noInternet = false;
                    activity.noInternetLayout.setVisibility(View.GONE);
                }
            });


        }
        // Set even while activity is still null; showLiveWall clears it on the next good reply.
        ActivityMainBase.noInternet = true;
    }


}
