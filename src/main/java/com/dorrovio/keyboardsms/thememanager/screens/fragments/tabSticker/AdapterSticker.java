/*
 * Binds a list of Sticker rows to a RecyclerView, loading each icon with Glide and showing the
 * sticker name under it. The owning fragment pushes each page of results in through setNewData,
 * which also records whether the rows belong to the exclusive list or the best list. That recorded
 * StickerEnum decides which listener callback a tap on the icon triggers. Each of those taps is
 * also reported through MainApplication.setEvents and mGAE.getEvents with the sticker name and
 * position. The context passed in must be an ActivityMain, because the click handler casts it.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSticker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Sticker;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;

import java.util.List;

/**
 * Adapter that shows the sticker list
 */
class AdapterSticker extends RecyclerView.Adapter<AdapterSticker.DealsViewHolder> {
    /**
     * Receives the click callbacks; StickerBaseFragment creates this adapter with itself as the
     * listener.
     */
    private StickerContract.View listener;
    private List<Sticker> model;
    private Context context;
    /**
     * Set only by setNewData, and it selects the click callback, so setNewData must run before any
     * row is tapped.
     */
    private StickerEnum menuTab;

    AdapterSticker(List<Sticker> model, StickerContract.View listener, Context context) {
        this.model = model;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Swaps in a new set of rows. When the adapter already holds a list, it empties that list and
     * copies newData into it, so the adapter keeps its own list object rather than sharing the
     * caller's. Only a null model adopts newData directly. Every call redraws all rows.
     */
    public void setNewData(List<Sticker> newData, StickerEnum menuTab) {
        this.menuTab = menuTab;
        if (model == null) {
            model = newData;
        } else {
            model.clear();
            for (Sticker rowObject : newData) {
                model.add(rowObject);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Fills one row. The click listener captures this row's item and position at bind time, so the
     * logged position is the one the row had when it was bound. Glide is given the application
     * context, so image loads are not tied to the activity's lifecycle.
     */
    @Override
    public void onBindViewHolder(DealsViewHolder holder, final int position) {
        final Sticker item = model.get(position);

        Glide.with(FacebookSdk.getApplicationContext())
                .load(item.getIcon())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.placeholder_category_tm)
                ).into(holder.image);
        holder.name.setText(item.getName());
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuTab.equals(StickerEnum.EXCLUSIVE_STICKER)) {
                    listener.onExclusiveStikerClick(item);
                    ((MainApplication)context.getApplicationContext()).setEvents(((ActivityMain) context).mGAE,
                            "FE-Stickers",
                            "Stickers",
                            "Clicked on " + item.getName() + " from position " + position);
                    ((ActivityMain) context).mGAE.getEvents("Stickers",
                            "Stickers",
                            "Clicked on " + item.getName() + " from position " + position);
                } else if (menuTab.equals(StickerEnum.BEST_STICKER)) {
                    listener.onBestStikerClick(item);
                    ((MainApplication)context.getApplicationContext()).setEvents(((ActivityMain) context).mGAE,
                            "FE-Stickers",
                            "Stickers",
                            "Clicked on " + item.getName() + " from position " + position);
                    ((ActivityMain) context).mGAE.getEvents("Stickers",
                            "Stickers",
                            "Clicked on " + item.getName() + " from position " + position);
                }
            }
        });

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public DealsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_stickers, viewGroup, false);

        return new DealsViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    static class DealsViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        DealsViewHolder(View v) {
            super(v);

            image = (ImageView) v.findViewById(R.id.image);
            name = (TextView) v.findViewById(R.id.name);
        }
    }
}
