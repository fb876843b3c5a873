/*
 * RecyclerView adapter that shows one theme thumbnail per row and reports taps. Glide loads each
 * item's thumbnail into the row image. A tap hands the item to the listener and then logs two
 * analytics events through the host activity. The fragment pushes new lists through setNewData,
 * which redraws every row.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabBest2017;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.dorrovio.keyboardsms.thememanager.addsManager.AddsManager;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

import java.util.List;

public class AdapterBest2017 extends RecyclerView.Adapter<AdapterBest2017.DealsViewHolder> {
    private List<GetThemesListingItem> model;
    private Best2017Contact.View listener;
    private Context context;
    private AddsManager addsManager;
    private int TYPE_ADDS = 2;
    private int TYPE_ROW = 1;

    /**
     * The context must be an ActivityMain, because the click handler casts it to that type; any
     * other Activity throws a ClassCastException on the first tap, not here.
     */
    AdapterBest2017(List<GetThemesListingItem> model, Best2017Contact.View listener, Activity context) {
        this.model = model;
        this.listener = listener;
        this.context = context;
    }

    /**
     * On the first call the adapter keeps the caller's list object. After that it clears its own
     * list and copies the items in, so later changes to the caller's list do not reach the
     * adapter. The argument must not be null, since the loop and the log both read it.
     */
    public void setNewData(List<GetThemesListingItem> model) {
        if (this.model == null) {
            this.model = model;
        } else {
            this.model.clear();
            for(GetThemesListingItem item : model){
                this.model.add(item);
            }
        }

        Log.d("eroaree", model.size() + "" );
        notifyDataSetChanged();
    }

    @Override
    public AdapterBest2017.DealsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_themes, parent, false);
        return new AdapterBest2017.DealsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterBest2017.DealsViewHolder holder, final int position) {
        // position is captured as final so the click handler can log the position the row was
        // bound at.
        final GetThemesListingItem item = model.get(position);
        // Glide is given the application context, so the request follows the application's
        // lifecycle rather than a fragment's or activity's. The placeholder shows until the image
        // arrives, and then the image cross-fades in.
        Glide.with(FacebookSdk.getApplicationContext())
                .load(item.getThumbnail())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.placeholder_category_tm))
                .into(holder.image);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, so the theme preview opens even if the analytics calls
                // below fail; both events use the same label, for example "Clicked on X from
                // position 3".
                listener.onBest2017Click(item);

                ((MainApplication)context.getApplicationContext())
                        .setEvents(((ActivityMain)context).mGAE,"FE-Best 2017", "Items random",
                                "Clicked on " + item.getName() + " from position " + position);

                ((ActivityMain)context).mGAE.getEvents("Best 2017", "Items random",
                                "Clicked on " + item.getName() + " from position " + position);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return model.size();
    }


    /**
     * Caches the row's views, which are looked up once for each inflated row; binding only uses
     * image, and the two frame fields stay as found.
     */
    static class DealsViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        LinearLayout admob_native_frame;
        CardView custom_native_frame;

        DealsViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(com.facebook.R.id.image);
            admob_native_frame = itemView.findViewById(R.id.my_adds);
            custom_native_frame = itemView.findViewById(R.id.custom_native_frame);
        }
    }
}
