/*
 * Shows installed sticker themes as rows with a screenshot icon and a name, using the same row
 * layout as the sticker store list. Rows are pushed in through setNewData. Unlike the store
 * adapter, it sets no click handlers and loads no remote images; it takes the drawable straight
 * from each StickerTheme.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSticker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnerix.keyboardplus.R;
import com.talnerix.lib.theme.StickerTheme;

import java.util.List;

public class AdapterStickerInstalled extends RecyclerView.Adapter<AdapterStickerInstalled.DealsViewHolder> {
    private StickerContract.View listener;
    private List<StickerTheme> model;
    private Context context;

    AdapterStickerInstalled(List<StickerTheme> model, StickerContract.View listener, Context context) {
        this.model = model;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Follows the same replace-in-place rule as the store adapter: an existing list is cleared and
     * refilled from newData, a null one adopts newData, and all rows are redrawn.
     */
    public void setNewData(List<StickerTheme> newData) {
        if (model == null) {
            model = newData;
        } else {
            model.clear();
            for (StickerTheme rowObject : newData) {
                model.add(rowObject);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DealsViewHolder holder, int position) {
        final StickerTheme item = model.get(position);

        // The icon is a drawable the theme already holds, so no loader or placeholder is involved.
        holder.image.setImageDrawable(item.getScreenshotIcon());
        item.getPackageName();
        context.getApplicationContext().getPackageName();
        holder.name.setText(item.getName());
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
        RelativeLayout uninstall;

        DealsViewHolder(View v) {
            super(v);

            // Only the image and name views are looked up from the shared row layout.
            image = (ImageView) v.findViewById(R.id.image);
            name = (TextView) v.findViewById(R.id.name);
        }
    }
}
