/*
 * Base for the launchers tab. It builds the list and adapter, creates the presenter and requests
 * page 0, then wires pull-to-refresh and scroll-driven paging. Fetched pages accumulate in
 * cacheLauncher, which a subclass fills when results arrive. The paging state (launcherPage,
 * launcherMaxPage, isPaginating) is shared between the scroll listener and the result and failure
 * callbacks. The ActivityMain reference is obtained lazily through delayed Handler retries that
 * repeat until getActivity returns one.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLaunchers;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Launchers;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.SlaveFragment;
import com.dorrovio.keyboardsms.thememanager.utils.LayoutManager.LayoutManagerGenerator;
import com.dorrovio.keyboardsms.thememanager.utils.Stuff;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class LaunchersBaseFragment extends SlaveFragment {
    protected RecyclerView list;
    public SwipeRefreshLayout swipe;

    protected LinearLayoutManager linearLManagerFirst;
    private RecyclerView.OnScrollListener listFirstScrollListener;
    protected AdapterLaunchers adapter;
    public LaunchersPresenter presenter;
    /**
     * Highest page index allowed, derived from the total count in each response.
     */
    public int launcherMaxPage;
    public int launcherPage;
    /**
     * True while a next-page request is in flight; it blocks duplicate requests.
     */
    public boolean isPaginating;
    /**
     * Lives as long as the fragment, so it survives a re-created view.
     */
    public List<Launchers> cacheLauncher = new ArrayList<>();
    protected ActivityMain activity;
    /**
     * Reset to 8 on refresh; the subclass only logs it.
     */
    int currentAdIndexLauncher = 8;
    /**
     * Schedules the delayed activity lookup before anything else, then builds the views, the
     * adapter and the presenter, and finally issues the first request.
     */
    protected void fetchViewsAndInits(View view) {
        preInitialization(false);
        swipe = view.findViewById(R.id.swipe);
        list = view.findViewById(R.id.list);

        adapter = new AdapterLaunchers(new ArrayList<Launchers>(), this, getActivity());
        // The returned manager is the one queried by the scroll listener for visible positions and
        // item count.
        linearLManagerFirst = LayoutManagerGenerator.setList_GridLayoutManager_Vertical(list, adapter, 1, 10, getActivity(), false, true);

        presenter = new LaunchersPresenter(this, NewService.getInstance());
        // Starts again from page 0, which replaces the cache, also when the view is re-created.
        presenter.geLaunchers(launcherPage = 0);

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 0; the spinner is hidden at once, not when the
                // response arrives.
                currentAdIndexLauncher = 8;
                presenter.geLaunchers(launcherPage = 0);
                swipe.setRefreshing(false);
            }
        });

        listFirstScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls with something past the first item visible are checked.
                if (dy > 0 && linearLManagerFirst.findLastVisibleItemPosition() > 0) {
                    int itemCount = linearLManagerFirst.getItemCount();
                    Log.d("testpag" , linearLManagerFirst.findLastVisibleItemPosition() + ">=" + (itemCount -6));
                    Log.d("testpag" , "page: " + launcherPage);
                    // Loads the next page once the last visible item is within five of the end,
                    // e.g. position 15 of 20. isPaginating blocks further requests until
                    // showLaunchers or noInternetConnection clears it.
                    if ((linearLManagerFirst.findLastVisibleItemPosition()) >= itemCount - 5 && launcherPage < launcherMaxPage && !isPaginating) {
                        launcherPage++;
                        isPaginating = true;
                        presenter.geLaunchers(launcherPage);
                    }
                }
            }
        };

        // A re-created view shows the earlier cached results until the page 0 response replaces
        // them.
        adapter.setNewData(cacheLauncher);
        list.addOnScrollListener(listFirstScrollListener);
    }

    /**
     * Polls every 5 ms. While activity is null it reads getActivity and posts again; once set, it
     * runs initializations. Even with an activity already stored, one 5 ms delay precedes
     * initializations.
     */
    protected void preInitialization(final Boolean initMeniuBotton) {
        new Handler().postDelayed(new Runnable() {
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

    /**
     * With true, registers this fragment with the activity as the current one and sets up its
     * menu.
     */
    protected void initializations(final Boolean initMeniuBotton) {
        activity = (ActivityMain) getActivity();
        if (initMeniuBotton) {
            activity.onChangeFragment(this, null);
            activity.initMeniuFive(false);
        }
    }

    public void showPromoTheme() {
        // Skipped entirely when the fragment is detached.
        if (getActivity() != null) {
            Stuff.previewThemePromo(getActivity(), "GreenFlame");
            sendGreenFlameEvents();
        }
    }

    @Override
    public void onLaunchersClick(Launchers item) {
        Stuff.previewThemeLaunchers(item, getActivity());
    }

    @Override
    public void noInternetConnection() {
        swipe.setRefreshing(false);
        // A failed next page is asked again on the next scroll.
        if (isPaginating) {
            // Rolls the page back so the same page is requested on the next scroll.
            launcherPage--;
            isPaginating = false;
        }
        if (activity != null) {
            activity.noInternetLayout.setVisibility(View.VISIBLE);

            // Tapping the no-internet layout hides it and clears the shared flag.
            activity.noInternetLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityMainBase.noInternet = false;
                    activity.noInternetLayout.setVisibility(View.GONE);
                    swipe.setRefreshing(false);

                }
            });
        }
        // The global flag is set even when no activity is stored.
        ActivityMainBase.noInternet = true;
    }

    public void sendGreenFlameEvents() {
        // Each retry re-reads getActivity and waits 250 ms, so the events are sent once an
        // activity is available.
        activity = (ActivityMain) getActivity();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    sendGreenFlameEvents();
                } else {
                    ((MainApplication) activity.getApplication()).setEvents(((ActivityMain) getActivity()).mGAE,
                            "FE-Promo", "Themes", "Clicked on GreenFlame");
                    ((ActivityMain) getActivity()).mGAE.getEvents("Promo", "Themes", "Clicked on GreenFlame");

                }
            }
        }, 250);
    }
}
