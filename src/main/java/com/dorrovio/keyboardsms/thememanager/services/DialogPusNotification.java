/*
 * Handles a push notification's extras as soon as it is constructed, reading them from the
 * activity's launching intent. An update-type notification opens its link straight away.
 * Otherwise, a popup image URL shows a dialog with the image, the message text, a cancel button
 * and a download button. Every click records an analytics event twice, through
 * MainApplication.setEvents and through mGAE.getEvents. startPlayStore turns a Play Store link
 * into a market intent and falls back to the web page.
 */
package com.dorrovio.keyboardsms.thememanager.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;

import module.themejunky.com.tj_gae.Module_GoogleAnalyticsEvents;

public class DialogPusNotification {
    /**
     * Static, so it is shared by every instance. It is set once the popup is shown and is never
     * cleared in this class.
     */
    public static boolean isShowDialog = false;
    private CardView container;

    public DialogPusNotification(Activity activity, Module_GoogleAnalyticsEvents mGAE){
        // Only the presence of the pushNotification extra is checked here; its boolean value
        // matters only for the analytics at the end.
        if (activity.getIntent() != null && activity.getIntent().hasExtra("pushNotification")){
            boolean pushNotification =  activity.getIntent().getBooleanExtra("pushNotification", false);
            String popup =  activity.getIntent().getStringExtra("popup");
            String message =  activity.getIntent().getStringExtra("message");
            final String bannerLink =  activity.getIntent().getStringExtra("url");
            final String type =  activity.getIntent().getStringExtra("type");
            Log.d("MessageNotification", "type " + type);
            // Update notifications skip the dialog entirely. In this branch the url extra must be
            // present, because contains would fail on null.
            if ("type_update".equals(type)){
                Log.d("MessageNotification", "redirect user directly to google play");
                // Play Store links go through the package-name path; any other link opens as a
                // plain VIEW intent.
                if (bannerLink.contains("play.google.com")){
                    startPlayStore(bannerLink, activity);
                } else {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bannerLink)));

                }
            } else if (popup != null){
                // The dialog is built only when a popup image URL is present, and Glide loads that
                // URL into the banner.
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LayoutInflater inflater = LayoutInflater.from(activity);
                View dialogLayout = inflater.inflate(R.layout.notification_popup, null);
                ImageView bannerImage = dialogLayout.findViewById(R.id.bannerImage);
                TextView bannerText = dialogLayout.findViewById(R.id.bannerText);
                LinearLayout bCancel = dialogLayout.findViewById(R.id.btnCancel);
                Button bDownload = dialogLayout.findViewById(R.id.btnDownload);
                builder.setView(dialogLayout);
                Glide.with(activity).load(popup).into(bannerImage);
                bannerText.setText(message);
                // show both creates and displays the dialog. The listeners below are attached
                // afterwards so that each one can cancel this exact instance.
                final AlertDialog dialog = builder.show();
                bCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MainApplication)activity.getApplication()).setEvents(mGAE, "FE-PushNotification", type, "Clicks on cancel button");
                        mGAE.getEvents("PushNotification", type, "Clicks on cancel button");
                        dialog.cancel();
                    }
                });
                bDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MainApplication)activity.getApplication()).setEvents(mGAE, "FE-PushNotification", type, "Clicks on download button "+bannerLink);
                        mGAE.getEvents("PushNotification", type, "Clicks on download button "+bannerLink);
                        com.talnerix.keyboardplus.utils.Log.d("PushNotification", bannerLink + " from " + ActivityMainBase.user_pref_menu_type);
                        if (bannerLink.contains("play.google.com")){
                            startPlayStore(bannerLink, activity);
                        } else {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bannerLink)));

                        }
                        dialog.cancel();
                    }
                });

                // Unlike the download button, the image click always takes the Play Store path,
                // whatever host the link has.
                bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startPlayStore(bannerLink, activity);
                        ((MainApplication)activity.getApplication()).setEvents(mGAE, "FE-PushNotification", type, "Clicks on image dialog");
                        mGAE.getEvents("PushNotification", type, "Clicks on image dialog");
                        dialog.cancel();
                    }
                });
                isShowDialog = true;
            }
            // This runs after either branch, and also when neither branch matched, so the
            // banner-click event is logged for every push launch flagged true.
            if (pushNotification){
                ((MainApplication)activity.getApplication()).setEvents(mGAE, "FE-PushNotification", type, "Clicks on image banner");
                mGAE.getEvents("PushNotification", type, "Clicks on image banner");
                Log.d("testPushnot", "Clicks on image banner: "+type);
            }
        }
    }

    private void startPlayStore(String bannerLink, Context context){
        // The package name is the text after '=' only when the link splits into exactly two
        // pieces. For example, "?id=abc" yields "abc", while "?id=abc&hl=en" splits into three
        // pieces and yields an empty name.
        final String packageName =  bannerLink.split("=").length == 2 ? bannerLink.split("=")[1] : "";
        final Uri marketUri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, marketUri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // NEW_TASK is needed because the method accepts any Context, and starting an activity from
        // a non-activity context requires it.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // When no app handles the market scheme, the same package name is opened on the Play
            // Store website.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
