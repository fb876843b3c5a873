/*
 * Defines the callbacks the sticker screen offers its adapters and presenter: showing fetched
 * pages, reacting to sticker and menu taps, uninstalling, and reporting a failed request. The
 * Presenter side declares no methods.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSticker;

import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Sticker;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetStickers;
import com.talnerix.lib.theme.StickerTheme;

public interface StickerContract {

    interface View {

        void showExclusiveSticker(GetStickers data);

        void showBestSticker(GetStickers data);

        void onExclusiveStikerClick(Sticker data);

        void onBestStikerClick(Sticker data);

        void noInternetConnection();

        void onUninstall(StickerTheme sticker);

        void onMenuTopStikerClick(int menuId);
    }

    interface Presenter {

    }
}
