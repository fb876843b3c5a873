/*
 * Shows home banner entries as image tiles in the recommended section of the home screen. The
 * owning fragment creates it with an empty list and fills it later through setNewData or through
 * the clear and add methods. On each tile tap it records two analytics events through the hosting
 * ActivityMain and then passes the tapped entry to the HomeContract.View listener.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabHome;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetHomeBanners;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

import java.util.List;

public class AdapterBestStickers extends RecyclerView.Adapter<AdapterBestStickers.DealsViewHolder> {

    /**
     * Held by reference rather than copied, so any change the caller makes to the passed list
     * shows up here.
     */
    private List<GetHomeBanners> model;
    private HomeContract.View listener;
    private Context context;

    public AdapterBestStickers(List<GetHomeBanners> model, HomeContract.View listener, Context context) {
        this.model = model;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Neither this method nor addItemOneByOne notifies the adapter, so the caller must call
     * notifyDataSetChanged or the RecyclerView keeps showing stale rows.
     */
    public void deleteModel() {
        model.clear();
    }

    public void addItemOneByOne(GetHomeBanners item) {
        model.add(item);
    }

    /**
     * Swaps the list reference and then redraws every row.
     */
    public void setNewData(List<GetHomeBanners> data) {
        model = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final DealsViewHolder holder, final int position) {
        final GetHomeBanners item = model.get(position);
        Log.d("vitezaTest", "Home - " +item.getImage());

        android.util.Log.d("testhome", "AdapterBestStickers: "+ item.getImage());

        // Loads the image with FacebookSdk's application context rather than the adapter's
        // context. The placeholder shows until the image arrives, and the image then cross-fades
        // in.
        Glide.with(FacebookSdk.getApplicationContext())
                .load(item.getImage())
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.placeholder_category_tm))
                .into(holder.image);

        // context must be an ActivityMain whose application is a MainApplication, because both
        // casts run on every tap. position is the value captured at bind time, so it can be stale
        // if rows move without being rebound.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainApplication)  context.getApplicationContext()).setEvents(((ActivityMain)context).mGAE,
                        "FE-Home", "Section 3 - Recommended Themes",
                        "Clicked on " + item.getText() + " from position " + position);

                ((ActivityMain)context).mGAE.getEvents("Home",
                        "Section 3 - Recommended Themes",
                        "Clicked on " + item.getText() + " from position " + position);

                listener.onBestStickersClick(item);
            }
        });
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public AdapterBestStickers.DealsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_beststickers, parent, false);
        return new DealsViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    static class DealsViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        DealsViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
        }
    }
}
