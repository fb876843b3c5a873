/*
 * Turns incoming push data messages into on-device notifications, unless a message answers a
 * pending purchase, in which case the purchase is consumed instead. onMessageReceived logs the
 * payload, checks the purchase order id, and passes the data map and its "type" value to
 * handleNow, which picks one builder method per type. Most builders fill a custom RemoteViews
 * layout, attach a tap intent that opens an activity with the payload as extras, and post to the
 * main looper. There Glide loads an image into a NotificationTarget that re-posts the same
 * notification. Most of them share notification id 333 and request code 333, so a newer
 * notification replaces an older one.
 */
package com.dorrovio.keyboardsms.thememanager.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorrovio.keyboardsms.thememanager.receivers.RateNotificationReceiver;
import com.dorrovio.keyboardsms.thememanager.screens.activity.CustomKeyboard.ConsumePurchase;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.utils.Stuff;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.iap.vip.activities.VIPKeyboardPlusActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

/**
 * FCM service entry point; all state lives in locals, so every message is handled independently of
 * earlier ones.
 */
public class ThemesFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Log tag used only by onMessageReceived; the builder methods log under their own literal
     * tags.
     */
    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        //show notification
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0 && null != remoteMessage.getData()) {

            // Logs every key the builders may read; a key absent from the payload prints as null.
            Log.d(TAG, "------------------------------------------\nMessage Notification Body: " + "banner " + remoteMessage.getData().get("banner"));
            Log.d(TAG, "Message Notification Body: " + "icon_small " + remoteMessage.getData().get("icon_small"));
            Log.d(TAG, "Message Notification Body: " + "icon " + remoteMessage.getData().get("icon"));
            Log.d(TAG, "Message Notification Body: " + "message " + remoteMessage.getData().get("message"));
            Log.d(TAG, "Message Notification Body: " + "title " + remoteMessage.getData().get("title"));
            Log.d(TAG, "Message Notification Body: " + "url " + remoteMessage.getData().get("url"));
            Log.d(TAG, "Message Notification Body: " + "popup " + remoteMessage.getData().get("popup"));
            Log.d(TAG, "Message Notification Body: " + "sound " + remoteMessage.getData().get("sound"));
            Log.d(TAG, "Message Notification Body: " + "version " + remoteMessage.getData().get("version"));
            Log.d(TAG, "Message Notification Body: " + "type " + remoteMessage.getData().get("type"));

            //if response of upgrade
            ConsumePurchase mConsumePurchase = new ConsumePurchase(getApplicationContext());
            //check if this message (coming from Firebase) refers to the pending order id
            if (mConsumePurchase.orderId != null) {
                //this is response of receipt of upgrade
                if (String.valueOf(remoteMessage.getData().get("message")).contains(mConsumePurchase.orderId)){
                    // Purchase handling takes priority. While ConsumePurchase reports a non-null
                    // orderId, no notification is built for any message. A purchase is consumed
                    // only when the message text includes the order id.
                    mConsumePurchase.consumePurchase();
                }
            }
            else {
                // A missing type becomes the literal "null" because a Java switch on a null String
                // throws a NullPointerException; "null" matches no case in handleNow, so nothing
                // is shown.
                String type;
                if (null != remoteMessage.getData().get("type"))
                    type = remoteMessage.getData().get("type");
                else
                    type = "null";

                // The application context is passed on and later handed to Glide and
                // NotificationTarget, which outlive this call.
                handleNow(remoteMessage.getData(), type, getApplicationContext());
            }

        }
    }

    /**
     * Schedule a job using FirebaseJobDispatcher.
     */
    private void scheduleJob() {
        // The GooglePlayDriver backs the dispatcher with Google Play services; no constraints or
        // trigger are set on the job, so the builder's defaults apply.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job myJob = dispatcher.newJobBuilder()
                .setService(ThemesJobService.class)
                .setTag("my-job-tag")
                .build();
        // Schedules ThemesJobService under the fixed tag "my-job-tag"; scheduling again with the
        // same tag targets the same job.
        dispatcher.schedule(myJob);
    }

    /**
     * Show the notification matching the message type.
     */
    private void handleNow(Map<String, String> data, String type, Context context) {

        // Each case reads only the payload keys its builder needs; a type matching no case falls
        // through and nothing is shown.
        switch (type) {
            case "type_image":
                // Boolean.parseBoolean returns true only for "true" in any letter case, so a
                // missing or misspelled "sound" value means silent.
                showImageNotification(data.get("url"), data.get("banner"), data.get("popup"), data.get("title"), data.get("message"), Boolean.parseBoolean(data.get("sound")), context, type);
                break;
            case "type_banner":
                showLargeNotification(data.get("url"), data.get("title"), data.get("message"), data.get("popup"), context, type);
                break;
            case "type_rate":
                showRateNotification(data.get("url"), data.get("title"), data.get("message"), data.get("popup"), context);
                break;
            case "type_normal":
                showStandardNotification(data.get("icon"), data.get("url"), data.get("popup"), data.get("title"), data.get("message"), context);
                break;
            case "type_update":
                // Integer.valueOf throws a NumberFormatException when "version" is missing or not
                // a whole number, which ends handling of this message before any notification is
                // built.
                showUpdateNotification(data.get("icon"), data.get("url"), data.get("popup"), Integer.valueOf(data.get("version")), data.get("title"), data.get("message"), context);
                break;
            case "type_activate":
                showActivateNotification(data.get("icon"), data.get("url"), data.get("title"), data.get("message"), Boolean.parseBoolean(data.get("sound")), context);
                break;
            case "type_activate_redirect":
                showActivateRedirectNotification(data.get("icon"), data.get("banner"), data.get("popup"), data.get("url"), data.get("title"), data.get("message"), Boolean.parseBoolean(data.get("sound")), context);
                break;
            case "type_nonvip":
                showNonVipNotification(data.get("icon"), data.get("url"), data.get("title"), data.get("message"), Boolean.parseBoolean(data.get("sound")), context);
                break;
            case "custom_theme":
                // Note the argument order here: the sound flag comes before the message, unlike
                // the other builders.
                responseOfCustomThemeOrder(data.get("icon"), data.get("url"), data.get("title"), Boolean.parseBoolean(data.get("sound")), data.get("message"), context);
                break;
        }
    }

    //if user send 'order custom theme', send notification what user has custom theme and what response can get
    private void responseOfCustomThemeOrder(String icon, String url, String title, boolean play_sound, String message, Context context) {
        // Layout notification_type6 holds an icon, a title and a subtitle; this method, like the
        // update, non-VIP, activate and standard builders, fills it the same way.
        RemoteViews notificationView = new RemoteViews(getPackageName(), com.talnerix.keyboardplus.R.layout.notification_type6);

        // The transparent drawable holds the icon slot until Glide replaces it with the downloaded
        // bitmap.
        notificationView.setImageViewResource(com.talnerix.keyboardplus.R.id.ivIcon, com.talnerix.keyboardplus.R.drawable.transparent_canvas);
        notificationView.setTextViewText(com.talnerix.keyboardplus.R.id.tvTitle, title);
        notificationView.setTextViewText(com.talnerix.keyboardplus.R.id.tvSubtitle, message);


        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this);
        // Opaque black accent color, given as ARGB hex.
        mNotifyBuilder.setColor(Color.parseColor("#FF000000"));
        if (play_sound)
            mNotifyBuilder.setSound(Uri.parse("android.resource://" + this.getPackageName() + "/raw/notification_sound"));


        mNotifyBuilder.setSmallIcon(com.talnerix.keyboardplus.R.drawable.icon_push_notification)
                .setAutoCancel(true)
                .setContent(notificationView);

        // A tap opens ActivityMain on top of its declared parent stack, so Back leads through the
        // parents rather than out of the app.
        Intent notificationIntent = new Intent(this, ActivityMain.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(ActivityMain.class);
        stackBuilder.addNextIntent(notificationIntent);

        notificationIntent.putExtra("url", url);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("message", message);

        // Request code 333 is shared with most builders, and extras do not count when Android
        // matches pending intents. With FLAG_UPDATE_CURRENT, the newest notification's extras
        // therefore replace those seen by an older one that opens the same activity.
        PendingIntent pIntent = stackBuilder.getPendingIntent(333, PendingIntent.FLAG_UPDATE_CURRENT);
        final NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyBuilder.setAutoCancel(true);
        mNotifyBuilder.setContentIntent(pIntent);
        final Notification mNotification = mNotifyBuilder.build();

        // Plain assignment replaces whatever flags the builder set; FLAG_INSISTENT makes the sound
        // repeat until the user cancels the notification or opens the shade.
        mNotification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
        // Glide's NotificationTarget writes the loaded bitmap into ivIcon of this RemoteViews and
        // then re-posts the same Notification under id 333.
        final NotificationTarget notificationTarget = new NotificationTarget(
                context,
                com.talnerix.keyboardplus.R.id.ivIcon,
                notificationView,
                mNotification,
                333);
        // Work is posted to the main looper so the Glide request and the first notify run on the
        // main thread rather than on the thread delivering the message.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The "icon" URL is fetched asynchronously; when it arrives, the target re-posts
                // id 333 with the picture, replacing the placeholder version.
                Glide.with(context.getApplicationContext()).asBitmap().load(icon).into(notificationTarget);
                // OR-ing keeps FLAG_INSISTENT from the earlier assignment while making sure the
                // notification clears when tapped.
                mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                // Posted at once with the transparent placeholder, so the notification appears
                // even before, or without, the image load completing.
                mNotificationManager.notify(333, mNotification);
            }
        });

    }

    /**
     * Builds a banner-style notification whose background image comes from the "banner" URL and
     * whose tap opens ActivityMain with the theme popup details. The activate-redirect builder
     * also calls it.
     */
    private void showImageNotification(String url, final String banner, final String popup, String title, String message, boolean play_sound, final Context context, String type) {


        // The cast assumes the running Application is MainApplication and would throw
        // ClassCastException otherwise; the two calls record a received-push event before anything
        // is shown.
        MainApplication app = (MainApplication) getApplication();
        app.setEvents(app.mGAE, "FE-PushNotification", "Push", "Received push notification");
        app.mGAE.getEvents("PushNotification", "Push", "Received push notification");

        RemoteViews notificationView = new RemoteViews(getPackageName(), com.talnerix.keyboardplus.R.layout.notification_type1);
        // The background view id comes from another package's R class, and the same id is later
        // handed to the NotificationTarget, so both must name the view inside notification_type1.
        notificationView.setImageViewResource(com.talnerix.emoji.R.id.ivBackground, com.talnerix.keyboardplus.R.drawable.transparent_canvas);

        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this);
        mNotifyBuilder.setColor(Color.parseColor("#FF000000"));
        if (play_sound)
            mNotifyBuilder.setSound(Uri.parse("android.resource://" + this.getPackageName() + "/raw/notification_sound"));



        Intent notificationIntent = new Intent(this, ActivityMain.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(ActivityMain.class);
        stackBuilder.addNextIntent(notificationIntent);

        notificationIntent.putExtra("url", url);
        notificationIntent.putExtra("popup", popup);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("message", message);
        // These extras tell ActivityMain that the launch came from a push and carry the popup and
        // type it should act on.
        notificationIntent.putExtra("customThemeKeyboard", true);
        notificationIntent.putExtra("pushNotification", true);
        notificationIntent.putExtra("type", type);


        // Request code 333 is shared with the other ActivityMain notifications, so the extras set
        // here replace theirs.
        mNotifyBuilder.setContentIntent(stackBuilder.getPendingIntent(333, PendingIntent.FLAG_UPDATE_CURRENT))
                .setSmallIcon(com.talnerix.keyboardplus.R.drawable.icon_push_notification)
                .setAutoCancel(true)
                .setContent(notificationView);


        final NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyBuilder.setAutoCancel(true);
        // Unlike the type6 builders, flags are not reassigned after build, so this notification
        // has no FLAG_INSISTENT and its sound plays once.
        final Notification mNotification = mNotifyBuilder.build();
        final NotificationTarget notificationTarget = new NotificationTarget(
                context,
                com.talnerix.emoji.R.id.ivBackground,
                notificationView,
                mNotification,
                333);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The "banner" URL fills ivBackground. The first notify below shows the
                // transparent background, and the target re-posts id 333 once the bitmap arrives.
                Glide.with(context.getApplicationContext()).asBitmap().load(banner).into(notificationTarget);
                mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                mNotificationManager.notify(333, mNotification);
            }
        });
    }

    /**
     * Builds a rate prompt whose Rate and Cancel buttons broadcast to RateNotificationReceiver
     * instead of opening an activity.
     */
    private void showRateNotification(String url, String title, String message, String popup, final Context context) {

        // Only the rate intent carries the url; the two intents differ by action.
        Intent rateIntent = new Intent(context, RateNotificationReceiver.class);
        rateIntent.setAction(RateNotificationReceiver.ACTION_RATE);
        rateIntent.putExtra("url", url);
        Intent cancelIntent = new Intent(context, RateNotificationReceiver.class);
        cancelIntent.setAction(RateNotificationReceiver.ACTION_CANCEL);

        // Both broadcasts use request code 345. Because their actions differ, Android treats them
        // as two separate pending intents, and FLAG_UPDATE_CURRENT refreshes only the rate url.
        PendingIntent rateBroadcast = PendingIntent.getBroadcast(context, 345, rateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent cancelBroadcast = PendingIntent.getBroadcast(context, 345, cancelIntent, 0);

        final RemoteViews notificationView = new RemoteViews(context.getPackageName(), com.talnerix.keyboardplus.R.layout.notification_type5);
        // The button click intents are attached to the expanded layout only; the collapsed view
        // shows just the title.
        notificationView.setOnClickPendingIntent(com.talnerix.keyboardplus.R.id.btnCancel, cancelBroadcast);
        notificationView.setOnClickPendingIntent(com.talnerix.keyboardplus.R.id.btnRate, rateBroadcast);

        // Tapping the body sends the same broadcast as the Rate button.
        Notification notificationCompat = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setSmallIcon(com.talnerix.keyboardplus.R.drawable.icon_push_notification)
                .setWhen(System.currentTimeMillis())
                .setVibrate(new long[]{0, 1, 0, 1})
                .setContentIntent(rateBroadcast)
                .build();
        // Assigned after build, so the custom layout is used only as the expanded view.
        notificationCompat.bigContentView = notificationView;

        // The notification id is RateNotificationReceiver's constant, so the receiver and this
        // target refer to the same notification.
        final NotificationTarget notificationTarget = new NotificationTarget(
                context,
                com.talnerix.emoji.R.id.ivBackground,
                notificationView,
                notificationCompat,
                RateNotificationReceiver.NOTIFICATION_ID);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // No direct notify call is made here; the notification is posted by the target
                // only when Glide delivers the "popup" bitmap into ivBackground.
                Glide.with(context.getApplicationContext()).asBitmap().load(popup).into(notificationTarget);
                // Set right after starting the asynchronous load, so the flag is normally already
                // on the Notification object when the target posts it.
                notificationCompat.flags |= Notification.FLAG_AUTO_CANCEL;
            }
        });
    }

    /**
     * Builds an expanded-only notification showing the "popup" image, with a tap that opens
     * ActivityMain carrying the payload extras.
     */
    private void showLargeNotification(String url, String title, String message, String popup, final Context context, String type) {
        RemoteViews notificationView = new RemoteViews(context.getPackageName(), com.talnerix.keyboardplus.R.layout.notification_type4);


        Intent notificationIntent = new Intent(this, ActivityMain.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(ActivityMain.class);
        stackBuilder.addNextIntent(notificationIntent);

        notificationIntent.putExtra("url", url);
        notificationIntent.putExtra("popup", popup);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("message", message);
        notificationIntent.putExtra("pushNotification", true);
        notificationIntent.putExtra("type", type);

        // The pending intent is shared through request code 333, while the notification itself
        // uses id 345, so this one can sit next to the id-333 notifications instead of replacing
        // them.
        PendingIntent pIntent = stackBuilder.getPendingIntent(333, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notificationCompat = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setColor(Color.parseColor("#FF000000"))
                .setSmallIcon(com.talnerix.keyboardplus.R.drawable.icon_push_notification)
                .setWhen(System.currentTimeMillis())
                .setVibrate(new long[]{0, 1, 0, 1})
                .setAutoCancel(true)
                .setContentIntent(pIntent)
                .build();
        // As in the rate builder, the layout replaces only the expanded view; the collapsed view
        // shows the title.
        notificationCompat.bigContentView = notificationView;

        // Posting depends on the target here too, so the notification appears under id 345 once
        // the popup bitmap has loaded.
        final NotificationTarget notificationTarget = new NotificationTarget(
                context,
                com.talnerix.emoji.R.id.ivBackground,
                notificationView,
                notificationCompat,
                345);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(context.getApplicationContext()).asBitmap().load(popup).into(notificationTarget);
                notificationCompat.flags |= Notification.FLAG_AUTO_CANCEL;
            }
        });

    }

    /**
     * Builds a standard big-picture notification by downloading both images synchronously on the
     * calling thread before anything is posted.
     */
    private void showExpandableNotification(String content, String text, String icon, String url, String title, Context context) {

        NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
        bigStyle.setBigContentTitle(title);
        bigStyle.setSummaryText(text);


        Bitmap bitmap = null;
        Bitmap remote_picture = null;
        try {
            // If the first download throws, the second is skipped and both bitmaps stay null. If
            // only the icon download fails, the big picture is never attached, because bigPicture
            // runs after both downloads.
            remote_picture = BitmapFactory.decodeStream((InputStream) new URL(content).getContent());
            bitmap = BitmapFactory.decodeStream((InputStream) new URL(icon).getContent());
            bigStyle.bigPicture(remote_picture);
        } catch (IOException e) {
            e.printStackTrace();
        }


        Intent notificationIntent = new Intent(this, ActivityMain.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(ActivityMain.class);
        stackBuilder.addNextIntent(notificationIntent);


        notificationIntent.putExtra("url", url);
        notificationIntent.putExtra("popup", content);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("message", text);
        notificationIntent.putExtra("pushNotification", true);


        // Request code 0 keeps this pending intent apart from the 333 ones used elsewhere.
        PendingIntent pIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);


        Notification n = new NotificationCompat.Builder(this)

                .setSmallIcon(com.talnerix.keyboardplus.R.drawable.icon_push_notification)
                .setAutoCancel(true)
                .setColor(Color.parseColor("#FF000000"))
                .setLargeIcon(bitmap)
                .setContentIntent(pIntent)
                .setContentTitle(title)
                .setContentText(title)
                .setStyle(bigStyle)
                .build();


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 333 replaces any custom-layout notification currently shown under that id.
        notificationManager.notify(333, n);

    }

    /**
     * Builds an app-update prompt that is shown only when the payload's version number is higher
     * than the installed version code.
     */
    private void showUpdateNotification(String icon, String url, String popup, Integer version, String title, String message, final Context context) {
        RemoteViews notificationView = new RemoteViews(getPackageName(), com.talnerix.keyboardplus.R.layout.notification_type6);

        notificationView.setImageViewResource(com.talnerix.keyboardplus.R.id.ivIcon, com.talnerix.keyboardplus.R.drawable.transparent_canvas);
        notificationView.setTextViewText(com.talnerix.keyboardplus.R.id.tvTitle, title);
        notificationView.setTextViewText(com.talnerix.keyboardplus.R.id.tvSubtitle, message);


        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(com.talnerix.keyboardplus.R.drawable.icon_push_notification)
                .setAutoCancel(true)
                .setContent(notificationView);

        Intent notificationIntent = new Intent(this, ActivityMain.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(ActivityMain.class);
        stackBuilder.addNextIntent(notificationIntent);

        // The type is fixed rather than taken from the payload, and "banner" is set to an empty
        // string since this notification has none.
        notificationIntent.putExtra("type", "type_update");
        notificationIntent.putExtra("url", url);
        notificationIntent.putExtra("banner", "");
        notificationIntent.putExtra("popup", popup);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("message", message);
        notificationIntent.putExtra("pushNotification", true);


        PendingIntent pIntent = stackBuilder.getPendingIntent(333, PendingIntent.FLAG_UPDATE_CURRENT);
        final NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyBuilder.setAutoCancel(true);
        mNotifyBuilder.setContentIntent(pIntent);

        final Notification mNotification = mNotifyBuilder.build();
        mNotification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;

        final NotificationTarget notificationTarget = new NotificationTarget(
                context,
                com.talnerix.keyboardplus.R.id.ivIcon,
                notificationView,
                mNotification,
                333);
        Handler handler = new Handler(Looper.getMainLooper());

        // If the package lookup fails, the value stays -1, so any version of 0 or more counts as
        // newer.
        int installedVersionCode = -1;
        try {
            // versionCode is the integer build number from the manifest, the same scale the
            // payload's "version" is compared on.
            installedVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // only notify when the advertised version is newer than the installed one
        if (installedVersionCode < version) {
            Log.d("Message Notification", installedVersionCode + " is smaller than " + version + ", show notification");
            // Example: installed 41 with payload 42 posts the notification; installed 42 with
            // payload 42 skips it and only the log would differ.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context.getApplicationContext()).asBitmap().load(icon).into(notificationTarget);
                    mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                    mNotificationManager.notify(333, mNotification);
                }
            });
        }
    }

    /**
     * Builds a promotion that opens VIPKeyboardPlusActivity, shown only to users without VIP
     * status.
     */
    private void showNonVipNotification(String icon, String url, String title, String message, boolean play_sound, final Context context) {
        RemoteViews notificationView = new RemoteViews(getPackageName(), com.talnerix.keyboardplus.R.layout.notification_type6);

        notificationView.setImageViewResource(com.talnerix.keyboardplus.R.id.ivIcon, com.talnerix.keyboardplus.R.drawable.transparent_canvas);
        notificationView.setTextViewText(com.talnerix.keyboardplus.R.id.tvTitle, title);
        notificationView.setTextViewText(com.talnerix.keyboardplus.R.id.tvSubtitle, message);


        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this);
        mNotifyBuilder.setColor(Color.parseColor("#FF000000"));
        if (play_sound)
            mNotifyBuilder.setSound(Uri.parse("android.resource://" + this.getPackageName() + "/raw/notification_sound"));


        mNotifyBuilder.setSmallIcon(com.talnerix.keyboardplus.R.drawable.icon_push_notification)
                .setAutoCancel(true)
                .setContent(notificationView);

        // Unlike the other custom builders, the tap leads to the VIP activity and its parent
        // stack, not ActivityMain.
        Intent notificationIntent = new Intent(this, VIPKeyboardPlusActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(VIPKeyboardPlusActivity.class);
        stackBuilder.addNextIntent(notificationIntent);

        notificationIntent.putExtra("url", url);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("message", message);
        notificationIntent.putExtra("pushNotification", true);

        PendingIntent pIntent = stackBuilder.getPendingIntent(333, PendingIntent.FLAG_UPDATE_CURRENT);
        final NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyBuilder.setAutoCancel(true);
        mNotifyBuilder.setContentIntent(pIntent);
        final Notification mNotification = mNotifyBuilder.build();
        mNotification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
        final NotificationTarget notificationTarget = new NotificationTarget(
                context,
                com.talnerix.keyboardplus.R.id.ivIcon,
                notificationView,
                mNotification,
                333);
        Handler handler = new Handler(Looper.getMainLooper());
        // The VIP check happens after the notification is fully built; for VIP users nothing is
        // posted.
        if (!Stuff.get_user_vip())
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context.getApplicationContext()).asBitmap().load(icon).into(notificationTarget);
                    mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                    mNotificationManager.notify(333, mNotification);
                }
            });
    }

    /**
     * Builds a reminder to activate the keyboard, shown only while the keyboard is not active;
     * unlike its siblings it sets no accent color.
     */
    private void showActivateNotification(String icon, String url, String title, String message, boolean play_sound, final Context context) {
        RemoteViews notificationView = new RemoteViews(getPackageName(), com.talnerix.keyboardplus.R.layout.notification_type6);

        notificationView.setImageViewResource(com.talnerix.keyboardplus.R.id.ivIcon, com.talnerix.keyboardplus.R.drawable.transparent_canvas);
        notificationView.setTextViewText(com.talnerix.keyboardplus.R.id.tvTitle, title);
        notificationView.setTextViewText(com.talnerix.keyboardplus.R.id.tvSubtitle, message);


        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this);
        if (play_sound)
            mNotifyBuilder.setSound(Uri.parse("android.resource://" + this.getPackageName() + "/raw/notification_sound"));


        mNotifyBuilder.setSmallIcon(com.talnerix.keyboardplus.R.drawable.icon_push_notification)
                .setAutoCancel(true)
                .setContent(notificationView);

        Intent notificationIntent = new Intent(this, ActivityMain.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(ActivityMain.class);
        stackBuilder.addNextIntent(notificationIntent);

        notificationIntent.putExtra("url", url);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("message", message);
        notificationIntent.putExtra("pushNotification", true);

        PendingIntent pIntent = stackBuilder.getPendingIntent(333, PendingIntent.FLAG_UPDATE_CURRENT);
        final NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyBuilder.setAutoCancel(true);
        mNotifyBuilder.setContentIntent(pIntent);
        final Notification mNotification = mNotifyBuilder.build();
        mNotification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
        final NotificationTarget notificationTarget = new NotificationTarget(
                context,
                com.talnerix.keyboardplus.R.id.ivIcon,
                notificationView,
                mNotification,
                333);
        Log.d("MessageNotification", "Stuff.get_keyboard_status()" + Stuff.get_keyboard_status());
        // Stuff.get_keyboard_status() false means not active; the notification is posted only in
        // that case.
        if (!Stuff.get_keyboard_status()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context.getApplicationContext()).asBitmap().load(icon).into(notificationTarget);
                    mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                    mNotificationManager.notify(333, mNotification);
                }
            });
        }
    }

    /**
     * Chooses between a fixed activate-the-keyboard reminder and the image notification, depending
     * on whether the keyboard is already active.
     */
    private void showActivateRedirectNotification(String icon, final String banner, final String popup, final String url, String title, String message, final boolean play_sound, final Context context) {
        RemoteViews notificationView = new RemoteViews(getPackageName(), com.talnerix.keyboardplus.R.layout.notification_type6);

        notificationView.setImageViewResource(com.talnerix.keyboardplus.R.id.ivIcon, com.talnerix.keyboardplus.R.drawable.transparent_canvas);
        // The title and subtitle shown here are fixed texts; the payload's title and message are
        // used only in the else branch.
        notificationView.setTextViewText(com.talnerix.keyboardplus.R.id.tvTitle, "Keyboard Plus");
        notificationView.setTextViewText(com.talnerix.keyboardplus.R.id.tvSubtitle, "Activate Keyboard Plus and get the new Glitter Keyboard theme");


        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this);
        mNotifyBuilder.setColor(Color.parseColor("#FF000000"));
        if (play_sound)
            mNotifyBuilder.setSound(Uri.parse("android.resource://" + this.getPackageName() + "/raw/notification_sound"));


        mNotifyBuilder.setSmallIcon(com.talnerix.keyboardplus.R.drawable.icon_push_notification)
                .setAutoCancel(true)
                .setContent(notificationView);

        Intent notificationIntent = new Intent(this, ActivityMain.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(ActivityMain.class);
        stackBuilder.addNextIntent(notificationIntent);

        notificationIntent.putExtra("url", url);
        // The extras repeat the fixed texts so ActivityMain receives what the user saw.
        notificationIntent.putExtra("title", "Keyboard Plus");
        notificationIntent.putExtra("message", "Activate Keyboard Plus and get the new Glitter Keyboard theme");
        notificationIntent.putExtra("pushNotification", true);

        PendingIntent pIntent = stackBuilder.getPendingIntent(333, PendingIntent.FLAG_UPDATE_CURRENT);
        final NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyBuilder.setAutoCancel(true);
        mNotifyBuilder.setContentIntent(pIntent);
        final Notification mNotification = mNotifyBuilder.build();
        mNotification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
        final NotificationTarget notificationTarget = new NotificationTarget(
                context,
                com.talnerix.keyboardplus.R.id.ivIcon,
                notificationView,
                mNotification,
                333);

        Log.d("MessageNotification", "Stuff.get_keyboard_status() " + Stuff.get_keyboard_status());
        // Not active: post the fixed reminder with the payload icon. Active: fall through to the
        // banner image notification below.
        if (!Stuff.get_keyboard_status()) {
            Log.d("MessageNotification", "keyboard not activated, show notification");
            Handler handlerUI = new Handler(Looper.getMainLooper());
            handlerUI.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context.getApplicationContext()).asBitmap().load(icon).into(notificationTarget);
                    mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                    mNotificationManager.notify(333, mNotification);
                }
            });
        } else {
            Log.d("MessageNotification", "keyboard is activated, show notification that leads to show popup with theme");
            // Passes the payload's own title, message, banner and popup, and forces type
            // "type_image" so ActivityMain receives the same extras as a direct image push.
            showImageNotification(url, banner, popup, title, message, play_sound, context, "type_image");
        }
    }

    /**
     * Builds the plain custom notification: payload title, message and icon, a tap to ActivityMain
     * with the popup extra, and no sound option.
     */
    private void showStandardNotification(String icon, String url, String popup, String title, String message, final Context context) {
        RemoteViews notificationView = new RemoteViews(getPackageName(), com.talnerix.keyboardplus.R.layout.notification_type6);

        notificationView.setImageViewResource(com.talnerix.keyboardplus.R.id.ivIcon, com.talnerix.keyboardplus.R.drawable.transparent_canvas);
        notificationView.setTextViewText(com.talnerix.keyboardplus.R.id.tvTitle, title);
        notificationView.setTextViewText(com.talnerix.keyboardplus.R.id.tvSubtitle, message);


        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(com.talnerix.keyboardplus.R.drawable.icon_push_notification)
                .setColor(Color.parseColor("#FF000000"))
                .setAutoCancel(true)
                .setContent(notificationView);


        Intent notificationIntent = new Intent(this, ActivityMain.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(ActivityMain.class);
        stackBuilder.addNextIntent(notificationIntent);

        notificationIntent.putExtra("url", url);
        notificationIntent.putExtra("popup", popup);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("message", message);
        notificationIntent.putExtra("pushNotification", true);

        PendingIntent pIntent = stackBuilder.getPendingIntent(333, PendingIntent.FLAG_UPDATE_CURRENT);
        final NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyBuilder.setAutoCancel(true);
        mNotifyBuilder.setContentIntent(pIntent);
        final Notification mNotification = mNotifyBuilder.build();
        mNotification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
        final NotificationTarget notificationTarget = new NotificationTarget(
                context,
                com.talnerix.keyboardplus.R.id.ivIcon,
                notificationView,
                mNotification,
                333);

        // Always posted, with no status check, first with the placeholder icon and then again by
        // the target once the icon loads.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(context.getApplicationContext()).asBitmap().load(icon).into(notificationTarget);
                mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                mNotificationManager.notify(333, mNotification);
            }
        });
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody) {
        // CLEAR_TOP brings an existing ActivityMain to the top and finishes activities above it
        // instead of stacking a new copy.
        Intent intent = new Intent(this, ActivityMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT makes this pending intent usable only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // Uses the device's default notification sound rather than the app's raw resource.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.logo)
                .setColor(Color.parseColor("#FF000000"))
                .setContentTitle("FCM Message")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Id 0 keeps this notification separate from those posted under 333 and 345.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

    }

}
