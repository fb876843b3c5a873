/*
 * Stand-in for the keyboard engine's input method service (com.velnenor.VelneNor), which is not
 * in this code. An InputMethodService with just the members the app calls: the running instance
 * (keyboardInstange), the quick-settings flags the popups read and write, and the emoji panel,
 * a popup over the keyboard window whose emoji (the Unicode emoticons block) are typed into the
 * current field. exitPopup() closes that panel, and does nothing when no keyboard runs.
 */
package com.velnenor;

import android.inputmethodservice.InputMethodService;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.talnerix.keyboardplus.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class VelneNor extends InputMethodService {

    private static final String TAG = "VelneNor";

    public static VelneNor keyboardInstange;

    public static boolean quickSettingsOppened;
    public static boolean mAutoComplete;
    public static boolean mSoundOn;
    public static boolean mShowSuggestions;
    public static int mVibrationDuration;

    private PopupWindow mPopup;

    @Override
    public void onCreate() {
        super.onCreate();
        keyboardInstange = this;
    }

    @Override
    public void onDestroy() {
        dismissPopup();
        if (keyboardInstange == this) {
            keyboardInstange = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the emoji panel over the keyboard window. Without a shown keyboard window there is
     * nothing to anchor it to, so nothing opens.
     */
    public void showMyEmoji() {
        View anchor = getWindow().getWindow().getDecorView();
        if (anchor.getWindowToken() == null) {
            Log.d(TAG, "showMyEmoji: keyboard window not shown");
            return;
        }
        dismissPopup();
        final List<String> emoji = new ArrayList<>();
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            emoji.add(new String(Character.toChars(codePoint)));
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(8);
        grid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, emoji));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputConnection ic = getCurrentInputConnection();
                if (ic != null) {
                    ic.commitText(emoji.get(position), 1);
                }
            }
        });
        mPopup = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, anchor.getHeight());
        mPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Closes the popup the running keyboard has open, if any.
     */
    public static void exitPopup() {
        VelneNor keyboard = keyboardInstange;
        if (keyboard != null) {
            keyboard.dismissPopup();
        }
    }

    private void dismissPopup() {
        if (mPopup != null) {
            mPopup.dismiss();
            mPopup = null;
        }
    }
}
