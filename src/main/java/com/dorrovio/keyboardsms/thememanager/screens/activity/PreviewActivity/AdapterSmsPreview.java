/*
 * Pager adapter that turns a list of image paths into full-page previews, inflating one layout per
 * page and loading its image with Glide over a placeholder. It reports ten times as many pages as
 * there are paths and maps each position back with a modulo, so swiping cycles through the list
 * repeatedly. Pages are added to the container on creation and removed on destruction, with the
 * inflated root serving as the page key.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.PreviewActivity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talnerix.keyboardplus.R;

import java.util.ArrayList;

public class AdapterSmsPreview extends PagerAdapter {

    private Activity _activity;
    private ArrayList<String> _imagePaths;
    /**
     * Static, so every instance shares it; it is the repeat factor applied in getCount.
     */
    private static int loops = 10;

    // constructor
    public AdapterSmsPreview(Activity activity,
                             ArrayList<String> imagePaths) {
        this._activity = activity;
        this._imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        // For example, 3 paths give 30 pages; an empty list gives 0 pages, so instantiateItem is
        // never asked for a page and the modulo below never divides by zero.
        return this._imagePaths.size() * loops;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) this._activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View viewLayout = inflater.inflate(R.layout.preview_sms, container,
                false);

        ImageView imgDisplay = (ImageView) viewLayout.findViewById(com.facebook.R.id.image);

        // The modulo repeats the list: with 3 paths, page 7 shows the path at index 1.
        Glide.with(this._activity).load(this._imagePaths.get(position % this._imagePaths.size()))
                .apply(new RequestOptions().
                        placeholder(R.drawable.placeholder_category_tm)).into(imgDisplay);


        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the cast holds only while the
        // root of preview_sms is a RelativeLayout.
        container.removeView((RelativeLayout) object);

    }

}
