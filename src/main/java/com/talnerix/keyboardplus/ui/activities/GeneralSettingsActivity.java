/*
 * Shows the keyboard's main settings screen as a list of four groups: writing, appearance, sound
 * and vibration, and help. onCreate fills one list of DataHolderExpandable rows per group, and the
 * inner ExpandableListAdapter maps group index 0–3 to those lists. For each row the adapter picks
 * an arrow, checkbox or slider layout and reads the row's current value from the default
 * SharedPreferences. A tap on a row's button reaches ExpandableButtonClickListener, which either
 * opens another screen or flips a boolean preference, commits it and passes the key to
 * KPlusApp.app.onSharedPreferenceChanged. Sliders save through CustomSeekBarChangeListener when a
 * drag ends, and the sound and vibration toggles refresh the adapter because they change how many
 * rows group 2 shows.
 */
package com.talnerix.keyboardplus.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talnerix.keyboardplus.KPlusApp;
import com.talnerix.keyboardplus.R;
import com.dorrovio.keyboardsms.thememanager.theme.KeyboardThemeFactory;
import com.velnenor.ui.settings.setup.SetupSupport;
import com.talnerix.keyboardplus.utils.Workarounds;
import com.talnerix.keyboardplus.ui.AboutInfoActivity;
import com.talnerix.keyboardplus.ui.ChangeFontActivity;
import com.talnerix.keyboardplus.ui.FAQActivity;
import com.talnerix.keyboardplus.ui.KeyboardSettingsActivity;
import com.talnerix.keyboardplus.ui.WizardActivity;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.velnenor.ui.settings.MainSettingsActivity;

import java.util.ArrayList;
import java.util.List;

public class GeneralSettingsActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Group header titles, indexed 0–3; that order must match the group cases in getChild,
	 * getChildrenCount, getChildView and the click listener.
	 */
	private String GROUP[];
	private ExpandableListAdapter mExpandableAdaper;
	private ExpandableListView mExpandableListView;
	private Typeface mTypeface, mTypefaceSimple;

	/**
	 * The single preference store that every row reads and every listener writes through the
	 * shared editor below.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	
	private TextView txtTitle;
	/**
	 * Row models per group; a row's index in its list is the child position hard-coded in
	 * getChildView and the click listener, so reordering any add call below means changing those
	 * switches too.
	 */
	private List<DataHolderExpandable> writingList, appList, helpList, svList;

	private ListView mListView;
	private ImageButton backButton;
	
	private AudioManager mAudioManager;
	private Vibrator mVibrator;
	
	/**
	 * Volume chosen on the sound slider, or -1 when the "use_custom_sound_volume" preference is
	 * off; written only by the slider listener.
	 */
	private int mSoundVolume;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Built here and not as a field initializer, because getString needs the activity's
		// resources, which are only attached once the activity is created.
		GROUP = new String[] { getString(R.string.writing_experience),
				getString(R.string.appearence),
				getString(R.string.sound_vibration_group),
				getString(R.string.help) };
		
		// requestWindowFeature must run before setContentView, and getSupportActionBar can return
		// null; any exception is swallowed so the screen still opens.
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getSupportActionBar().hide();
		} catch(Exception e) {
			// don't care
		
		}

		setContentView(R.layout.activity_general_settings);

		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		mVibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		editor = sp.edit();

		// The three booleans of each row are (arrow, check, slider); exactly one is true in every
		// row built here, and getChildView tests them in that order.
		writingList = new ArrayList<GeneralSettingsActivity.DataHolderExpandable>();
		
		writingList.add(new DataHolderExpandable(R.drawable.ic_language,
				getString(R.string.keyboard_language),
				getString(R.string.keyboard_language_summary), true, false, false));
		
		writingList.add(new DataHolderExpandable(R.drawable.ic_autospace,
				getString(R.string.add_space_title),
				getString(R.string.add_space_summary), false, true, false));
		
		writingList.add(new DataHolderExpandable(R.drawable.ic_autocaps,
				getString(R.string.capitalize_title),
				getString(R.string.capitalize_summary), false, true, false));
		
		writingList.add(new DataHolderExpandable(R.drawable.ic_keypops,
				getString(R.string.pops_title),
				getString(R.string.pops_summary), false, true, false));

		appList = new ArrayList<DataHolderExpandable>();
		
		appList.add(new DataHolderExpandable(R.drawable.ic_theme_manager,
				getString(R.string.theme_manager),
				getString(R.string.theme_manager_summary), true, false, false));
		
		appList.add(new DataHolderExpandable(R.drawable.ic_font,
				getString(R.string.font_title),
				getString(R.string.font_summary), true, false, false));
		
		appList.add(new DataHolderExpandable(R.drawable.ic_keyboard_size,
				getString(R.string.size_title),
				getString(R.string.size_summary), true, false, false));
		
		appList.add(new DataHolderExpandable(R.drawable.ic_emoji_style,
				getString(R.string.emoji_title),
				getString(R.string.emoji_summary), true, false, false));
		
		appList.add(new DataHolderExpandable(R.drawable.ic_rainbow,
				getString(R.string.rainbow_title),
				getString(R.string.rainbow_summary), false, true, false));
		
		appList.add(new DataHolderExpandable(R.drawable.ic_symbols,
				getString(R.string.simbols_title),
				getString(R.string.simbols_summary), false, true, false));
		
		appList.add(new DataHolderExpandable(R.drawable.ic_larger_font,
				getString(R.string.big_font_title),
				getString(R.string.big_font_summary), false, true, false));

		svList = new ArrayList<DataHolderExpandable>();
		
		// Group 2 uses fixed indexes: 0 sound gallery, 1 sound toggle, 2 sound slider, 3 vibration
		// toggle, 4 vibration slider; getChildrenCount and getChildView rely on this layout to
		// hide the sliders.
		svList.add(new DataHolderExpandable(R.drawable.ic_sound_gallery,
				getString(R.string.sound_gallery_title),
				getString(R.string.sound_gallery_summary), true, false, false));
		
		
		svList.add(new DataHolderExpandable(R.drawable.ic_sound_touch,
				getString(R.string.sound_title),
				getString(R.string.sound_summary), false, true, false));
		
		// Slider rows get an empty summary because getChildView hides the summary view for them.
		svList.add(new DataHolderExpandable(R.drawable.ic_intensity,
				getString(R.string.sound_volume_title),
				"", false, false, true));
		
		svList.add(new DataHolderExpandable(R.drawable.ic_vibration,
				getString(R.string.vibrate_title),
				getString(R.string.vibrate_summary), false, true, false));

		svList.add(new DataHolderExpandable(R.drawable.ic_intensity,
				getString(R.string.vibration_intesisty),
				"", false, false, true));

		
		helpList = new ArrayList<GeneralSettingsActivity.DataHolderExpandable>();
		
		
		helpList.add(new DataHolderExpandable(R.drawable.ic_faq,
				getString(R.string.faq_title_gen),
				getString(R.string.faq_summary_gen), true, false, false));
		
		helpList.add(new DataHolderExpandable(R.drawable.ic_msg,
				getString(R.string.send_title),
				getString(R.string.send_summary), true, false, false));

		helpList.add(new DataHolderExpandable(R.drawable.ic_share,
				getString(R.string.share_title),
				getString(R.string.share_summary), true, false, false));
		 
		helpList.add(new DataHolderExpandable(R.drawable.ic_about,
				getString(R.string.about_title),
				getString(R.string.about_summary), true, false, false));
		

		 // Both typefaces are loaded once from assets; the bold one is used for group headers, the
		 // regular one for the title and row text.
		 mTypeface = Typeface.createFromAsset(getAssets(),
		 "Montserrat-Bold_0.ttf");

		 mTypefaceSimple = Typeface.createFromAsset(getAssets(),
		 "Montserrat-Regular_0.ttf");
		 
		txtTitle = (TextView) findViewById(R.id.title);
		mListView = (ListView) findViewById(R.id.listView);
		mExpandableListView = (ExpandableListView) findViewById(R.id.listViewExpandable);

		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		 // The adapter reads the four row lists and sp, so it is attached only after both are
		 // ready.
		 mExpandableAdaper = new
		 ExpandableListAdapter(this);
		 mExpandableListView.setAdapter(mExpandableAdaper);
		 
		 
		 txtTitle.setTypeface(mTypefaceSimple);

		// check initial steps
		
		if (!isStepTwoCompleted() || !isStepOneCompleted()) {
			// If the keyboard is not both enabled and the default input method, this screen
			// closes. The setup wizard then starts as the root of a new task, clearing the existing
			// one. All the setup above has already run by this point.
			finish();
			// FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK,
			// which is why both are set.
			Intent initIntent = new Intent(this, WizardActivity.class);
			initIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			initIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			initIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(initIntent);
		}
	}

	/**
	 * Step one means this keyboard is enabled as an input method; onCreate checks it together with
	 * step two.
	 */
	private boolean isStepOneCompleted() {
		return SetupSupport.isThisKeyboardEnabled(this);
	}

	private boolean isStepTwoCompleted() {
		return SetupSupport.isThisKeyboardSetAsDefaultIME(this);
	}

	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * The back button is the only view registered with this listener; any other id is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Used in the support email body. For example, manufacturer "acme" with model "acme X1" gives
	 * "Acme X1", and manufacturer "acme" with model "X1" gives "Acme X1" as well.
	 */
	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Returns "" for null or empty input; only the first character can change, and a string that
	 * already starts upper-case is returned as is.
	 */
	private String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}
	
	/**
	 * Plain model for one child row: icon resource, title, summary, and the three flags that pick
	 * which control the row shows.
	 */
	private class DataHolderExpandable {

		private int drawable;
		private String title;
		private String summary;
		boolean hasArrow;
		boolean hasCheck;
		boolean hasSlider;
		
		public DataHolderExpandable(int drawable, String title, String summary, boolean hasArrow, boolean hasCheck, boolean hasSlider) {
			this.drawable = drawable;
			this.title = title;
			this.summary = summary;
			this.hasArrow = hasArrow;
			this.hasCheck = hasCheck;
			this.hasSlider = hasSlider;
		}
		
		public int getDrawable() {
			return drawable;
		}
		
		public void setDrawable(int drawable) {
			this.drawable = drawable;
		}
		
		public boolean hasCheck() {
			return hasCheck;
		}
		
		public boolean hasSlider() {
			return hasSlider;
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
		
		public void setHasArrow(boolean isTrue) {
			this.hasArrow = isTrue;
		}
	}

	/**
	 * Serves the four groups from the outer activity's lists and preferences; group and child
	 * positions are fixed indexes, not looked up by id.
	 */
	public class ExpandableListAdapter extends BaseExpandableListAdapter {

		private Context context;

		public ExpandableListAdapter(Context context) {
			this.context = context;
		}

		@Override
		public DataHolderExpandable getChild(int groupPosition, int childPosition) {

			DataHolderExpandable child;

			switch (groupPosition) {
			case 0:
				child = writingList.get(childPosition);
				break;
			case 1:
				child = appList.get(childPosition);
				break;
			case 2:
				child = svList.get(childPosition);
				break;
			case 3:
				child = helpList.get(childPosition);
				break;
			default:
				child = null;
				break;

			}

			return child;
		}

		/**
		 * Ids are just the child position, so two groups share the same child ids.
		 */
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			
			// Both flags are read on every bind so that the row mapping matches the counts
			// getChildrenCount reports after a toggle.
			boolean isSoundEnabled = sp.getBoolean(
					getString(R.string.settings_key_sound_on),
					getResources().getBoolean(R.bool.settings_default_sound_on));
			
			boolean isVibrateEnabled = sp.getBoolean(
					getString(R.string.settings_key_vibrate_on),
					getResources().getBoolean(
							R.bool.settings_default_vibrate_on));

			// skip the hidden slider rows of the sound & vibration group
			if (!isSoundEnabled && !isVibrateEnabled) {
				// Both off: group 2 shows three rows, so visible row 2 is remapped to model row 3,
				// the vibration toggle, skipping the sound slider.
				if (childPosition == 2 && groupPosition == 2) {
					childPosition = 3;
				}
			}

			// Sound off, vibration on: four rows, so visible 2 becomes model 3 (vibration toggle)
			// and visible 3 becomes model 4 (vibration slider). With sound on and vibration off no
			// remap is needed, because the hidden slider is the last row.
			if (!isSoundEnabled && isVibrateEnabled) {
				if ((childPosition == 2 || childPosition == 3)
						&& groupPosition == 2) {
					childPosition = childPosition + 1;
				}
			}

			// From here on childPosition is the model index, and that remapped value is also what
			// the click listener receives.
			final DataHolderExpandable item = getChild(
					groupPosition, childPosition);

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ChildHolder holder;
			// View holder pattern: a freshly inflated row caches its child views in a ChildHolder
			// stored as the view's tag, and recycled rows read it back.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.keyboard_settings_row,
						 null);
				holder = new ChildHolder();

				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.summary = (TextView) convertView
						.findViewById(R.id.summary);
				holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkBox);
				holder.seekBar = (SeekBar) convertView.findViewById(R.id.seekbar);
				holder.button = (Button) convertView
						.findViewById(R.id.button);
				convertView.setTag(holder);
				
			} else
				holder = (ChildHolder) convertView.getTag();

			holder.title.setText(item.getTitle());
			holder.summary.setText(item.getSummary());
			holder.icon.setImageResource(item.getDrawable());
			holder.title.setTypeface(mTypefaceSimple);
			holder.summary.setTypeface(mTypefaceSimple);
			
			// Reset on every bind, since a recycled view may come from a slider row that made the
			// button invisible.
			holder.button.setVisibility(View.VISIBLE);
			// A new listener is attached per bind so it captures this row's holder and remapped
			// position, not those of the row the view was recycled from.
			holder.button.setOnClickListener(new ExpandableButtonClickListener(holder, groupPosition,
					childPosition));
			
			if (item.hasArrow()) {
				holder.arrow.setVisibility(View.VISIBLE);
				holder.seekBar.setVisibility(View.GONE);
				holder.checkBox.setVisibility(View.INVISIBLE);
				holder.summary.setVisibility(View.VISIBLE);
			} else if (item.hasCheck) {
				holder.arrow.setVisibility(View.INVISIBLE);
				holder.seekBar.setVisibility(View.GONE);
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.summary.setVisibility(View.VISIBLE);
			} else {
				holder.arrow.setVisibility(View.INVISIBLE);
				holder.seekBar.setVisibility(View.VISIBLE);
				holder.checkBox.setVisibility(View.INVISIBLE);
				holder.summary.setVisibility(View.GONE);
				holder.button.setVisibility(View.INVISIBLE);
				
				// Only group 2 has slider rows, so the model index alone tells them apart: 2 is
				// sound (type 0, default 60), 4 is vibration (type 1, default 17). The listener is
				// set before the progress so that the new listener, not a recycled one, is
				// attached.
				if(childPosition == 2) {
					holder.seekBar.setOnSeekBarChangeListener(new CustomSeekBarChangeListener(0));
					holder.seekBar.setProgress(sp.getInt(getString(R.string.settings_custom_sound_intensity), 60));
				}
				
				if(childPosition == 4) {
					holder.seekBar.setOnSeekBarChangeListener(new CustomSeekBarChangeListener(1));
					holder.seekBar.setProgress(sp.getInt(getString(R.string.settings_custom_vibrate_duration), 17));
				}
			}

			// Sets checkbox state from preferences for each check row; arrow rows in a recycled
			// view keep a stale checked state, but their checkbox is invisible.
			switch (groupPosition) {
			case 0:
				if (childPosition == 1) {
					holder.checkBox.setChecked(sp.getBoolean(
							context.getString(R.string.settings_key_auto_space),
							context.getResources().getBoolean(
									R.bool.settings_default_auto_space)));
				} else if (childPosition == 2) {
					// Auto-caps uses a literal key with a literal default of true, unlike the
					// other rows, which use resource keys; the click listener writes the same
					// literal key.
					holder.checkBox.setChecked(sp.getBoolean(
							"auto_caps", true));
				} else if (childPosition == 3) {
					holder.checkBox.setChecked(sp.getBoolean(
							context.getString(R.string.settings_key_key_press_shows_preview_popup),
							context.getResources().getBoolean(R.bool.settings_default_key_press_shows_preview_popup)));
	
				}
				
				break;

			case 1:
				if (childPosition == 4) {
					holder.checkBox.setChecked(sp.getBoolean(
							getString(R.string.settings_key_rainbow),
							getResources().getBoolean(
									R.bool.settings_default_use_rainbow)));

				} else if (childPosition == 5) {
					// When the hint preference has never been set, the current keyboard theme's
					// own hint setting is shown as the default.
					holder.checkBox.setChecked(sp.getBoolean(
							context.getString(R.string.settings_key_show_hint_text_key),
							KeyboardThemeFactory.getCurrentKeyboardTheme(context.getApplicationContext()).getShowHint()));

				} else if (childPosition == 6) {
					holder.checkBox
							.setChecked(sp
									.getBoolean(
											context.getString(R.string.settings_key_use_big_text_size),
											context.getResources()
													.getBoolean(
															R.bool.settings_default_use_big_text_size)));
				}
				break;

			case 2:
				if (childPosition == 1) {

					// Model index 1 in group 2 is always the sound toggle, and index 3 is the
					// vibration toggle after the remap above.
					holder.checkBox.setChecked(sp.getBoolean(
							getString(R.string.settings_key_sound_on),
							getResources().getBoolean(R.bool.settings_default_sound_on)));

				} else if (childPosition == 3) {
					holder.checkBox.setChecked(sp.getBoolean(
							getString(R.string.settings_key_vibrate_on),
							getResources().getBoolean(
									R.bool.settings_default_vibrate_on)));
				}
				break;
			}

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {

			// A group outside 0–3 reports no children.
			int items = 0;

			switch (groupPosition) {
			case 0:
				items = writingList.size();
				break;
			case 1:
				items = appList.size();
				break;
			case 2:
				boolean isSoundEnabled = sp.getBoolean(
						getString(R.string.settings_key_sound_on),
						getResources().getBoolean(
								R.bool.settings_default_sound_on));
				boolean isVibrateEnabled = sp.getBoolean(
						getString(R.string.settings_key_vibrate_on),
						getResources().getBoolean(
								R.bool.settings_default_vibrate_on));

				// each disabled option hides its slider row
				items = (isSoundEnabled && isVibrateEnabled) ? svList.size()
						: (!isSoundEnabled && !isVibrateEnabled) ?
						(svList.size() - 2) : (svList.size() - 1);
                    
				break;
			case 3:
				items = helpList.size();
				break;

			}
			return items;
		}

		@Override
		public String getGroup(int groupPosition) {
			// Valid only for 0 to GROUP.length - 1; any other index throws
			// ArrayIndexOutOfBoundsException.
			return GROUP[groupPosition];
		}

		@Override
		public int getGroupCount() {
			return GROUP.length;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			// Every header expands its group each time it is drawn, so groups always appear open
			// and a collapse does not last. The local variable shadows the field of the same name.
			ExpandableListView mExpandableListView = (ExpandableListView) parent;
			mExpandableListView.expandGroup(groupPosition);

			String group = getGroup(groupPosition);

			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflated without a parent; the list attaches the view itself.
				convertView = inflater.inflate(R.layout.group_item, null);
			}

			TextView tv = (TextView) convertView.findViewById(R.id.title);
			tv.setTypeface(mTypeface);
			tv.setText(group);
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Cached child views of one row, kept as the row view's tag.
		 */
		private class ChildHolder {
			private TextView title, summary;
			private ImageView icon, arrow;
			private CheckBox checkBox;
			private SeekBar seekBar;
			private Button button;
		}
		
		/**
		 * Handles taps on a row's button, using the group and model child index captured when the
		 * row was bound.
		 */
		private class ExpandableButtonClickListener implements View.OnClickListener {
			
			private int groupPosition, childPosition;
			private ChildHolder holder;
			
			public ExpandableButtonClickListener(ChildHolder holder, int groupPosition, int childPosition) {
				this.groupPosition = groupPosition;
				this.childPosition = childPosition;
				this.holder = holder;
			}
			

			@Override
			public void onClick(View v) {
				
				Intent intent;

				switch (groupPosition) {
				case 0:
					if (childPosition == 0) {
						
						 intent = new Intent(context,
						 KLanguageInfoActivity.class); 
						 context.startActivity(intent);
				        
					} else if (childPosition == 1) {
							// Each toggle reads the checkbox, flips it, writes the new value, and
							// commits synchronously before notifying KPlusApp.app, so the notified
							// code reads the stored value.
							boolean isEnabled = !holder.checkBox.isChecked();
							holder.checkBox.setChecked(isEnabled);
							editor.putBoolean(
									context.getString(R.string.settings_key_auto_space),
									isEnabled);
							editor.commit();
							KPlusApp.app
									.onSharedPreferenceChanged(
											sp,
											context.getString(R.string.settings_key_auto_space));

					} else if (childPosition == 2) {
							boolean isEnabled = !holder.checkBox.isChecked();
							holder.checkBox.setChecked(isEnabled);
							editor.putBoolean(
									"auto_caps",
									isEnabled);
							editor.commit();
							KPlusApp.app
									.onSharedPreferenceChanged(
											sp,
											"auto_caps");

					} else if (childPosition == 3) {
							boolean isEnabled = !holder.checkBox.isChecked();
							holder.checkBox.setChecked(isEnabled);
							editor.putBoolean(
									context.getString(R.string.settings_key_key_press_shows_preview_popup),
									isEnabled);
							editor.commit();
							KPlusApp.app
									.onSharedPreferenceChanged(
											sp,
											context.getString(R.string.settings_key_key_press_shows_preview_popup));
					}
					break;

				case 1:
					if (childPosition == 0) {
						// CLEAR_TASK with NEW_TASK removes this screen and the rest of its task,
						// so going back from the theme manager does not return here.
						intent = new Intent(context, ActivityMain.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} else if (childPosition == 1) {
						intent = new Intent(context, ChangeFontActivity.class);
						context.startActivity(intent);
					} else if (childPosition == 2) {
						intent = new Intent(context, KeyboardSettingsActivity.class);
						context.startActivity(intent);
					} else if (childPosition == 3) {
						intent = new Intent(context, KEmojiSelectActivity.class);
						context.startActivity(intent);
					} else if (childPosition == 4) {
							boolean isEnabled = !holder.checkBox.isChecked();
							holder.checkBox.setChecked(isEnabled);
							editor.putBoolean(
									getString(R.string.settings_key_rainbow),
									isEnabled);

							editor.commit();
							KPlusApp.app
									.onSharedPreferenceChanged(
											sp,
											getString(R.string.settings_key_rainbow));

					} else if (childPosition == 5) {
							boolean isEnabled = !holder.checkBox.isChecked();
							holder.checkBox.setChecked(isEnabled);
							editor.putBoolean(
									context.getString(R.string.settings_key_show_hint_text_key),
									isEnabled);
							editor.commit();
							KPlusApp.app
									.onSharedPreferenceChanged(
											sp,
											context.getString(R.string.settings_key_show_hint_text_key));

					} else if (childPosition == 6) {
							boolean isEnabled = !holder.checkBox.isChecked();
							holder.checkBox.setChecked(isEnabled);
							editor.putBoolean(
									context.getString(R.string.settings_key_use_big_text_size),
									isEnabled);
							editor.commit();
							KPlusApp.app
									.onSharedPreferenceChanged(
											sp,
											context.getString(R.string.settings_key_use_big_text_size));

					}
					break;

				case 2:
					if (childPosition == 0) {
						Intent soundGalleryIntent = new Intent(context,
								MainSettingsActivity.class);
						// The activity itself is the adapter's context, so this is equivalent to
						// context.startActivity.
						GeneralSettingsActivity.this.startActivity(soundGalleryIntent);
					} else if (childPosition == 1) {
							boolean isEnabled = !holder.checkBox.isChecked();
							holder.checkBox.setChecked(isEnabled);

							editor.putBoolean(
									getString(R.string.settings_key_sound_on),
									isEnabled);
							editor.commit();

							KPlusApp.app
									.onSharedPreferenceChanged(
											sp,
											getString(R.string.settings_key_sound_on));
							// Sound changes group 2's row count and mapping; notifyDataSetChanged
							// makes the list call getChildrenCount and getChildView again, so the
							// sound slider appears or disappears.
							mExpandableAdaper.notifyDataSetChanged();

					} else if (childPosition == 3) {
							boolean isEnabled = !holder.checkBox.isChecked();
							holder.checkBox.setChecked(isEnabled);

							editor.putBoolean(
									getString(R.string.settings_key_vibrate_on),
									isEnabled);
							editor.commit();
							KPlusApp.app
									.onSharedPreferenceChanged(
											sp,
											getString(R.string.settings_key_vibrate_on));
							// The same refresh applies for vibration, which shows or hides the
							// vibration slider.
							mExpandableAdaper.notifyDataSetChanged();

					}
					break;

				case 3:
					if (childPosition == 0) {
						Intent faqIntent = new Intent(context,
								FAQActivity.class);
						GeneralSettingsActivity.this.startActivity(faqIntent);

					} else if (childPosition == 1) {
						// The app's version name goes into the support email body.
						PackageInfo pInfo = null;
						try {
							pInfo = getPackageManager().getPackageInfo(
									getPackageName(), 0);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						String version = pInfo.versionName;

						// Builds a mailto URI whose subject and body carry the app version, the
						// Android release and the device name from getDeviceName.
						Uri uri = Uri
								.parse("mailto:support@helpdesk.example?subject=[Keyboard Plus] Help&body="
										+ "Keyboard Plus version: "
										+ version
										+ "\n"
										+ "Android: "
										+ android.os.Build.VERSION.RELEASE
										+ "\n"
										+ "Device: "
										+ getDeviceName()
										+ "\n\n"
										+ "Please describe your issue" + "\n");
						// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle
						// email.
						Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
						GeneralSettingsActivity.this.startActivity(Intent
								.createChooser(emailIntent, "Send email"));

					} else if (childPosition == 2) {
						// Plain-text share of a localized message followed by the app's store
						// link, offered through a chooser.
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						shareIntent.putExtra(Intent.EXTRA_SUBJECT,
								getString(R.string.share_subject));
						shareIntent
								.putExtra(
										Intent.EXTRA_TEXT,
										getString(R.string.share_msg)
												+ "https://play.google.com/store/apps/details?id=com.talnerix.keyboardplus");
						GeneralSettingsActivity.this.startActivity(Intent
								.createChooser(shareIntent,
										getString(R.string.share_info_title)));
					} else if (childPosition == 3) {
						Intent aboutIntent = new Intent(context,
								AboutInfoActivity.class);
						GeneralSettingsActivity.this.startActivity(aboutIntent);
					}
					break;

				}
				
			}
			
		}
		
		/**
		 * Slider listener; type 0 is sound intensity and type 1 is vibration duration. It saves
		 * only when the drag ends, so dragging does not commit on every step.
		 */
		private class CustomSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
			
			private int type;
			
			public CustomSeekBarChangeListener(int type) {
				this.type = type;
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				float fx = 0;
				
				switch(type) {
				case 0:
					editor.putInt(getString(R.string.settings_custom_sound_intensity), seekBar.getProgress());
					editor.commit();
					KPlusApp.app.onSharedPreferenceChanged(sp, getString(R.string.settings_custom_sound_intensity));
					
					// With custom volume on, the slider progress becomes the volume, for example
					// 60; with it off, the volume is -1.
					mSoundVolume = sp.getBoolean("use_custom_sound_volume", true) ? seekBar.getProgress()
							: -1;
					
					// Sound effects are loaded before playback so the preview click can sound.
					mAudioManager.loadSoundEffects();
					
					// A volume of 0 or less gives fx = -1, which playSoundEffect treats as the
					// default volume. Otherwise progress 60 gives 60 / 100 = 0.6 on API 5 and
					// above, and 8 × 60 / 100 = 4.8 below it.
					if (mSoundVolume <= 0) {
						fx = -1;
					} else {
						float fxVolume = (float) mSoundVolume;
						float maxVolume = 100;
						if (Workarounds.getApiLevel() >= 5) {
							fx = fxVolume / maxVolume;
						} else {
							fx = 8f * fxVolume / maxVolume;
						}
					}

					// The user hears a key click at the new volume.
					mAudioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, fx);
					break;
					
					case 1: 
						// Stores the duration and notifies KPlusApp.app the same way the sound
						// branch does.
						editor.putInt(getString(R.string.settings_custom_vibrate_duration), seekBar.getProgress());
						editor.commit();
						KPlusApp.app.onSharedPreferenceChanged(sp, getString(R.string.settings_custom_vibrate_duration));
						// The progress is passed as milliseconds, so the default of 17 vibrates
						// for 17 ms, letting the user feel the new duration.
						mVibrator.vibrate(seekBar.getProgress());
						
						break;
				}				
			}
			
		}
		
	}
}
