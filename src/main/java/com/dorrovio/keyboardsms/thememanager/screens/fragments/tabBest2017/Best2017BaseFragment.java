/*
 * Sets up the theme tab: pull-to-refresh, a grid list, its adapter and a presenter that fetches
 * pages of themes. Page 0 loads when the view is created and on every refresh, and further pages
 * load as the user scrolls near the end. The page counters, the cache and isPaginating are shared
 * with the subclass. Its showBest2017 fills the cache and clears isPaginating, while
 * noInternetConnection here undoes a failed page step. preInitialization waits until the host
 * activity is available before touching it.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabBest2017;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.SlaveFragment;
import com.dorrovio.keyboardsms.thememanager.utils.LayoutManager.LayoutManagerGenerator;
import com.dorrovio.keyboardsms.thememanager.utils.Stuff;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class Best2017BaseFragment extends SlaveFragment {

    protected ActivityMain activity;
    protected SwipeRefreshLayout swipe;
    protected RecyclerView list;
    protected AdapterBest2017 adapter;
    protected LinearLayoutManager linearLManagerFirst;
    private RecyclerView.OnScrollListener listFirstScrollListener;

    /**
     * best2017Page is the last page requested, and best2017MaxPage is set from each response. The
     * scroll listener stops requesting once the page reaches that maximum.
     */
    public int best2017Page = 0;
    public int best2017MaxPage = 0;
    public List<GetThemesListingItem> cacheBest2017 = new ArrayList<>();

    /**
     * True while a next-page request is in flight, so scrolling cannot start a second one. It is
     * cleared by showBest2017 or noInternetConnection.
     */
    public boolean isPaginating;

    private Best2017Presenter presenter;

    protected void fetchViewsAndInits(View view) {
        preInitialization(false);
        swipe = view.findViewById(R.id.swipe);
        list =  view.findViewById(R.id.list);

        // The adapter gets its own empty list, so later setNewData calls copy into it instead of
        // sharing the cache.
        adapter = new AdapterBest2017(new ArrayList<GetThemesListingItem>(), this, getActivity());
        linearLManagerFirst = LayoutManagerGenerator.setList_GridLayoutManager_Vertical(list,
                adapter, 2, 10, getActivity(), false, false);

        presenter = new Best2017Presenter(this, NewService.getInstance());

        // Starts again from page 0, which replaces the cache, also when the view is re-created.
        presenter.geBest2017(best2017Page = 0);

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page to 0 makes showBest2017 replace the cache. The spinner is
                // hidden at once, before the response arrives.
                presenter.geBest2017(best2017Page = 0);
                swipe.setRefreshing(false);
            }
        });

        listFirstScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging.
                if(dy > 0){
                    // A last visible position of 0 or -1 (one item or an empty list) never pages.
                    if(linearLManagerFirst.findLastVisibleItemPosition() > 0){
                        int itemCount = linearLManagerFirst.getItemCount();

                        Log.d("testpag", linearLManagerFirst.findLastVisibleItemPosition() + ">=" + (itemCount - 6));
                        Log.d("testpag", "page: " + best2017Page);
                        // load the next page when close to the end of the list
                        if(linearLManagerFirst.findLastVisibleItemPosition() >= itemCount - 5
                                && best2017Page < best2017MaxPage && !isPaginating){
                            // Example: with 40 items, a last visible position of 35 meets 35 >= 40
                            // - 5. If page is 0 and the maximum is 2, page 1 is requested.
                            best2017Page++;
                            isPaginating = true;
                            presenter.geBest2017(best2017Page);
                        }
                    }
                }
            }
        };

        // This runs before the asynchronous page-0 response, so a re-created view shows the cached
        // themes at once.
        adapter.setNewData(cacheBest2017);
        list.addOnScrollListener(listFirstScrollListener);
    }

    /**
     * Re-posts itself every 5 ms and fills activity from getActivity() until it is non-null. Only
     * then does it run initializations.
     */
    protected void preInitialization(final Boolean initMeniuBotton){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(activity == null){
                    activity = (ActivityMain) getActivity();
                    preInitialization(initMeniuBotton);
                } else {
                    initializations(initMeniuBotton);
                }
            }
        }, 5);
    }

    /**
     * Only a true flag registers this fragment with the activity and sets up its menu.
     * fetchViewsAndInits passes false, so this happens only through onCustomResume.
     */
    protected void initializations(Boolean initMeniuBotton){
        activity = (ActivityMain) getActivity();

        if(initMeniuBotton){
            activity.onChangeFragment(this, null);
            activity.initMeniuFive(false);
        }
    }

    @Override
    public void onBest2017Click(GetThemesListingItem item) {
        Stuff.previewThemeBest2017(item, getActivity());
    }

    @Override
    public void noInternetConnection() {
        swipe.setRefreshing(false);
        // A failed next page is asked again on the next scroll.
        if (isPaginating) {
            best2017Page--;
            isPaginating = false;
        }
        // activity may still be null if preInitialization has not run yet. In that case the
        // overlay is skipped, but the flag below is still set.
        if(activity != null){
            activity.noInternetLayout.setVisibility(View.VISIBLE);
            activity.noInternetLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the overlay only clears the flag and hides it; no request is sent
                    // again.
                    ActivityMainBase.noInternet = false;
                    activity.noInternetLayout.setVisibility(View.GONE);
                    swipe.setRefreshing(false);
                }
            });
        }

        ActivityMainBase.noInternet = true;
    }
}
