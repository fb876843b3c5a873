/*
 * Shows theme categories as a grid of images. The fragment builds it with an empty list and fills
 * it through setNewData, and onCreateViewHolder inflates each row. onBindViewHolder loads the
 * category image with Glide and wires a click that sends two analytics events before handing the
 * category to the ThemesContract.View listener. The context must be an ActivityMain whose
 * application object is a MainApplication, because the click handler casts both.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabThemes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesCategories;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

import java.util.List;

class AdapterThemesSecond extends RecyclerView.Adapter<AdapterThemesSecond.DealsViewHolder> {

    private List<GetThemesCategories> model;
    private ThemesContract.View listener;
    private Context context;

    AdapterThemesSecond(List<GetThemesCategories> models, ThemesContract.View listener, Context context) {
        this.model = models;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Once a list is held it keeps that same list object: it empties it and copies every new item
     * in, and it only adopts the given list when none is held yet. In the copy case the given list
     * must not be null. notifyDataSetChanged then redraws all rows.
     */
    public void setNewData(List<GetThemesCategories> themesCategories) {
        if (model == null) {
            model = themesCategories;
        } else {
            model.clear();
            for (GetThemesCategories item : themesCategories) {
                model.add(item);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final DealsViewHolder viewHolder, final int position) {
        final GetThemesCategories item = model.get(position);

        // Images load through the Facebook SDK's application context rather than the adapter's
        // context, with a crossfade, the category placeholder while loading, and Glide's automatic
        // disk caching.
        Glide.with(FacebookSdk.getApplicationContext())
                .load(item.getImage_url())
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.placeholder_category_tm))
                .into(viewHolder.image);
        Log.d("theme_categ", "Categorie : " + item.getName() + "/" + item.getImage_url());
        // The listener is set again on every bind, so a recycled view reports the item it
        // currently shows. The position in the event text is the one captured at bind time.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainApplication) context.getApplicationContext()).setEvents(((ActivityMain) context).mGAE, "FE-Themes", "Categories - Category", "Clicked on " + item.getName() + " from position " + position);
                ((ActivityMain) context).mGAE.getEvents("Themes", "Categories - Category", "Clicked on " + item.getName() + " from position " + position);
                Log.d("theme_categ", "CLICK CATEGORIE : " + item.getName() + "/" + item.getId_integer());
                listener.onCategoriesClick(item);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public DealsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_themes, viewGroup, false);
        return new DealsViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Throws if the adapter was built with a null list and setNewData has not run yet.
        return model.size();
    }

    /**
     * Holds the image that receives clicks and the bar view, both looked up once per inflated row.
     */
    static class DealsViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        RelativeLayout bar;

        DealsViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            bar = itemView.findViewById(R.id.bar);
        }
    }
}
