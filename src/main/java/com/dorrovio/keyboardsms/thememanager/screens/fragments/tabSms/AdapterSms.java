/*
 * Binds a list of listing items to a RecyclerView, choosing for each item between a thumbnail row
 * and a native-ad row by the item's type string. Thumbnails load through Glide with a placeholder
 * and a cross-fade. Tapping a thumbnail sends two analytics events through the hosting
 * ActivityMain and then hands the item to the SmsContract.View listener. Ad rows are filled by
 * ActivityMain's native-ad helper when it exists, so the hosting activity must be an ActivityMain.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSms;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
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

/**
 * Populating with normal data and Ads row
 */
public class AdapterSms extends RecyclerView.Adapter<AdapterSms.DealsViewHolder> {

    private SmsContract.View listener;
    /**
     * The adapter owns this backing list, and setNewData replaces its contents in place instead of
     * swapping the reference.
     */
    private List<GetThemesListingItem> model;
    private Activity activity;
    private AddsManager_Listing addsManager;
    /**
     * TYPE_ADDS and TYPE_ROW are the view type codes returned by getItemViewType and compared when
     * creating and binding rows; the two values only need to differ.
     */
    private int TYPE_ADDS = 2;
    private int TYPE_ROW = 1;
    private Priority glidePriority = Priority.LOW;
    private View adds;

    AdapterSms(List<GetThemesListingItem> model, SmsContract.View listener, Activity activity)
    {
        this.model = model;
        this.listener = listener;
        this.activity = activity;
        this.addsManager = new AddsManager_Listing(activity);
    }

    /**
     * Set a new list of items and refresh the adapter
     */
    public void setNewData(List<GetThemesListingItem> dataList){
        // Clearing and then copying keeps the same list instance. notifyDataSetChanged then
        // redraws every row, since no narrower change range is worked out.
        model.clear();
        model.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Set a custom priority for the Glide framework
     */
    public void setGlidePriority(Priority glidePriority) {
        this.glidePriority = glidePriority;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact type "theme" gives a thumbnail row; any other type value is shown as an
        // ad row.
        return model.get(position).getType().equals("theme") ? TYPE_ROW : TYPE_ADDS;
    }

    @Override
    public DealsViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView;
        // Each view type gets its own layout, so RecyclerView only rebinds a recycled holder with
        // items of the same type.
        if (viewType == TYPE_ROW) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sms, parent, false);
        } else {
            Log.d("fixadsproblem", "intra in TYPE_ADDS sms ");
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_adds, parent, false);
        }

        return new DealsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DealsViewHolder holder, final int position)
    {
        if (holder.getItemViewType() == TYPE_ROW)
        {
            final GetThemesListingItem item = model.get(position);

            // Loading through the application context ties the request to the application rather
            // than to this activity's lifecycle. The placeholder shows until the thumbnail
            // arrives.
            Glide.with(FacebookSdk.getApplicationContext())
                    .load(item.getThumbnail())
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.placeholder_category_tm))
                    .into(holder.image);
            // The listener captures the item and the position at bind time, so the analytics label
            // reports the position at which this row was last bound.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainApplication) activity.getApplication()).setEvents(
                            ((ActivityMain) activity).mGAE,
                            "FE-Sms", "Items random", "Clicked on " + item.getName() + " from position " + position);
                    ((ActivityMain)activity).mGAE.getEvents("Sms", "Items random",
                            "Clicked on " + item.getName() + " from position " + position);
                    listener.onSmsClick(item); }
            });
        } else
            if (holder.getItemViewType() == TYPE_ADDS) {
                if (((ActivityMain)activity).admobNativeAds != null){
                    // Old ad views are removed before the helper fills the container, so a
                    // recycled ad holder does not stack views.
                    holder.containerAdds.removeAllViews();
                    ((ActivityMain)activity).admobNativeAds.initAdmobNativeAdvance(holder.containerAdds);
                }
            }
    }

    @Override
    public int getItemCount()
    {
        return model.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Every row looks up both the thumbnail and the ad container views; binding uses only the one
     * that matches the holder's view type.
     */
    static class DealsViewHolder extends RecyclerView.ViewHolder
    {
        ImageView image;
        RelativeLayout containerAdds;

        DealsViewHolder(View v)
        {
            super(v);

            image = (ImageView) v.findViewById(R.id.image);
            containerAdds = (RelativeLayout) v.findViewById(R.id.containerAdds);
        }
    }
}
