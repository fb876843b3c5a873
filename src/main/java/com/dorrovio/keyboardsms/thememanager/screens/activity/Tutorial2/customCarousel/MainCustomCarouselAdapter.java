/*
 * Shows a list of image resource ids as swipeable pages in a ViewPager. The pager calls
 * instantiateItem, which builds a page through getItem and adds it to the container, and
 * destroyItem removes that same view later. Each page view is also the key object the pager
 * tracks, so isViewFromObject compares by identity. The banners list starts null, so setBanners
 * must run before the pager asks for getCount.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.Tutorial2.customCarousel;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.talnerix.keyboardplus.R;

import java.util.List;

public class MainCustomCarouselAdapter extends PagerAdapter {

    private List<Integer> banners;
    private Activity activity;
    private MainCustomCarouselListener listener;

    private RelativeLayout containerImage;
    public MainCustomCarouselAdapter(Activity activity,MainCustomCarouselListener listener){
        this.activity = activity;
        this.listener = listener;
    }

    public View getItem(int position) {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        // The layout is inflated with no parent, and the view with id containerImage inside it
        // becomes the page; the field keeps only the most recently built page.
        containerImage = (RelativeLayout) inflater.inflate(R.layout.custom_made_carousel_image2, null).findViewById(R.id.containerImage);

        final ImageView imageView = (ImageView) containerImage.findViewById(R.id.imgItem);

        // Picasso loads the resource id asynchronously, so the image may show up after the page is
        // already attached.
        Picasso.with(activity).load(banners.get(position)).into(imageView);

        return containerImage;
    }

    public void setBanners(List<Integer> banners) {

        this.banners = banners;
        // Makes the pager ask getCount again and rebuild its pages for the new list.
        notifyDataSetChanged();
    }

    /**
     * Unlike setBanners, this method and addItemOneByOne do not call notifyDataSetChanged, so
     * callers must call it for the pager to show the change.
     */
    public void deleteModel(){
        if(banners != null)
        this.banners.clear();
    }

    public void addItemOneByOne(Integer banner){

        // Throws NullPointerException if setBanners has not supplied a list yet.
        banners.add(banner);
    }

    public int getModelSize(){
        return banners.size();
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        View view = getItem(position);
        collection.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
