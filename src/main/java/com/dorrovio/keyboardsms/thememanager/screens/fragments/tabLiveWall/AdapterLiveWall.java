/*
 * Shows live wallpaper items as rows of the row_lockers layout, each loading its thumbnail with
 * Glide behind a placeholder. The fragment owns the data and replaces it wholesale through
 * setNewData, and every position uses the same view type, so rows are plain recycled image cards.
 * A tap hands the item to the listener and sends two analytics events naming the item and its
 * position. For the first row only, the tap also schedules a notification asking the user to rate
 * the app.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLiveWall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.dorrovio.keyboardsms.thememanager.addsManager.AddsManager_Listing;
import com.dorrovio.keyboardsms.thememanager.retrofit.mock.LiveWall;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.utils.Stuff;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

import java.util.Arrays;
import java.util.List;

public class AdapterLiveWall extends RecyclerView.Adapter<AdapterLiveWall.DealsViewHolder> {
    /**
     * Replaced in place by setNewData; the reference itself never changes.
     */
    private final List<LiveWall> model;
    private final LiveWallContract.View listener;
    private final Activity activity;
    private final AddsManager_Listing addsManager;
    private List<String> flow = Arrays.asList("admob", "appnext");
    private Priority glidePriority = Priority.LOW;
    private int TYPE_ADDS = 1;
    private int TYPE_ROW = 1;
    private View adds;
    /**
     * Written by getItemViewType with the last position it was asked about; binding and clicks use
     * their own position parameter.
     */
    private int position;

    public AdapterLiveWall(List<LiveWall> model, LiveWallContract.View listener, Activity activity) {
        this.model = model;
        this.listener = listener;
        this.activity = activity;
        addsManager = new AddsManager_Listing(activity);
    }

    /**
     * Clears, refills and redraws every row. An empty liveWalls list leaves the list empty.
     */
    public void setNewData(List<LiveWall> liveWalls) {
        // The argument must not be model itself, or clearing would empty it before addAll; the
        // fragment passes its separate cacheLockers list.
        model.clear();
        model.addAll(liveWalls);
        notifyDataSetChanged();
        Log.d("testpag", "setNewData");
    }

    @Override
    public DealsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_lockers, parent, false);
        return new DealsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DealsViewHolder holder, final int position) {
        Log.d("fixadsproblem", "onBindViewHolder " + holder.getItemViewType());

        final LiveWall item = model.get(position);

        // The application context ties the request to the app rather than the activity; a recycled
        // row shows the placeholder until the new thumbnail arrives.
        Glide.with(FacebookSdk.getApplicationContext())
                .load(item.getThumbnail())
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.placeholder_category_tm))
                .into(holder.imageView);


        // A fresh listener per bind keeps a recycled row from acting on its old item; item and
        // position are fixed at bind time.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLiveWallClick(item);
                ((MainApplication) activity.getApplication()).setEvents(((ActivityMain) activity).mGAE, "FE-LiveWallpapers", "Items random", "Clicked on " + item.getName() + " from position " + position);

                ((ActivityMain) activity).mGAE.getEvents("LiveWallpapers", "Items random", "Clicked on " + item.getName() + " from position " + position);

                //ce procedeu ne ajuta la rating din notificare
                if (position == 0) {
                    // The intent opens this app's store page, built from its package name.
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                    Stuff.showPushNotificationRate(300000, activity, "Please rate!", "If you like Best Keyboard, please rate us!", goToMarket, ((ActivityMain) activity).mGAE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return model.size();
    }


    @Override
    public int getItemViewType(int position) {
        this.position = position;
        // One type for all positions means a single layout and a single view holder pool.
        return TYPE_ROW;
    }


    protected class DealsViewHolder extends RecyclerView.ViewHolder {

        LinearLayout admob_native_frame;
        CardView custom_native_frame;
        private RelativeLayout containerAdds;
        ImageView imageView;

        public DealsViewHolder(View itemView) {
            super(itemView);

            admob_native_frame = (LinearLayout) itemView.findViewById(R.id.my_adds);
            custom_native_frame = (CardView) itemView.findViewById(R.id.custom_native_frame);
            containerAdds = (RelativeLayout) itemView.findViewById(R.id.containerAdds);
            // The image id comes from the Facebook SDK's R class, so row_lockers must hold a view
            // with that id; binding reads only this view.
            imageView = itemView.findViewById(com.facebook.R.id.image);
        }
    }

}
