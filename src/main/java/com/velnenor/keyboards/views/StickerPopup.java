/*
 * Shows sticker packs in a popup over the keyboard, with a horizontal strip of pack tabs above a
 * four-column grid of the selected pack's sticker links. The grid adapter reads the shared
 * stickerList, and that list is cleared and refilled whenever the pack changes. A pack changes
 * either through stickerPackSelected, called back from the tabs, or through a left or right swipe
 * on the grid that steps tabsAdapter.currentSelectedItem. Both paths then notify both adapters.
 * Tapping a sticker calls sendSticker(int), which opens FacebookMessengerSendActivity with the
 * resource id and logs an analytics event. A hint bar slides up the first time the popup is ever
 * built, then hides after ten seconds or when tapped.
 */
package com.velnenor.keyboards.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.velnenor.keyboards.StickerPopupAction;
import com.velnenor.ui.FacebookMessengerSendActivity;
import com.velnenor.utils.OnSwipeTouchListener;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;
import com.talnerix.lib.adapter.GridSpacingItemDecoration;
import com.talnerix.lib.adapter.StickerAdapter;
import com.talnerix.lib.adapter.StickerTabsAdapter;
import com.talnerix.lib.helper.StickerListener;
import com.talnerix.lib.theme.StickerTheme;
import com.talnerix.lib.theme.StickerThemeFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import module.themejunky.com.tj_gae.Module_GoogleAnalyticsEvents;

public class StickerPopup extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener, StickerListener {

    private static final String EXTRA_APP_ID = "com.facebook.orca.extra.APPLICATION_ID";
    private static final String EXTRA_PROTOCOL_VERSION = "com.facebook.orca.extra.PROTOCOL_VERSION";
    private static final int PROTOCOL_VERSION = 20150314;
    private static final String YOUR_APP_ID = "YOUR_FACEBOOK_APP_ID";
    private static final int SHARE_TO_MESSENGER_REQUEST_CODE = 1;

    private ImageView btnSwitchToEmoji;
    private boolean delete;
    private Context mContext;
    private View mView;
    private RecyclerView lvTabs, lvStickers;
    private GridLayoutManager gridLayoutManager;
    private RelativeLayout rlSnackBar;
    private ImageView swipeReceiver;
    private boolean animationRunning;
    private LinearLayoutManager linearLayoutManager;
    private Intent intent;
    /**
     * Holds the link strings of the current pack; the code clears and refills this same instance
     * rather than handing the adapter a new list, so the change only shows after
     * notifyDataSetChanged.
     */
    private List<String> stickerList = new ArrayList<>();
    private final StickerAdapter adapter;
    private final StickerTabsAdapter tabsAdapter;
    private final Module_GoogleAnalyticsEvents mGAE;
    private InputConnection mInputConnection;
    private StickerTheme currentStickerPack;
    private final List<StickerTheme> availableStickers;
    /**
     * Stays null until a pack is picked by tab or swipe, which is why sendSticker supplies a
     * fallback label for logging.
     */
    private String packageName;
    private final StickerPopupAction listener;

    /**
     * initViews must run before the adapters are built, because it is what assigns lvStickers and
     * lvTabs. The first pack returned by the factory becomes the starting pack, so at least one
     * pack must be available or get(0) throws IndexOutOfBoundsException.
     */
    public StickerPopup(final Context context, InputConnection inputConnection, final StickerPopupAction listener) {
        super(context);
        setBackgroundDrawable(null);
        mInputConnection = inputConnection;
        this.listener = listener;
        mContext = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        View v;
        // If inflating the popup layout throws, a blank View is used as the content instead.
        try {
            v = inflater.inflate(R.layout.popup_sticker, null);
        } catch (Exception ex) {
            v = new View(context);
        }
        setContentView(v);
        mView = v;
        setOnDismissListener(this);

        initViews(mView);
        availableStickers = StickerThemeFactory.getAllAvailableStickers(mContext);
        currentStickerPack = StickerThemeFactory.getAllAvailableStickers(mContext).get(0);

        // The link array is resolved through the pack's own package context, so its array id is
        // looked up in that pack's resources rather than in this app's resources.
        String[] links = currentStickerPack.getPackageContext().getResources().getStringArray(currentStickerPack.getLinksArrayId());

        for (String link : Arrays.asList(links))
            stickerList.add(link);

        adapter = new StickerAdapter(stickerList, currentStickerPack.getPackageContext(), mContext, this);
        lvStickers.setAdapter(adapter);

        tabsAdapter = new StickerTabsAdapter(StickerThemeFactory.getAllAvailableStickers(mContext), currentStickerPack.getPackageContext(), mContext, this);
        lvTabs.setAdapter(tabsAdapter);

        // The snackbar hint is shown only the first time the popup opens
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
        // A stored value of 0 means the hint has never been shown. It is set to 1 with a
        // synchronous commit before the animation starts, so every later construction takes the
        // else branch and hides the bar at once.
        if (sPref.getInt("snackbar_sticker", 0) == 0) {
            SharedPreferences.Editor editor = sPref.edit();
            editor.putInt("snackbar_sticker", 1);
            editor.commit();
            if (!animationRunning) {
                animationRunning = true;
                rlSnackBar.startAnimation(AnimationUtils.loadAnimation(context, com.talnerix.emoji.R.anim.slid_up));
                // After 10000 ms the bar slides down only if it is still visible, since a tap may
                // already have hidden it. The inner 350 ms delay lets the slide-down animation
                // play before the view is set to GONE and leaves the layout.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (rlSnackBar.getVisibility() == View.VISIBLE) {
                            animationRunning = false;
                            rlSnackBar.startAnimation(AnimationUtils.loadAnimation(context, com.talnerix.emoji.R.anim.slid_down));
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    animationRunning = false;
                                    rlSnackBar.setVisibility(View.GONE);
                                }

                            }, 350);
                        }
                    }
                }, 10000);
            }
        } else
            rlSnackBar.setVisibility(View.GONE);

        // Tapping the hint bar hides it with the same slide-down and 350 ms GONE sequence used by
        // the timeout.
        rlSnackBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rlSnackBar.startAnimation(AnimationUtils.loadAnimation(context, com.talnerix.emoji.R.anim.slid_down));
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        animationRunning = false;
                        rlSnackBar.setVisibility(View.GONE);
                    }
                }, 350);
            }
        });

        // The keyboard button leaves it to the listener to close everything, rather than only this
        // popup.
        mView.findViewById(com.talnerix.emoji.R.id.btnKeyboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.dismissAll();
            }
        });

        // The OK button repeats the hint bar's hide sequence.
        mView.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rlSnackBar.startAnimation(AnimationUtils.loadAnimation(context, com.talnerix.emoji.R.anim.slid_down));
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        animationRunning = false;
                        rlSnackBar.setVisibility(View.GONE);
                    }
                }, 350);
            }
        });
        // The analytics instance is obtained last; it is only used later, by sendSticker and
        // stickerPackSelected.
        mGAE = Module_GoogleAnalyticsEvents.getInstance(context, "UA-XXXXXXXX-X");
    }

    @Override
    public void onDismiss() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void initViews(View view) {
        // The tab strip scrolls horizontally, while the sticker grid is a vertical grid with four
        // columns.
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gridLayoutManager = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvStickers = (RecyclerView) view.findViewById(com.talnerix.emoji.R.id.lvStickers);
        rlSnackBar = (RelativeLayout) view.findViewById(R.id.rlSnackBar);
        swipeReceiver = (ImageView) view.findViewById(R.id.swipeReceiver);
        btnSwitchToEmoji = (ImageView) view.findViewById(R.id.btnSwitchToEmoji);
        // The emoji button dismisses only this popup, unlike btnKeyboard, which goes through
        // listener.dismissAll.
        btnSwitchToEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        lvTabs = (RecyclerView) view.findViewById(R.id.lvTabs);
        lvStickers.setHasFixedSize(true);
        lvStickers.addItemDecoration(new GridSpacingItemDecoration(4, 10, false));
        lvStickers.setLayoutManager(gridLayoutManager);
        lvTabs.setLayoutManager(linearLayoutManager);
        // Swipes on the grid move between packs in the same order as availableStickers, using the
        // tab adapter's currentSelectedItem as the shared index.
        lvStickers.setOnTouchListener(new OnSwipeTouchListener(mContext) {

            @Override
            public void onSwipeRight() {
                super.onSwipeRight();
                // A right swipe steps back one pack, and index 0 is the lower bound. With three
                // packs selected at index 1, a right swipe loads pack 0, and a further right swipe
                // does nothing.
                if (tabsAdapter.currentSelectedItem > 0) {
                    tabsAdapter.currentSelectedItem = tabsAdapter.currentSelectedItem - 1;
                    stickerList.clear();
                    currentStickerPack = availableStickers.get(tabsAdapter.currentSelectedItem);
                    packageName = currentStickerPack.getName();
                    String[] links = currentStickerPack.getPackageContext()
                            .getResources()
                            .getStringArray(currentStickerPack.getLinksArrayId());
                    for (String link : Arrays.asList(links))
                        stickerList.add(link);
                    adapter.notifyDataSetChanged();
                    tabsAdapter.notifyDataSetChanged();
                    // Scrolls the tab strip so the newly selected tab stays in view; unlike a tab
                    // tap, a swipe logs no analytics event.
                    lvTabs.scrollToPosition(tabsAdapter.currentSelectedItem);
                }
            }

            @Override
            public void onSwipeLeft() {
                super.onSwipeLeft();
                // A left swipe steps forward one pack, bounded by size minus 1. With three packs,
                // index 2 is the last one, so a left swipe there does nothing.
                if (tabsAdapter.currentSelectedItem < (availableStickers.size() - 1)) {
                    tabsAdapter.currentSelectedItem = tabsAdapter.currentSelectedItem + 1;
                    stickerList.clear();
                    currentStickerPack = availableStickers.get(tabsAdapter.currentSelectedItem);
                    packageName = currentStickerPack.getName();
                    String[] links = currentStickerPack.getPackageContext()
                            .getResources()
                            .getStringArray(currentStickerPack.getLinksArrayId());
                    for (String link : Arrays.asList(links))
                        stickerList.add(link);
                    adapter.notifyDataSetChanged();
                    tabsAdapter.notifyDataSetChanged();
                    lvTabs.scrollToPosition(tabsAdapter.currentSelectedItem);
                }
            }

            @Override
            public void onSwipeTop() {
                super.onSwipeTop();
            }

            @Override
            public void onSwipeBottom() {
                super.onSwipeBottom();
            }
        });
    }

    @Override
    public void sendSticker(int resId) {
        // FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity, and starting
        // an activity from a non-activity context requires a new task.
        Intent facebookIntent = new Intent(mContext, FacebookMessengerSendActivity.class);
        facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        facebookIntent.putExtra("resId", resId);
        mContext.startActivity(facebookIntent);
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The literal label is used only when no tab or swipe has set packageName yet.
        if (packageName == null)
            packageName = "Vampi";
        ((MainApplication) mContext.getApplicationContext())
                .setEvents(mGAE, "FE-Stickers", "Stickers", "Clicked on sticker " + sPref.getInt("positionnn", 0) + " from " + packageName + " pack");
        // The same click event is reported twice with different category strings: once through the
        // application's setEvents and once directly on the analytics module. The sticker index
        // comes from the "positionnn" preference, which defaults to 0.
        mGAE.getEvents("Stickers", "Stickers", "Clicked on sticker " + sPref.getInt("positionnn", 0) + " from " + packageName + " pack");
    }

    @Override
    public void sendSticker(String path) {

    }

    @Override
    public void stickerPackSelected(StickerTheme stickerTheme) {
        // Called back from the tabs adapter when a pack is chosen. Both the log label and the
        // current pack are updated before the list is refilled.
        packageName = stickerTheme.getName();
        stickerList.clear();
        currentStickerPack = stickerTheme;
        ((MainApplication) mContext.getApplicationContext())
                .setEvents(mGAE, "FE-Stickers", "Packs Stickers", "Clicked on pack " + stickerTheme.getName() + " from other pack");
        mGAE.getEvents("Stickers", "Packs Stickers", "Clicked on pack " + stickerTheme.getName() + " from other pack");
        // As in the constructor, the links come from the chosen pack's own resources; they are
        // then pushed into the shared list and both adapters are refreshed.
        String[] links = currentStickerPack.getPackageContext()
                .getResources()
                .getStringArray(currentStickerPack.getLinksArrayId());
        for (String link : Arrays.asList(links))
            stickerList.add(link);
        adapter.notifyDataSetChanged();
        tabsAdapter.notifyDataSetChanged();
    }
}
