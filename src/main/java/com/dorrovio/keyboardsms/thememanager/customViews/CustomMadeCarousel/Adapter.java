/*
 * Feeds a PagerAdapter carousel with pages built from a list of home banners. instantiateItem
 * calls getItem to inflate a page, load the banner image with Glide and attach handlers, then adds
 * the page to the container; destroyItem removes it again. The list is shared state: setBanners
 * replaces it and notifies the pager, while deleteModel and addItemOneByOne change it in place
 * without notifying.
 */
package com.dorrovio.keyboardsms.thememanager.customViews.CustomMadeCarousel;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetHomeBanners;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabHome.HomeContract;
import com.talnerix.keyboardplus.R;

import java.util.List;

public class Adapter extends PagerAdapter {
    private Context context;
    private CarouselListener listener;
    private final HomeContract.View imageListener;
    private RelativeLayout containerImage;

    /**
     * Stays null until setBanners is called; getCount, getModelSize and addItemOneByOne read it
     * directly, so a list must be set first.
     */
    private List<GetHomeBanners> banners;

    public Adapter(Context context, CarouselListener listener, HomeContract.View imageListener) {
        this.context = context;
        this.listener = listener;
        this.imageListener = imageListener;
    }

    /**
     * Inflates the layout without a parent so that instantiateItem can add the page itself; the
     * returned RelativeLayout is also the key object that isViewFromObject compares against.
     */
    public View getItem(final int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.custom_made_carousel_image, null);

        containerImage = (RelativeLayout) view.findViewById(R.id.containerImage);
        containerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler casts context to ActivityMain, so the adapter must be built
                // with that activity; the event text uses the banner at this page's position.
                imageListener.onClickImageListener();
                ((ActivityMain) context).mGAE.getEvents("Home", "Section 1 - Carousel", "Clicked on " + banners.get(position).getText() + " from position " + position);
            }
        });

        ImageView imgItem = (ImageView) containerImage.findViewById(R.id.imgItem);
        containerImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                listener.onCarouselImageTouch();
                // Returning false leaves the touch unconsumed, so the click listener on the same
                // view still fires.
                return false;
            }
        });

        Glide.with(FacebookSdk.getApplicationContext()).load(banners.get(position).getImage()).into(imgItem);

        return containerImage;
    }

    public void setBanners(List<GetHomeBanners> data) {
        banners = data;
        notifyDataSetChanged();
    }

    public void deleteModel() {
        if (banners == null) {
            return;
        }
        banners.clear();
    }

    public void addItemOneByOne(GetHomeBanners banner) {
        banners.add(banner);
    }

    public int getModelSize() {
        return banners.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItem(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
