package com.talnerix.keyboardplus.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * An activity that shows one root fragment in the view its subclass names; the subclass sets its
 * content view in onCreate and the fragment is added once that is done.
 */
public abstract class FragmentChauffeurActivity extends AppCompatActivity {

    protected abstract Fragment createRootFragmentInstance();

    protected abstract int getFragmentRootUiElementId();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(getFragmentRootUiElementId(), createRootFragmentInstance())
                    .commit();
        }
    }
}
