/*
 * Checks whether the store lists a newer version of packageName and, on a later run, prompts for
 * an update. doInBackground scrapes the version text from the page, and onPostExecute, on the main
 * thread, compares it part by part with the installed versionName. A newer online version stores a
 * check timestamp in ActivityMain's complex preferences. Once a run finds that timestamp older
 * than a day, it clears it and goes through showUpdatedThemeDialog to showDialog, which shows the
 * dialog after a one-second delay. The dialog's buttons record or clear a separate last-updated
 * key.
 */
package com.dorrovio.keyboardsms.thememanager.utils.GetVersionCode;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

import java.util.Arrays;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Fetches the store page for packageName (setting store_details_url) off the main thread. After a
 * newer version has been recorded for at least a day, it shows an update dialog on the activity.
 */
public class GetVersionCode extends AsyncTask<Void, String, String> {
    /**
     * Store id appended to the details URL; whether it equals com.talnerix.keyboardplus also
     * selects the preference keys and the dialog text.
     */
    private final String packageName;
    /**
     * Used for the URL string, package info, preferences and starting the store activity; the
     * dialog appears only when this is a non-finishing ActivityMain.
     */
    private final Context context;
    private final Context appContext;

    public GetVersionCode(String packageName, Context context, Context appContext) {
        this.packageName = packageName;
        this.context = context;
        this.appContext = appContext;
        Log.d("pafasda", "GetVersionCode");
    }

    @Override
    protected String doInBackground(Void... voids) {
        Log.d("pafasda", "GetVersionCode 1");
        String newVersion = null;
        try {
            // Waits up to 30000 ms (30 seconds) for the page, sending a fixed desktop browser user
            // agent and referrer; network or parse errors go to the catch and yield null.
            Document document = Jsoup.connect(context.getString(R.string.store_details_url) + packageName).timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com").get();
            if (document != null) {
                Elements element = document.select("div[itemprop=softwareVersion]");
                if (element != null) {
                    // select returns an empty list rather than null when nothing matches, so
                    // first() is then null and the exception from ownText() is caught, giving
                    // null.
                    return element.first().ownText();
                }
            }
        } catch (Exception e) {
            Log.d("pafasda", "GetVersionCode 2" + e.getMessage());
            return newVersion;
        }
        return newVersion;
    }

    @Override
    protected void onPostExecute(String onlineVersion) {
        super.onPostExecute(onlineVersion);
        // A null or empty result (failed fetch, no match) leaves all preferences untouched.
        if (onlineVersion != null && !onlineVersion.isEmpty()) {
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // split takes a regex, so the dot is escaped; 1.2.3 becomes [1, 2, 3].
                List<String> versionName_String = Arrays.asList(pInfo.versionName.split("\\."));
                List<String> versionName_online_String = Arrays.asList(onlineVersion.split("\\."));

                String currentTimeMillis_name = packageName.equals("com.talnerix.keyboardplus") ? "lastUpdatedCheck" : "lastUpdatedCheckTheme";
                String lastUpdated_name = packageName.equals("com.talnerix.keyboardplus") ? "lastUpdatedApp" : "lastUpdatedTheme";
                // A stored timestamp means an earlier run already found a newer version; this
                // branch then only waits out the day and does not compare versions.
                if (ActivityMain.getComplexPreferences(context).getObject(currentTimeMillis_name, Long.class) != null) {
                    long lastUpdatedCheck = ActivityMain.getComplexPreferences(context).getObject(currentTimeMillis_name, Long.class);
                    // 86400000 ms is 24 hours: with a timestamp stored at T, a run at T + 25 h (T
                    // + 90000000 ms) shows the dialog, while a run at T + 23 h does nothing.
                    if (System.currentTimeMillis() > lastUpdatedCheck + 86400000) {
                        showUpdatedThemeDialog(packageName);
                        // Removing the timestamp after the dialog call means the next run compares
                        // versions again.
                        ActivityMain.getComplexPreferences(context).remove(currentTimeMillis_name);
                    }
                } else {
                    // Components are compared in order, and a later one is checked only when the
                    // earlier ones are equal. For example, local 1.2.3 against online 1.2.4
                    // reaches the third component and records the time. Fewer than three
                    // dot-separated parts or a non-numeric part throws into the catch below.
                    if (Integer.parseInt(versionName_String.get(0)) < Integer.parseInt(versionName_online_String.get(0))) {
                        ActivityMain.getComplexPreferences(context).putObject(currentTimeMillis_name, System.currentTimeMillis());
                    } else if (Integer.parseInt(versionName_String.get(0)) == Integer.parseInt(versionName_online_String.get(0))) {
                        if (Integer.parseInt(versionName_String.get(1)) < Integer.parseInt(versionName_online_String.get(1))) {
                            ActivityMain.getComplexPreferences(context).putObject(currentTimeMillis_name, System.currentTimeMillis());
                        } else if (Integer.parseInt(versionName_String.get(1)) == Integer.parseInt(versionName_online_String.get(1))) {
                            if (Integer.parseInt(versionName_String.get(2)) < Integer.parseInt(versionName_online_String.get(2))) {
                                ActivityMain.getComplexPreferences(context).putObject(currentTimeMillis_name, System.currentTimeMillis());
                            }
                        }
                    }
                    // Written after every comparison, whether or not a newer version was found; a
                    // parse failure above skips it.
                    ActivityMain.getComplexPreferences(context).putObject(lastUpdated_name, System.currentTimeMillis());
                }
            } catch (Exception e) {
                // A missing package or a short or non-numeric version ends up here, and only the
                // stack trace is printed.
                e.printStackTrace();
            }
        }
    }

    private void showUpdatedThemeDialog(String packageName) {
        try {
            if (context instanceof ActivityMain) {
                // Showing is limited to a live ActivityMain; otherwise, or on any exception,
                // nothing is shown, yet the caller still removes the timestamp.
                if (!((ActivityMain) context).isFinishing()) {
                    showDialog();
                }
            }
        } catch (Exception e) {
        }
    }

    private void showDialog() {
        // new Handler() binds to the calling thread's looper; called from onPostExecute, that is
        // the main thread, and the dialog is built one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(appContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_new_version);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                Button btnUpdate = (Button) dialog.findViewById(R.id.btnUpdate);
                TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
                tvDescription.setText(packageName.equals("com.talnerix.keyboardplus") ? R.string.update_app_description : R.string.update_theme_description);
                tvDescription.setTypeface(ActivityMain.mainFont);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel clears the last-updated key for this package type; the check
                        // timestamp is already gone, so only a later comparison sets it again.
                        ActivityMain.getComplexPreferences(context).remove(packageName.equals("com.talnerix.keyboardplus") ? "lastUpdatedApp" : "lastUpdatedTheme");
                        dialog.cancel();
                    }
                });
                btnUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse("market://details?id=" + packageName);
                        Intent openUrl = new Intent(Intent.ACTION_VIEW, uri);
                        openUrl.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        openUrl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(openUrl);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            // When no app handles market: URIs, the same listing opens as a web
                            // page instead.
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }

                        ActivityMain.getComplexPreferences(context).putObject(packageName.equals("com.talnerix.keyboardplus") ? "lastUpdatedApp" : "lastUpdatedTheme", System.currentTimeMillis());
                        dialog.cancel();
                    }
                });

                // Not cancelable, so only the two buttons close the dialog.
                dialog.setCancelable(false);
                dialog.show();

            }
        }, 1000);
    }
}
