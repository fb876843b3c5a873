/*
 * RecyclerView adapter that shows each Launchers entry as a thumbnail image and forwards taps to
 * the screen's view. Rows are bound by loading the thumbnail with Glide, using a crossfade and a
 * placeholder. A tap calls the listener first and then records two analytics events through the
 * hosting ActivityMain. The list is refilled in place by setNewData, which redraws every row, and
 * all rows share one layout and one view type.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLaunchers;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.dorrovio.keyboardsms.thememanager.addsManager.AddsManager_Listing;
import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Launchers;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

import java.util.List;

public class AdapterLaunchers extends RecyclerView.Adapter<AdapterLaunchers.DealsViewHolder>{
    /**
     * The list the adapter draws from. setNewData copies into it, so it stays a separate list from
     * the caller's cache.
     */
    private List<Launchers> model;
    private LaunchersContact.View listener;
    private int position;
    private int TYPE_ADDS = 2;
    private int TYPE_ROW = 1;
    private Activity activity;
    private final AddsManager_Listing addsManager;
    private View adds;


    /**
     * The activity must be an ActivityMain whose application is a MainApplication, because the
     * click handler casts to both.
     */
    AdapterLaunchers(List<Launchers> model, LaunchersContact.View listener, Activity activity) {
        this.model = model;
        this.listener = listener;
        this.activity = activity;
        addsManager = new AddsManager_Listing(activity);
    }

    /**
     * When a list is already held, it is cleared and refilled, not replaced. The argument must be
     * a different list from the held one: clear() runs before the copy, so passing the same list
     * would leave the adapter empty. A null argument reaches model.size() and throws.
     */
    public void setNewData(List<Launchers> model) {
        if (this.model == null) {
            this.model = model;
        } else {
            this.model.clear();
            for (Launchers launchers : model) {
                this.model.add(launchers);
            }
        }
        Log.d("eroaree", model.size() + "");
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final DealsViewHolder holder, final int viewPosition) {
        final Launchers item = model.get(viewPosition);
        Log.d("vitezaTest", "Launcher - " + item.getThumbnail());

        // Loads through the application context, so the request follows the application's
        // lifecycle and not the activity's.
        Glide.with(FacebookSdk.getApplicationContext())
                .load(item.getThumbnail())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.placeholder_category_tm))
                .into(holder.image);
        // The item and viewPosition are captured at bind time, so the event text reports the
        // position the row had when it was last bound.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the item comes first; the two analytics calls that follow both need the
                // activity cast to ActivityMain.
                listener.onLaunchersClick(item);
                ((MainApplication) activity.getApplication()).setEvents(((ActivityMain) activity).mGAE,
                        "FE-Launchers", "Items random", "Clicked on " + item.getName() + " from position " + viewPosition);
                ((ActivityMain) activity).mGAE.getEvents("Launchers", "Items random", "Clicked on " + item.getName() + " from position " + viewPosition);
            }
        });

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public DealsViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v;
        // Every row inflates the same layout; viewType is not consulted.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_launchere, parent, false);

        return new DealsViewHolder(v);


    }


    @Override
    public int getItemCount() {
        return model.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Stores the last queried position and always answers TYPE_ROW.
        this.position = position;
      return TYPE_ROW;
    }

    /**
     * Looks up the row's views once per holder; only image is bound by this adapter.
     */
    static class DealsViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        LinearLayout admob_native_frame;
        CardView custom_native_frame;
        private RelativeLayout containerAdds;
        DealsViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            admob_native_frame = (LinearLayout) view.findViewById(R.id.my_adds);
            custom_native_frame = (CardView) view.findViewById(R.id.custom_native_frame);
            containerAdds = (RelativeLayout) view.findViewById(R.id.containerAdds);
        }

    }
}
