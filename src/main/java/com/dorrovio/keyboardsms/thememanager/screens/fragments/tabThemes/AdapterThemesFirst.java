/*
 * Shows the theme listing for the exclusive, animated or best tab, mixing theme rows with native
 * ad slots. Each item's type picks the row kind: "theme" gives a row with icon and name, and any
 * other type gives an ad container filled from the activity's admobNativeAds. setNewData stores
 * the list, the tab and the showFundita flag together. The click handler reads the tab to choose
 * which listener method to call and which analytics label to send.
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
import com.talnerix.keyboardplus.utils.Log;

import java.util.List;

import module.themejunky.com.tj_gae.Module_GoogleAnalyticsEvents;

public class AdapterThemesFirst extends RecyclerView.Adapter<AdapterThemesFirst.DealsViewHolder> {
    private List<GetThemesListingItem> model;
    private ThemesContract.View listener;
    private Activity activity;
    private View adds;
    private ThemesEnum menuTab;
    /**
     * When true, rows whose store link splits into exactly two space-separated parts show
     * fundita_dreapta; when false, the view is hidden on every row.
     */
    private Boolean showFundita = false;
    private Module_GoogleAnalyticsEvents googleEvents;
    private AddsManager_Listing addsManager;
    /**
     * View types returned by getItemViewType; onCreateViewHolder treats every value other than
     * TYPE_ROW as an ad slot.
     */
    private int TYPE_ADDS = 2;
    private int TYPE_ROW = 1;

    AdapterThemesFirst(List<GetThemesListingItem> model, ThemesContract.View listener, Activity activity) {
        this.model = model;
        this.listener = listener;
        this.activity = activity;
        addsManager = new AddsManager_Listing(activity);
    }

    /**
     * menuTab must be set here before any row is clicked, because the click handler calls equals
     * on it and it starts out null.
     */
    public void setNewData(List<GetThemesListingItem> model, ThemesEnum menuTab, Boolean showFundita) {
        this.menuTab = menuTab;
        // The first load adopts the caller's list, as does a call with the adapter's own list. Later
        // loads copy into the existing list, so the reference stays fixed.
        if (this.model == null || this.model == model) {
            this.model = model;
        } else {
            this.model.clear();
            for (GetThemesListingItem addOn : model) {
                this.model.add(addOn);
            }
        }
        this.showFundita = showFundita;
        notifyDataSetChanged();
    }

    /**
     * Returns the item count, the same value as getItemCount.
     */
    public int getData() {
        return model.size();
    }

    @Override
    public void onBindViewHolder(DealsViewHolder holder, int position) {

//        ===========================DealsViewHolder==============
        if (holder.getItemViewType() == TYPE_ROW) {
            final GetThemesListingItem item = model.get(position);

            holder.name.setText(item.getName());
            Glide.with(FacebookSdk.getApplicationContext())
                    .load(item.getIcon())
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.placeholder_category_tm))
                    .into(holder.image);

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each of the three tabs calls its own listener method and sends the same
                    // click event to MainApplication.setEvents and to mGAE on the activity; any
                    // other tab value does nothing on click.
                    if (menuTab.equals(ThemesEnum.EXCLUSIVE)) {
                        listener.onExclusiveClick(item);
                        ((MainApplication) activity.getApplication()).setEvents(((ActivityMain) activity).mGAE, "FE-Themes", "VIP random", "Clicked on " + item.getName() + " from position " + position);
                        ((ActivityMain) activity).mGAE.getEvents("Themes", "VIP random", "Clicked on " + item.getName() + " from position " + position);
                    } else if (menuTab.equals(ThemesEnum.ANIMATED)) {
                        listener.onAnimatedClick(item);
                        ((MainApplication) activity.getApplication()).setEvents(((ActivityMain) activity).mGAE, "FE-Themes", "Animated random", "Clicked on " + item.getName() + " from position " + position);
                        ((ActivityMain) activity).mGAE.getEvents("Themes", "Animated random", "Clicked on " + item.getName() + " from position " + position);
                    } else if (menuTab.equals(ThemesEnum.BEST)) {
                        listener.onBestClick(item);
                        ((MainApplication) activity.getApplication()).setEvents(((ActivityMain) activity).mGAE, "FE-Themes", "Best random", "Clicked on " + item.getName() + " from position " + position);
                        ((ActivityMain) activity).mGAE.getEvents("Themes", "Best random", "Clicked on " + item.getName() + " from position " + position);
                    }
                }
            });
            if (showFundita) {
                // Example: a store link "a b" splits into two parts and shows the view, while "a"
                // or "a b c" hides it. split drops trailing empty strings, so "a " gives one part.
                if (item.getStore_link().split(" ").length == 2) {
                    holder.fundita_dreapta.setVisibility(View.VISIBLE);
                } else {
                    holder.fundita_dreapta.setVisibility(View.GONE);
                }
            } else {
                holder.fundita_dreapta.setVisibility(View.GONE);
            }
//        ===========================ENDDealsViewHolder==============
        } else if (holder.getItemViewType() == TYPE_ADDS) {
//        ===========================AddsViewHolder==============
            if (((ActivityMain) activity).admobNativeAds != null) {
                // The container is emptied before initAdmobNativeAdvance fills it, which clears
                // views left by an earlier bind; if admobNativeAds is null, the holder keeps its
                // previous content.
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
        View itemView = null;
        // Any view type other than TYPE_ROW inflates row_adds.
        if (viewType == TYPE_ROW) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_themes, parent, false);
        } else {
            Log.d("fixadsproblem", "intra in TYPE_ADDS theme ");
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
        // The item's type is compared with equals, so a null type throws here; any non-null type
        // other than "theme" becomes an ad slot.
        GetThemesListingItem item = model.get(position);
        if (item.getType().equals("theme")) {
            return TYPE_ROW;
        } else {
            return TYPE_ADDS;
        }
    }

    /**
     * One holder class serves both layouts. findViewById returns null for ids absent from the
     * inflated layout, so a row holder has no containerAdds and an ad holder may lack the row
     * views.
     */
    static class DealsViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        RelativeLayout bar;
        RelativeLayout containerAdds;
        ImageView fundita_dreapta;

        DealsViewHolder(View itemView) {
            super(itemView);
//            ===========================DealsViewHolder==============
            image = (ImageView) itemView.findViewById(com.facebook.R.id.image);
            fundita_dreapta = (ImageView) itemView.findViewById(R.id.fundita_dreapta);

            bar = (RelativeLayout) itemView.findViewById(R.id.bar);
            name = (TextView) itemView.findViewById(R.id.name);
//            ===========================ENDDealsViewHolder==============
//            ===========================AddsViewHolder==============
            containerAdds = (RelativeLayout) itemView.findViewById(R.id.containerAdds);
//            ===========================ENDAddsViewHolder==============
        }
    }
}
