/*
 * Shows a list of four settings pages. Tapping one replaces the container with that page's
 * fragment, pushes it on the back stack and hides the list. A back-stack listener brings back the
 * list and the general title once the stack is empty, so the list and a page are not shown
 * together. Pages are identified by list position, so mPages and the switch in openPage must stay
 * in the same order.
 */
package com.velnenor.ui.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;

import module.themejunky.com.tj_gae.Module_GoogleAnalyticsEvents;

/**
 * Host of the keyboard settings fragments of this package: a list of the settings pages, each
 * opening its fragment. Extra "openTab" = "resize" opens the size settings directly.
 */
public class MainSettingsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    public Module_GoogleAnalyticsEvents mGAE;

    private ListView mList;
    private String[] mPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_settings);
        mGAE = ((MainApplication) getApplication()).mGAE;

        mPages = new String[]{getString(R.string.keyboard_size_settings), getString(R.string.sounds_fonts_settings),
                getString(R.string.swipe_tweak_group), getString(R.string.theme_tweaks_group)};
        mList = (ListView) findViewById(R.id.settingsList);
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mPages));
        mList.setOnItemClickListener(this);

        // This listener fires on both pushes and pops, so pressing Back on the last open page
        // restores the list.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                showList(getSupportFragmentManager().getBackStackEntryCount() == 0);
            }
        });

        if (savedInstanceState == null) {
            setTitle(R.string.settings_title);
            // Position 0 is the size page, which matches the first entry of mPages.
            if ("resize".equals(getIntent().getStringExtra("openTab"))) {
                openPage(0);
            }
        } else {
            // After recreation the fragment manager restores any open page by itself, so only the
            // list's visibility and the title need to follow the restored stack.
            showList(getSupportFragmentManager().getBackStackEntryCount() == 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openPage(position);
    }

    private void openPage(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new KeyboardSizeSettings();
                break;
            case 1:
                fragment = new FontsSoundsFragment();
                break;
            case 2:
                fragment = new GesturesSettingsFragment();
                break;
            // Any position past 2 opens the theme tweaks page.
            default:
                fragment = new KeyboardThemeTweaksFragment();
                break;
        }
        // The page title comes from the same array the list shows, indexed by the tapped position.
        setTitle(mPages[position]);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settingsContainer, fragment)
                .addToBackStack(null)
                .commit();
        showList(false);
    }

    private void showList(boolean show) {
        mList.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            setTitle(R.string.settings_title);
        }
    }

    public static void setActivityTitle(Fragment fragment, String title) {
        // Does nothing for a fragment that is no longer attached, because getActivity is then
        // null.
        if (fragment.getActivity() != null) {
            fragment.getActivity().setTitle(title);
        }
    }
}
