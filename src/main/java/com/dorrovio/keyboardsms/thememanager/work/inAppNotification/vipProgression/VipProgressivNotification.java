/*
 * Shows one of three staged promotional notifications that open the VIP purchase screen, but only
 * to users who own no subscription. Constructing an instance starts a BillingProcessor with the
 * instance as its handler. When billing reports it is ready, onBillingInitialized lists owned
 * subscriptions and, if there are none, sendNotification picks layout and text by stage number,
 * records the matching stage_N_complete preference and posts the notification. The Stage workers
 * read those same preferences to skip stages already shown.
 */
package com.dorrovio.keyboardsms.thememanager.work.inAppNotification.vipProgression;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.iap.vip.activities.VIPPurchaseActivity;

import java.util.List;

public class VipProgressivNotification implements BillingProcessor.IBillingHandler {
    /*
     * in clasa aceasta vom verifica daca exista abonamte aerival daca exista nu se va face upgradarea
     * iar daca persoana nu are se va face afisarea la notifcatie in functie de no stage
     *
     *
     * */
    private Integer mNoStage;
    private Context mContext;
    private BillingProcessor bp;

    //constructor
    VipProgressivNotification(Context context, Integer noStage) {
        this.mContext = context;
        this.mNoStage = noStage;
        // init runs after both fields are set, because the processor needs mContext and the later
        // callback reads mNoStage.
        this.init();

    }

    private void init() {
        // The license key comes from a string resource; passing this registers the instance for
        // onBillingInitialized and the other handler callbacks.
        bp = new BillingProcessor(mContext, mContext.getString(R.string.iap_license_key), this);


    }

    /**
     * Each stage branch is independent; a stage number other than 1, 2 or 3 leaves both views
     * null, so nothing is posted and no flag is written.
     */
    private void sendNotification() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        RemoteViews contentView = null;
        RemoteViews contentViewBig = null;
        String contentTextDescription = "";
        String contentTextTittle = "";

        if (mNoStage == 1) {
            contentView = new RemoteViews(mContext.getPackageName(), R.layout.vip_progress_stage_1);
            contentViewBig = new RemoteViews(mContext.getPackageName(), R.layout.vip_progress_stage_1);
            contentTextTittle = "Be a VIP member!";
            contentTextDescription = "Get rid of annoying ads and get access to exclusive content!";
            // The flag is applied as soon as the stage is chosen, before posting, so a failure
            // while posting still marks the stage as done.
            editor.putBoolean("stage_1_complete", true).apply();
        }

        if (mNoStage == 2) {
            contentView = new RemoteViews(mContext.getPackageName(), R.layout.vip_progress_stage_2);
            contentViewBig = new RemoteViews(mContext.getPackageName(), R.layout.vip_progress_stage_2);
            contentTextTittle = "Limited time offer for VIP!";
            contentTextDescription = "Get your discount today.";
            editor.putBoolean("stage_2_complete", true).apply();
        }

        if (mNoStage == 3) {
            contentView = new RemoteViews(mContext.getPackageName(), R.layout.vip_progress_stage_3);
            contentViewBig = new RemoteViews(mContext.getPackageName(), R.layout.vip_progress_stage_3);
            contentTextTittle = "Special discount!";
            contentTextDescription = "Get VIP access at an amazing price.";
            editor.putBoolean("stage_3_complete", true).apply();
        }


        if (contentView != null && contentViewBig != null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext.getApplicationContext(), "VIP Promotions");
            Intent intent = new Intent(mContext.getApplicationContext(), VIPPurchaseActivity.class);
            // The extra is stage_1, stage_2 or stage_3, built from mNoStage, and goes to
            // VIPPurchaseActivity with the tap.
            intent.putExtra("discount", "stage_" + mNoStage);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 2000 with FLAG_UPDATE_CURRENT makes all stages share one PendingIntent,
            // so the newest stage's extra replaces an older one's.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 2000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            builder.setContentTitle(contentTextTittle);
            builder.setContentText(contentTextDescription);
            builder.setSmallIcon(R.drawable.icon_push_notification);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            builder.setCustomContentView(contentView);
            builder.setCustomBigContentView(contentViewBig);
            builder.setAutoCancel(true);
            builder.setTimeoutAfter(-1);
            NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26; creating a channel whose id already
            // exists does not add a second one, so doing it on every notification is allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //versiunea lui android oreo
                NotificationChannel notificationChannel = new NotificationChannel("VIP Promotions", "VIP Promotions", NotificationManager.IMPORTANCE_DEFAULT); // Setup notification channel
                nm.createNotificationChannel(notificationChannel);
                builder.setChannelId("VIP Promotions");


            }
            // Id 2000 is shared by all stages, so a later stage replaces an earlier notification
            // still on screen.
            nm.notify(2000, builder.build());


        }
    }

    @Override
    public void onBillingInitialized() {
        if (bp != null) {
            // Any owned subscription suppresses the notification and leaves the stage flag unset,
            // so the worker checks again on its next run.
            List<String> oesList = bp.listOwnedSubscriptions();
            //daca nu exista vip
            if (oesList.size() == 0) {
                try {
                    // Exceptions from building or posting are caught here, so the billing callback
                    // always returns normally.
                    sendNotification();
                } catch (Exception e) {

                }

            }

        }
    }

    /**
     * Purchase, restore and error callbacks do nothing; only initialization drives this class.
     */
    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

    }
}
