/*
 * Lists the installed keyboard themes with a preview image each, and shows a marker on the row
 * whose id matches the theme key stored in default SharedPreferences. setNewData fills the held
 * list, and currentKeyboard caches the stored key. setNewData, applyTheme, resetAdapterAfterApply
 * and the row click each re-read that key and call notifyDataSetChanged, so onBindViewHolder
 * redraws the marker. Applying a theme goes through ThemesContract.View.onInstalledApply, and a
 * row click also reports an analytics event chosen by the stored key.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabThemes;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.SharedPreferencesCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.theme.KeyboardTheme;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

import java.util.List;

public class AdapterThemeInstalled extends RecyclerView.Adapter<AdapterThemeInstalled.DealsViewHolder> {
    private List<KeyboardTheme> model;
    private ThemesContract.View listener;
    private Activity activity;
    /**
     * Stored theme key read once at construction, with the string "null" as the fallback when no
     * key is stored.
     */
    private final String selectedKeyboard;
    /**
     * Stored theme key as last re-read; onBindViewHolder compares each row's id with it, so
     * setNewData must run before the first row is bound.
     */
    private String currentKeyboard;

    AdapterThemeInstalled(List<KeyboardTheme> model, ThemesContract.View listener, Activity activity) {
        this.model = model;
        this.listener = listener;
        this.activity = activity;

        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        selectedKeyboard = sp.getString(activity.getResources().getString(R.string.settings_key_keyboard_theme_key), "null");
    }

    /**
     * Refills the held list in place rather than swapping the reference. The argument must not be
     * the adapter's own list, because clear would empty both before the copy loop runs.
     */
    public void setNewData(List<KeyboardTheme> model) {
        Log.d("TestCustom", "model0: " + String.valueOf(model.size()));
        Log.d("TestCustom", "model1: " + String.valueOf(this.model.size()));

        this.model.clear();

        Log.d("TestCustom", "model2: " + String.valueOf(this.model.size()));

        SharedPreferences.Editor sp = PreferenceManager
                .getDefaultSharedPreferences(activity)
                .edit();

        int size = model.size();
        Log.d("TestCustom", "model size: " + size);

        for (int i = 0; i < size; i++) {
            KeyboardTheme addOn = model.get(i);

            this.model.add(addOn);
            Log.d("TestCustom", "numer theme: " + String.valueOf(this.model.size()));

            Log.d("TestCustom", "theme: " + this.model.get(i).getName());

        }
        SharedPreferencesCompat.EditorCompat.getInstance().apply(sp);
        notifyDataSetChanged();

        // Re-reads the stored key after the refresh is requested; notifyDataSetChanged only
        // schedules binding, so rows bound afterwards see this value.
        SharedPreferences sp2 = PreferenceManager.getDefaultSharedPreferences(activity);
        currentKeyboard = sp2.getString(activity.getResources().getString(R.string.settings_key_keyboard_theme_key), "null");
    }

    /**
     * Matches installed themes by name, not id, and hands each match to the listener. Only when
     * onInstalledApply returns true is the key re-read and the list redrawn, so a refused apply
     * leaves the marker where it was. If several themes share a name, each one gets its own apply
     * call, in list order.
     */
    public void applyTheme(String model) {
        Log.d("DataBaseTheme"," intrat ");
        Log.d("DataBaseTheme","size: "+this.model.size());
        for (KeyboardTheme theme: this.model) {
            Log.d("qDataBaseTheme","numele temelor: "+ theme.getName() );
            Log.d("rDataBaseTheme","numele : "+ model );
            if (theme.getName().equals(model)){
                Log.d("rDataBaseTheme","au acelas nume");
                Log.d("rDataBaseTheme","tester "+theme.getName()+" : "+ model );
                if(listener.onInstalledApply(theme)){
                    Log.d("rDataBaseTheme","merge");
                    SharedPreferences sp2 = PreferenceManager.getDefaultSharedPreferences(activity);
                    currentKeyboard = sp2.getString(activity.getResources().getString(R.string.settings_key_keyboard_theme_key), "null");

                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Syncs the marker with the stored key without applying anything itself.
     */
    public void resetAdapterAfterApply() {
        SharedPreferences sp2 = PreferenceManager.getDefaultSharedPreferences(activity);
        currentKeyboard = sp2.getString(activity.getResources().getString(R.string.settings_key_keyboard_theme_key), "null");

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final DealsViewHolder holder, int position) {
        // A null entry skips binding entirely, so a recycled holder keeps whatever it showed
        // before.
        if (model.get(position) != null && holder != null) {
            final KeyboardTheme addOn = model.get(position);
            // Themes bundled in this app's own package map their id to a local preview drawable;
            // an id not in this chain gets the generic preview.
            if (addOn.getPackageName().equals("com.talnerix.keyboardplus")) {
                if (addOn.getId().equals("2fbea491-15f6-4b40-black-06e21d9dba95")) {
                    holder.ivThemePreview.setImageResource(R.drawable.preview_black);
                } else if (addOn.getId().equals("2fbea491-15f6-4b40-white-06e21d9dba95")) {
                    holder.ivThemePreview.setImageResource(R.drawable.preview_white);
                } else if (addOn.getId().equals("2fbea491-15f6-4b40-white-2-06e21d9dba95")) {
                    holder.ivThemePreview.setImageResource(R.drawable.preview_white2);
                } else if (addOn.getId().equals("2fbea491-15f6-4b40-light-06e21d9dba95")) {
                    holder.ivThemePreview.setImageResource(R.drawable.preview_light);
                } else if (addOn.getId().equals("2fbea491-15f6-4b40-3-9259-06e21d9dba95")) {
                    holder.ivThemePreview.setImageResource(R.drawable.preview_purple_space);
                } else if (addOn.getId().equals("2fbea491-15f6-4b40-black3-06e21d9dba95")) {
                    holder.ivThemePreview.setImageResource(R.drawable.preview_black_space);
                } else if (addOn.getId().equals("2fbea491-15f6-4b40-black-neon-06e21d9dba95")) {
                    holder.ivThemePreview.setImageResource(R.drawable.preview_black_neon);
                } else if (addOn.getId().equals("2fbea491-15f6-4b40-white-1-06e21d9dba95")) {
                    holder.ivThemePreview.setImageResource(R.drawable.preview_white1);
                } else {
                    holder.ivThemePreview.setImageResource(R.drawable.preview);
                }
            } else {
                // Other add-ons supply the screenshot from their own package resources. A failure
                // there shows the generic preview, and the rest of the row is still bound.
                try {
                    holder.ivThemePreview.setImageDrawable(addOn.getPackageContext().getResources().getDrawable(addOn.getThemeScreenshotIconResId()));
                } catch (Exception e) {
                    holder.ivThemePreview.setImageResource(R.drawable.preview);
                }
            }

            // The click ignores onInstalledApply's result and always re-reads the stored key
            // afterwards, so the event below reports whatever key is stored at that moment.
            holder.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onInstalledApply(addOn);

                    SharedPreferences sp2 = PreferenceManager.getDefaultSharedPreferences(activity);
                    currentKeyboard = sp2.getString(activity.getResources().getString(R.string.settings_key_keyboard_theme_key), "null");
                    Log.d("testache", "currentKeyboard " + currentKeyboard);

                    // Known stored keys map to fixed event labels; any other key is reported as
                    // Other, together with the package name of the clicked row. Each case sends
                    // the event twice, once through MainApplication.setEvents and once through
                    // mGAE.getEvents, so the activity must be an ActivityMain and its application
                    // a MainApplication, or the casts throw.
                    if (currentKeyboard.equals("2fbea491-15f6-4b40-black-06e21d9dba95")) {
                        ((MainApplication) activity.getApplication()).setEvents(((ActivityMain) activity).mGAE, "FE-Default theme", "Black", "Applied Black default theme");
                        ((ActivityMain) activity).mGAE.getEvents("Default theme", "Black", "Applied Black default theme");
                    } else if (currentKeyboard.equals("2fbea491-15f6-4b40-9259-06e21d9dba95")) {
                        ((MainApplication) activity.getApplication()).setEvents(((ActivityMain) activity).mGAE, "FE-Default theme", "Purple", "Applied Purple default theme");
                        ((ActivityMain) activity).mGAE.getEvents("Default theme", "Purple", "Applied Purple default theme");

                    } else if (currentKeyboard.equals("2fbea491-15f6-4b40-white-06e21d9dba95")) {
                        ((MainApplication) activity.getApplication()).setEvents(((ActivityMain) activity).mGAE, "FE-Default theme", "White", "Applied White default theme");
                        ((ActivityMain) activity).mGAE.getEvents("Default theme", "White", "Applied White default theme");

                    } else if (currentKeyboard.equals("2fbea491-15f6-4b40-light-06e21d9dba95")) {
                        ((MainApplication) activity.getApplication()).setEvents(((ActivityMain) activity).mGAE, "FE-Default theme", "Light", "Applied Light default theme");
                        ((ActivityMain) activity).mGAE.getEvents("Default theme", "Light", "Applied Light default theme");

                    } else {
                        ((MainApplication) activity.getApplication()).setEvents(((ActivityMain) activity).mGAE, "FE-Default theme", "Other", "Applied: " + addOn.getPackageName());
                        ((ActivityMain) activity).mGAE.getEvents("Default theme", "Other", "Applied: " + addOn.getPackageName());

                    }

                    Log.d("testache", "current keyboard id " + addOn.getId());
                    // Redraws every row so the marker moves to the row whose id matches the
                    // re-read key.
                    notifyDataSetChanged();
                }
            });

            // Only the row whose id equals currentKeyboard shows the marker; the else branch hides
            // it again on recycled holders that showed it before.
            if (currentKeyboard.equals(addOn.getId())) {
                holder.enabled_image.setVisibility(View.VISIBLE);
            } else {
                holder.enabled_image.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public DealsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_themes_installed, parent, false);
        return new DealsViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    /**
     * Holds the views of one row_themes_installed row, looked up once when the holder is created;
     * the image id comes from the Facebook SDK's R class rather than the app's.
     */
    static class DealsViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        RelativeLayout bar;
        CardView showDefaultThemes;
        ImageView click;
        ImageView enabled_image; //marker selected keyboard
        ImageView ivThemePreview;


        DealsViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(com.facebook.R.id.image);
            bar = (RelativeLayout) itemView.findViewById(R.id.bar);
            name = (TextView) itemView.findViewById(R.id.name);
            showDefaultThemes = (CardView) itemView.findViewById(R.id.showDefault);
            click = (ImageView) itemView.findViewById(R.id.click);
            enabled_image = (ImageView) itemView.findViewById(R.id.enabled_image);
            ivThemePreview = (ImageView) itemView.findViewById(R.id.ivThemePreview);

        }
    }

}
