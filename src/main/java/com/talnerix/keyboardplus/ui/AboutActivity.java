/*
 * Hosts the about screen on the main layout and hides the window title and action bar. Its two
 * overrides tell the base chauffeur activity which fragment to start with, an AboutFragment, and
 * which container in the layout holds it.
 */
package com.talnerix.keyboardplus.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;

import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.ui.views.EdgeEffectHacker;

public class AboutActivity extends FragmentChauffeurActivity {

	private CharSequence mTitle;
	
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The title feature has to be requested before setContentView. Any failure here, including
        // a missing support action bar, is swallowed so the screen still loads.
        try{
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
        	getSupportActionBar().hide();
        }catch(Exception e){
        	
        }
        
        setContentView(R.layout.main);
        // Caches the activity title. setTitle below only overwrites this field.
        mTitle = getTitle();       
        
    }
    
    
    @Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// The glow color is applied after creation has finished and the content view exists.
		super.onPostCreate(savedInstanceState);
		
		// Tint the overscroll glow with the menu divider color.
        int color = getResources().getColor(R.color.menu_divider);
        EdgeEffectHacker.brandGlowEffect(getApplicationContext(), color);
		
	}
    
    @Override
    protected Fragment createRootFragmentInstance() {
        return new AboutFragment();
    }

    @Override
    protected int getFragmentRootUiElementId() {
        return R.id.main_ui_content;
    }
   
	public void setTitle(CharSequence title) {
		mTitle = title;		
	}
}
