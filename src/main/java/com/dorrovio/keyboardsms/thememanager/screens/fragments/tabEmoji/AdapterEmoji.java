/*
 * Shows a list of downloadable emoji entries as rows with a thumbnail and a name, and turns a tap
 * on a thumbnail into a call on the EmojiContract.View listener plus an analytics event. The
 * owning fragment passes each new list through setNewData together with the tab that list belongs
 * to. That tab value decides which listener method and which event label a later tap uses, so
 * setNewData must run before any tap is handled.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabEmoji;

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
import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Emoji;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.talnerix.keyboardplus.R;

import java.util.List;

class AdapterEmoji extends RecyclerView.Adapter<AdapterEmoji.DealsViewHolder> {

    /**
     * Backing list. When a list already exists, setNewData refills this same object in place
     * instead of swapping in the caller's list.
     */
    private List<Emoji> model;
    private EmojiContract.View listener;
    private Context context;
    /**
     * Tab the current data belongs to. Only setNewData sets it, and it is read when a tap happens,
     * not at bind time.
     */
    private EmojiEnum menuTab;

    static class DealsViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        DealsViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(com.facebook.R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    AdapterEmoji(List<Emoji> items, EmojiContract.View listener, Context context) {
        this.model = items;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Copies items into the existing list when there is one, then redraws every row. For example,
     * a call with three items after a call with twelve leaves exactly three rows, because the old
     * contents are cleared first.
     */
    public void setNewData(List<Emoji> items, EmojiEnum menu) {
        this.menuTab = menu;
        if (model == null) {
            model = items;
        } else {
            model.clear();
            for (Emoji item : items) {
                model.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final DealsViewHolder holder, final int position) {
        final Emoji item = model.get(position);

        // Loads the thumbnail through Glide with a cross-fade and automatic disk caching. A
        // placeholder drawable is shown until the image arrives. The request uses the Facebook
        // SDK's application context rather than the adapter's context.
        Glide.with(FacebookSdk.getApplicationContext())
                .load(item.getThumbnail())
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.placeholder_category_tm))
                .into(holder.image);

        holder.name.setText(item.getName());
        // The handler captures position as it was at bind time, so the logged position is the
        // index this row had when it was last bound.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only the two enum values get a reaction. Because the tab is read at tap time, a
                // later setNewData for the other tab changes what an already bound row does.
                if (menuTab.equals(EmojiEnum.EXCLUSIVE_EMOJI)) {
                    ((ActivityMain)context).mGAE.getEvents("Emoji","Exclusive","Clicked on " + item.getName()  + " from position " + position);

                    listener.onExclusiveEmojiClick(item);
                } else if (menuTab.equals(EmojiEnum.BEST_EMOJI)) {
                    listener.onBestEmojiClick(item);

                    ((ActivityMain)context).mGAE.getEvents("Emoji","Best","Clicked on " + item.getName()  + " from position " + position);
                }
            }
        });
    }

    @Override public int getItemCount() {
        return model.size();
    }
    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override public DealsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.row_stickers, parent, false);
        return new DealsViewHolder(v);
    }

}
