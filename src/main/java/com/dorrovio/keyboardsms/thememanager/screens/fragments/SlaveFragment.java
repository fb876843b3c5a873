/*
 * Implements the view interfaces of eight tab contracts plus View.OnClickListener, giving every
 * callback an empty body. One instance can therefore be passed wherever any of those views is
 * expected, and each call to it has no effect. The only value it hands back is from
 * onInstalledApply, which returns null.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Emoji;
import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Launchers;
import com.dorrovio.keyboardsms.thememanager.retrofit.mock.LiveWall;
import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Sticker;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetEmoji;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetHomeBanners;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetLaunchers;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetLiveWall;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetStickers;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesCategories;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingRoot;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabBest2017.Best2017Contact;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabEmoji.EmojiContract;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabHome.HomeContract;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLaunchers.LaunchersContact;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLiveWall.LiveWallContract;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSms.SmsContract;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSticker.StickerContract;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabThemes.ThemesContract;
import com.dorrovio.keyboardsms.thememanager.theme.KeyboardTheme;
import com.talnerix.emoji.theme.EmojiTheme;
import com.talnerix.lib.theme.StickerTheme;

import java.util.List;

/**
 * onUninstall is overloaded, with one version taking EmojiTheme and one taking StickerTheme; Java
 * picks between them by the argument's static type.
 */
public class SlaveFragment extends Fragment implements View.OnClickListener, HomeContract.View, ThemesContract.View, EmojiContract.View,
    SmsContract.View, StickerContract.View, LaunchersContact.View, LiveWallContract.View, Best2017Contact.View
{

  @Override
  public void onMenuTopClick(int position)
  {

  }

  @Override
  public void showSms(final GetThemesListingRoot model)
  {

  }

  @Override
  public void onSmsClick(final GetThemesListingItem getThemesListingItem)
  {

  }

  @Override
  public void showThemesCategories(final List<GetThemesCategories> themeCategory)
  {

  }

  @Override
  public void showThemesExclusive(final GetThemesListingRoot model)
  {

  }

  @Override
  public void showThemesBests(final GetThemesListingRoot model)
  {

  }

  @Override
  public void showThemesAnimated(final GetThemesListingRoot model)
  {

  }

  @Override
  public void showThemesByCategory(final GetThemesListingRoot model)
  {

  }

  @Override
  public void onCategoriesClick(final GetThemesCategories getThemesCategories)
  {

  }

  @Override
  public void onAnimatedClick(final GetThemesListingItem getThemesListingItem)
  {

  }

  @Override
  public void onExclusiveClick(final GetThemesListingItem getThemesListingItem)
  {

  }

  @Override
  public void onBestClick(final GetThemesListingItem getThemesListingItem)
  {

  }

  @Override
  public void onClick(final View view)
  {

  }

  @Override
  public Boolean onInstalledApply(final KeyboardTheme theme)
  {
    // Callers get null here, not Boolean.TRUE or Boolean.FALSE.
    return null;
  }

  @Override
  public void onInstalledUninstal(final KeyboardTheme theme)
  {

  }

  @Override
  public void onMenuTopEmojiClick(final int menuId)
  {

  }

  @Override
  public void showBestEmoji(final GetEmoji getEmoji)
  {

  }

  @Override
  public void showExclusiveEmoji(final GetEmoji getEmoji)
  {

  }

  /**
   * This is the EmojiTheme overload of onUninstall; the StickerTheme one comes further down.
   */
  @Override
  public void onUninstall(final EmojiTheme item)
  {

  }

  @Override
  public void onBestEmojiClick(final Emoji item)
  {

  }

  @Override
  public void onExclusiveEmojiClick(final Emoji item)
  {

  }

  @Override
  public void onMenuTopStikerClick(final int menuId)
  {

  }

  @Override
  public void showBestSticker(final GetStickers data)
  {

  }

  @Override
  public void showExclusiveSticker(final GetStickers data)
  {

  }

  @Override
  public void onBestStikerClick(final Sticker data)
  {

  }

  @Override
  public void onExclusiveStikerClick(final Sticker data)
  {

  }

  /**
   * This is the StickerTheme overload of onUninstall.
   */
  @Override
  public void onUninstall(final StickerTheme sticker)
  {

  }

  @Override
  public void showLaunchers(final GetLaunchers getLaunchers)
  {

  }

  @Override
  public void onLaunchersClick(final Launchers item)
  {

  }

  @Override
  public void showLiveWall(final GetLiveWall getLiveWall)
  {

  }

  @Override
  public void onLiveWallClick(final LiveWall item)
  {

  }

  @Override
  public void onClickImageListener()
  {

  }

  @Override
  public void noInternetConnection()
  {

  }

  @Override
  public void onOurTopApps(final GetHomeBanners getHomeBanners)
  {

  }

  @Override
  public void onBestStickersClick(final GetHomeBanners getHomeBanners)
  {

  }

  @Override
  public void showBest2017(final GetThemesListingRoot response)
  {

  }

  @Override
  public void onBest2017Click(final GetThemesListingItem getThemesListingItem)
  {

  }
}
