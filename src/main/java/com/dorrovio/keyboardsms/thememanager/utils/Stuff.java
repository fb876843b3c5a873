/*
 * Static helpers for a theme-browsing Android app that open store pages and links, restyle the
 * status bar, post notifications, confirm uninstalls and start theme previews. VIP status and
 * keyboard activation are kept only in static fields, so they start as false in every new process.
 * Longer-lived state sits in the default SharedPreferences: per-id "agree" flags and the show-once
 * flags "onetime", "onetimeRate" and "before_mother". The exclusive-package set is read through
 * Prefs. updateDefaultTheme combines package install times, checkHiddenPremFlag and the activity's
 * VIP field to decide whether to store the newest installed theme as the keyboard theme. The
 * preview helpers need the caller to be an ActivityMain, or the cast throws.
 */
package com.dorrovio.keyboardsms.thememanager.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.SharedPreferencesCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RemoteViews;

import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Launchers;
import com.dorrovio.keyboardsms.thememanager.retrofit.mock.LiveWall;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.dorrovio.keyboardsms.thememanager.theme.KeyboardTheme;
import com.dorrovio.keyboardsms.thememanager.theme.KeyboardThemeFactory;
import com.caldevo.android.velnenor.MainApplication;
import com.pixplicity.easyprefs.library.Prefs;
import com.talnerix.keyboardplus.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import module.themejunky.com.tj_gae.Module_GoogleAnalyticsEvents;

public class Stuff {

    /**
     * Memory only and never persisted. updateDefaultTheme does not read it and checks
     * ActivityMainBase.isUserVip instead.
     */
    private static boolean is_user_vip = false;
    private static boolean is_keyboard_activated = false;

    public static boolean get_user_vip() {
        return is_user_vip;
    }

    public static void set_user_vip(boolean is_vip) {
        is_user_vip = is_vip;
    }

    public static boolean get_keyboard_status() {
        return is_keyboard_activated;
    }

    /**
     * The context argument is unused; the call only updates the static flag and logs the new
     * value.
     */
    public static void set_keyboard_status(boolean status, Context context) {
        is_keyboard_activated = status;
        Log.d("MessageNotification", "set_keyboard_status " + status);
    }

    /**
     * Keeps the text after the only '=' once "&hl=en" has been removed. For example
     * "...details?id=com.x.y&hl=en" becomes "com.x.y". With no '=' or with several (extra query
     * parameters), the result is the empty string. If the value holds exactly one space, only the
     * part before it is returned, so "com.x.y extra" gives "com.x.y".
     */
    public static String getPackageNameFromAllUrl(String allUrl) {
        String PackageName = "", lastFilter = "";
        allUrl = allUrl.replace("&hl=en", "");
        if (allUrl.split("=").length == 2) {
            PackageName = allUrl.split("=")[1];
        }
        if (PackageName.split(" ").length == 2) {
            lastFilter = PackageName.split(" ")[0];
        } else
            lastFilter = PackageName;
        return lastFilter;
    }




       /**
        * Tries the market: scheme first so an installed store app handles it.
        * ActivityNotFoundException means no app claims that scheme, and the same id is then opened
        * as an https web page.
        */
       public static void marketGooglePlayRedirect(Context context, String PackageName){
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PackageName)));
            Log.d("sms_market","market://details?id=" + PackageName);

        } catch (ActivityNotFoundException anfe) {
            Log.d("sms_market","https://play.google.com/store/apps/details?id=" + PackageName);
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + PackageName)));
        }

    }

  /**
   * Same two-step launch as marketGooglePlayRedirect, but with a full URL supplied by the caller
   * instead of a package id.
   */
  public static void marketGooglePlayRedirectHome(Context context,String url ){
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            Log.d("sms_market","1: "+url);

        } catch (ActivityNotFoundException anfe) {
            Log.d("sms_market","2: "+url);
            // Nothing opens the link: the chooser says so instead of throwing again.
            context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), null));
        }

    }

    /**
     * Removes a posted notification by id, such as 784512 from sendNotification or 333 from the
     * push helpers.
     */
    public static void cancelNotification(Context context, int notifyId) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(notifyId);

    }

    /**
     * Does nothing below KitKat. Lollipop and later get a transparent status bar drawn by the
     * window, while KitKat gets the translucent flag. The first content child is then told to fit
     * system windows so its content sits below the bar. A status-bar-high ImageView showing the
     * resource is appended to the content root to fill the space behind the bar.
     */
    public static void setStatusBar(Activity activity, int resource) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ViewGroup contentView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ViewGroup mContentView = (ViewGroup) contentView.getChildAt(0);
        mContentView.setFitsSystemWindows(true);
        mContentView.setClipToPadding(true);
        ViewGroup contentView1 = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        // A second child left by an earlier call is removed first, so calling this again replaces
        // the image instead of stacking another one.
        if (contentView1.getChildCount() > 1) {
            contentView1.removeViewAt(1);
        }
        // The height comes from the platform's status_bar_height dimension; if the lookup returns
        // 0, the image gets height 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resourceId != 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
        ImageView view = new ImageView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(params);
        view.setImageResource(resource);

        view.setScaleType(ImageView.ScaleType.MATRIX);
        contentView1.addView(view);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.background_action_button));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the try block and overrides the colour set there, so on Lollipop and later
        // the navigation bar ends up black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, com.kplayout2019.R.color.black));
        }
    }

    /**
     * The key is "agree" followed by the id; an id never set reads as false.
     */
    public static boolean getAgree(Context ctx, String id) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("agree" + id, false);
    }

    public static void setAgree(Context ctx, String id, boolean b) {
        // apply() updates the in-memory preferences at once and writes to disk later, so a
        // following getAgree already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("agree" + id, b).apply();
    }

    /**
     * A tap opens ActivityMain with extra task=tutorial. CLEAR_TOP together with SINGLE_TOP reuses
     * a running instance rather than stacking a new one. The fixed id 784512 means each call
     * replaces the previous notification.
     */
    public static void sendNotification(String title, String msg, Activity activity) {

        Intent intent = new Intent();
        intent.setClass(activity, ActivityMain.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("task", "tutorial");

        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, 0);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setWhen(System.currentTimeMillis())
                .setContentText(msg).setAutoCancel(true);

        mBuilder.setContentIntent(pendingIntent);
        Notification n = mBuilder.build();
        // Adds the lights default to whatever defaults the builder already set.
        n.defaults |= Notification.DEFAULT_LIGHTS;
        nm.notify(784512, n);
    }

    /**
     * Has no fallback: if no app handles the URI, ActivityNotFoundException reaches the caller.
     */
    public static void goMarket(Activity activity, String market) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(market));
        activity.startActivity(intent);
    }

    /**
     * Asks for confirmation first; the negative button only closes the dialog. Yes starts the
     * system uninstall for "package:" + pkgName, and the outcome arrives in the activity's
     * onActivityResult under request_code.
     */
    public static void uninstall(final Activity activity, final String pkgName, final int request_code) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(null)
                .setMessage(activity.getString(R.string.remove_theme_title))
                .setNegativeButton(R.string.remove_theme_no,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }


                        })
                .setPositiveButton(R.string.remove_theme_yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri packageUri = Uri.parse("package:" + pkgName);
                                Intent uninstallIntent =
                                        new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
                                activity.startActivityForResult(uninstallIntent, request_code);
                            }


                        }).show();

    }

    /**
     * true makes the group visible; false uses GONE, so it also gives up its layout space.
     */
    private static void radioGrupTwo(RadioGroup RadioGroupTwo, Boolean status) {
        if (status)
            RadioGroupTwo.setVisibility(View.VISIBLE);
        else
            RadioGroupTwo.setVisibility(View.GONE);
    }

    /**
     * Each preview helper casts to ActivityMain, closes the on-screen keyboard by clicking
     * floatingButton while isKeyBoardOpen is set, and then passes the item to a new IntentStarter.
     */
    public static void previewTheme(GetThemesListingItem item, Activity activity) {
        ActivityMain activityMain = (ActivityMain) activity;
        if (activityMain.isKeyBoardOpen)
            activityMain.floatingButton.performClick();
        new IntentStarter().showKeyboardThemePreview(activity, item);


    }

    /**
     * Same close-keyboard-then-preview steps, opening the SMS preview.
     */
    public static void previewThemeSms(GetThemesListingItem item, Activity activity) {
        ActivityMain activityMain = (ActivityMain) activity;
        if (activityMain.isKeyBoardOpen)
            activityMain.floatingButton.performClick();
        new IntentStarter().showSmsPreview(activity, item);


    }

    /**
     * Same steps for a live-wallpaper item, opening the lockers preview.
     */
    public static void previewThemeLockers(LiveWall lw, Activity activity) {
        ActivityMain activityMain = (ActivityMain) activity;
        if (activityMain.isKeyBoardOpen)
            activityMain.floatingButton.performClick();


        new IntentStarter().showLockersPreview(activity, lw);


    }

    /**
     * Same steps for a launcher item.
     */
    public static void previewThemeLaunchers(Launchers launcher, Activity activity) {
        ActivityMain activityMain = (ActivityMain) activity;
        if (activityMain.isKeyBoardOpen)
            activityMain.floatingButton.performClick();


        new IntentStarter().showLaunchersPreview(activity, launcher);


    }

    /**
     * Same steps, opening the Best 2017 keyboard preview.
     */
    public static void previewThemeBest2017(GetThemesListingItem item, Activity activity) {
        ActivityMain activityMain = (ActivityMain) activity;
        if (activityMain.isKeyBoardOpen)
            activityMain.floatingButton.performClick();
        new IntentStarter().showKeyboardBest2017Preview(activity, item);
    }

    /**
     * The only preview helper that accepts a null activity, in which case it does nothing. The
     * preview is chosen by a key string rather than an item.
     */
    public static void previewThemePromo(Activity activity, String key) {
        if(activity!=null){
            ActivityMain activityMain = (ActivityMain) activity;
            if (activityMain.isKeyBoardOpen)
                activityMain.floatingButton.performClick();
            new IntentStarter().showKeyboardThemePreviewPromo(activity, key);
        }


    }


    /**
     * The body runs until "before_mother" is stored as true. The current theme key is read with
     * "nulls" as the default when unset. The installed theme with the latest firstInstallTime,
     * other than the one excluded by name, becomes the candidate.
     */
    public static void updateDefaultTheme(Activity activity) {
        try {

            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
            Boolean skipMessage = settings.getBoolean("before_mother", false);
            String t_before_install = PreferenceManager.getDefaultSharedPreferences(activity).getString(activity.getResources().getString(R.string.settings_key_keyboard_theme_key), "nulls");
            Log.d("instalates"," instalata deja : " + t_before_install);



            if (!skipMessage) {
                // 999 stands for "no candidate found" and is checked after the loop.
                int indice = 999;

                // Starting at 0 lets any real install time win. The strict comparison keeps the
                // earlier index when two install times are equal.
                Long tms           = Long.valueOf(0);

                PackageManager pm = activity.getPackageManager();
                List<KeyboardTheme> installedThemeList = KeyboardThemeFactory.getAllAvailableThemes(activity);

                // pick the most recently installed theme other than the app itself
                for (int i = 0; i < installedThemeList.size(); i++) {
                    // If getPackageInfo throws NameNotFoundException, the catch skips everything
                    // after it, including storing before_mother, so the whole check runs again on
                    // the next call.
                    if (!installedThemeList.get(i).getPackageName().equals("com.talnerix.keyboardplus") && tms < pm.getPackageInfo(installedThemeList.get(i).getPackageName(), 0).firstInstallTime) {
                        tms = pm.getPackageInfo(installedThemeList.get(i).getPackageName(), 0).firstInstallTime;
                        indice = i;
                    }
                }
                if(indice!=999) {
                    Log.d("instalates", "Ultima instalata : " + installedThemeList.get(indice).getPackageName() + "/" + installedThemeList.get(indice).getName());
                    Log.d("instalates", "Ultima verificare : " + t_before_install);

                    // The current value is replaced only when it equals one of these two fixed ids
                    // or is the "nulls" default; any other stored theme is left as it is.
                    if (t_before_install.equals("2fbea491-15f6-4b40-9259-06e21d9dba95")
                            || t_before_install.equals("2fbea491-15f6-4b40-black-06e21d9dba95")
                            || t_before_install.equals("nulls")

                            )

                    {
                        // Other activity types store nothing, but before_mother is still set
                        // below.
                        if (activity instanceof ActivityMainBase) {
                            boolean tema_premium = false;
                            ArrayList<String> packageListVirtualVip = new ArrayList<String>();
                            packageListVirtualVip.addAll(Prefs.getOrderedStringSet("exclusive_theme_packages", new HashSet<String>()));
                            // A theme counts as premium if its package is in the
                            // exclusive_theme_packages set or if it declares the hidden premflag
                            // resource.
                            if (packageListVirtualVip.contains(installedThemeList.get(indice).getPackageName()) || Stuff.checkHiddenPremFlag(installedThemeList.get(indice).getPackageName(), activity)) {
                                tema_premium = true;
                            }

                            Log.d("instalates", "STATUS : " + tema_premium + "/" + !((ActivityMainBase) activity).isUserVip);

                            // A premium candidate is stored only when the activity's isUserVip is
                            // true; a non-premium one is always stored.
                            if (tema_premium && !((ActivityMainBase) activity).isUserVip)
                                Log.d("instalates", "user VIP : NE-SETAT");
                            else {
                                Log.d("instalates", "TEMA OK SETAT");
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                                // Stores the theme's id, not its package name, under the
                                // keyboard-theme key.
                                editor.putString(activity.getResources().getString(R.string.settings_key_keyboard_theme_key), installedThemeList.get(indice).getId());
                                SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
                            }



                        }


                    } else {
                        Log.d("instalates", "nu setat");
                    }
                }else{
                    Log.d("instalates", "Ultima instalata : NU ");
                }


                // Marks the check as done whether or not a theme was stored.
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("before_mother", true);
                SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);

            }
        }catch(PackageManager.NameNotFoundException es){
            es.printStackTrace();
        }

    }

    /**
     * Loads the other package's resources and looks up the name built from R.string.premflag
     * formatted with pkgName. With null type and package arguments, getIdentifier expects a fully
     * qualified "package:type/entry" name. Only whether the resource exists matters, not its
     * value. A package that is not installed raises NameNotFoundException and gives false.
     */
    public static boolean checkHiddenPremFlag(String pkgName, Context context) {
        boolean premiumStatus = false;
        try {
            Resources resources = null;
            if (context != null) resources = context.getPackageManager().getResourcesForApplication(pkgName);

            int boolResId = resources.getIdentifier(context.getString(R.string.premflag, pkgName), null, null);
            Log.i("KPLusIntsllTM", "Resource found: " + boolResId);
            if (boolResId != 0) {
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.i("KPLusIntsllTM", "Resource ERROR " + e.getLocalizedMessage());
            return false;
        }

    }



    /**
     * Stores a boolean in the default preferences using apply(), so the disk write happens in the
     * background.
     */
    public static void putSharedPreference(Activity activity, String name, Boolean flag ) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = PreferenceManager.getDefaultSharedPreferences(activity);
        editor   = settings.edit();
        editor.putBoolean(name, flag);
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    /**
     * Shows at most once per install: "onetime" is checked when the call is scheduled and set only
     * after the notification is posted. Two calls made before the first delay ends can therefore
     * both pass the check.
     */
    public static void showPushNotification(final Integer ms, final Boolean PusNotificationExpandable, final Activity activity, final String title, final String textContent, final Intent intent) {
        //if onetime exists it means we showed it already
        if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("onetime", false)) {
            // new Handler() binds to the calling thread's Looper, so this must be called from a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.banner_live_wallpapers3);

                    NotificationManager mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

                    RemoteViews remoteView = new RemoteViews(activity.getPackageName(), R.layout.notification_type0);

                    // Android O and later need a channel before posting. Creating a channel that
                    // already exists keeps the user's settings for it, so repeating this on each
                    // post does not reset them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
                        mNotificationManager.createNotificationChannel(channel);
                    }

                    // The channel id here must match the one created above, or the notification is
                    // not shown on Android O and later.
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity, "channel-01")
                            .setSmallIcon(R.drawable.icon_push_notification)
                            .setContentTitle(title)
                            .setContentText(textContent)
                            .setContent(remoteView)
                            .setLargeIcon(bitmap)
                            .setAutoCancel(true);



                    // if the notification is expandable
                    if (PusNotificationExpandable) {
                        // When expanded, the banner is shown as a big picture, and
                        // bigLargeIcon(null) hides the large icon in that view.
                        mBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(bitmap)
                                .bigLargeIcon(null));
                    }
                    // show heads-up notification in Lollipop
                    mBuilder.setPriority(Notification.PRIORITY_MAX);

                    Notification notification = mBuilder.build();

                    // pass the Intent that should be fired when the user interacts with the notification
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(activity);
                    // Marks the caller's intent so the opened screen can tell the tap came from
                    // this notification; the caller's Intent object itself is changed.
                    intent.putExtra("fromPNLiveWallpaper", true);
                    stackBuilder.addNextIntent(intent);
                    // FLAG_UPDATE_CURRENT puts the new extras into an already existing matching
                    // PendingIntent instead of keeping the old ones.
                    PendingIntent resultPendingIntent   = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(resultPendingIntent);
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;


                    // Built again here because the content intent was set after the first build().
                    // Id 333 is shared with the rate notification, so whichever is posted later
                    // replaces the other.
                    mNotificationManager.notify(333, mBuilder.build());

                    // Recorded only after posting, which marks the notification as shown.
                    Stuff.putSharedPreference(activity,"onetime",true);

                }

            }, ms.intValue());
        }

    }

    /**
     * Same delayed, show-once scheme, keyed on "onetimeRate", with no custom layout and no
     * big-picture style.
     */
    public static void showPushNotificationRate( final Integer ms, final Activity activity, final String title, final String textContent, final Intent intent, final Module_GoogleAnalyticsEvents mGae) {
        //if onetimeRate exists it means we showed it already
        if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("onetimeRate", false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), com.kplayout2019.R.drawable.ic_best_keyboard);

                    NotificationManager mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
                        mNotificationManager.createNotificationChannel(channel);
                    }

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity, "channel-01")
                            .setSmallIcon(R.drawable.icon_push_notification)
                            .setContentTitle(title)
                            .setContentText(textContent)
                            .setLargeIcon(bitmap)
                            .setAutoCancel(true);

                    // show heads-up notification in Lollipop
                    mBuilder.setPriority(Notification.PRIORITY_MAX);

                    Notification notification = mBuilder.build();

                    // pass the Intent that should be fired when the user interacts with the notification
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(activity);
                    // The extra marks the intent as coming from the rate notification. The next
                    // line records an analytics event through MainApplication when the
                    // notification fires, not when it is scheduled.
                    intent.putExtra("fromPNRATE", true);
                    ((MainApplication) activity.getApplication()).setEvents(mGae,"FE-PushNotification", "Rate Live", "Showed rate push notification");

                    stackBuilder.addNextIntent(intent);
                    PendingIntent resultPendingIntent   = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(resultPendingIntent);
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;


                    // Rebuilt so the content intent is included; it shares id 333 with
                    // showPushNotification.
                    mNotificationManager.notify(333, mBuilder.build());

                    // Set only when the runnable has run, so a call whose delay never completes
                    // leaves the flag unset.
                    Stuff.putSharedPreference(activity,"onetimeRate",true);



                }

            }, ms.intValue());
        }

    }



}
