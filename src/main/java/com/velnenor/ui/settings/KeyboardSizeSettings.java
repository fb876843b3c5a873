/*
 * Lets the user pick a keyboard height from seven tappable dots. onCreateView inflates the layout,
 * keeps the dots and a hidden EditText in fields, and registers the fragment as each dot's click
 * listener. onClick maps the tapped dot to a multiplier string under "key_height_multiply" and
 * shows that dot as pressed and the other six as unpressed. It then flips
 * "dictionary_reset_keyboard", saves both values in one edit, and toggles the soft keyboard
 * through the EditText's window. onResume only logs the stored multiplier.
 */
package com.velnenor.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.SharedPreferencesCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.talnerix.keyboardplus.R;

public class KeyboardSizeSettings extends Fragment implements View.OnClickListener{

    /**
     * Its window token is what the input method manager needs when onClick toggles the soft
     * keyboard.
     */
    private EditText fakeedit;
    /**
     * Exactly one dot shows the pressed drawable after a click; dot0 is the smallest size and dot6
     * the largest.
     */
    private ImageView dot0, dot1, dot2, dot3, dot4, dot5, dot6;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The dot fields and their listeners are filled here, so onClick only works once this view
        // has been created.
        View root = inflater.inflate(R.layout.settings_keyboard_size, container, false);
        fakeedit = (EditText)root.findViewById(R.id.fakeedit);

        dot0 = (ImageView)root.findViewById(R.id.dot0Id);
        dot1 = (ImageView)root.findViewById(R.id.dot1Id);
        dot2 = (ImageView)root.findViewById(R.id.dot2Id);
        dot3 = (ImageView)root.findViewById(R.id.dot3Id);
        dot4 = (ImageView)root.findViewById(R.id.dot4Id);
        dot5 = (ImageView)root.findViewById(R.id.dot5Id);
        dot6 = (ImageView)root.findViewById(R.id.dot6Id);

        dot0.setOnClickListener(this);
        dot1.setOnClickListener(this);
        dot2.setOnClickListener(this);
        dot3.setOnClickListener(this);
        dot4.setOnClickListener(this);
        dot5.setOnClickListener(this);
        dot6.setOnClickListener(this);

		return root;
	}

    /**
     * Logs the saved multiplier each time the fragment resumes; with nothing saved yet it logs the
     * default "0".
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("multiply", PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("key_height_multiply",  "0"));
    }

    @Override
    public void onClick(View v) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Flipping this value makes the keyboard service reload with the new size
        String resetKeyboard = prefs.getString("dictionary_reset_keyboard", "1");
        // Any stored value other than "1", including a value written elsewhere, becomes "1". With
        // nothing stored the default "1" turns into "2", so every click writes a different value
        // from the one before.
        resetKeyboard = resetKeyboard.equals("1") ? "2" : "1";

        // One editor collects the multiplier and the reset flag, so both reach the preferences
        // together in a single apply.
        SharedPreferences.Editor settings = prefs.edit();
        // An id that is not one of the seven dots writes no multiplier, but the reset flag below
        // is still flipped and saved.
        switch(v.getId()) {
            case R.id.dot0Id:
                ((MainSettingsActivity) getActivity()).mGAE.getEvents("Resize Keyboard", "Size", "Clicked on 0 size");
                // String.valueOf(0.8) stores the text "0.8", so readers of this key must parse a
                // decimal string, not a float preference.
                settings.putString("key_height_multiply", String.valueOf(0.8));
                dot0.setImageResource(R.drawable.dot_pressed);
                dot1.setImageResource(R.drawable.dot_unpressed);
                dot2.setImageResource(R.drawable.dot_unpressed);
                dot3.setImageResource(R.drawable.dot_unpressed);
                dot4.setImageResource(R.drawable.dot_unpressed);
                dot5.setImageResource(R.drawable.dot_unpressed);
                dot6.setImageResource(R.drawable.dot_unpressed);
                break;
            case R.id.dot1Id:
                ((MainSettingsActivity) getActivity()).mGAE.getEvents("Resize Keyboard", "Size", "Clicked on 1 size");
                settings.putString("key_height_multiply", String.valueOf(0.85));
                dot1.setImageResource(R.drawable.dot_pressed);
                dot0.setImageResource(R.drawable.dot_unpressed);
                dot2.setImageResource(R.drawable.dot_unpressed);
                dot3.setImageResource(R.drawable.dot_unpressed);
                dot4.setImageResource(R.drawable.dot_unpressed);
                dot5.setImageResource(R.drawable.dot_unpressed);
                dot6.setImageResource(R.drawable.dot_unpressed);
                break;
            case R.id.dot2Id:
                ((MainSettingsActivity) getActivity()).mGAE.getEvents("Resize Keyboard", "Size", "Clicked on 2 size");
                settings.putString("key_height_multiply", String.valueOf(0.9));
                dot2.setImageResource(R.drawable.dot_pressed);
                dot0.setImageResource(R.drawable.dot_unpressed);
                dot1.setImageResource(R.drawable.dot_unpressed);
                dot3.setImageResource(R.drawable.dot_unpressed);
                dot4.setImageResource(R.drawable.dot_unpressed);
                dot5.setImageResource(R.drawable.dot_unpressed);
                dot6.setImageResource(R.drawable.dot_unpressed);
                break;
            case R.id.dot3Id:
                ((MainSettingsActivity) getActivity()).mGAE.getEvents("Resize Keyboard", "Size", "Clicked on 3 size");
                // An int is passed here, so the stored text is "1" rather than "1.0".
                settings.putString("key_height_multiply", String.valueOf(1));
                dot3.setImageResource(R.drawable.dot_pressed);
                dot0.setImageResource(R.drawable.dot_unpressed);
                dot1.setImageResource(R.drawable.dot_unpressed);
                dot2.setImageResource(R.drawable.dot_unpressed);
                dot4.setImageResource(R.drawable.dot_unpressed);
                dot5.setImageResource(R.drawable.dot_unpressed);
                dot6.setImageResource(R.drawable.dot_unpressed);
                break;
            case R.id.dot4Id:
                ((MainSettingsActivity) getActivity()).mGAE.getEvents("Resize Keyboard", "Size", "Clicked on 4 size");
                settings.putString("key_height_multiply", String.valueOf(1.1));
                dot4.setImageResource(R.drawable.dot_pressed);
                dot0.setImageResource(R.drawable.dot_unpressed);
                dot1.setImageResource(R.drawable.dot_unpressed);
                dot2.setImageResource(R.drawable.dot_unpressed);
                dot3.setImageResource(R.drawable.dot_unpressed);
                dot5.setImageResource(R.drawable.dot_unpressed);
                dot6.setImageResource(R.drawable.dot_unpressed);
                break;
            case R.id.dot5Id:
                ((MainSettingsActivity) getActivity()).mGAE.getEvents("Resize Keyboard", "Size", "Clicked on 5 size");
                settings.putString("key_height_multiply", String.valueOf(1.3));
                dot5.setImageResource(R.drawable.dot_pressed);
                dot0.setImageResource(R.drawable.dot_unpressed);
                dot1.setImageResource(R.drawable.dot_unpressed);
                dot2.setImageResource(R.drawable.dot_unpressed);
                dot3.setImageResource(R.drawable.dot_unpressed);
                dot4.setImageResource(R.drawable.dot_unpressed);
                dot6.setImageResource(R.drawable.dot_unpressed);
                break;
            case R.id.dot6Id:
                ((MainSettingsActivity) getActivity()).mGAE.getEvents("Resize Keyboard", "Size", "Clicked on 6 size");
                settings.putString("key_height_multiply", String.valueOf(1.4));
                dot6.setImageResource(R.drawable.dot_pressed);
                dot0.setImageResource(R.drawable.dot_unpressed);
                dot1.setImageResource(R.drawable.dot_unpressed);
                dot2.setImageResource(R.drawable.dot_unpressed);
                dot3.setImageResource(R.drawable.dot_unpressed);
                dot4.setImageResource(R.drawable.dot_unpressed);
                dot5.setImageResource(R.drawable.dot_unpressed);
                break;
        }

        // This is written after the switch, so the flag changes on every click, including an
        // unmatched id.
        settings.putString("dictionary_reset_keyboard", resetKeyboard);
        // The edit is applied without waiting for the write to disk, so the click handler does not
        // block the UI thread.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(settings);

        // getActivity() is assumed non-null, which holds while the fragment is attached and
        // receiving clicks.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hidden field supplies the window token for the toggle, which forces the soft
        // keyboard to be shown or hidden after the new size is saved.
        imm.toggleSoftInputFromWindow(fakeedit.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }
}
