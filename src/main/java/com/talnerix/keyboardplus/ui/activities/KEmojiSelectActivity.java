/*
 * Lets the user choose which emoji set the keyboard uses, and stores the chosen theme id under the
 * preference key "current_kplus_emoji", falling back to "default". onCreate reads the stored id
 * and collects every theme from KeyboardThemeFactory whose id contains "emoji". It feeds those ids
 * to a list through MyAdapter and fills a map from id to display name. The choice can change in
 * two ways: tapping a list row, or tapping one of five fixed cards, or a card's button, each tied
 * to one hard-coded id. Both ways update currentEmoji, save it and call switchLayout, and
 * MyAdapter reads currentEmoji and themeNames straight from the activity.
 */
package com.talnerix.keyboardplus.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnerix.keyboardplus.R;
import com.dorrovio.keyboardsms.thememanager.theme.KeyboardTheme;
import com.dorrovio.keyboardsms.thememanager.theme.KeyboardThemeFactory;
import com.dorrovio.keyboardsms.thememanager.utils.Stuff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KEmojiSelectActivity extends AppCompatActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * switchLayout calls notifyDataSetChanged on this adapter, so it must be assigned before
     * switchLayout first runs, as it is in onCreate.
     */
    private MyAdapter mAdapter;
    /**
     * Theme ids in list order; a row position passed to onItemClick indexes this list directly,
     * and the adapter holds this same list instance.
     */
    private List<String> data;
    private ListView mListView;
    /**
     * The selected theme id, read by switchLayout to style the cards and by getView to place the
     * check mark.
     */
    private String currentEmoji;
    /**
     * Maps id to display name, and also serves as the set of available themes: the cards test
     * containsKey to choose between selecting a theme and the store redirect.
     */
    private HashMap<String, String> themeNames;
    private Typeface mTypefaceSimple;
    private ArrayList<KeyboardTheme> themes;
    private SharedPreferences sp;
    /**
     * One editor is reused for every write, and each put is followed by commit.
     */
    private SharedPreferences.Editor editor;
    /**
     * Cards in on-screen order: c1 is the default set, and c2 to c5 match the four hard-coded ids
     * in the same order as btnPlay1 to btnPlay4.
     */
    private RelativeLayout c1, c2, c3, c4, c5;
    /**
     * Each button pairs with a card: btnDefault with c1, btnPlay1 with c2, and so on, and both
     * views of a pair reach the same onClick case.
     */
    private Button btnDefault, btnPlay1, btnPlay2, btnPlay3, btnPlay4;
    private ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kemoji_select);
        sp = PreferenceManager.getDefaultSharedPreferences(KEmojiSelectActivity.this);
        editor = sp.edit();
        // Loaded once and reused for the title, the buttons, the card labels and every list row.
        mTypefaceSimple = Typeface.createFromAsset(getAssets(), "Montserrat-Regular_0.ttf");

        mListView = (ListView) findViewById(R.id.emojiListView);
        backButton = (ImageButton) findViewById(R.id.back_button);
        ((TextView) findViewById(R.id.title)).setTypeface(mTypefaceSimple);

        c1 = (RelativeLayout) findViewById(R.id.c1);
        c2 = (RelativeLayout) findViewById(R.id.c2);
        c3 = (RelativeLayout) findViewById(R.id.c3);
        c4 = (RelativeLayout) findViewById(R.id.c4);
        c5 = (RelativeLayout) findViewById(R.id.c5);

        backButton.setOnClickListener(this);

        themeNames = new HashMap<String, String>();

        // Read before the list is built so the first getView already checks the right row.
        currentEmoji = sp.getString("current_kplus_emoji", "default");

        themes = KeyboardThemeFactory.getAllAvailableThemes(getApplicationContext());

        data = new ArrayList<String>();
        // "default" always comes first and is always in themeNames, so the list is never empty and
        // the default card always counts as available.
        data.add("default");
        themeNames.put("default", "Default");
        // Filters by substring: an id ending in "-emoji" is kept, and any id without "emoji"
        // anywhere is skipped. A repeated id would be added to data twice, but put keeps a single
        // entry in themeNames.
        for (int i = 0; i < themes.size(); i++) {
            if (themes.get(i).getId().contains("emoji")) {
                data.add(themes.get(i).getId());
                themeNames.put(themes.get(i).getId(), themes.get(i).getName());
            }
        }
        // The adapter gets the same list as data, so both always show the same ids.
        mAdapter = new MyAdapter(data);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        btnDefault = (Button) findViewById(R.id.googleEmojid);
        btnPlay1 = (Button) findViewById(R.id.googleEmoji1);
        btnPlay2 = (Button) findViewById(R.id.googleEmoji2);
        btnPlay3 = (Button) findViewById(R.id.googleEmoji3);
        btnPlay4 = (Button) findViewById(R.id.googleEmoji4);

        // Buttons and cards share this activity as listener; onClick tells them apart by view id.
        btnPlay1.setOnClickListener(this);
        btnPlay2.setOnClickListener(this);
        btnPlay3.setOnClickListener(this);
        btnPlay4.setOnClickListener(this);
        btnDefault.setOnClickListener(this);
        c1.setOnClickListener(this);
        c2.setOnClickListener(this);
        c3.setOnClickListener(this);
        c4.setOnClickListener(this);
        c5.setOnClickListener(this);

        btnDefault.setTypeface(mTypefaceSimple);
        btnPlay1.setTypeface(mTypefaceSimple);
        btnPlay2.setTypeface(mTypefaceSimple);
        btnPlay3.setTypeface(mTypefaceSimple);
        btnPlay4.setTypeface(mTypefaceSimple);

        ((TextView) findViewById(R.id.textEmojid)).setTypeface(mTypefaceSimple);
        ((TextView) findViewById(R.id.textEmoji1)).setTypeface(mTypefaceSimple);
        ((TextView) findViewById(R.id.textEmoji2)).setTypeface(mTypefaceSimple);
        ((TextView) findViewById(R.id.textEmoji3)).setTypeface(mTypefaceSimple);
        ((TextView) findViewById(R.id.textEmoji4)).setTypeface(mTypefaceSimple);

        ((TextView) findViewById(R.id.info)).setTypeface(mTypefaceSimple);

        // Runs after currentEmoji and themeNames are filled, since it reads both.
        switchLayout();
    }

    /**
     * Restyles the five cards, and the order matters. First all cards are reset. Then installed
     * themes get the "tap to enable" look. Only then is the current one marked "in use", which
     * overrides that look. Buttons of themes that are not installed are not touched and keep their
     * layout appearance. If the current id is not one of the five, no card is marked. Last, the list
     * rows are redrawn so its check mark follows the same choice.
     */
    private void switchLayout() {
        c1.setBackgroundResource(R.drawable.base);
        c2.setBackgroundResource(R.drawable.base);
        c3.setBackgroundResource(R.drawable.base);
        c4.setBackgroundResource(R.drawable.base);
        c5.setBackgroundResource(R.drawable.base);

        if (themeNames.containsKey("default")) {
            btnDefault.setBackgroundResource(R.drawable.rounded_corner_pink);
            btnDefault.setText(getString(R.string.tap_to_enable));
        }
        // This id must match the one in the marking block below and in the matching onClick case,
        // or the card would show one state and act on another.
        if (themeNames.containsKey("3468e270-7a77-4c2d-908e-1190948a22120001-emoji")) {
            btnPlay1.setBackgroundResource(R.drawable.rounded_corner_pink);
            btnPlay1.setText(getString(R.string.tap_to_enable));
        }
        if (themeNames.containsKey("3468e270-7a77-4c2d-908e-1190948a22129876-emoji")) {
            btnPlay2.setBackgroundResource(R.drawable.rounded_corner_pink);
            btnPlay2.setText(getString(R.string.tap_to_enable));
        }
        if (themeNames.containsKey("3468e270-7a77-4c2d-908e-1190948a22129812-emoji")) {
            btnPlay3.setBackgroundResource(R.drawable.rounded_corner_pink);
            btnPlay3.setText(getString(R.string.tap_to_enable));
        }
        if (themeNames.containsKey("3468e270-7a77-4c2d-908e-1190948a22125647-emoji")) {
            btnPlay4.setBackgroundResource(R.drawable.rounded_corner_pink);
            btnPlay4.setText(getString(R.string.tap_to_enable));
        }

        // Example: with currentEmoji equal to "default", c1 gets cadran_mov and btnDefault gets
        // the mov background and "in use" text, replacing the pink "tap to enable" style set just
        // above.
        if (currentEmoji.equals("default")) {
            c1.setBackgroundResource(R.drawable.cadran_mov);
            btnDefault.setBackgroundResource(R.drawable.rounded_corner_mov);
            btnDefault.setText(getString(R.string.currently_in_use));
        }
        if (currentEmoji.equals("3468e270-7a77-4c2d-908e-1190948a22120001-emoji")) {
            c2.setBackgroundResource(R.drawable.cadran_mov);
            btnPlay1.setBackgroundResource(R.drawable.rounded_corner_mov);
            btnPlay1.setText(getString(R.string.currently_in_use));
        }
        if (currentEmoji.equals("3468e270-7a77-4c2d-908e-1190948a22129876-emoji")) {
            c3.setBackgroundResource(R.drawable.cadran_mov);
            btnPlay2.setBackgroundResource(R.drawable.rounded_corner_mov);
            btnPlay2.setText(getString(R.string.currently_in_use));
        }
        if (currentEmoji.equals("3468e270-7a77-4c2d-908e-1190948a22129812-emoji")) {
            c4.setBackgroundResource(R.drawable.cadran_mov);
            btnPlay3.setBackgroundResource(R.drawable.rounded_corner_mov);
            btnPlay3.setText(getString(R.string.currently_in_use));
        }
        if (currentEmoji.equals("3468e270-7a77-4c2d-908e-1190948a22125647-emoji")) {
            c5.setBackgroundResource(R.drawable.cadran_mov);
            btnPlay4.setBackgroundResource(R.drawable.rounded_corner_mov);
            btnPlay4.setText(getString(R.string.currently_in_use));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        // Row 0 is always "default". A list row can select any emoji theme in data, including one
        // that none of the five cards stands for.
        currentEmoji = data.get(pos);
        editor.putString("current_kplus_emoji", currentEmoji);
        // commit writes synchronously, so the choice is stored before the screen is restyled.
        editor.commit();
        // Restyles the cards and redraws the rows so the check mark moves to the new entry.
        switchLayout();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.googleEmojid:
            case R.id.c1:
                // Tapping the card that is already in use does nothing: no restyle and no write.
                if (!currentEmoji.equals("default")) {
                    currentEmoji = "default";
                    switchLayout();
                    editor.putString("current_kplus_emoji", currentEmoji);
                    editor.commit();
                }
                break;
            case R.id.googleEmoji1:
            case R.id.c2:
                // When the factory did not return this id, the tap selects nothing and instead
                // passes a store package name to Stuff.marketGooglePlayRedirect.
                if (themeNames.containsKey("3468e270-7a77-4c2d-908e-1190948a22120001-emoji")) {
                    if (!currentEmoji.equals("3468e270-7a77-4c2d-908e-1190948a22120001-emoji")) {
                        currentEmoji = "3468e270-7a77-4c2d-908e-1190948a22120001-emoji";
                        // Restyles before saving, the reverse of onItemClick; both orders leave
                        // the same final state.
                        switchLayout();
                        editor.putString("current_kplus_emoji", currentEmoji);
                        editor.commit();
                    }
                } else {
                    Stuff.marketGooglePlayRedirect(this, "com.keyboard.plus.emoji.color");
                }
                break;
            case R.id.googleEmoji2:
            case R.id.c3:
                if (themeNames.containsKey("3468e270-7a77-4c2d-908e-1190948a22129876-emoji")) {
                    if (!currentEmoji.equals("3468e270-7a77-4c2d-908e-1190948a22129876-emoji")) {
                        currentEmoji = "3468e270-7a77-4c2d-908e-1190948a22129876-emoji";
                        switchLayout();
                        editor.putString("current_kplus_emoji", currentEmoji);
                        editor.commit();
                    }
                } else {
                    Stuff.marketGooglePlayRedirect(this, "com.keyboard.plus.emoji.keyboardplus");
                }
                break;
            case R.id.googleEmoji3:
            case R.id.c4:
                if (themeNames.containsKey("3468e270-7a77-4c2d-908e-1190948a22129812-emoji")) {
                    if (!currentEmoji.equals("3468e270-7a77-4c2d-908e-1190948a22129812-emoji")) {
                        currentEmoji = "3468e270-7a77-4c2d-908e-1190948a22129812-emoji";
                        switchLayout();
                        editor.putString("current_kplus_emoji", currentEmoji);
                        editor.commit();
                    }
                } else {
                    Stuff.marketGooglePlayRedirect(this, "com.keyboard.plus.emoji.keyboard");
                }
                break;
            case R.id.googleEmoji4:
            case R.id.c5:
                if (themeNames.containsKey("3468e270-7a77-4c2d-908e-1190948a22125647-emoji")) {
                    if (!currentEmoji.equals("3468e270-7a77-4c2d-908e-1190948a22125647-emoji")) {
                        currentEmoji = "3468e270-7a77-4c2d-908e-1190948a22125647-emoji";
                        switchLayout();
                        editor.putString("current_kplus_emoji", currentEmoji);
                        editor.commit();
                    }
                } else {
                    Stuff.marketGooglePlayRedirect(this, "com.keyboard.plus.emoji.keyboardemoji");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Draws each id in data as its display name in a checkable row, checked only for the row that
     * equals currentEmoji.
     */
    private class MyAdapter extends BaseAdapter {

        private List<String> dataList;

        public MyAdapter(List<String> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public String getItem(int pos) {
            return dataList.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            // Every row reports id 0; onItemClick relies on the position, not on this id.
            return 0;
        }

        @Override
        public View getView(int pos, View v, ViewGroup cont) {
            RadioHolder rh = null;
            // A new row is inflated only when there is no recycled view, and its holder is kept in
            // the view tag so later calls skip findViewById.
            if (v == null) {
                v = getLayoutInflater().inflate(R.layout.font_row, null);
                rh = new RadioHolder();
                rh.themeFont = (CheckedTextView) v.findViewById(R.id.text1);
                v.setTag(rh);
            } else {
                rh = (RadioHolder) v.getTag();
            }
            // Every id in data was also put into themeNames in onCreate, so this lookup finds a
            // name.
            rh.themeFont.setText(themeNames.get(dataList.get(pos)));
            // A recycled row may still be checked from the row it showed before, so it is cleared
            // first and then checked only on a match.
            rh.themeFont.setChecked(false);
            rh.themeFont.setTypeface(mTypefaceSimple);
            if (currentEmoji.equals(dataList.get(pos)))
                rh.themeFont.setChecked(true);

            return v;
        }

        class RadioHolder {
            CheckedTextView themeFont;
        }
    }
}
