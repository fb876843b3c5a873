package com.talnerix.keyboardplus.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnerix.keyboardplus.R;

import java.util.Calendar;

/**
 * The about page: copyright line with the current year and the app's version.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        View root = inflater.inflate(R.layout.about, container, false);
        ((TextView) root.findViewById(R.id.about_copyright)).setText(getString(R.string.about_copyright_text,
                Calendar.getInstance().get(Calendar.YEAR)));
        // These defaults are shown if the package lookup fails: an empty name and code 0.
        String versionName = "";
        int versionCode = 0;
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) root.findViewById(R.id.about_app_version)).setText(getString(R.string.version_text,
                versionName, versionCode));
        return root;
    }
}
