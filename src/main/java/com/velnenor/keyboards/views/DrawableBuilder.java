/*
 * Picks the Drawable shown for a keyboard key, with the branch chosen by a negative key code. For
 * codes -301, -302, -303, -304, -307 and -308, buildDrawable first asks the theme's package for a
 * drawable of a fixed name, then tries the resource id held by the builder. Only when one of those
 * throws does it fall back to icons bundled with the app, chosen by comparing the theme id with a
 * fixed list. Instances come from the static build factory, which reads the id from a TypedArray.
 * Shared preferences and isPackageInstalled drive the rotating VIP icon and the theme-manager dot
 * timer.
 */
package com.velnenor.keyboards.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.SharedPreferencesCompat;
import android.util.Log;

import com.dorrovio.keyboardsms.thememanager.theme.KeyboardTheme;
import com.talnerix.keyboardplus.R;

/**
 * Holds one key's inputs, all set once and final. It also reads and writes shared preferences
 * through the app context, so buildDrawable is not free of side effects.
 */
public class DrawableBuilder {
    /**
     * Resource id read from the typed array, or 0 when build received no array. Loading id 0
     * throws, so the tab branches end in their catch fallback, while in the last branch the
     * exception reaches the caller.
     */
    private final int mDrawableResourceId;
    private final KeyboardTheme mTheme;
    /**
     * Compared against the negative tab codes in buildDrawable; any other value takes the last
     * branch.
     */
    private final int keyKode;
    /**
     * The app's own context, used for bundled fallback icons, shared preferences and the package
     * manager, as opposed to the theme's package context.
     */
    private final Context context;

    /**
     * Private, so build is the only way to create an instance.
     */
    private DrawableBuilder(KeyboardTheme theme, int drawableResId, int kode, Context c) {
        keyKode= kode;
        context= c;
        mTheme = theme;
        mDrawableResourceId = drawableResId;
    }

    /**
     * Returns null whenever the theme has no package context, in every branch. A call can also
     * write preferences: the VIP fallback advances its stored state each time, and the
     * theme-manager fallback may remove the click time.
     */
    @Nullable
    public Drawable buildDrawable() {

        // VIP tab
        if(keyKode == -308){
            Context ctx = mTheme.getPackageContext();
            // A null package context ends here with null; the bundled fallback icons are not used
            // in that case.
            if (ctx == null)
                return null;

            try {
                // getIdentifier gives 0 when the theme package has no drawable of this name, and
                // getResourceId gives -1 if the call throws, so res > 0 means the theme supplies
                // its own icon.
                int res = getResourceId(mTheme.getPackageContext(), "tab_ic_ads", "drawable", mTheme.getPackageName());
                if (res > 0) {
                    return mTheme.getPackageContext().getResources().getDrawable(res);
                } else {
                    // Resolves the typed-array id against the theme package context. If that id is
                    // 0 or does not exist there, Resources.NotFoundException is thrown and control
                    // moves to the catch block below.
                    return ContextCompat.getDrawable(ctx, mDrawableResourceId);
                }
            } catch (Exception e) {
                // the VIP icon rotates on every build; the next state is stored in the preferences
                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                // Stored rotation state; the transitions below only ever write 0, 1, 2 or 3, and
                // it starts at 0 when the key was never written.
                int provVIPIcon = mPrefs.getInt("icon_type_vip", 0);
                Drawable icon_to_set = null;

                Log.d("iconulv",""+provVIPIcon);

                // Picks this build's icon from the state. Below, P1 is the package tested alone
                // when the state is 1, and P2 is the other one. Conditions are tried in order, so
                // the first match wins. Example: state 1 with P1 installed and P2 missing fails
                // the first two state-1 tests and lands on the later state-1 test, giving
                // ic_velvet. A stored value outside 0 to 3 gets an icon only when both packages
                // are installed; otherwise icon_to_set stays null and null is returned.
                if (provVIPIcon==0){
                    if(mTheme.getId().equals("2fbea491-15f6-4b40-white-06e21d9dba95")) {
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_ad_white);
                        Log.d("iconulv", "s-a schimbat in vip white");
                    }
                    else if (mTheme.getId().equals("2fbea491-15f6-4b40-3-9259-06e21d9dba95")) {
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_ad2);
                        Log.d("iconulv", "s-a schimbat in vip purple");
                    }
                    else if (mTheme.getId().equals("2fbea491-15f6-4b40-black-06e21d9dba95")) {
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_ad_black);
                        Log.d("iconulv", "s-a schimbat in vip black");
                    }
                    else {
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_ad_default);
                        Log.d("iconulv", "s-a schimbat in defaul vip");
                    }

                } else if (provVIPIcon==1 && isPackageInstalled("com.keyboardplus.voice") == false){
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_voice);
                    Log.d("iconulv", "s-a schimbat in electric 1");

                } else if (provVIPIcon==1 && isPackageInstalled("com.keyboardplus.voice") == true && isPackageInstalled("com.keyboard.plus.theme.redhd") == true){
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.custom_icon_default);
                    Log.d("iconulv", "s-a schimbat in custom");

                } else if (provVIPIcon==2 && isPackageInstalled("com.keyboard.plus.theme.redhd") == false){
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_velvet);
                    Log.d("iconulv", "s-a schimbat in green");

                } else if (provVIPIcon==1 && isPackageInstalled("com.keyboard.plus.theme.redhd") == false){
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_velvet);
                    Log.d("iconulv", "s-a schimbat in green");

                }  else if (provVIPIcon==2 && isPackageInstalled("com.keyboard.plus.theme.redhd") == true){
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.custom_icon_default);
                    Log.d("iconulv", "s-a schimbat in custom");

                }  else if (provVIPIcon==3){
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.custom_icon_default);
                    Log.d("iconulv", "s-a schimbat in custom");

                } else if (isPackageInstalled("com.keyboardplus.voice") == true && isPackageInstalled("com.keyboard.plus.theme.redhd") == true){
                    if(mTheme.getId().equals("2fbea491-15f6-4b40-white-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_ad_white);
                    else if (mTheme.getId().equals("2fbea491-15f6-4b40-white-2-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_ad_white2);
                    else if (mTheme.getId().equals("2fbea491-15f6-4b40-white-1-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_ad_white2);
                    else if (mTheme.getId().equals("2fbea491-15f6-4b40-3-9259-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_ad2);
                    else if (mTheme.getId().equals("2fbea491-15f6-4b40-purple-9259-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_ad2);
                    else if (mTheme.getId().equals("2fbea491-15f6-4b40-black-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_ad_black);
                    else if (mTheme.getId().equals("2fbea491-15f6-4b40-black-neon-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_ad_black2);
                    else if (mTheme.getId().equals("2fbea491-15f6-4b40-black3-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_ad_black2);
                    else
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_ad_default);
                }

                // Computes the next state with the same package tests. Traced cycles: with both
                // missing, 0→1→2→3→0 shows ad, voice, velvet, custom; with both installed, 0→1→0
                // alternates ad and custom. With only P1, 0→1→3→0 gives ad, velvet, custom; with
                // only P2, 0→1→2→0 gives ad, voice, custom.
                if(provVIPIcon==0) {
                    Log.d("iconulv", " era 0  si acum e 1");
                    provVIPIcon = 1;
                }
                else if (provVIPIcon==1 && isPackageInstalled("com.keyboardplus.voice") == false){
                    Log.d("iconulv", " era 1  si acum e 2");
                    provVIPIcon = 2;
                }
                else if (provVIPIcon==1 && isPackageInstalled("com.keyboardplus.voice") == true && isPackageInstalled("com.keyboard.plus.theme.redhd") == true){
                    Log.d("iconulv", " era 1  si acum e 0");
                    provVIPIcon = 0;
                }
                else if (provVIPIcon==2 && isPackageInstalled("com.keyboard.plus.theme.redhd") == false){
                    Log.d("iconulv", " era 2 si acum e 3");
                    provVIPIcon = 3;
                }else if (provVIPIcon==2 && isPackageInstalled("com.keyboard.plus.theme.redhd") == true){
                    Log.d("iconulv", " era 2 si acum e 0");
                    provVIPIcon = 0;
                }else if (provVIPIcon==1 && isPackageInstalled("com.keyboardplus.voice") == true){
                    Log.d("iconulv", " era 1  si acum e 3");
                    provVIPIcon = 3;
                } else if (provVIPIcon==1 && isPackageInstalled("com.keyboard.plus.theme.redhd")==true){
                    Log.d("iconulv", " era 1  si acum e 0");
                    provVIPIcon = 0;
                } else if (provVIPIcon==2){
                    Log.d("iconulv", " era 2  si acum e 3");
                    provVIPIcon = 3;
                } else if (provVIPIcon==3){
                    Log.d("iconulv", " era 3  si acum e 0");
                    provVIPIcon = 0;
                }

                // Saves the next state so the following build shows the next icon. The rotation
                // advances on every build that reaches this fallback, not on any click.
                SharedPreferences.Editor mPrefsEditi = PreferenceManager.getDefaultSharedPreferences(context).edit();
                mPrefsEditi.putInt("icon_type_vip", provVIPIcon);
                SharedPreferencesCompat.EditorCompat.getInstance().apply(mPrefsEditi);


                // Can be null only in the unusual-state case described above.
                return icon_to_set;

            }
        } else if (keyKode == -304) {
            // menu tab
            Context ctx = mTheme.getPackageContext();
            if (ctx == null)
                return null;

            try {
                int res = getResourceId(mTheme.getPackageContext(), "tab_ic_menu", "drawable", mTheme.getPackageName());
                if (res > 0) {
                    return mTheme.getPackageContext().getResources().getDrawable(res);
                } else {
                    return ContextCompat.getDrawable(ctx, mDrawableResourceId);
                }
            } catch (Exception e) {
                Drawable icon_to_set;
                // Several theme ids share one drawable, for example the two white variants both
                // use ic_menu_white2; any id not in the list gets the default icon.
                if(mTheme.getId().equals("2fbea491-15f6-4b40-white-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_menu_white);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-white-2-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_menu_white2);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-white-1-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_menu_white2);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-3-9259-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_menu2);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-purple-9259-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_menu2);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-black-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_menu_black);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-black-neon-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_menu_black2);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-black3-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_menu_black2);
                else
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_menu_default);


                return icon_to_set;
            }
        } else if (keyKode == -307) {
            // theme manager tab
            Context ctx = mTheme.getPackageContext();
            if (ctx == null)
                return null;

            try {
                int res = getResourceId(mTheme.getPackageContext(), "tab_ic_theme_manager", "drawable", mTheme.getPackageName());
                if (res > 0) {
                    return mTheme.getPackageContext().getResources().getDrawable(res);
                } else {
                    return ContextCompat.getDrawable(ctx, mDrawableResourceId);
                }
            } catch (Exception e) {
                // firstRun comes from the "timeClick" preference. A value of 0 means no click is
                // recorded, and then longTime stays 0.
                long time = 0, firstRun = 0;
                long longTime = 0;

                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
                firstRun = settings.getLong("timeClick", 0);
                if (firstRun > 0 ) {
                    time = System.currentTimeMillis();
                    // The stored value is taken as epoch milliseconds, and the integer division
                    // truncates to whole seconds. Example: a click stored 10,000 ms ago gives 10,
                    // so the plain icon is shown; 30,000 ms ago gives 30, so the dot icon is shown
                    // and the key is removed.
                    longTime = (time - firstRun) / 1000;
                    Log.d("asfwefasdf", "longTime "+longTime);
                }

                // shortly after a click the plain icon is shown, otherwise the one with the dot
                if (longTime < 24 && firstRun != 0) {
                    // A stored time ahead of the clock makes longTime negative, which also passes
                    // the under-24 test and shows the plain icon.
                    Drawable icon_to_set;
                    if(mTheme.getId().equals("2fbea491-15f6-4b40-white-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_themes_white);
                    else if (mTheme.getId().equals("2fbea491-15f6-4b40-white-2-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_themes_white);
                    else if (mTheme.getId().equals("2fbea491-15f6-4b40-white-1-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_themes_white);
                    else if (mTheme.getId().equals("2fbea491-15f6-4b40-3-9259-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_themes);
                    else if (mTheme.getId().equals("2fbea491-15f6-4b40-purple-9259-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_themes);
                    else if (mTheme.getId().equals("2fbea491-15f6-4b40-black-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_themes_black);
                    else if (mTheme.getId().equals("2fbea491-15f6-4b40-black-neon-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_themes_black);
                    else if (mTheme.getId().equals("2fbea491-15f6-4b40-black3-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_themes_black);
                    else
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_themes_default);

                    return icon_to_set;
                } else {
                    // This runs on every build that shows the dot icon. apply() writes in the
                    // background, so the build does not wait on the disk.
                    settings.edit().remove("timeClick").apply();
                    // Once the key is removed, the next build reads 0 and keeps showing the dot
                    // icon until "timeClick" is written again.
                    Drawable icon_to_set;
                    if(mTheme.getId().equals("2fbea491-15f6-4b40-white-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_themes_white_dot);
                    else if (mTheme.getId().equals("2fbea491-15f6-4b40-white-2-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_themes_white_dot);
                    else if (mTheme.getId().equals("2fbea491-15f6-4b40-white-1-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_themes_white_dot);
                    else if (mTheme.getId().equals("2fbea491-15f6-4b40-3-9259-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_themes_dot);
                    else if (mTheme.getId().equals("2fbea491-15f6-4b40-purple-9259-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_themes_dot);
                    else if (mTheme.getId().equals("2fbea491-15f6-4b40-black-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_themes_black_dot);
                    else if (mTheme.getId().equals("2fbea491-15f6-4b40-black-neon-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_themes_black_dot);
                    else if (mTheme.getId().equals("2fbea491-15f6-4b40-black3-06e21d9dba95"))
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_themes_black_dot);
                    else
                        icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_themes_default_dot);

                    return icon_to_set;
                }

            }
        } else if (keyKode == -302){
            // emoji tab
            Context ctx = mTheme.getPackageContext();
            if (ctx == null)
                return null;

            try {
                int res = getResourceId(mTheme.getPackageContext(), "tab_ic_emoji", "drawable", mTheme.getPackageName());
                if (res > 0) {
                    return mTheme.getPackageContext().getResources().getDrawable(res);
                } else {
                    return ContextCompat.getDrawable(ctx, mDrawableResourceId);
                }
            } catch (Exception e) {
                // Same theme-id table as the other tabs, mapped to the emoji drawables; unknown
                // ids fall to ic_emoji_default.
                Drawable icon_to_set;
                if(mTheme.getId().equals("2fbea491-15f6-4b40-white-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_emoji_white);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-white-2-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_emoji_white2);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-white-1-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_emoji_white2);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-3-9259-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_emoji2);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-purple-9259-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_emoji2);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-black-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_emoji_black);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-black-neon-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_emoji_black2);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-black3-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_emoji_black2);
                else
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_emoji_default);

                return icon_to_set;

            }

        } else if (keyKode == -303) {
            // microphone quick tab
            Context ctx = mTheme.getPackageContext();
            if (ctx == null)
                return null;

            try {
                int res = getResourceId(mTheme.getPackageContext(), "tab_ic_mic_quick_tabs", "drawable", mTheme.getPackageName());
                if (res > 0) {
                    return mTheme.getPackageContext().getResources().getDrawable(res);
                } else {
                    return ContextCompat.getDrawable(ctx, mDrawableResourceId);
                }
            } catch (Exception e) {
                // Theme-id table for the microphone icons, with the same shared mappings and
                // default as the other tabs.
                Drawable icon_to_set;
                if(mTheme.getId().equals("2fbea491-15f6-4b40-white-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_mic_quick_tabs_white);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-white-2-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_mic_quick_tabs_white2);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-white-1-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_mic_quick_tabs_white2);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-3-9259-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_mic_quick_tabs2);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-purple-9259-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_mic_quick_tabs2);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-black-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_mic_quick_tabs_black);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-black-neon-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_mic_quick_tabs_black2);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-black3-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_mic_quick_tabs_black2);
                else
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_mic_quick_tabs_default);

                return icon_to_set;

            }
        }  else if (keyKode == -301) {
            // numbers tab
            Context ctx = mTheme.getPackageContext();
            if (ctx == null)
                return null;

            try {
                int res = getResourceId(mTheme.getPackageContext(), "tab_ic_num", "drawable", mTheme.getPackageName());
                if (res > 0) {
                    return mTheme.getPackageContext().getResources().getDrawable(res);
                } else {
                    return ContextCompat.getDrawable(ctx, mDrawableResourceId);
                }
            } catch (Exception e) {
                // Only this branch logs the exception message before falling back; the other tabs
                // fall back silently.
                Log.e("drawableBuilder", ""+e.getMessage());
                Drawable icon_to_set;
                // The white-1 and white-2 ids are tested in a different order than in the other
                // tabs, but both map to ic_num_white2, so the result is the same.
                if(mTheme.getId().equals("2fbea491-15f6-4b40-white-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_num_white);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-white-1-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_num_white2);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-white-2-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_num_white2);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-3-9259-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_num2);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-purple-9259-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_num2);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-black-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_num_black);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-black-neon-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_num_black2);
                else if (mTheme.getId().equals("2fbea491-15f6-4b40-black3-06e21d9dba95"))
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_num_black2);
                else
                    icon_to_set = ContextCompat.getDrawable(context, R.drawable.ic_num_default);


                return icon_to_set;

            }

        } else {
            // Keys without a tab code skip the name lookup and have no try block. A 0 or unknown
            // resource id therefore throws out of buildDrawable instead of returning a fallback.
            Context ctx = mTheme.getPackageContext();
            if (ctx == null)
                return null;

            return ContextCompat.getDrawable(ctx, mDrawableResourceId);
        }
    }

    /**
     * With a non-null array, reads the resource id at the given index; 0 means the attribute is
     * absent or holds no resource reference and is rejected with IllegalArgumentException. A null
     * array yields id 0, leaving the tab branches to the named lookup and their fallbacks. The
     * array is only read; recycling it stays with the caller.
     */
    public static DrawableBuilder build(KeyboardTheme theme, TypedArray remoteTypedArray, int localTypedArrayIndex, final int kode, Context c) {
        if (remoteTypedArray != null) {
            int drawableRes = remoteTypedArray.getResourceId(localTypedArrayIndex, 0);
            if (drawableRes == 0)
                throw new IllegalArgumentException("No resource ID was found at index " + localTypedArrayIndex);

            return new DrawableBuilder(theme, drawableRes, kode, c);
        } else {
            return new DrawableBuilder(theme, 0, kode, c);
        }
    }

    /**
     * getIdentifier returns 0 when nothing matches; any exception, such as from a null context, is
     * printed and turned into -1. Callers test res > 0, so both outcomes count as not found.
     */
    public static int getResourceId(Context context, String name, String resType, String pkgName)  {

        try {
            return context.getResources().getIdentifier(name, resType, pkgName);

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Asks the package manager with flags 0 and treats NameNotFoundException as not installed;
     * other exceptions are not caught. The VIP fallback calls this several times per build, once
     * for each condition it evaluates.
     */
    public  boolean isPackageInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, 0);

            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }
}
