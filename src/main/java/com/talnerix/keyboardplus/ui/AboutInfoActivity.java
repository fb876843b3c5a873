package com.talnerix.keyboardplus.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.talnerix.keyboardplus.R;

import java.util.Calendar;

public class AboutInfoActivity extends AppCompatActivity {

	private ListView mListView;
	private TextView txtTitle;
	private Typeface mTypeface;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getSupportActionBar().hide();
		} catch (Exception e) {
		}
		setContentView(R.layout.about);

		mTypeface = Typeface.createFromAsset(getAssets(),
				"Montserrat-Regular_0.ttf");

		((TextView) findViewById(R.id.title)).setTypeface(mTypeface);
		
		TextView copyright = ((TextView) findViewById(R.id.about_copyright));
		// The year comes from the device clock when the screen opens, so the text never needs a
		// manual update.
		copyright.setText(getString(R.string.about_copyright_text,
				Calendar.getInstance().get(Calendar.YEAR)));
		copyright.setTypeface(mTypeface);

		// These defaults are shown if the package lookup fails: an empty name and code 0.
		String appVersionName = "";
		int appVersionNumber = 0;
		try {
			// Flags 0 asks for no extra package details, because only the version fields are read.
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			appVersionName = pInfo.versionName;
			appVersionNumber = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		TextView version = ((TextView) findViewById(R.id.about_app_version));
		version.setText(getString(R.string.version_text,
				appVersionName, appVersionNumber));
		version.setTypeface(mTypeface);
	}
	
	

}
