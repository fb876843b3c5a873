/*
 * Opens the preview, promo and uninstall-reasons screens by building explicit intents with the
 * extras those screens read. Every listing preview goes through startPreview, which stores the
 * item under "model" and the user's VIP state under "isUserVip". Keyboard previews open
 * PreviewActivity, while SMS, launcher and locker previews open PreviewSmsActivity. Launcher and
 * locker models are first copied into a GetThemesListingItem, with name, screenshots, store link
 * and a family tag.
 */
package com.dorrovio.keyboardsms.thememanager.utils;

import android.app.Activity;
import android.content.Intent;

import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Launchers;
import com.dorrovio.keyboardsms.thememanager.retrofit.mock.LiveWall;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.dorrovio.keyboardsms.thememanager.screens.activity.PreviewActivity.PreviewActivity;
import com.dorrovio.keyboardsms.thememanager.screens.activity.PreviewActivity.PreviewPromoActivity;
import com.dorrovio.keyboardsms.thememanager.screens.activity.PreviewActivity.PreviewSmsActivity;
import com.dorrovio.keyboardsms.thememanager.screens.activity.WhyUninstall.WhyUninstall;

/**
 * Starts the preview screens and the uninstall-reasons screen with the extras they read.
 * Launcher and locker items open the screenshot preview as a listing item of their family.
 */
public class IntentStarter {

    public IntentStarter() {
    }

    public void showKeyboardThemePreview(Activity activity, GetThemesListingItem item) {
        startPreview(activity, PreviewActivity.class, item);
    }

    public void showKeyboardBest2017Preview(Activity activity, GetThemesListingItem item) {
        // Same screen and extras as a keyboard theme preview.
        startPreview(activity, PreviewActivity.class, item);
    }

    public void showSmsPreview(Activity activity, GetThemesListingItem item) {
        startPreview(activity, PreviewSmsActivity.class, item);
    }

    public void showLaunchersPreview(Activity activity, Launchers item) {
        startPreview(activity, PreviewSmsActivity.class,
                new GetThemesListingItem(item.getName(), item.getScreenshots(), item.getStore_link(), "launcher"));
    }

    public void showLockersPreview(Activity activity, LiveWall item) {
        startPreview(activity, PreviewSmsActivity.class,
                new GetThemesListingItem(item.getName(), item.getScreenshots(), item.getStore_link(), "locker"));
    }

    public void showKeyboardThemePreviewPromo(Activity activity, String key) {
        Intent intent = new Intent(activity, PreviewPromoActivity.class);
        // The promo screen gets only the key under "themeName", with no listing item or VIP state.
        intent.putExtra("themeName", key);
        activity.startActivity(intent);
    }

    public void showWhyUninstall(Activity activity, String packageName, int flag) {
        Intent intent = new Intent(activity, WhyUninstall.class);
        intent.putExtra("packeName", packageName);
        // WhyUninstall reads the flag as a String and parses it.
        intent.putExtra("flagUninstall", String.valueOf(flag));
        // The flag doubles as the request code, so onActivityResult can tell which uninstall
        // prompt returned; a negative flag would bring no result back.
        activity.startActivityForResult(intent, flag);
    }

    private void startPreview(Activity activity, Class<?> screen, GetThemesListingItem item) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra("model", item);
        // When the caller is the main screen, its own isUserVip field is used; any other activity
        // falls back to Stuff.get_user_vip().
        intent.putExtra("isUserVip", activity instanceof ActivityMainBase
                ? ((ActivityMainBase) activity).isUserVip : Stuff.get_user_vip());
        activity.startActivity(intent);
    }
}
