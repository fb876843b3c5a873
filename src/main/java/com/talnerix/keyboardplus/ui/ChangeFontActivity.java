/*
 * Lets the user choose between the current keyboard theme's font and the default typeface.
 * onCreate reads a boolean preference, checks the matching radio button, and only then attaches
 * the listener. Choosing a button commits the preference, sets the static
 * KPlusApp.selectedTypeface, notifies KPlusApp.app, and restarts this activity. For the theme
 * choice, the font file name is read from the theme's style through a styleable remapped to local
 * attribute ids. The typeface is then loaded from the theme package's assets.
 */
package com.talnerix.keyboardplus.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talnerix.keyboardplus.KPlusApp;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.keyboards.KeyboardSupport;
import com.dorrovio.keyboardsms.thememanager.theme.KeyboardTheme;
import com.dorrovio.keyboardsms.thememanager.theme.KeyboardThemeFactory;
import com.talnerix.keyboardplus.utils.Log;

public class ChangeFontActivity extends Activity implements
		CompoundButton.OnCheckedChangeListener {

	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private RadioButton btnDefault, btnTheme;
	private boolean isThemeFont;
	private Typeface mTypeface;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}catch(Exception e){
			
		}
		setContentView(R.layout.activity_change_font);

		mTypeface = Typeface.createFromAsset(getAssets(), "Montserrat-Bold_0.ttf");

		sp = PreferenceManager.getDefaultSharedPreferences(this);
		editor = sp.edit();

		btnTheme = (RadioButton) findViewById(R.id.themeFont);
		btnDefault = (RadioButton) findViewById(R.id.defaultFont);
		titleText = (TextView) findViewById(R.id.title);
		
		// When the preference has never been written, the default comes from a boolean resource.
		isThemeFont = sp.getBoolean(getString(R.string.settings_theme_font),
				getResources().getBoolean(R.bool.settings_default_use_theme_font));

		// The initial state is set before the listeners are attached, so it doesn't trigger a
		// preference write and restart.
		if (isThemeFont) {
			btnTheme.setChecked(true);
		} else {
			btnDefault.setChecked(true);
		}
		
		titleText.setTypeface(mTypeface);
		btnTheme.setTypeface(mTypeface);
		btnDefault.setTypeface(mTypeface);

		btnTheme.setOnCheckedChangeListener(this);
		btnDefault.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// The button losing its check also reports a change. Only the check event is acted on, so
		// each choice is handled once.
		if (isChecked) {

			Intent intentFont;

			switch (buttonView.getId()) {

			case R.id.themeFont:

				editor.putBoolean(getString(R.string.settings_theme_font), true);
				// commit writes synchronously, so the new value is stored before the app is
				// notified and the activity restarts.
				editor.commit();

				int zeros[] = {0, 0, 0, 0};
				// Load the current keyboard theme.
			    KeyboardTheme theme = KeyboardThemeFactory.getCurrentKeyboardTheme(getApplicationContext());
			    final int keyboardThemeStyleResId = getKeyboardStyleResId(theme);

			    // The styleable built for the theme's package holds remote attribute ids;
			    // attributeIdMap maps each of them back to the local attribute id.
				final SparseIntArray attributeIdMap = new SparseIntArray(R.styleable.AnyKeyboardViewTheme.length
			        + R.styleable.AnyKeyboardViewIconsTheme.length
			        + ACTION_KEY_TYPES.length
			        + KEY_TYPES.length);
				int[] keyboardThemeStyleable = KeyboardSupport.createBackwardCompatibleStyleable(
			        R.styleable.AnyKeyboardViewTheme, ChangeFontActivity.this, theme.getPackageContext(), attributeIdMap);
			
				TypedArray a = theme.getPackageContext().obtainStyledAttributes(keyboardThemeStyleResId, keyboardThemeStyleable);
			    // getIndexCount counts only the attributes the style actually defines, and
			    // getIndex gives each one's position in the styleable.
			    int indexCount = a.getIndexCount();
				
			    for (int attrIndex = 0; attrIndex < indexCount; attrIndex++) {
			      int styleableIndex = a.getIndex(attrIndex);
			      int localAttrId = attributeIdMap.get(keyboardThemeStyleable[styleableIndex]);
			      // The loop stops at the first attribute that maps to textFontTheme. If the style
			      // defines none, selectedTypeface keeps its previous value.
			      if (localAttrId == R.attr.textFontTheme) {
			          String textFontTheme = a.getString(styleableIndex);
			          Log.d("FONT", textFontTheme + " custom font");
			          Typeface mKeyTextStyle = null;
			          // An empty font name leaves the typeface null instead of loading an asset.
			          if (!textFontTheme.equals("")) {
			          mKeyTextStyle = Typeface.createFromAsset(theme.getPackageContext().getAssets(), textFontTheme);
			          }
			          KPlusApp.selectedTypeface = mKeyTextStyle;
			          break;
			      }
			    }
				// Recycling must come after the last read from the array.
				a.recycle();
				
				KPlusApp.app.onSharedPreferenceChanged(sp, getString(R.string.settings_theme_font));
				// Finishing and starting a fresh instance rebuilds the screen, and the new
				// onCreate reads the value just committed.
				finish();
				intentFont = new Intent(ChangeFontActivity.this,
						ChangeFontActivity.class);
				startActivity(intentFont);
				
				break;

			case R.id.defaultFont:

				editor.putBoolean(getString(R.string.settings_theme_font),
						false);
				editor.commit();

				KPlusApp.app.onSharedPreferenceChanged(sp, getString(R.string.settings_theme_font));

				KPlusApp.selectedTypeface = Typeface.DEFAULT;
				
				finish();
				intentFont = new Intent(ChangeFontActivity.this,
						ChangeFontActivity.class);
				startActivity(intentFont);

				break;

			default:
				break;
			}

		}

	}

	/**
	 * The length of this array, like that of ACTION_KEY_TYPES, adds to the initial capacity of
	 * attributeIdMap.
	 */
	private static final int[] KEY_TYPES = new int[] {
    R.attr.key_type_function, R.attr.key_type_toprow, R.attr.key_type_topnav,
    R.attr.key_type_action
  	};
	
	private static final int[] ACTION_KEY_TYPES = new int[] {
	    R.attr.action_done, R.attr.action_search, R.attr.action_go };

	/**
	 * The theme's popup theme resource serves as the style for reading the font attribute. The
	 * method is protected, so a subclass can choose another style.
	 */
	protected int getKeyboardStyleResId(KeyboardTheme theme) {
		return theme.getPopupThemeResId();
	}
}
