/*
 * Shows the general settings menu as a list and routes each tap to a screen or an action.
 * GeneralAdapter builds seven fixed rows in its constructor, each with an icon, title, summary and
 * optional arrow. onItemClick switches on the tapped row's position, so the order in which rows
 * are added must match cases 0 to 6. Taps open the upgrade, theme, keyboard settings, FAQ and
 * about screens, compose a support email with app, OS and device details, or share a text through
 * a chooser.
 */
package com.talnerix.keyboardplus.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnerix.keyboardplus.KPlusApp;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.iap.vip.activities.VIPUpgradeActivity;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;

import java.util.ArrayList;
import java.util.List;

public class GeneralSettingsActivity extends AppCompatActivity implements
		AdapterView.OnItemClickListener {

	private ListView mListView;
	private TextView txtTitle;
	private Typeface mTypeface;
	private GeneralAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getSupportActionBar().hide();
		} catch (Exception e) {

		}
		setContentView(R.layout.activity_general_settings);

		// One typeface is loaded here and shared by the title and every row the adapter binds.
		mTypeface = Typeface.createFromAsset(getAssets(),
				"Montserrat-Bold_0.ttf");

		txtTitle = (TextView) findViewById(R.id.title);

		mListView = (ListView) findViewById(R.id.listView);

		mAdapter = new GeneralAdapter(GeneralSettingsActivity.this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		txtTitle.setTypeface(mTypeface);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent;
		// The position is the row's index in mData. Adding, removing or reordering rows in
		// GeneralAdapter shifts what each case opens.
		switch (position) {
		case 0:
			Intent subscribeIntent = new Intent(GeneralSettingsActivity.this,
					VIPUpgradeActivity.class);
			startActivity(subscribeIntent);
			break;
		case 1:
			intent = new Intent(GeneralSettingsActivity.this,
					ActivityMain.class);
			// Raises the static KPlusApp.closeApp flag before the theme screen opens.
			KPlusApp.closeApp = true;
			startActivity(intent);
			break;
		case 2:
			Intent keyboardIntent = new Intent(GeneralSettingsActivity.this,
					KeyboardSettingsActivity.class);
			startActivity(keyboardIntent);
			break;
		case 3:
			Intent faqIntent = new Intent(GeneralSettingsActivity.this,
					FAQActivity.class);
			startActivity(faqIntent);
			break;
		case 4:
			// Looks up the installed version name to include in the support email.
			PackageInfo pInfo = null;
			try {
				pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			String version = pInfo.versionName;
			// Subject and body travel in the mailto query string. The body lists the version name,
			// Build.VERSION.RELEASE and getDeviceName, each on its own line.
			String uriText = "mailto:support@app-help.example?subject="
					+ "[Keyboard Plus] Help&body=Keyboard Plus version: "
					+ version + "\nAndroid: " + Build.VERSION.RELEASE
					+ "\nDevice: " + getDeviceName() + "\n\n";
			Uri uri = Uri.parse(uriText);
			// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mailto links.
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
			sendIntent.setData(uri);
			startActivity(Intent.createChooser(sendIntent, "Send email"));

			break;
		case 5:
			Intent intentAbout = new Intent(GeneralSettingsActivity.this,
					AboutInfoActivity.class);
			startActivity(intentAbout);

			break;
		case 6:

			// Shares a fixed plain-text subject and message through the system chooser.
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		    shareIntent.setType("text/plain");

		    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
		            "Keyboard Plus");
		    shareIntent
		            .putExtra(
		                    android.content.Intent.EXTRA_TEXT,
		                    "I'm using Keyboard Plus and I love it! https://play.google.com/store/apps/details?id=com.talnerix.keyboardplus");

		    startActivity(Intent.createChooser(shareIntent, "Share"));
		    
		    break;
		default:
			break;
		}

	}

	/**
	 * Supplies the fixed menu rows to the list and binds them into recycled row views.
	 */
	private class GeneralAdapter extends BaseAdapter {

		private Context mContext;
		private LayoutInflater inflater;
		private List<DataHolder> mData;

		public GeneralAdapter(Context context) {

			mContext = context;
			inflater = LayoutInflater.from(mContext);

			// Rows are added in the same order as the cases in onItemClick. The last constructor
			// argument shows the arrow, and only the theme, keyboard and FAQ rows set it.
			mData = new ArrayList<DataHolder>();

			mData.add(new DataHolder(R.drawable.ic_upgrade,
					getString(R.string.upgrade_title),
					getString(R.string.upgrade_summary), false));
			mData.add(new DataHolder(R.drawable.ic_theme_gen,
					getString(R.string.theme_title),
					getString(R.string.theme_summary), true));
			mData.add(new DataHolder(R.drawable.ic_keyboard,
					getString(R.string.keyboard_title),
					getString(R.string.keyboard_summary), true));
			mData.add(new DataHolder(R.drawable.ic_question,
					getString(R.string.faq_title),
					getString(R.string.faq_summary), true));
			mData.add(new DataHolder(R.drawable.ic_email,
					getString(R.string.contact_title),
					getString(R.string.contact_summary), false));
			// The about row uses the same string as both title and summary.
			mData.add(new DataHolder(R.drawable.about_us,
					getString(R.string.about), getString(R.string.about), false));
			mData.add(new DataHolder(R.drawable.share_keyboard_plus,
					getString(R.string.share), getString(R.string.share_info), false));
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			ItemHolder holder;

			// A row is inflated only when no recycled view is offered. Its ItemHolder is stored as
			// the tag, so reuse skips the findViewById calls.
			if (v == null) {
				v = inflater.inflate(R.layout.general_settings_row, null);
				holder = new ItemHolder();

				holder.icon = (ImageView) v.findViewById(R.id.icon);
				holder.arrow = (ImageView) v.findViewById(R.id.arrow);
				holder.title = (TextView) v.findViewById(R.id.title);
				holder.summary = (TextView) v.findViewById(R.id.summary);

				v.setTag(holder);
			} else {
				holder = (ItemHolder) v.getTag();
			}

			holder.title.setTypeface(mTypeface);
			holder.summary.setTypeface(mTypeface);

			DataHolder data = mData.get(position);
                       // Both branches are needed because a recycled view may still carry another
                       // row's arrow state. INVISIBLE keeps the arrow's space, so titles stay
                       // aligned.
                       if(data.hasArrow()){
                            holder.arrow.setVisibility(View.VISIBLE);
                         }else{
                         holder.arrow.setVisibility(View.INVISIBLE);
                         }
			holder.icon.setImageResource(data.getDrawable());
			holder.title.setText(data.getTitle());
			holder.summary.setText(data.getSummary());

			return v;
		}

		/**
		 * Caches one row's child views and is kept in that row's tag.
		 */
		private class ItemHolder {
			ImageView arrow, icon;
			TextView title, summary;
		}

		/**
		 * Holds the content of one menu row: icon resource, title, summary and whether the arrow
		 * is shown.
		 */
		private class DataHolder {
			private int drawable;
			private String title, summary;
                        boolean hasArrow;

			public DataHolder(int drawable, String title, String summary, boolean hasArrow) {
				this.drawable = drawable;
				this.title = title;
				this.summary = summary;
                                this.hasArrow = hasArrow;
			}

			public int getDrawable() {
				return drawable;
			}

			public void setDrawable(int drawable) {
				this.drawable = drawable;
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
	}

	/**
	 * Avoids repeating the manufacturer when the model already starts with it; the check is
	 * case-sensitive. For example, manufacturer "maker" with model "maker Z9" gives "Maker Z9",
	 * and manufacturer "maker" with model "Z9" gives "Maker Z9" too.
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
	 * Null or empty input returns an empty string. Only the first character is upper-cased, and
	 * the rest is kept as is, so "z9 pro" becomes "Z9 pro".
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
}
