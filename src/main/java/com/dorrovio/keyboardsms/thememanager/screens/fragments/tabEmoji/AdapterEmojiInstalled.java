/*
 * Lists the emoji theme packs available to the keyboard, marks the one currently selected, and
 * makes a pack the selected one when its image is tapped. The current theme is read once in the
 * constructor from EmojiThemeFactory and then kept in currentTheme. enableEmojiPack updates that
 * field together with the stored preference, so the marker moves without another lookup. New data
 * arrives through setNewDataEmoji, which refills the existing list in place and redraws all rows.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabEmoji;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnerix.emoji.theme.EmojiTheme;
import com.talnerix.emoji.theme.EmojiThemeFactory;
import com.talnerix.keyboardplus.R;

import java.util.List;

public class AdapterEmojiInstalled extends RecyclerView.Adapter<AdapterEmojiInstalled.DealsViewHolder> {

    private List<EmojiTheme> modelEmoji;
    private EmojiContract.View listener;
    private Context context;
    /**
     * Theme whose row shows the active marker. During binding it is compared to each pack by id.
     */
    private EmojiTheme currentTheme;

    static class DealsViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        RelativeLayout rlActiveTheme;
        RelativeLayout uninstall;

        DealsViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(com.facebook.R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            rlActiveTheme = (RelativeLayout) itemView.findViewById(R.id.rlActiveTheme);
            uninstall = (RelativeLayout) itemView.findViewById(R.id.uninstall);
        }
    }

    AdapterEmojiInstalled(List<EmojiTheme> items, EmojiContract.View listener, Context context) {
        this.modelEmoji = items;
        this.listener = listener;
        this.context = context;
        // Read only here. Later changes made outside this adapter are not seen until a new adapter
        // is built.
        currentTheme = EmojiThemeFactory.getCurrentKeyboardTheme(context);
    }

    public void setNewDataEmoji(List<EmojiTheme> items) {
        if (modelEmoji == null) {
            modelEmoji = items;
        } else {
            modelEmoji.clear();
            for (EmojiTheme item : items) {
                modelEmoji.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final DealsViewHolder holder, int position) {
        final EmojiTheme item = modelEmoji.get(position);
        holder.image.setImageDrawable(item.getScreenshotIcon());

        // The uninstall control is shown only for packs whose package name differs from this app's
        // own package. The pack that comes with the app itself gets the control hidden.
        if (!context.getApplicationContext().getPackageName().equals(item.getPackageName())) {
            holder.uninstall.setVisibility(View.VISIBLE);
        } else {
            holder.uninstall.setVisibility(View.GONE);
        }

        holder.name.setText(item.getName());

        // Ids are compared with equals, so a row counts as active when its id matches the current
        // theme's id, even if the objects differ.
        if (currentTheme.getId().equals(item.getId())) {
            holder.rlActiveTheme.setVisibility(View.VISIBLE);
        } else {
            holder.rlActiveTheme.setVisibility(View.GONE);
        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                enableEmojiPack(item);
            }
        });
    }

    /**
     * Saves the pack's id under the emoji theme settings key, makes the pack the current theme and
     * redraws every row so the active marker moves to it. It then confirms the change with a long
     * toast.
     */
    private void enableEmojiPack(EmojiTheme item) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = sp.edit();

        // commit() writes synchronously, so the new value is stored before the rows are redrawn.
        editor.putString(
                context.getString(R.string.settings_key_emoji_theme),
                item.getId()
        ).commit();

        currentTheme = item;
        notifyDataSetChanged();

        // The message is the pack name followed directly by a string resource. No separator is
        // added here.
        Toast toast = Toast.makeText(
                context,
                item.getName() + context.getResources().getString(R.string.error_current_emoji_notif_message),
                Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public int getItemCount() {
        return modelEmoji.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public DealsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.row_stickers, parent, false);
        return new DealsViewHolder(v);
    }

}
