/*
 * Shows a fixed list of ten keyboard settings rows and writes the user's choices to the default
 * SharedPreferences. onCreate loads the font, the preferences and one editor, then builds
 * GeneralAdapter, whose constructor fixes the row list. getView binds each recycled row by its
 * position: it reads that row's stored value and attaches click, size-button or seek listeners.
 * Those listeners flip or set a value, commit it through the shared editor and pass the changed
 * key to KPlusApp.app.onSharedPreferenceChanged. Row positions are hard-coded in getView,
 * setSummary and the listeners, so they must stay in step with the order rows are added in the
 * constructor.
 */
package com.talnerix.keyboardplus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talnerix.keyboardplus.KPlusApp;
import com.talnerix.keyboardplus.R;
import com.dorrovio.keyboardsms.thememanager.theme.KeyboardThemeFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list, its adapter and the preference objects that every inner listener shares; all of
 * them are set in onCreate, so no row can be bound or tapped before it has run.
 */
public class KeyboardSettingsActivity extends Activity {
    private GeneralAdapter mAdapter;
    private ListView mListView;
    private TextView txtTitle;
    private SharedPreferences sp;
    /**
     * One editor is taken in onCreate and reused by every listener. Each change is followed by
     * commit, which writes synchronously, before the app is notified.
     */
    private SharedPreferences.Editor editor;
    /**
     * Loaded once from the app's assets in onCreate, then applied to the screen title in onResume
     * and to both text views of every row in getView.
     */
    private Typeface mTypeface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Window features must be requested before setContentView adds content, so this comes
            // first. Any exception it throws is swallowed and the screen still loads.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }catch (Exception e){
        	
        }
        setContentView(R.layout.activity_keyboard_settings);
        mTypeface = Typeface.createFromAsset(getAssets(),"Montserrat-Bold_0.ttf");
        txtTitle = (TextView) findViewById(R.id.title);
        mListView = (ListView) findViewById(R.id.listView);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        mAdapter = new GeneralAdapter(this);
        // Attaching the adapter leads to getView calls that read sp, so sp and editor are set up
        // just before.
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        txtTitle.setTypeface(mTypeface);
        // notifyDataSetChanged rebinds the visible rows from preferences, for example after
        // returning from the font screen opened by row 1. The first visible position is saved
        // beforehand and restored with setSelection so the list keeps its place.
        int pos = mListView.getFirstVisiblePosition();
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(pos);
    }

    /**
     * Adapter over a fixed list of DataHolder rows; what a row does is chosen by its position and
     * its four flags, not by its title.
     */
    private class GeneralAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater inflater;
        private List<DataHolder> mData;

        public GeneralAdapter(Context context) {
            mContext = context;
            inflater = LayoutInflater.from(context);
            mData = new ArrayList<DataHolder>();
            // Arguments are title, summary, then hasArrow, hasSummary, hasSeek and hasCheck. Rows
            // 0 and 1 get an arrow, row 2 the size control, rows 3 to 9 a checkbox, and every row
            // a summary. The index a row lands at is the number matched in getView, setSummary and
            // the listeners, so inserting a row here shifts all of them.
            mData.add(new DataHolder(getString(R.string.current_lang_title), getString(R.string.upgrade_summary), true, true, false, false));
            mData.add(new DataHolder(getString(R.string.change_font_title), getString(R.string.change_font_summary), true, true, false, false));
            mData.add(new DataHolder(getString(R.string.keyboard_size),getString(R.string.keyboard_summary) , false, true, true, false));
            mData.add(new DataHolder(getString(R.string.use_big_text_size), getString(R.string.use_big_text_size_off_summary), false, true, false, true));
            mData.add(new DataHolder(getString(R.string.auto_space_title), getString(R.string.auto_space_summary), false, true, false, true));
            mData.add(new DataHolder(getString(R.string.show_popup_title), getString(R.string.show_popup_summary), false, true, false, true));
            mData.add(new DataHolder(getString(R.string.vibrate_on),getString(R.string.vibrate_on_summary), false, true, false, true));
            mData.add(new DataHolder(getString(R.string.sound_on), getString(R.string.sound_on_summary), false, true, false, true));
            mData.add(new DataHolder(getString(R.string.show_hint_text), getString(R.string.show_hint_text_off_summary), false, true, false, true));
            // Row 9 uses the literal key auto_caps both when binding in getView and when saving in
            // onClick, so both spellings must match.
            mData.add(new DataHolder(getString(R.string.auto_caps), getString(R.string.auto_caps_summary), false, true, false, true));

}

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public DataHolder getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; the list is never changed after construction, so ids
            // stay stable.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused together with the ItemHolder kept in its tag, so
            // findViewById runs only when a row is first inflated. Because a recycled view may
            // carry another row's state, every visibility, text and listener below is set again on
            // each call.
            ItemHolder holder;
            if (convertView == null) {
                // With a null parent, the layout parameters on the row's XML root are not applied,
                // and the list supplies its defaults.
                convertView = inflater.inflate(R.layout.keyboard_settings_row, null);
                holder = new ItemHolder();
                holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.summary = (TextView) convertView.findViewById(R.id.summary);
                holder.seekBar = (SeekBar) convertView.findViewById(R.id.seekbar);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.infoLayout);
                holder.btnLayout = (LinearLayout) convertView.findViewById(R.id.btnLayout);
                holder.button = (Button) convertView.findViewById(R.id.button);
                holder.btnS =  (Button) convertView.findViewById(R.id.btnSmall);
                holder.btnM =  (Button) convertView.findViewById(R.id.btnMedium);
                holder.btnB =  (Button) convertView.findViewById(R.id.btnBig);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            holder.title.setTypeface(mTypeface);
            holder.summary.setTypeface(mTypeface);
            final DataHolder data = mData.get(position);
            // Resets the summary to the row's static text. setSummary may replace it below for
            // rows 3 and 8, which show a different text for each checkbox state.
            holder.summary.setText(data.getSummary());
            // Only the size row changes button and btnLayout, so both are put back to their
            // default state here. Without this reset, a view recycled from the size row would
            // leave the next row with its row button hidden.
            holder.button.setVisibility(View.VISIBLE);
            holder.btnLayout.setVisibility(View.GONE);

            if (data.hasArrow()) {
                holder.arrow.setVisibility(View.VISIBLE);
                // infoLayout's parent must be a RelativeLayout or this cast fails. addRule keeps
                // one anchor per rule, so setting LEFT_OF again replaces whatever a recycled row
                // left. Each row sets it exactly once: to the arrow, the checkbox or the seek bar.
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
                params.addRule(RelativeLayout.LEFT_OF, holder.arrow.getId());
            } else {
                holder.arrow.setVisibility(View.GONE);
            }
            // Rows without a checkbox set their own listener too, so a recycled row keeps none of
            // another row's toggles.
            if (!data.hasCheck()) {
                holder.button.setOnClickListener(new CustomButtonClickListener(position, holder));
            }
            if (data.hasCheck()) {
                holder.checkBox.setVisibility(View.VISIBLE);
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
                params.addRule(RelativeLayout.LEFT_OF, holder.checkBox.getId());
                // The row button, not the checkbox, takes the tap; its listener flips the checkbox
                // itself and saves the new value.
                holder.button.setOnClickListener(new CustomButtonClickListener(position, holder));
                // Each case reads the stored value with a default. Rows 3 to 7 take the default
                // from a boolean resource, row 8 from the current keyboard theme's getShowHint,
                // and row 9 defaults to true.
                switch (position) {
                    case 3:
                        holder.checkBox.setChecked(sp.getBoolean(mContext.getString(R.string.settings_key_use_big_text_size), mContext.getResources().getBoolean(R.bool.settings_default_use_big_text_size)));
                        break;
                    case 4:
                        holder.checkBox.setChecked(sp.getBoolean(mContext.getString(R.string.settings_key_auto_space), mContext.getResources().getBoolean(R.bool.settings_default_auto_space)));
                        break;
                    case 5:
                        holder.checkBox.setChecked(sp.getBoolean(mContext.getString(R.string.settings_key_key_press_shows_preview_popup), mContext.getResources().getBoolean(R.bool.settings_default_key_press_shows_preview_popup)));
                        break;
                    case 6:
                        holder.checkBox.setChecked(sp.getBoolean(mContext.getString(R.string.settings_key_vibrate_on), mContext.getResources().getBoolean(R.bool.settings_default_vibrate_on)));
                        break;
                    case 7:
                        holder.checkBox.setChecked(sp.getBoolean(mContext.getString(R.string.settings_key_sound_on), mContext.getResources().getBoolean(R.bool.settings_default_sound_on)));
                        break;
                    case 8:
                        holder.checkBox.setChecked(sp.getBoolean(mContext.getString(R.string.settings_key_show_hint_text_key), KeyboardThemeFactory.getCurrentKeyboardTheme(mContext.getApplicationContext()).getShowHint()));
                        break;
                    case 9:
                        holder.checkBox.setChecked(sp.getBoolean("auto_caps", true));
                        break;
                }
                // Runs after the checkbox is set, so the summary matches the stored value. The
                // hasSummary check below then sets the summary's visibility again.
                setSummary(holder.summary,holder.checkBox.isChecked(),position);
            } else {
                // Only the visibility changes here; a hidden checkbox keeps whatever checked state
                // its view last had.
                holder.checkBox.setVisibility(View.GONE);
            }
            if (data.hasSummary()) {
                holder.summary.setVisibility(View.VISIBLE);
            } else {
                holder.summary.setVisibility(View.GONE);
            }
            if (data.hasSeek()) {
                // The size row hides the seek bar and shows the small, medium and big buttons in
                // btnLayout instead. It also hides the row button so that taps reach those three
                // buttons.
                holder.seekBar.setVisibility(View.GONE);
                holder.btnLayout.setVisibility(View.VISIBLE);
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
                params.addRule(RelativeLayout.LEFT_OF, holder.seekBar.getId());
                holder.button.setVisibility(View.GONE);
                if (position == 2) {
                    // The listener is attached before setProgress. If that call changes the bar,
                    // the listener records the stored value as newSeekValue, which equals its own
                    // seekValue, so nothing is written.
                    holder.seekBar.setOnSeekBarChangeListener(new CustomOnSeekBarChangeListener(position));
                    // The default is a string resource parsed with Integer.parseInt, so it must
                    // hold a plain integer or binding this row throws.
                    holder.seekBar.setProgress(sp.getInt(mContext.getString(R.string.settings_key_zoom_factor_keys), Integer.parseInt(mContext.getResources().getString(R.string.settings_default_keyboard_height_factor))));
                    // Stored levels 0, 1 and 2 each select exactly one of the three buttons; for
                    // example, a stored 1 selects medium only. Any other value matches no case,
                    // and the buttons keep whatever selection the view already had.
                    switch (sp.getInt(mContext.getString(R.string.settings_key_zoom_factor_keys), Integer.parseInt(mContext.getResources().getString(R.string.settings_default_keyboard_height_factor)))){
                        case 0:holder.btnS.setSelected(true);holder.btnM.setSelected(false);holder.btnB.setSelected(false); break;
                        case 1:holder.btnS.setSelected(false);holder.btnM.setSelected(true);holder.btnB.setSelected(false); break;
                        case 2:holder.btnS.setSelected(false);holder.btnM.setSelected(false);holder.btnB.setSelected(true); break;
                    }

                    // New listeners are made on each bind and hold this row's holder, so a press
                    // updates the buttons of the row currently shown.
                    holder.btnS.setOnClickListener(new CustomKeyboardButtonClickListener(0,holder));
                    holder.btnM.setOnClickListener(new CustomKeyboardButtonClickListener(1,holder));
                    holder.btnB.setOnClickListener(new CustomKeyboardButtonClickListener(2,holder));


                }
            } else {
                // Rows without the size control hide only the seek bar; btnLayout was already
                // hidden above.
                holder.seekBar.setVisibility(View.GONE);
            }

            holder.title.setText(data.getTitle());
            return convertView;
        }

        /**
         * Updates a row's summary for a checkbox state. Rows 3 and 8 swap between an on text and
         * an off text; for example, row 3 when checked shows use_big_text_size_on_summary. Rows 6
         * and 7 only make the summary visible when checked and never hide it. Any other position
         * leaves the summary as it is.
         */
        private void setSummary(TextView summary, boolean isChecked, int position){
            switch (position) {
                case 3:
                    if (isChecked) {
                        summary.setText(mContext.getText(R.string.use_big_text_size_on_summary));
                    } else {
                        summary.setText(mContext.getText(R.string.use_big_text_size_off_summary));
                    }
                    break;
                case 6:
                    if (isChecked) {
                        summary.setVisibility(View.VISIBLE);
                    }
                    break;
                case 7:
                    if (isChecked) {
                        summary.setVisibility(View.VISIBLE);
                    }
                    break;
                case 8:
                    if (isChecked) {
                        summary.setText(mContext.getText(R.string.show_hint_text_on_summary));
                    } else {
                        summary.setText(mContext.getText(R.string.show_hint_text_off_summary));
                    }
                    break;
            }
        }

        /**
         * Caches a row's child views in the row's tag. button takes the taps for arrow and
         * checkbox rows, and btnS, btnM and btnB are the three size buttons.
         */
        private class ItemHolder {
            ImageView arrow;
            TextView title;
            TextView summary;
            CheckBox checkBox;
            SeekBar seekBar;
            LinearLayout infoLayout;
            LinearLayout btnLayout;
            Button button,btnS,btnM,btnB;
        }

        /**
         * Static description of one row. The flags decide which controls getView shows, and the
         * title and summary are the texts it sets.
         */
        private class DataHolder {
            private String title;
            private String summary;
            boolean hasArrow, hasSummary, hasSeek, hasCheck;

            private DataHolder(String title, String summary, boolean hasArrow, boolean hasSummary, boolean hasSeek, boolean hasCheck) {
                this.title = title;
                this.summary = summary;
                this.hasArrow = hasArrow;
                this.hasSummary = hasSummary;
                this.hasSeek = hasSeek;
                this.hasCheck = hasCheck;
            }

            public boolean hasSummary() {
                return hasSummary;
            }

            public void setHasSummary(boolean hasSummary) {
                this.hasSummary = hasSummary;
            }

            public boolean hasSeek() {
                return hasSeek;
            }

            public void setHasSeek(boolean hasSeek) {
                this.hasSeek = hasSeek;
            }

            public boolean hasCheck() {
                return hasCheck;
            }

            public void setHasCheck(boolean hasCheck) {
                this.hasCheck = hasCheck;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public boolean hasArrow() {
                return hasArrow;
            }

            public void setHasArrow(boolean hasArrow) {
                this.hasArrow = hasArrow;
            }

        }

        /**
         * Saves the seek bar's value for row 2, and only when a drag ends on a value different
         * from the last one saved.
         */
        private class CustomOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

            private int mPosition;
            /**
             * seekValue is the last value read from or written to preferences; newSeekValue is the
             * latest progress reported.
             */
            private int seekValue;
            private int newSeekValue;

            public CustomOnSeekBarChangeListener(int position) {
                mPosition = position;
                if (position == 2) {
                    // For any other position seekValue stays 0, and onStopTrackingTouch ignores
                    // the listener anyway.
                    seekValue = sp.getInt(mContext.getString(R.string.settings_key_zoom_factor_keys), Integer.parseInt(mContext.getResources().getString(R.string.settings_default_keyboard_height_factor)));
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for drags and for programmatic setProgress calls alike; only the latest
                // value is kept.
                newSeekValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Example: stored 1, the user drags to 2 and releases. 2 differs from 1, so 2 is
                // committed, becomes the new seekValue and the key is passed on. Releasing back on
                // 1 writes nothing.
                if (mPosition == 2 && newSeekValue != seekValue) {
                    seekValue = newSeekValue;
                    editor.putInt(mContext.getString(R.string.settings_key_zoom_factor_keys), seekValue);
                    editor.commit();
                    KPlusApp.app.onSharedPreferenceChanged(sp, mContext.getString(R.string.settings_key_zoom_factor_keys));
                }
            }
        }

        /**
         * Handles taps on a row's button. Row 1 opens ChangeFontActivity, and rows 3 to 9 flip the
         * checkbox and save the result under that row's key. Row 0 matches no case, so a tap on it
         * does nothing.
         */
        private class CustomButtonClickListener implements View.OnClickListener {
            private final int mPosition;
            private boolean isChecked;
            private ItemHolder mHolder;

            public CustomButtonClickListener(int position, ItemHolder holder) {
                mPosition = position;
                mHolder = holder;
            }

            @Override
            public void onClick(View v) {
                // Each checkbox case runs the same steps in order: read the shown state, invert
                // it, update the summary, show the new state, commit it, then notify KPlusApp.app
                // with the key. Example: a cleared checkbox on row 3 becomes checked, its summary
                // switches to the on text and true is stored.
                switch (mPosition) {
                    case 1:
                		// mContext is the activity itself, passed in when the adapter was built,
                		// so it can start another activity directly.
                		Intent intentFont = new Intent(mContext, ChangeFontActivity.class);
                		mContext.startActivity(intentFont);
                		break;
                    case 3:
                        isChecked = mHolder.checkBox.isChecked();
                        isChecked = (!isChecked) ? true : false;
                        setSummary(mHolder.summary,isChecked,mPosition);
                        mHolder.checkBox.setChecked(isChecked);
                        editor.putBoolean(mContext.getString(R.string.settings_key_use_big_text_size), isChecked);
                        editor.commit();
                        KPlusApp.app.onSharedPreferenceChanged(sp, mContext.getString(R.string.settings_key_use_big_text_size));
                        break;
                    case 4:
                        isChecked = mHolder.checkBox.isChecked();
                        isChecked = (!isChecked) ? true : false;
                        setSummary(mHolder.summary,isChecked,mPosition);
                        mHolder.checkBox.setChecked(isChecked);
                        editor.putBoolean(mContext.getString(R.string.settings_key_auto_space), isChecked);
                        editor.commit();
                        KPlusApp.app.onSharedPreferenceChanged(sp, mContext.getString(R.string.settings_key_auto_space));
                        break;
                    case 5:
                        isChecked = mHolder.checkBox.isChecked();
                        isChecked = (!isChecked) ? true : false;
                        setSummary(mHolder.summary,isChecked,mPosition);
                        mHolder.checkBox.setChecked(isChecked);
                        editor.putBoolean(mContext.getString(R.string.settings_key_key_press_shows_preview_popup), isChecked);
                        editor.commit();
                        KPlusApp.app.onSharedPreferenceChanged(sp, mContext.getString(R.string.settings_key_key_press_shows_preview_popup));
                        break;
                    case 6:
                        isChecked = mHolder.checkBox.isChecked();
                        isChecked = (!isChecked) ? true : false;
                        setSummary(mHolder.summary,isChecked,mPosition);
                        mHolder.checkBox.setChecked(isChecked);
                        editor.putBoolean(mContext.getString(R.string.settings_key_vibrate_on), isChecked);
                        editor.commit();
                        KPlusApp.app.onSharedPreferenceChanged(sp, mContext.getString(R.string.settings_key_vibrate_on));
                        break;
                    case 7:
                        isChecked = mHolder.checkBox.isChecked();
                        isChecked = (!isChecked) ? true : false;
                        setSummary(mHolder.summary,isChecked,mPosition);
                        mHolder.checkBox.setChecked(isChecked);
                        editor.putBoolean(mContext.getString(R.string.settings_key_sound_on), isChecked);
                        editor.commit();
                        KPlusApp.app.onSharedPreferenceChanged(sp, mContext.getString(R.string.settings_key_sound_on));
                        break;
                    case 8:
                        isChecked = mHolder.checkBox.isChecked();
                        isChecked = (!isChecked) ? true : false;
                        setSummary(mHolder.summary,isChecked,mPosition);
                        mHolder.checkBox.setChecked(isChecked);
                        editor.putBoolean(mContext.getString(R.string.settings_key_show_hint_text_key), isChecked);
                        editor.commit();
                        KPlusApp.app.onSharedPreferenceChanged(sp, mContext.getString(R.string.settings_key_show_hint_text_key));
                        break;
                    case 9:
                        isChecked = mHolder.checkBox.isChecked();
                        isChecked = (!isChecked) ? true : false;
                        setSummary(mHolder.summary,isChecked,mPosition);
                        mHolder.checkBox.setChecked(isChecked);
                        // The key and its meaning must match the auto_caps literal read with
                        // default true when row 9 is bound in getView.
                        editor.putBoolean("auto_caps", isChecked);
                        editor.commit();
                        KPlusApp.app.onSharedPreferenceChanged(sp, "auto_caps");
                        break;
                }
            }
        }

        /**
         * Writes one of three keyboard size levels straight to the zoom factor key and marks only
         * the matching button as selected, so the stored value and the button states agree without
         * rebinding the list.
         */
        private class CustomKeyboardButtonClickListener implements View.OnClickListener {
            private int mSizeLevel;                                                                  
            private ItemHolder mHolder;

            public CustomKeyboardButtonClickListener(int sizeLevel, ItemHolder holder) {
                mSizeLevel = sizeLevel;
                mHolder = holder;
            }

            @Override
            public void onClick(View v) {
                // The size level (0 small, 1 medium, 2 big) chosen by the button, not a list row
                // index; it is stored as-is as the zoom factor.
                switch (mSizeLevel) {
                    case 0:
                        // Each case commits before notifying, so the new level is already stored
                        // when the key is passed to KPlusApp.app.
                        editor.putInt(mContext.getString(R.string.settings_key_zoom_factor_keys), 0);
                        editor.commit();
                        KPlusApp.app.onSharedPreferenceChanged(sp, mContext.getString(R.string.settings_key_zoom_factor_keys));
                        mHolder.btnS.setSelected(true);
                        mHolder.btnM.setSelected(false);
                        mHolder.btnB.setSelected(false);
                        break;
                    case 1:
                        editor.putInt(mContext.getString(R.string.settings_key_zoom_factor_keys), 1);
                        editor.commit();
                        KPlusApp.app.onSharedPreferenceChanged(sp, mContext.getString(R.string.settings_key_zoom_factor_keys));
                        mHolder.btnS.setSelected(false);
                        mHolder.btnM.setSelected(true);
                        mHolder.btnB.setSelected(false);
                        break;
                    case 2:
                        editor.putInt(mContext.getString(R.string.settings_key_zoom_factor_keys), 2);
                        editor.commit();
                        KPlusApp.app.onSharedPreferenceChanged(sp, mContext.getString(R.string.settings_key_zoom_factor_keys));
                        mHolder.btnS.setSelected(false);
                        mHolder.btnM.setSelected(false);
                        mHolder.btnB.setSelected(true);
                        break;
                }
            }
        }
    }

}
