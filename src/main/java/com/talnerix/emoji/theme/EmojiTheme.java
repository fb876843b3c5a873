/*
 * Describes one emoji theme add-on by keeping the resource ids for the theme style, its screenshot
 * icon and a links array, which are read by EmojiThemeFactory. The ids are resolved against the
 * add-on's package context, inherited from AddOnImplEmoji. getScreenshotIcon loads the icon from
 * that package's resources on every call. It returns null instead of throwing when there is no
 * icon id, no package context, or the resource cannot be found.
 */
package com.talnerix.emoji.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.talnerix.emoji.addons.AddOnImplEmoji;
import com.talnerix.emoji.addons.ScreenshotHolder;
import com.talnerix.keyboardplus.utils.Log;
import com.talnerix.keyboardplus.utils.Util;

import java.io.Serializable;

public class EmojiTheme extends AddOnImplEmoji implements
		ScreenshotHolder, Serializable {

	private static final String TAG = "Emoji-THEME";
	private final int mThemeResId;
	private final int mThemeScreenshotIconResId;
	private int linksArrayId;

	public EmojiTheme(Context askContext, Context packageContext, String prefId,
					  int creationOrder, int keyboardThemeResId,
					  int keyboardThemeScreenshotIconResId, int linksArrayId) {
		super(askContext, packageContext, prefId, creationOrder);
		mThemeResId = keyboardThemeResId;
		mThemeScreenshotIconResId = keyboardThemeScreenshotIconResId;
		this.linksArrayId = linksArrayId;
	}

	@Override
	public String getPackageName() {
		return getPackageContext().getPackageName();
	}

	public int getThemeResId() {
		return mThemeResId;
	}

	@Override
	public boolean hasScreenshotIcon() {
		// Zero means no icon was given, because EmojiThemeFactory stores 0 when the themeIcon
		// attribute is absent.
		return mThemeScreenshotIconResId != 0;
	}

	@Override
	@Nullable
	public Drawable getScreenshotIcon() {
		try {
			if (mThemeScreenshotIconResId != 0) {
				Context context = getPackageContext();
				if (context == null)
					return null;
				
				// Only the Util.HIGHDPI density loads the drawable as stored; every other density
				// goes through Util's sampled decode.
				if (Util.checkDensity(getPackageContext()) != Util.HIGHDPI)
				{
					return Util.decodeSampledDrawableFromResource(context.getResources(), mThemeScreenshotIconResId);
				}
				else
				{
					return context.getResources().getDrawable(
						mThemeScreenshotIconResId);
				}
				
			} else {
				return null;
			}
		} catch (Resources.NotFoundException e) {
			Log.w(TAG,
					"Failed to load pack Screenshot! ResId:"
							+ mThemeScreenshotIconResId);
			return null;
		}
	}

	public int getLinksArrayId() {
		return linksArrayId;
	}

	public void setLinksArrayId(int linksArrayId) {
		this.linksArrayId = linksArrayId;
	}
}
