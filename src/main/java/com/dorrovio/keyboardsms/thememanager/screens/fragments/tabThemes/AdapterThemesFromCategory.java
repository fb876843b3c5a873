/*
 * Lists the themes of one category, mixing theme rows with native ad slots chosen by each item's
 * type. It works like AdapterThemesFirst but has no tab switch: every theme click goes to the
 * listener's onExclusiveClick. The analytics event names the category, read from the
 * ThemesBaseFragment passed in. setNewData refills the held list, and onBindViewHolder fills rows
 * with Glide-loaded icons and fills ad slots from the activity's admobNativeAds.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabThemes;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.dorrovio.keyboardsms.thememanager.addsManager.AddsManager_Listing;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;

import java.util.List;

public class AdapterThemesFromCategory extends RecyclerView.Adapter<AdapterThemesFromCategory.DealsViewHolder> {
    private List<GetThemesListingItem> model;
    private ThemesContract.View listener;
    private Activity activity;
    private View adds;
    private AddsManager_Listing addsManager;
    private int TYPE_ADDS = 2;
    private int TYPE_ROW = 1;
    /**
     * Read at click time for its nameCategory, so the event text uses the category name current
     * when the row is tapped, not when it was bound.
     */
    private final ThemesBaseFragment fragmentInstance;

    AdapterThemesFromCategory(List<GetThemesListingItem> model, ThemesContract.View listener, Activity activity, ThemesBaseFragment themesBaseFragment) {
        this.model = model;
        this.listener = listener;
        this.activity = activity;
        addsManager = new AddsManager_Listing(activity);
        this.fragmentInstance = themesBaseFragment;
    }

    /**
     * Unlike AdapterThemesFirst, there is no same-list check: the argument must not be the
     * adapter's own list, or clear empties it before the copy. A null held list simply adopts the
     * argument.
     */
    public void setNewData(List<GetThemesListingItem> model) {
        if (this.model == null) {
            this.model = model;
        } else {
            this.model.clear();
            for (GetThemesListingItem addOn : model) {
                this.model.add(addOn);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DealsViewHolder holder, final int position) {
        if (holder.getItemViewType() == TYPE_ROW) {
            //        ===========================DealsViewHolder==============
            final GetThemesListingItem item = model.get(position);

            holder.name.setText(item.getName());
            // Glide gets the Facebook SDK's application context, so the request is not tied to the
            // activity's lifecycle; the placeholder shows while the icon loads.
            Glide.with(FacebookSdk.getApplicationContext())
                    .load(item.getIcon())
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.placeholder_category_tm))
                    .into(holder.image);

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onExclusiveClick(item);
                    ((MainApplication) activity.getApplication()).setEvents(((ActivityMain) activity).mGAE, "FE-Themes", "Categories - Clicks on item from category", "Clicked on " + item.getName() + " from position " + position + " from " + fragmentInstance.nameCategory + " category");
                    ((ActivityMain) activity).mGAE.getEvents("Themes", "Categories - Clicks on item from category", "Clicked on " + item.getName() + " from position " + position + " from " + fragmentInstance.nameCategory + " category");
                }
            });

            // A store link that splits on spaces into exactly two parts, for example "x y", shows
            // fundita_dreapta; unlike AdapterThemesFirst, no flag can turn this off.
            if (item.getStore_link().split(" ").length == 2) {
                holder.fundita_dreapta.setVisibility(View.VISIBLE);
            } else {
                holder.fundita_dreapta.setVisibility(View.GONE);
            }
//        ===========================ENDDealsViewHolder==============
        } else if (holder.getItemViewType() == TYPE_ADDS) {
//        ===========================AddsViewHolder==============

            if (((ActivityMain) activity).admobNativeAds != null) {
                holder.containerAdds.removeAllViews();
                ((ActivityMain) activity).admobNativeAds.initAdmobNativeAdvance(holder.containerAdds);
            }


//        ===========================ENDAddsViewHolder==============
        }


    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public DealsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Any view type other than TYPE_ROW inflates the ad layout.
        if (viewType == TYPE_ROW) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_themes, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_adds, parent, false);
        }

        return new DealsViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Items typed "theme" get the row layout and all others become ad slots, so rows and ads
        // interleave in the order of the list.
        GetThemesListingItem item = model.get(position);

        if (item.getType().equals("theme")) {
            return TYPE_ROW;
        } else {
            return TYPE_ADDS;
        }

    }
    /**
     * Shared by both layouts; lookups absent from a layout return null and are used only in the
     * bind branch for their own type.
     */
    static class DealsViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        RelativeLayout bar;
        ImageView fundita_dreapta;
        RelativeLayout containerAdds;

        DealsViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(com.facebook.R.id.image);
            bar = (RelativeLayout) itemView.findViewById(R.id.bar);
            name = (TextView) itemView.findViewById(R.id.name);
            fundita_dreapta = (ImageView) itemView.findViewById(R.id.fundita_dreapta);
            containerAdds = (RelativeLayout) itemView.findViewById(R.id.containerAdds);

        }
    }
}
