/*
 * Runs an auto-advancing banner carousel. startEngine inflates the layout, binds an Adapter
 * holding the banners to a ViewPager and starts a tick that moves one page every three seconds,
 * wrapping to the first page after the last. A touch reported through onCarouselImageTouch clears
 * isCarouselOn so the chain stops at its next tick, and notifyDataChanged refreshes the adapter
 * and restarts rotation. startEngine must run before setNewBanners, deleteModel, addItemOneByOne
 * or notifyDataChanged, since they all use the adapter it creates.
 */
package com.dorrovio.keyboardsms.thememanager.customViews;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorrovio.keyboardsms.thememanager.customViews.CustomMadeCarousel.Adapter;
import com.dorrovio.keyboardsms.thememanager.customViews.CustomMadeCarousel.CarouselListener;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetHomeBanners;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabHome.HomeContract;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

import java.util.List;

public class CustomCarousel implements CarouselListener {


    private Context context;
    private final HomeContract.View listener;
    private List<GetHomeBanners> banners;
    private Adapter adapter;
    private ViewPager viewPager;
    /**
     * Page index the tick last moved to; it starts at 0, so the first tick moves to page 1.
     */
    private int pozitie = 0;
    private int max;
    private Boolean isCarouselOn = true;
    private boolean isTickPending = false;

    public CustomCarousel(List<GetHomeBanners> banners, Context context, HomeContract.View listener) {
        this.context = context;
        this.banners = banners;
        this.max = banners.size();
        this.listener = listener;
    }

    public void setNewBanners(List<GetHomeBanners> newBanners) {
        this.banners = newBanners;
        adapter.setBanners(banners);
    }

    /**
     * The list is held by reference, so clearing it also empties the list the caller passed to the
     * constructor or setNewBanners.
     */
    public void deleteModel(){
        banners.clear();
        adapter.deleteModel();
    }

    public void addItemOneByOne(GetHomeBanners banner){
        adapter.addItemOneByOne(banner);
    }

    public void notifyDataChanged() {
        Log.d("testare"," p2");
        adapter.notifyDataSetChanged();
        Log.d("testare"," p3");

        max = adapter.getModelSize();
        Log.d("testare"," p4");

        // Re-enables rotation after a touch stopped it, and restarts the tick chain if it ended.
        isCarouselOn = true;
        Log.d("testare"," p5");

        // If a tick is already pending this returns at once, so no second chain is started.
        maryGoesAround();
        Log.d("testare"," p6");

    }


    public View startEngine(){
        RelativeLayout parent = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.custom_made_carouse_container, null);
        RelativeLayout view = (RelativeLayout) parent.findViewById(R.id.containerCarousel);
        viewPager = (ViewPager) view.findViewById(R.id.ViewPagerr);
        adapter = new Adapter(context,this,listener);
        adapter.deleteModel();
        adapter.setBanners(banners);
        viewPager.setAdapter(adapter);
        maryGoesAround();
        return view;
    }


    /**
     * Posts a self-rescheduling tick on the calling thread's looper, unless a tick is already
     * pending, so one chain runs at a time. The chain ends when it finds isCarouselOn false.
     */
    private synchronized void maryGoesAround() {
        if (isTickPending)
            return;
        isTickPending = true;
        // The Handler binds to the calling thread's looper, so the tick runs on the thread that
        // called startEngine or notifyDataChanged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared before the recursive call below, otherwise that call would see a pending
                // tick and the chain would end.
                isTickPending = false;
                // The comparison uses the value before incrementing: with 3 pages, pozitie goes 0
                // to 1, 1 to 2, then 2 is at least 2, so it resets to 0.
                if (pozitie++ >= adapter.getCount()-1 ) {
                    pozitie = 0;
                }
                if (isCarouselOn) {
                    viewPager.setCurrentItem(pozitie);
                    maryGoesAround();
                }
            }
        }, 3 * 1000);
    }


    @Override
    public void onCarouselImageTouch() {
        // A tick already posted still runs and advances pozitie, but it skips the page change and
        // posts no further tick.
        isCarouselOn = false;
    }
}
