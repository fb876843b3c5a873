/*
 * Builds a popup window of keyboard quick settings from the quicksettings layout and wires a click
 * handler to each icon in it. The constructor inflates the layout, gets the default
 * SharedPreferences, sets the starting icons from static VelneNor fields, then installs the
 * handlers. The handlers later read and write those same static fields and preferences, so the
 * popup shares its state with the keyboard through both. Every handler reports its action twice:
 * once through MainApplication.setEvents with an "FE-" prefixed category, and once through the
 * analytics module passed in. Share, settings and resize close the popup, clear
 * VelneNor.quickSettingsOppened and call VelneNor.exitPopup before starting an activity; language
 * only shows a toast.
 */
package com.velnenor.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.support.v4.content.SharedPreferencesCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.velnenor.VelneNor;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;

import module.themejunky.com.tj_gae.Module_GoogleAnalyticsEvents;

/**
 * Popup with quick toggles for auto-correct, sound, vibration and prediction, plus shortcuts to
 * share, settings, resize and language. Each toggle updates the static flag on VelneNor,
 * the shared preferences and its own icon, so all three stay in step.
 */
public class QuickSettingsPopup extends PopupWindow {

    /**
     * Default preferences of the context. Every toggle writes through this object, so values
     * persist past the popup's lifetime.
     */
    private final SharedPreferences sp;
    /**
     * Support-library helper that commits each editor. Every handler passes its editor here right
     * after building the edit.
     */
    private final SharedPreferencesCompat.EditorCompat spEditor;
    /**
     * Reused by every handler. Each click overwrites it with a fresh edit and applies it at once,
     * so nothing is carried between clicks.
     */
    private SharedPreferences.Editor editor;
    /**
     * Analytics module supplied by the caller. It is used both directly and as an argument to
     * MainApplication.setEvents.
     */
    private final Module_GoogleAnalyticsEvents mGae;
    /**
     * Assigned in initViews and later repainted by the click handlers. They must be set before any
     * click arrives, which the constructor's call order ensures.
     */
    private ImageView ivAutoCorrect, ivSound, ivVibration, ivPrediction;

    /**
     * The context must have MainApplication as its application context, because every handler
     * casts to it. The handlers also keep this context to read resources and start activities.
     */
    public QuickSettingsPopup(Context context, Module_GoogleAnalyticsEvents mGae) {
        super(context);
        this.mGae = mGae;

        LayoutInflater inflator = LayoutInflater.from(context);
        // Inflated with a null root, so any layout parameters on the layout's root element are
        // ignored; setContentView below makes this view the popup's content.
        View view = inflator.inflate(R.layout.quicksettings, null);

        sp = PreferenceManager.getDefaultSharedPreferences(context);
        spEditor = SharedPreferencesCompat.EditorCompat.getInstance();

        // initViews runs before initClicks so the icon fields the handlers repaint are already
        // assigned.
        initViews(view);
        initClicks(view, context);

        setContentView(view);
    }

    /**
     * Icons reflect the static VelneNor flags only at construction time. Later changes come
     * from the click handlers.
     */
    private void initViews(View view) {
        ivAutoCorrect = (ImageView) view.findViewById(R.id.ivAutoCorrect);
        if (VelneNor.mAutoComplete) {
            ivAutoCorrect.setImageResource(R.drawable.icon_autocorrect);
        } else {
            ivAutoCorrect.setImageResource(R.drawable.ic_autocorrect_off);
        }

        ivSound = (ImageView) view.findViewById(R.id.ivSound);
        if (VelneNor.mSoundOn) {
            ivSound.setImageResource(R.drawable.icon_sound);
        } else {
            ivSound.setImageResource(R.drawable.ic_sound_off);
        }

        ivVibration = (ImageView) view.findViewById(R.id.ivVibration);
        if (VelneNor.mVibrationDuration == 0) {
            ivVibration.setImageResource(R.drawable.ic_vibrations_off);
        } else {
            ivVibration.setImageResource(R.drawable.icon_vibration);
        }

        ivPrediction = (ImageView) view.findViewById(R.id.ivPrediction);
        if (VelneNor.mShowSuggestions) {
            ivPrediction.setImageResource(R.drawable.icon_prediction);
        } else {
            ivPrediction.setImageResource(R.drawable.ic_prediction_off);
        }
    }

    /**
     * Attaches eight listeners: four toggles that flip a VelneNor field, write it to preferences
     * and swap the icon, and four shortcuts that log and then leave or notify.
     */
    private void initClicks(View view, final Context context) {
        view.findViewById(R.id.ivAutoCorrect).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Resources res = context.getResources();

                // Current aggressiveness setting, falling back to the default string when the key
                // is absent. It is read fresh on each click rather than taken from
                // VelneNor.mAutoComplete.
                String autoPickSuggestionAggressiveness = sp
                        .getString(
                                res.getString(R.string.settings_key_auto_pick_suggestion_aggressiveness),
                                res.getString(R.string.settings_default_auto_pick_suggestion_aggressiveness));

                String autoPickSuggestionAggressivenessMedium = res
                        .getString(R.string.settings_default_auto_pick_suggestion_medium_aggressiveness);

                String autoPickSuggestionAggressivenessDefault = res
                        .getString(R.string.settings_default_auto_pick_suggestion_aggressiveness);


                // Flips between two stored values: if the stored value equals the default, medium
                // is written; any other stored value, medium or not, is replaced by the default.
                editor = sp.edit().putString(res.getString(R.string.settings_key_auto_pick_suggestion_aggressiveness),
                        autoPickSuggestionAggressiveness.equals(autoPickSuggestionAggressivenessDefault) ?
                                autoPickSuggestionAggressivenessMedium : autoPickSuggestionAggressivenessDefault);

                spEditor.apply(editor);

                // Same comparison as the flip above, against the value read before the write.
                // Stored default becomes medium and auto-correct on; anything else becomes default
                // and auto-correct off.
                if (autoPickSuggestionAggressiveness.equals(autoPickSuggestionAggressivenessDefault)) {
                    VelneNor.mAutoComplete = true;
                    ((MainApplication) context.getApplicationContext())
                            .setEvents(mGae, "FE-Menu Keyboard", "AutoCorrect",
                                    "Set on");
                    mGae.getEvents("Menu Keyboard", "AutoCorrect",
                            "Set on");
                    ivAutoCorrect.setImageResource(R.drawable.icon_autocorrect);
                } else {
                    VelneNor.mAutoComplete = false;
                    ((MainApplication) context.getApplicationContext())
                            .setEvents(mGae, "FE-Menu Keyboard", "AutoCorrect",
                                    "Set off");
                    mGae.getEvents("Menu Keyboard", "AutoCorrect",
                            "Set off");
                    ivAutoCorrect.setImageResource(R.drawable.ic_autocorrect_off);
                }
            }
        });

        view.findViewById(R.id.ivSound).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is flipped first so the preference write and the icon below both use
                // the new value.
                VelneNor.mSoundOn = !VelneNor.mSoundOn;
                editor = sp.edit().putBoolean(context.getResources().getString(R.string.settings_key_sound_on),
                        VelneNor.mSoundOn);
                spEditor.apply(editor);

                if (VelneNor.mSoundOn) {
                    ((MainApplication) context.getApplicationContext())
                            .setEvents(mGae, "FE-Menu Keyboard", "Sound",
                                    "Set on");
                    mGae.getEvents("Menu Keyboard", "Sound", "Set on");
                    ivSound.setImageResource(R.drawable.icon_sound);
                } else {
                    ((MainApplication) context.getApplicationContext())
                            .setEvents(mGae, "FE-Menu Keyboard", "Sound",
                                    "Set off");
                    mGae.getEvents("Menu Keyboard", "Sound", "Set off");
                    ivSound.setImageResource(R.drawable.ic_sound_off);
                }
            }
        });


        view.findViewById(R.id.ivVibration).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any nonzero duration counts as on. Turning off sets it to 0, turning on always
                // sets it to 10, so an earlier value such as 25 is not restored.
                if (VelneNor.mVibrationDuration != 0) {
                    ((MainApplication) context.getApplicationContext())
                            .setEvents(mGae, "FE-Menu Keyboard", "Vibrations",
                                    "Set off");
                    mGae.getEvents("Menu Keyboard", "Vibrations",
                            "Set off");
                    ivVibration.setImageResource(R.drawable.ic_vibrations_off);
                    VelneNor.mVibrationDuration = 0;
                } else {
                    ((MainApplication) context.getApplicationContext())
                            .setEvents(mGae, "FE-Menu Keyboard", "Vibrations",
                                    "Set on");
                    mGae.getEvents("Menu Keyboard", "Vibrations",
                            "Set on");
                    ivVibration.setImageResource(R.drawable.icon_vibration);
                    VelneNor.mVibrationDuration = 10;
                }

                Log.d("vibtest", "2:" + VelneNor.mVibrationDuration);

                // The preference stores the duration as a string, only ever "0" or "10" here,
                // matching the field just set.
                editor = sp.edit().putString(context.getResources().getString(R.string.settings_key_vibrate_on_key_press_duration),
                        VelneNor.mVibrationDuration == 0 ? "0" : "10");

                Log.d("vibtest", "3:" + VelneNor.mVibrationDuration);
                spEditor.apply(editor);
            }
        });

        view.findViewById(R.id.ivPrediction).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Icon and flag change together in each branch. The boolean is saved under the
                // literal key "candidates_on" after the branch.
                if (VelneNor.mShowSuggestions) {
                    ((MainApplication) context.getApplicationContext())
                            .setEvents(mGae, "FE-Menu Keyboard", "Prediction",
                                    "Set off");
                    mGae.getEvents("Menu Keyboard", "Prediction",
                            "Set off");
                    ivPrediction.setImageResource(R.drawable.ic_prediction_off);
                    VelneNor.mShowSuggestions = false;
                } else {
                    ((MainApplication) context.getApplicationContext())
                            .setEvents(mGae, "FE-Menu Keyboard", "Prediction",
                                    "Set on");
                    mGae.getEvents("Menu Keyboard", "Prediction",
                            "Set on");
                    ivPrediction.setImageResource(R.drawable.icon_prediction);
                    VelneNor.mShowSuggestions = true;
                }

                editor = sp.edit().putBoolean("candidates_on", VelneNor.mShowSuggestions);
                spEditor.apply(editor);
            }
        });

        // Opens the system share chooser with a fixed subject and text made from the share_msg
        // string plus the store link.
        view.findViewById(R.id.ivShare).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainApplication) context.getApplicationContext())
                        .setEvents(mGae, "FE-Menu Keyboard", "Share", "Click on it");
                mGae.getEvents("Menu Keyboard", "Share", "Click on it");

                // The popup is closed before the chooser opens, so it is not left showing over it.
                VelneNor.quickSettingsOppened = false;
                dismiss();
                VelneNor.exitPopup();

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Keyboard Plus");
                i.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_msg) + "https://play.google.com/store/apps/details?id=com.talnerix.keyboardplus");
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
                // Activity. The chooser intent gets the same flag because it is the intent
                // actually started.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intentShare = Intent.createChooser(i, context.getResources().getString(R.string.share_info_title));
                intentShare.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentShare);
            }
        });

        // Closes the popup and opens ActivityMain, with the "openTab" extra set to "settings".
        view.findViewById(R.id.ivSettings).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((MainApplication) context.getApplicationContext())
                                .setEvents(mGae, "FE-Menu Keyboard", "Settings",
                                        "Click on it");
                        mGae.getEvents("Menu Keyboard", "Settings",
                                "Click on it");

                        dismiss();
                        VelneNor.quickSettingsOppened = false;
                        VelneNor.exitPopup();
                        Intent intent = new Intent(context, ActivityMain.class);
                        // ActivityMain reads this extra to choose a tab; "resize" is the only
                        // other value this popup sends.
                        intent.putExtra("openTab", "settings");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });

        // Same sequence as the settings handler, but asks ActivityMain for the "resize" tab.
        view.findViewById(R.id.ivResize).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((MainApplication) context.getApplicationContext())
                                .setEvents(mGae, "FE-Menu Keyboard", "Resize",
                                        "Click on it");
                        mGae.getEvents("Menu Keyboard", "Resize",
                                "Click on it");

                        dismiss();
                        VelneNor.quickSettingsOppened = false;
                        VelneNor.exitPopup();
                        Intent intent = new Intent(context, ActivityMain.class);
                        intent.putExtra("openTab", "resize");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });

        // Logs the click and shows the coming_soon toast. Unlike the other shortcuts, it leaves
        // the popup open and does not touch quickSettingsOppened.
        view.findViewById(R.id.ivLanguage).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((MainApplication) context.getApplicationContext())
                                .setEvents(mGae, "FE-Menu Keyboard", "Language",
                                        "Click on it");
                        mGae.getEvents("Menu Keyboard", "Language",
                                "Click on it");

                        Toast.makeText(context, R.string.coming_soon, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
