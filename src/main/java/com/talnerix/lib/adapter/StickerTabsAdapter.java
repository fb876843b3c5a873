/*
 * Shows one tab icon per sticker theme in a horizontal strip and reports taps to a
 * StickerListener. Each cell's width is fixed when its holder is created, so the visible strip
 * fits up to seven tabs. Binding uses the theme's own tab icon, or else an "ic_tab" drawable from
 * the theme's package. It marks the cell selected when its position equals currentSelectedItem.
 */
package com.talnerix.lib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talnerix.lib.R;
import com.talnerix.lib.helper.StickerListener;
import com.talnerix.lib.helper.StickersPopup;
import com.talnerix.lib.theme.StickerTheme;

import java.util.List;

public class StickerTabsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Position of the highlighted tab. It is written by setSelected and by taps, and read only
	 * when a cell is bound.
	 */
	public int currentSelectedItem = 0;

	private List<StickerTheme> items;
	private StickerListener stickerListener;
	private final Context context;
	private final Context parentContext;

	public StickerTabsAdapter(List<StickerTheme> data, Context context, Context parentContext, StickerListener stickerListener) {
		this.items = data;
		this.stickerListener = stickerListener;
		this.context = context;
		this.parentContext = parentContext;
	}

	public StickerTabsAdapter(List<StickerTheme> data, Context context, Context parentContext) {
		this.stickerListener = StickersPopup.stickerListener;
		this.items = data;
		this.context = context;
		this.parentContext = parentContext;
	}

	@Override
	public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_sticker_tab, parent, false);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = defineViewWidth(context);
		view.setLayoutParams(params);

		return new StickerViewHolder(view);
	}

	private int defineViewWidth(Context ctx) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		// Splits the screen width evenly for fewer than seven themes and into sevenths otherwise,
		// so the remaining tabs scroll. For example, 1080 px with 3 themes gives 360 px per tab,
		// and with 10 themes gives 154 px.
		if (items.size() < 7) {
			return metrics.widthPixels / items.size();
		} else {
			return metrics.widthPixels / 7;
		}
	}

	public void setSelected(int selectedItem) {
		currentSelectedItem = selectedItem;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((StickerViewHolder) holder, position);
	}

	private void bindHolder(StickerViewHolder holder, final int position) {
		final StickerTheme stickerItem = items.get(position);

		// Without a preset icon, the drawable named ic_tab is looked up in the theme's own package
		// through that theme's package context.
		if (stickerItem.getTabIcon() == null) {
			holder.ivBackground.setImageDrawable(stickerItem.getPackageContext().getResources()
					.getDrawable(getResourceId(stickerItem.getPackageContext(), "ic_tab", "drawable", stickerItem.getPackageName())));
		} else {
			holder.ivBackground.setImageDrawable(stickerItem.getTabIcon());
		}

		holder.ivBackground.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the field changes here, so cells that are already bound keep their selected
				// state until they are bound again.
				currentSelectedItem = position;
				stickerListener.stickerPackSelected(stickerItem);
			}
		});

		if (currentSelectedItem == position) {
			holder.ivBackground.setSelected(true);
		} else {
			holder.ivBackground.setSelected(false);
		}
	}

	/**
	 * Returns 0 when getIdentifier finds no such resource, and -1 if the lookup throws.
	 */
	public static int getResourceId(Context ctx, String name, String resType, String pkg) {
		try {
			return ctx.getResources().getIdentifier(name, resType, pkg);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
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
