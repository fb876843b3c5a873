/*
 * Handles incoming cloud-messaging intents on the IntentService worker thread. A registration
 * token is compared with the one saved in default shared preferences. If it differs, NotifAsync
 * sends it to the server, and the token is saved after a status 200 reply. Any other non-empty
 * extras carry a JSON "message" whose notif_type either raises the KPlusApp.newThemes flag or
 * builds a notification. The saved token is tied to the app versionCode, so after an upgrade
 * getRegistrationId reports none and the next token is posted as new rather than put as an update.
 */
package com.talnerix.keyboardplus;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.talnerix.keyboardplus.http.KPlusRestClient;
import com.talnerix.keyboardplus.utils.Log;
import com.talnerix.keyboardplus.utils.Util;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService extends IntentService {

	public static final String EXTRA_MESSAGE = "message";
	/**
	 * One key serves two uses: it marks token-refresh intents in the extras, and it stores the
	 * saved token in preferences.
	 */
	public static final String PROPERTY_REG_ID = "registration_id";
	/**
	 * The versionCode saved next to the token; getRegistrationId treats a mismatch as no token.
	 */
	private static final String PROPERTY_APP_VERSION = "appVersion";

	private static final String TAG = "GCM_INFO";

	NotificationManager mNotificationManager;

	Context mContext;

	/**
	 * This constructor is required, and calls the super
	 * IntentService(String) constructor with the name for a worker thread.
	 */
	public GCMIntentService() {
		// Util.GCMSenderId becomes the name of the worker thread.
		super(Util.GCMSenderId);
	}

	/**
	 * The IntentService calls this method from the default worker thread with
	 * the intent that started the service. When this method returns,
	 * IntentService stops the service, as appropriate.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		handleMessage(intent);
	}

	int PER_PAGE = 30;
	int currentPage;

	private void handleMessage(Intent intent) {

		mContext = this;

		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		gcm.getMessageType(intent);

		Bundle extras = intent.getExtras();

		// Intents with a registration_id extra are token refreshes, and any other non-empty extras
		// are parsed as a message. An equal token does nothing.
		if (extras.containsKey(PROPERTY_REG_ID)) {
			String currentToken = getRegistrationId(this);
			boolean isUpdate = false;
			if (!currentToken.equals(extras.getString(PROPERTY_REG_ID))) {
				// An empty saved token (none stored, the literal "null", or a changed app version)
				// leads to postToken. Otherwise putToken replaces the old token.
				if (currentToken.equals("")) {
					isUpdate = false;
				} else {
					isUpdate = true;
				}
				// The new token is stored only after the server answers with status 200, so a
				// failed call keeps the old value and the next differing token tries again. It waits
				// for the call, as the service stops once this method returns.
				try {
					new NotifAsync(isUpdate, currentToken,
							extras.getString(PROPERTY_REG_ID)).execute().get();
				} catch (Exception e) {
				}

			}
		} else if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			try {
				// If the "message" extra is missing, it becomes "" and the JSONObject constructor
				// throws JSONException, which is caught below.
				JSONObject json = new JSONObject(extras.getString(EXTRA_MESSAGE, ""));

				Log.d("NOTIF", json.toString());
				String title, msg;
				int notif_type = json.getInt("notif_type");
				// Type 1 shows nothing and only flags new themes. Types 2 and 3 need both
				// notif_title and notif_message, and any other type is ignored.
				switch (notif_type) {
				case 1:
					KPlusApp.newThemes = true;
					break;
				case 2:
				case 3:
					title = json.getString("notif_title");
					msg = json.getString("notif_message");
					sendNotification(msg, title, notif_type);
					break;
				}

			} catch (JSONException e) {

				e.printStackTrace();
			}

		}

	}

	private void sendNotification(String msg, String title, int notif) {
		// The pattern alternates waits and vibrations in milliseconds: wait 0, vibrate 1, wait 0,
		// vibrate 1.
		long[] pattern = { 0, 1, 0, 1 };

		Intent newsIntent = new Intent();

		try {
			// An empty message returns before any activity is started or any notification is
			// posted.
			if (msg.equals("") || msg == null) {
				return;
			}
		} catch (Exception e) {
			return;
		}
		// Type 2 opens the store listing. Type 3 starts the themes screen (ActivityMain) at once in
		// a fresh task and also posts the notification.
		if (notif == 2)
			newsIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.talnerix.keyboardplus"));
		if (notif == 3) {
			newsIntent = new Intent();
			newsIntent.setClass(this, ActivityMain.class);
			newsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			newsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			newsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(newsIntent);
		}

		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// The PendingIntent wraps whichever intent was chosen above. For any type other than 2 or
		// 3, this is the empty Intent.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				newsIntent, 0);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title).setWhen(System.currentTimeMillis())
				.setVibrate(pattern).setAutoCancel(true)
				.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.setLights(Color.BLUE, 1000, 1000)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setContentText(msg);

		mBuilder.setContentIntent(contentIntent);
		Notification note = mBuilder.build();
		// These flags add the system default lights and vibration on top of the values set on the
		// builder.
		note.defaults |= Notification.DEFAULT_LIGHTS;
		note.defaults |= Notification.DEFAULT_VIBRATE;

		// A random id means each new notification normally sits beside earlier ones rather than
		// replacing them.
		mNotificationManager.notify(new Random().nextInt(), note);

	}

	/**
	 * commit() writes synchronously, so the token and version are on disk before the service
	 * stops.
	 */
	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getGcmPreferences();
		int appVersion = getAppVersion(context);
		android.util.Log.i(TAG, "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID, regId);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		editor.commit();
	}

	/**
	 * Returns "" for no token, the literal "null", a version mismatch or any exception, so callers
	 * can call equals on the result. For example, a token saved at versionCode 5 gives "" once the
	 * app is at 6.
	 */
	private String getRegistrationId(Context context) {
		String registrationId = "";

		try {
			final SharedPreferences prefs = getGcmPreferences();

			registrationId = prefs.getString(PROPERTY_REG_ID, "");

			if (registrationId == null || registrationId.isEmpty()
					|| registrationId.equals("null")) {
				android.util.Log.i(TAG, "Registration not found.");
				return "";
			}

			// With Integer.MIN_VALUE as the default, a token saved without a version counts as
			// stale.
			int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
					Integer.MIN_VALUE);
			int currentVersion = getAppVersion(context);
			if (registeredVersion != currentVersion) {
				android.util.Log.i(TAG, "App version changed.");
				return "";
			}
		} catch (Exception e) {
			return "";
		}
		return registrationId;
	}

	/**
	 * Falls back to 1 when the package lookup throws.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {

		} catch (Exception e) {

		}
		return 1;
	}

	private SharedPreferences getGcmPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(this);
	}

	/**
	 * A one-shot task made for each token change: doInBackground makes the REST call off the main
	 * thread, and onPostExecute decides whether to save the new token.
	 */
	private class NotifAsync extends AsyncTask<Void, Void, String> {

		private boolean update;
		private String oldToken, newToken;

		public NotifAsync(boolean update, String oldToken, String newToken) {
			this.update = update;
			this.oldToken = oldToken;
			this.newToken = newToken;
		}

		@Override
		protected String doInBackground(Void... params) {
			// It stays null when the REST call throws, so onPostExecute skips saving and the old
			// token remains.
			String ret = null;
			try {
				KPlusRestClient mRest = KPlusRestClient.getInstance(GCMIntentService.this);
				if (update)
					ret = mRest.putToken(oldToken, newToken);
				else
					ret = mRest.postToken(oldToken, newToken);
			} catch (Exception e) {

			}
			return ret;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (result != null) {
				try {
					// The reply must be a JSON array whose first object holds an integer "status".
					// For example, [{"status":200}] saves newToken, while any other status or a
					// malformed reply leaves the preferences unchanged.
					JSONArray json = new JSONArray(result);
					JSONObject obj = json.getJSONObject(0);
					int status = obj.getInt("status");
					if (status == 200) {
						storeRegistrationId(GCMIntentService.this, newToken);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

	}

}
