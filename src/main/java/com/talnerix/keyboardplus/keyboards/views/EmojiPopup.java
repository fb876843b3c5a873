/*
 * Shows a popup emoji keyboard over the input method: a bar of category buttons and a tab host
 * both choose which list fills a single grid, and tapping a grid cell commits that emoji's text to
 * the current input connection. Picks from the People, Nature, Objects and Travel lists are also
 * written to a recent-emoji history kept as a JSON array in the default shared preferences, and
 * the Recent list is rebuilt from that stored string whenever it is shown. A delete key repeats
 * backspace through the input method service while held, and two function buttons hand key codes
 * back to the service to leave the popup's layout. Category numbers 0 to 4 (Recent, People,
 * Nature, Objects, Travel) are shared by the tabs, the grid adapter, the click listener and the
 * selection highlight, so they must stay in step.
 */
package com.talnerix.keyboardplus.keyboards.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.AnalogClock;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabHost;

import com.talnerix.keyboardplus.KPlusApp;
import com.talnerix.keyboardplus.KPlusInputMethodService;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.emoji.Emojicon;
import com.talnerix.keyboardplus.emoji.Nature;
import com.talnerix.keyboardplus.emoji.Objects;
import com.talnerix.keyboardplus.emoji.People;
import com.talnerix.keyboardplus.emoji.Travel;
import com.talnerix.keyboardplus.keyboards.KeyboardSwitcher;
import com.talnerix.keyboardplus.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own dismiss, tab-change and click listener, so every category button and tab in the
 * inflated layout reports back here.
 */
public class EmojiPopup extends PopupWindow implements PopupWindow.OnDismissListener,
        TabHost.OnTabChangeListener, View.OnClickListener {

    private KPlusInputMethodService mKPlusInputMethodService;

    private TabHost tabs;

    private GridView mGridView;

    private InputConnection mInputConnection;

    private EmojiGrid mGridAdapter;

    private Context mContext;

    private View mView;

    /**
     * Cache of the stored history, replaced whole by getHistoryEmoji; the Recent grid and its
     * click handler index into whatever list is current when they run.
     */
    private List<Emojicon> historyList;

    /**
     * Created on the constructing thread and used only to schedule the delete-repeat runnable.
     */
    private Handler mHandler;

    /**
     * Tab icons, ordered to match the category numbers, so horizontalData[i] is the icon for tab
     * i.
     */
    private Integer[] horizontalData = {
            R.drawable.recent,
            R.drawable.people,
            R.drawable.nature,
            R.drawable.objects,
            R.drawable.travel,
    };


    private KeyboardSwitcher mKeyboardSwitcher;

    /**
     * Shared between the touch listener and the repeat runnable: true while the delete key is
     * held, and the runnable stops rescheduling as soon as it reads false.
     */
    private boolean delete;

    /**
     * Set only for the span of a synchronous history save from the Nature, Objects and Travel
     * cells.
     */
    private boolean processingClick;

    /**
     * Builds the whole popup at once: inflates the layout, wires listeners, applies drawables from
     * KPlusApp, registers five tabs and chooses the opening category.
     */
    public EmojiPopup(Context context, InputConnection ic,
                      KPlusInputMethodService kPlusInputMethodService,
                      KeyboardSwitcher keyboardSwitcher) {
        super(context);

        // With no background drawable, what shows behind the popup comes from the inflated layout,
        // which gets KPlusApp.emojiBackground below.
        setBackgroundDrawable(null);

        mInputConnection = ic;
        mContext = context;
        mKeyboardSwitcher = keyboardSwitcher;

        historyList = new ArrayList<Emojicon>();

        mKPlusInputMethodService = kPlusInputMethodService;

        final View view = LayoutInflater.from(context).inflate(R.layout.popup_emoji, null);

        tabs = (TabHost) view.findViewById(R.id.tabhost);
        // setup() has to run before any tab is added to a TabHost found through findViewById, or
        // addTab fails.
        tabs.setup();

        mGridView = (GridView) view.findViewById(R.id.emojiGrid);

        view.findViewById(R.id.viewAbc).setOnClickListener(this);
        view.findViewById(R.id.viewSym).setOnClickListener(this);
        view.findViewById(R.id.viewRecent).setOnClickListener(this);
        view.findViewById(R.id.viewPeople).setOnClickListener(this);
        view.findViewById(R.id.viewNature).setOnClickListener(this);
        view.findViewById(R.id.viewObjects).setOnClickListener(this);
        view.findViewById(R.id.viewTravel).setOnClickListener(this);


        view.findViewById(R.id.mainLayout).setBackgroundDrawable(KPlusApp.emojiBackground);

        view.findViewById(R.id.viewDelete).setBackgroundDrawable(KPlusApp.emojiFunctionalDrawable3);
        view.findViewById(R.id.viewAbc).setBackgroundDrawable(KPlusApp.emojiFunctionalDrawable1);
        view.findViewById(R.id.viewSym).setBackgroundDrawable(KPlusApp.emojiFunctionalDrawable2);

        view.findViewById(R.id.viewRecent).setBackgroundDrawable(KPlusApp.states);
        view.findViewById(R.id.viewPeople).setBackgroundDrawable(KPlusApp.states1);
        view.findViewById(R.id.viewNature).setBackgroundDrawable(KPlusApp.states2);
        view.findViewById(R.id.viewObjects).setBackgroundDrawable(KPlusApp.states3);
        view.findViewById(R.id.viewTravel).setBackgroundDrawable(KPlusApp.states4);

        ((ImageButton) view.findViewById(R.id.deleteItemButton)).setImageDrawable(KPlusApp.backSpace);

        ((ImageButton) view.findViewById(R.id.buttonAbc)).setImageDrawable(KPlusApp.keyAbc);
        ((ImageButton) view.findViewById(R.id.buttonSym)).setImageDrawable(KPlusApp.keySym);
        ((ImageButton) view.findViewById(R.id.buttonRecent)).setImageDrawable(KPlusApp.recent);
        ((ImageButton) view.findViewById(R.id.buttonPeople)).setImageDrawable(KPlusApp.people);
        ((ImageButton) view.findViewById(R.id.buttonNature)).setImageDrawable(KPlusApp.nature);
        ((ImageButton) view.findViewById(R.id.buttonObjects)).setImageDrawable(KPlusApp.objects);
        ((ImageButton) view.findViewById(R.id.buttonTravel)).setImageDrawable(KPlusApp.travel);


        mHandler = new Handler();

        // Keeps deleting characters while the delete key is held down
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Each run deletes one character and posts itself again 150 ms later, so a held
                // key removes about six or seven characters per second after the first delay.
                if (delete) {
                    mKPlusInputMethodService.handleDeleteLastCharacter(false);

                    mHandler.postDelayed(mRunnable, 150);

                } else {
                    // Reached on the first run after release; the chain ends here because nothing
                    // reposts.
                    mHandler.removeCallbacks(mRunnable);
                }
            }
        };

        view.findViewById(R.id.viewDelete).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Logs the raw MotionEvent action value for each touch.
                Log.d("TOUCH", event.getAction() + "");

                switch (event.getAction()) {
                    // A press deletes one character at once, then waits 500 ms before the 150 ms
                    // repeat begins, so a short tap removes exactly one character.
                    case MotionEvent.ACTION_DOWN: {

                        mKPlusInputMethodService.handleDeleteLastCharacter(false);

                        delete = true;

                        // Drops a repeat still queued from an earlier press, so only one chain runs.
                        mHandler.removeCallbacks(mRunnable);
                        mHandler.postDelayed(mRunnable, 500);

                        // Pressed state is set by hand because this listener consumes the touch
                        // and the view's own press handling does not run.
                        view.findViewById(R.id.viewDelete).setPressed(true);

                        break;
                    }

                    // Cancel falls through to up, so a gesture taken over by a parent also stops
                    // the repeat.
                    case MotionEvent.ACTION_CANCEL:

                    case MotionEvent.ACTION_UP: {

                        view.findViewById(R.id.viewDelete).setPressed(false);

                        delete = false;

                        break;
                    }


                }
                // Returning true consumes every event, which keeps ACTION_UP and ACTION_CANCEL
                // coming to this listener after ACTION_DOWN.
                return true;
            }
        });


        TabHost.TabSpec spec;
        // Tab tags "buttontab" to "buttontab4" are what onTabChanged compares against to pick
        // categories 0 to 4, so renaming one here means changing it there as well.
        spec = tabs.newTabSpec("buttontab");
        // All five tabs share one content view; only the grid's adapter changes between
        // categories.
        spec.setContent(R.id.buttontab);
        spec.setIndicator(buildTabIndicator("", horizontalData[0]));

        TabHost.TabSpec spec1;
        spec1 = tabs.newTabSpec("buttontab1");
        spec1.setContent(R.id.buttontab);
        spec1.setIndicator(buildTabIndicator("", horizontalData[1]));

        TabHost.TabSpec spec2;
        spec2 = tabs.newTabSpec("buttontab2");
        spec2.setContent(R.id.buttontab);
        spec2.setIndicator(buildTabIndicator("", horizontalData[2]));

        TabHost.TabSpec spec3;
        spec3 = tabs.newTabSpec("buttontab3");
        spec3.setContent(R.id.buttontab);
        spec3.setIndicator(buildTabIndicator("", horizontalData[3]));

        TabHost.TabSpec spec4;
        spec4 = tabs.newTabSpec("buttontab4");
        spec4.setContent(R.id.buttontab);
        spec4.setIndicator(buildTabIndicator("", horizontalData[4]));

        tabs.addTab(spec);
        tabs.addTab(spec1);
        tabs.addTab(spec2);
        tabs.addTab(spec3);
        tabs.addTab(spec4);

        // Registered after the tabs are added, so adding them does not fire onTabChanged.
        tabs.setOnTabChangedListener(this);

        // The history must be loaded before the size check below decides the opening category.
        getHistoryEmoji();

        // With three or more stored emoji the popup opens on Recent and builds that adapter
        // directly; with two or fewer it opens on People, whose grid is built when setCurrentTab
        // fires onTabChanged.
        if (historyList.size() > 2) {
            tabs.setCurrentTab(0);
            tabs.getCurrentTabView().findViewById(R.id.icon).setSelected(true);
            mGridAdapter = new EmojiGrid(mContext, 0);
            mGridView.setAdapter(mGridAdapter);

        } else {
            tabs.setCurrentTab(1);
        }

        // bringToFront runs on the root view, and setContentView hands it to the PopupWindow;
        // mView keeps it for switchView's later lookups.
        view.bringToFront();
        setContentView(view);
        mView = view;
        setOnDismissListener(this);
    }

    /**
     * Adds an extra tab whose content is an AnalogClock created on demand by the factory, with the
     * Recent icon as its indicator.
     */
    public void addTab(View v) {

        TabHost.TabSpec spec = tabs.newTabSpec("tag1");
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return new AnalogClock(mContext);
            }
        });
        spec.setIndicator(buildTabIndicator("Clock", horizontalData[0]));

        tabs.addTab(spec);
    }

    /**
     * Inflates one tab indicator and sets its icon; passing the tab widget as parent gives correct
     * layout params, while attachToRoot false leaves adding it to TabHost.addTab.
     */
    private View buildTabIndicator(String msg, int drawables) {
        View indicator = LayoutInflater.from(mContext).inflate(R.layout.tab_indicatior, tabs.getTabWidget(), false);

        ImageView imgView = (ImageView) indicator.findViewById(R.id.icon);

        imgView.setImageResource(drawables);

        return indicator;
    }


    @Override
    public void onDismiss() {
        // Clears the tab host's child views when the popup closes.
        tabs.removeAllViews();
    }


    @Override
    public void onTabChanged(String tabId) {

        Log.d("TAB_ID", tabId);

        // getCurrentTabView already returns the newly chosen tab when this listener runs.
        tabs.getCurrentTabView().findViewById(R.id.icon).setSelected(false);

        if (tabId.equals("buttontab")) {

            tabs.getCurrentTabView().findViewById(R.id.icon).setSelected(true);

            getHistoryEmoji();

            mGridAdapter = new EmojiGrid(mContext, 0);

            // Setting a new adapter already redraws the grid; notifyDataSetChanged afterwards just
            // asks for one more refresh.
            mGridView.setAdapter(mGridAdapter);

            mGridAdapter.notifyDataSetChanged();


        } else if (tabId.equals(("buttontab1"))) {

            tabs.getCurrentTabView().findViewById(R.id.icon).setSelected(true);

            mGridAdapter = new EmojiGrid(mContext, 1);

            mGridView.setAdapter(mGridAdapter);

            mGridAdapter.notifyDataSetChanged();

        } else if (tabId.equals(("buttontab2"))) {

            tabs.getCurrentTabView().findViewById(R.id.icon).setSelected(true);

            mGridAdapter = new EmojiGrid(mContext, 2);

            mGridView.setAdapter(mGridAdapter);

            mGridAdapter.notifyDataSetChanged();

        } else if (tabId.equals(("buttontab3"))) {

            tabs.getCurrentTabView().findViewById(R.id.icon).setSelected(true);

            mGridAdapter = new EmojiGrid(mContext, 3);

            mGridView.setAdapter(mGridAdapter);

            mGridAdapter.notifyDataSetChanged();

        } else if (tabId.equals(("buttontab4"))) {

            tabs.getCurrentTabView().findViewById(R.id.icon).setSelected(true);

            mGridAdapter = new EmojiGrid(mContext, 4);

            mGridView.setAdapter(mGridAdapter);

            mGridAdapter.notifyDataSetChanged();

        } else if (tabId.equals(("buttontab5"))) {

            tabs.getCurrentTabView().findViewById(R.id.icon).setSelected(true);

        } else if (tabId.equals(("buttontab6"))) {

            tabs.getCurrentTabView().findViewById(R.id.icon).setSelected(true);

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.viewAbc: {
                mKPlusInputMethodService.onKey(-99, null, 0, null, false);

                break;

            }
            case R.id.viewSym: {

                // The code sent depends on whether the keyboard switcher is already in symbols
                // mode, so one button acts in both states.
                if (mKeyboardSwitcher.isSymbolsMode()) {
                    mKPlusInputMethodService.onKey(-302, null, 0, null, false);

                } else {
                    mKPlusInputMethodService.onKey(-2, null, 0, null, false);

                }
                break;

            }
            case R.id.viewRecent: {

                // Reloads history each time Recent is pressed, since the People task and the other
                // categories write to preferences, not to historyList.
                getHistoryEmoji();

                mGridAdapter = new EmojiGrid(mContext, 0);

                mGridView.setAdapter(mGridAdapter);

                mGridAdapter.notifyDataSetChanged();

                switchView(0);


                break;

            }
            case R.id.viewPeople: {

                mGridAdapter = new EmojiGrid(mContext, 1);

                mGridView.setAdapter(mGridAdapter);

                mGridAdapter.notifyDataSetChanged();

                switchView(1);


                break;

            }
            case R.id.viewNature: {

                mGridAdapter = new EmojiGrid(mContext, 2);

                mGridView.setAdapter(mGridAdapter);

                mGridAdapter.notifyDataSetChanged();

                switchView(2);

                break;

            }
            case R.id.viewObjects: {

                mGridAdapter = new EmojiGrid(mContext, 3);

                mGridView.setAdapter(mGridAdapter);

                mGridAdapter.notifyDataSetChanged();

                switchView(3);

                break;

            }
            case R.id.viewTravel: {

                mGridAdapter = new EmojiGrid(mContext, 4);

                mGridView.setAdapter(mGridAdapter);

                mGridAdapter.notifyDataSetChanged();

                switchView(4);

                break;

            }

        }

    }

    /**
     * Clears selection on all five category buttons, then selects the one for position; a value
     * outside 0 to 4 leaves none selected.
     */
    private void switchView(int position) {
        mView.findViewById(R.id.viewRecent).setSelected(false);
        mView.findViewById(R.id.viewPeople).setSelected(false);
        mView.findViewById(R.id.viewObjects).setSelected(false);
        mView.findViewById(R.id.viewNature).setSelected(false);
        mView.findViewById(R.id.viewTravel).setSelected(false);


        switch (position) {

            case 0: {
                mView.findViewById(R.id.viewRecent).setSelected(true);
                break;
            }

            case 1: {
                mView.findViewById(R.id.viewPeople).setSelected(true);
                break;
            }

            case 2: {
                mView.findViewById(R.id.viewNature).setSelected(true);
                break;
            }

            case 3: {
                mView.findViewById(R.id.viewObjects).setSelected(true);
                break;
            }

            case 4: {
                mView.findViewById(R.id.viewTravel).setSelected(true);
                break;
            }

        }

    }

    /**
     * Holds the cell position and category fixed when the view is bound, so a click commits that
     * exact emoji even after the grid scrolls.
     */
    private class CustomClickListener implements View.OnClickListener {

        int mCurrentTab;

        int mPosition;

        public CustomClickListener(int position, int currentTab) {
            mCurrentTab = currentTab;
            mPosition = position;
        }

        @Override
        public void onClick(View v) {

            // Each case wraps commitText in a batch edit, and a newCursorPosition of 1 puts the
            // cursor just after the inserted emoji.
            switch (mCurrentTab) {

                case 0: {
                    mInputConnection.beginBatchEdit();
                    // Recent picks are committed but not saved again, so using a recent emoji
                    // leaves the history order unchanged.
                    mInputConnection.commitText(historyList.get(mPosition).getEmoji() + "", 1);
                    mInputConnection.endBatchEdit();
                    break;
                }

                case 1: {
                    mInputConnection.beginBatchEdit();
                    mInputConnection.commitText(People.DATA[mPosition].getEmoji() + "", 1);
                    mInputConnection.endBatchEdit();

                    // People picks are saved on an AsyncTask's background thread; Nature, Objects
                    // and Travel save on the calling thread. Each path passes type 0.
                    new SaveEmojiAsyncTask(People.DATA[mPosition], 0).execute();

                    break;
                }

                case 2: {
                    mInputConnection.beginBatchEdit();
                    mInputConnection.commitText(Nature.DATA[mPosition].getEmoji() + "", 1);
                    mInputConnection.endBatchEdit();

                    if (!processingClick) {
                        processingClick = true;
                        saveToEmojiHistory(Nature.DATA[mPosition], 0);
                        processingClick = false;
                    }
                    break;
                }

                case 3: {
                    mInputConnection.beginBatchEdit();
                    mInputConnection.commitText(Objects.DATA[mPosition].getEmoji() + "", 1);
                    mInputConnection.endBatchEdit();

                    if (!processingClick) {
                        processingClick = true;
                        saveToEmojiHistory(Objects.DATA[mPosition], 0);
                        processingClick = false;
                    }
                    break;
                }

                case 4: {

                    mInputConnection.beginBatchEdit();
                    mInputConnection.commitText(Travel.DATA[mPosition].getEmoji() + "", 1);
                    mInputConnection.endBatchEdit();

                    if (!processingClick) {
                        processingClick = true;
                        saveToEmojiHistory(Travel.DATA[mPosition], 0);
                        processingClick = false;
                    }
                    break;
                }

            }

        }
    }

    /**
     * Adapter for one category: count, item and icon all come from historyList or one of the four
     * static DATA arrays, chosen by mCurrentTab; any other number yields an empty grid.
     */
    private class EmojiGrid extends BaseAdapter {

        private Context mContext;

        private int mCurrentTab;

        public EmojiGrid(Context c, int currentTab) {
            mContext = c;
            mCurrentTab = currentTab;
        }

        public int getCount() {

            int count = 0;

            switch (mCurrentTab) {

                case 0: {
                    // Read from the list as it is at call time, so the adapter shows whatever
                    // getHistoryEmoji loaded last.
                    count = historyList.size();
                    break;
                }

                case 1: {
                    count = People.DATA.length;
                    break;
                }

                case 2: {
                    count = Nature.DATA.length;
                    break;
                }
                case 3: {
                    count = Objects.DATA.length;
                    break;
                }
                case 4: {
                    count = Travel.DATA.length;
                    break;
                }

            }

            return count;

        }

        /**
         * Returns null for a category outside 0 to 4, but getCount returns 0 then, so the grid
         * never asks.
         */
        public Emojicon getItem(int position) {

            Emojicon item = null;

            switch (mCurrentTab) {

                case 0: {
                    item = historyList.get(position);
                    break;
                }

                case 1: {
                    item = People.DATA[position];
                    break;
                }

                case 2: {
                    item = Nature.DATA[position];
                    break;
                }
                case 3: {
                    item = Objects.DATA[position];
                    break;
                }
                case 4: {
                    item = Travel.DATA[position];
                    break;
                }

            }

            return item;
        }

        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        // Inflates or reuses a grid cell showing the emoji at the given position
        public View getView(int position, View convertView, ViewGroup parent) {


            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A non-null convertView is a recycled cell whose holder was attached as its tag when
            // it was first inflated.
            View grid = convertView;

            GridHolder holder;

            if (grid == null) {

                grid = inflater.inflate(R.layout.grid_emoji_single, null);

                holder = new GridHolder();
                holder.gridImage = (ImageView) grid.findViewById(R.id.grid_image);
                grid.setTag(holder);
            } else {
                holder = (GridHolder) grid.getTag();
            }

            holder.gridImage.setImageResource(getItem(position).getIcon());

            // A fresh listener is set on every bind because a recycled cell may now show a
            // different position; reusing the old one would commit the emoji the cell held before.
            holder.gridImage.setOnClickListener(new CustomClickListener(position, mCurrentTab)
            );


            return grid;
        }

        private class GridHolder {
            ImageView gridImage;
        }
    }


    /**
     * Runs one history save off the UI thread; doInBackground always returns null and nothing
     * reads the result.
     */
    private class SaveEmojiAsyncTask extends AsyncTask<Void, Void, Boolean> {

        Emojicon emojicon;
        int type;

        public SaveEmojiAsyncTask(Emojicon emojicon, int type) {
            this.emojicon = emojicon;
            this.type = type;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            saveToEmojiHistory(emojicon, type);

            return null;
        }
    }

    // Moves the emoji to the front of the stored history, dropping its older entry
    private synchronized void saveToEmojiHistory(Emojicon emojicon, int type) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);

        final SharedPreferences.Editor editor = sp.edit();

        // The stored value is a JSON array of objects with emoji, icon and type keys; the default
        // comes from a string resource when nothing has been saved yet.
        String emojiHistoryString = sp.getString(mContext.getString(R.string.emoji_history_pref), mContext.getString(R.string.emoji_history_default));

        try {
            JSONArray historyArray = new JSONArray(emojiHistoryString);

            int position = -1;

            // Duplicates are matched by icon resource id alone, and only the first match is found.
            for (int i=0; i<historyArray.length(); i++){

                if(historyArray.getJSONObject(i).getInt("icon") == emojicon.getIcon()){

                    position = i;
                    break;
                }

            }

            JSONObject object = new JSONObject();
            object.put("emoji", emojicon.getEmoji());
            object.put("icon", emojicon.getIcon());
            object.put("type", type);

            JSONArray newHistoryArray = new JSONArray();

            // The new pick goes first, then the older entries follow in their stored order,
            // skipping the matched one, so a repeat pick moves to the front instead of appearing
            // twice.
            newHistoryArray.put(object);

            for (int i = 0; i < historyArray.length(); i++) {

                if(position != i){
                    newHistoryArray.put(historyArray.getJSONObject(i));

                }
                // The check runs after each append, so copying stops once the array reaches 41
                // entries; for example, with 45 stored and no match, the new entry plus the first
                // 40 old ones are kept and the last 5 are dropped.
                if(newHistoryArray.length() > 40){
                    break;
                }
            }

            editor.putString(mContext.getString(R.string.emoji_history_pref), newHistoryArray.toString());
            // commit writes synchronously and blocks until the preference is stored.
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces historyList with a new list built from the stored JSON, newest first, rebuilding
     * each Emojicon from its characters and restoring the saved icon and type.
     */
    private void getHistoryEmoji() {

        historyList = new ArrayList<Emojicon>();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);

        String emojiHistoryString = sp.getString(mContext.getString(R.string.emoji_history_pref), mContext.getString(R.string.emoji_history_default));

        try {
            // If parsing fails partway, historyList keeps the entries read before the error.
            JSONArray emojiArray = new JSONArray(emojiHistoryString);

            for (int i = 0; i < emojiArray.length(); i++) {
                JSONObject emojiObject = emojiArray.getJSONObject(i);

                Emojicon emojicon = Emojicon.fromChars(emojiObject.getString("emoji"));
                emojicon.setIcon(emojiObject.getInt("icon"));
                emojicon.setType(emojiObject.getInt("type"));

                historyList.add(emojicon);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Assigned in the constructor; the runnable reads this field to post itself again, so it must
     * be set before the delete key can be pressed.
     */
    private Runnable mRunnable;
}
