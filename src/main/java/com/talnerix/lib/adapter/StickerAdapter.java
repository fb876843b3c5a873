/*
 * Binds a list of sticker path strings to a grid of image cells, finding each sticker as a
 * drawable inside another installed app's resources. For each row, bindHolder parses the path into
 * a package name and a resource name and loads that drawable from the package. It then shows the
 * drawable as a running animation, a Glide-loaded gif or a still background. A tap hands a
 * resource id to the StickerListener. Cells are recycled, so a bind resets the image, background
 * and click listener that the previous sticker left on the view.
 */
package com.talnerix.lib.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.preference.PreferenceManager;
import android.support.v4.content.SharedPreferencesCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talnerix.lib.R;
import com.talnerix.lib.helper.StickerListener;
import com.talnerix.lib.helper.StickersPopup;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<String> items;
	private StickerListener stickerListener;
	private final Context context;
	private final Context parentContext;

	public StickerAdapter(List<String> data, Context context, Context parentContext, StickerListener stickerListener) {
		this.items = data;
		this.stickerListener = stickerListener;
		this.context = context;
		this.parentContext = parentContext;
	}

	/**
	 * Reads the static StickersPopup.stickerListener once, at construction, so later changes to
	 * that field are not seen by this adapter.
	 */
	public StickerAdapter(List<String> data, Context context, Context parentContext) {
		this.stickerListener = StickersPopup.stickerListener;
		this.items = data;
		this.context = context;
		this.parentContext = parentContext;
	}

	@Override
	public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_sticker, parent, false);
		return new StickerViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((StickerViewHolder) holder, position);
	}

	private void bindHolder(StickerViewHolder holder, final int position) {
		final String stickerPath = items.get(position);

		try {
			Resources resources = null;
			String packageName = null;
			try {
				String itemName = "";
				// Cancels a gif load still running for the sticker this holder showed before, so it
				// can't land on this one.
				Glide.with(parentContext).clear(holder.ivBackground);
				// A path such as "dir/star_KEY.gif" gives KEY, the text after the first underscore
				// up to its first dot. KEY is Base64-decoded into the name of the package that
				// holds the sticker's resources.
				String encodedKey = stickerPath.split("_")[1].split("\\.")[0];
				packageName = new String(Base64.decode(encodedKey, Base64.DEFAULT));
				// One fixed package name is replaced by another before the lookup.
				if (packageName.equals("com.smsplus.app")) {
					packageName = "com.talnerix.keyboardplus";
				}
				// Throws NameNotFoundException when that package is not installed, which is
				// handled below.
				resources = context.getPackageManager().getResourcesForApplication(packageName);
				// Takes the last path segment before the first underscore, "star" in the example
				// above, as the name of the drawable to look up in that package.
				itemName = stickerPath.split("_")[0].split("/")[stickerPath.split("_")[0].split("/").length - 1];
				final int resId = resources.getIdentifier(itemName, "drawable", packageName);

				// An animated drawable has to be the view's background and be started, and the
				// foreground is set to transparent so it does not hide the animation.
				if (resources.getDrawable(resId) instanceof AnimationDrawable) {
					holder.ivBackground.setImageResource(R.drawable.transparent);
					holder.ivBackground.setBackground(resources.getDrawable(resId));
					if (holder.ivBackground.getBackground() instanceof AnimationDrawable) {
						((AnimationDrawable) holder.ivBackground.getBackground()).start();
					}
				} else {
					// Gif paths are loaded by Glide from the path itself, with the packaged
					// drawable shown while loading and on failure; DATA caches the source bytes on
					// disk.
					if (stickerPath.contains("gif")) {
						holder.ivBackground.setImageResource(R.drawable.transparent);
						holder.ivBackground.setBackgroundDrawable(parentContext.getResources().getDrawable(R.drawable.transparent));
						Glide.with(parentContext)
								.asGif()
								.load(stickerPath)
								.placeholder(resources.getDrawable(resId))
								.error(resources.getDrawable(resId))
								.diskCacheStrategy(DiskCacheStrategy.DATA)
								.into(holder.ivBackground);
					} else {
						holder.ivBackground.setImageResource(R.drawable.transparent);
						holder.ivBackground.setBackgroundDrawable(resources.getDrawable(resId));
					}
				}

				// These are copies of the locals the listener captures, because resources,
				// itemName and packageName are reassigned above and the anonymous class cannot
				// capture them directly.
				final Resources finalResources = resources;
				final String finalItemName = itemName;
				final String finalPackageName = packageName;
				holder.ivBackground.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
						// Saves the tapped adapter position in the default preferences; apply
						// writes it without blocking the tap.
						spe.putInt("positionnn", position);
						SharedPreferencesCompat.EditorCompat.getInstance().apply(spe);

						int mipmapId = finalResources.getIdentifier(finalItemName, "mipmap", finalPackageName);
						// getIdentifier returns 0 when no mipmap of that name exists, so in that
						// case the drawable id is sent instead.
						if (mipmapId > 0) {
							stickerListener.sendSticker(mipmapId);
						} else {
							stickerListener.sendSticker(resId);
						}
					}
				});

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				// Nothing of the sticker this holder showed before may stay, nor its tap.
				holder.ivBackground.setImageResource(R.drawable.transparent);
				holder.ivBackground.setBackgroundDrawable(parentContext.getResources().getDrawable(R.drawable.transparent));
				holder.ivBackground.setOnClickListener(null);
			}
		} catch (NullPointerException e) {
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	protected static class StickerViewHolder extends RecyclerView.ViewHolder {

		public final ImageView ivBackground;

		public StickerViewHolder(View view) {
			super(view);
			ivBackground = (ImageView) view.findViewById(R.id.ivBackground);
		}
	}
}
