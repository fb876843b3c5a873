/*
 * Declares the calls between the emoji screen, its presenter and its adapters: result and
 * no-connection callbacks, plus item and menu taps. Presenter declares no methods.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabEmoji;

import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Emoji;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetEmoji;
import com.talnerix.emoji.theme.EmojiTheme;

public interface EmojiContract {

    interface View {
        void showExclusiveEmoji(GetEmoji getEmoji);

        void showBestEmoji(GetEmoji getEmoji);

        void noInternetConnection();

        void onExclusiveEmojiClick(Emoji item);

        void onBestEmojiClick(Emoji item);

        void onUninstall(EmojiTheme item);

        void onMenuTopEmojiClick(int menu_id);
    }

    interface Presenter {
    }
}
