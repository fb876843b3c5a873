/*
 * Fills the horizontal "Our top apps" strip on the home screen with one image tile per banner
 * entry. Data comes in later through setNewData, or through clear and add calls that the caller
 * must follow with a notify. A tap logs the item's text and position to two analytics sinks
 * through the hosting ActivityMain, then hands the entry to the listener's onOurTopApps.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabHome;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import java.util.List;

public class AdapterOurTopApps extends RecyclerView.Adapter<AdapterOurTopApps.DealsViewHolder> {

    /**
     * Keeps whatever list it is given without copying it, so the caller and the adapter share that
     * list.
     */
    private List<GetHomeBanners> model;
    private HomeContract.View listener;
    private Context context;

    public AdapterOurTopApps(List<GetHomeBanners> model, HomeContract.View listener, Context context) {
        this.model = model;
        this.listener = listener;
        this.context = context;
        Log.d("testhome", "AdapterOurTopApps");
    }

    /**
     * Does not notify the RecyclerView. The caller must call notifyDataSetChanged after clearing
     * or adding, or the visible rows fall out of step with getItemCount.
     */
    public void deleteModel() {
        model.clear();
    }

    public void addItemOneByOne(GetHomeBanners item) {
        model.add(item);
    }

    /**
     * Swaps in the new list and requests a full redraw between the two log lines.
     */
    public void setNewData(List<GetHomeBanners> data) {
        Log.d("testhome", "setNewData 1");
        model = data;
        notifyDataSetChanged();
        Log.d("testhome", "setNewData 2");
    }

    @Override
    public void onBindViewHolder(final DealsViewHolder holder, final int position) {
        final GetHomeBanners item = model.get(position);
        Log.d("testhome", item.getImage());
        Log.d("adfaead", item.getText());
        // Glide uses the application context obtained through FacebookSdk, so the request is not
        // tied to this adapter's context. The category placeholder shows while loading.
        Glide.with(FacebookSdk.getApplicationContext())
                .load(item.getImage())
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.placeholder_category_tm))
                .into(holder.image);

        // Both analytics calls cast context to ActivityMain, so this adapter only works when that
        // activity created it. position is the bind-time index captured by the listener.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainApplication) context.getApplicationContext()).setEvents(((ActivityMain)context).mGAE, "FE-Home", "Section 2 - Our top apps", "Clicked on " + item.getText() + " from position " + position);
                ((ActivityMain)context).mGAE.getEvents("Home", "Section 2 - Our top apps", "Clicked on " + item.getText() + " from position " + position);

                listener.onOurTopApps(item);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public AdapterOurTopApps.DealsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates row_ourtopapps without attaching it, and the RecyclerView adds it when needed.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ourtopapps, parent, false);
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
