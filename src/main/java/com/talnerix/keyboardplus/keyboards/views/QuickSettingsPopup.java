/*
 * Shows a popup of quick keyboard settings that reads four on/off preferences and a key size from
 * the default SharedPreferences. It shows them in checkboxes, summaries, three size buttons and a
 * three-step seek bar, and writes each change back. Every change is committed and then reported to
 * KPlusApp.app.onSharedPreferenceChanged with the changed key. Size changes from the buttons and
 * from the seek bar share seekValue, which holds the stored size, so the buttons and the bar stay
 * in step. Colors, drawables and the font come from static fields on KPlusApp and from an asset,
 * and are applied once in the constructor.
 */
package com.talnerix.keyboardplus.keyboards.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talnerix.keyboardplus.KPlusApp;
import com.talnerix.keyboardplus.R;
import com.dorrovio.keyboardsms.thememanager.theme.KeyboardThemeFactory;
import com.talnerix.keyboardplus.ui.GeneralSettingsActivity;

public class QuickSettingsPopup extends PopupWindow implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{
    private ScrollView mSrollView;  
    private Context mContext;
    private Typeface mTypeface; 
    private View button1,button2,button3,button4,button6;
    private TextView summary1,summary2,summary3,summary4,summary5,summary6,title1,title2,title3,title4,title5,title6;
    private CheckBox checkBox1,checkBox2,checkBox3,checkBox4;
    private Button btnS,btnM,btnB;
    private SeekBar seekBar;
    /**
     * Mirror of the four stored flags, in order: big text, hint text, sound and vibrate. Each row
     * click flips one flag and writes it.
     */
    private boolean isChecked1,isChecked2,isChecked3,isChecked4;
	private SharedPreferences sp;
	/**
	 * One editor is made from sp and reused for every write in this popup.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Size last stored: 0 is small, 1 medium and 2 big.
	 */
	private int seekValue;
	/**
	 * Position the seek bar last reported; it is compared with seekValue when a drag ends.
	 */
	private int newSeekValue;
	

    /**
     * Builds and styles the whole view tree, loads the stored values and wires every listener, so
     * the popup is ready to show once this returns.
     */
    public QuickSettingsPopup(Context context){
    	  super(context);
    	    // The popup has no background of its own; the look comes from the layout's mainLayout,
    	    // which gets KPlusApp.quickBackround below.
    	    setBackgroundDrawable(null);
    	    sp = PreferenceManager.getDefaultSharedPreferences(context);
    	    editor = sp.edit();
            mContext = context;
            // Loads the font from assets on each construction; createFromAsset throws if the asset
            // cannot be found.
            mTypeface = Typeface.createFromAsset(mContext.getAssets(), "Montserrat-Bold_0.ttf");
        	LayoutInflater inflater = LayoutInflater.from(context);
        	   // Inflated without a parent, so the layout params of the root are ignored;
        	   // setContentView at the end hands the tree to the popup.
        	   final View v = inflater.inflate(R.layout.quicksettings, null);
        	    mSrollView = (ScrollView)v.findViewById(R.id.scrollView);
            	v.findViewById(R.id.mainLayout).setBackgroundDrawable(KPlusApp.quickBackround);
            
            	v.findViewById(R.id.separator1).setBackgroundColor(KPlusApp.quickDivider);
            	v.findViewById(R.id.separator2).setBackgroundColor(KPlusApp.quickDivider);
            	v.findViewById(R.id.separator3).setBackgroundColor(KPlusApp.quickDivider);
            	v.findViewById(R.id.separator4).setBackgroundColor(KPlusApp.quickDivider);
            	v.findViewById(R.id.separator5).setBackgroundColor(KPlusApp.quickDivider);
            	
            	button1 = v.findViewById(R.id.button1);
            	button2 = v.findViewById(R.id.button2);
            	button3 = v.findViewById(R.id.button3);
            	button4 = v.findViewById(R.id.button4);
            	button6 = v.findViewById(R.id.button6);
              	
            	checkBox1 = (CheckBox)v.findViewById(R.id.checkBox);
            	checkBox2 = (CheckBox)v.findViewById(R.id.checkBox2);
            	checkBox3 = (CheckBox)v.findViewById(R.id.checkBox3);
            	checkBox4 = (CheckBox)v.findViewById(R.id.checkBox4);
            	
            	checkBox1.setButtonDrawable(KPlusApp.quickCheck1);
            	checkBox2.setButtonDrawable(KPlusApp.quickCheck2);
            	checkBox3.setButtonDrawable(KPlusApp.quickCheck3);
            	checkBox4.setButtonDrawable(KPlusApp.quickCheck4);
             
            	btnS = (Button)v.findViewById(R.id.btnSmall);
            	btnM = (Button)v.findViewById(R.id.btnMedium);
            	btnB = (Button)v.findViewById(R.id.btnBig);
            	
            	btnS.setBackgroundDrawable(KPlusApp.quickButton1);
            	btnM.setBackgroundDrawable(KPlusApp.quickButton2);
            	btnB.setBackgroundDrawable(KPlusApp.quickButton3);
            	btnS.setTextColor(KPlusApp.quickFontColor);
            	btnM.setTextColor(KPlusApp.quickFontColor);
            	btnB.setTextColor(KPlusApp.quickFontColor);
            	
            	summary1 = (TextView)v.findViewById(R.id.summary);
            	summary2 = (TextView)v.findViewById(R.id.summary2);
            	summary3 = (TextView)v.findViewById(R.id.summary3);
            	summary4 = (TextView)v.findViewById(R.id.summary4);
            	summary5 = (TextView)v.findViewById(R.id.summary5);
            	summary6 = (TextView)v.findViewById(R.id.summary6);
            	
            	 
            	title1 = (TextView)v.findViewById(R.id.title);
            	title2 = (TextView)v.findViewById(R.id.title2);
            	title3 = (TextView)v.findViewById(R.id.title3);
            	title4 = (TextView)v.findViewById(R.id.title4);
            	title5 = (TextView)v.findViewById(R.id.title5);
            	title6 = (TextView)v.findViewById(R.id.title6);
             		 
            	title1.setTypeface(mTypeface);
            	title2.setTypeface(mTypeface);
            	title3.setTypeface(mTypeface);
            	title4.setTypeface(mTypeface);
            	title5.setTypeface(mTypeface);
            	title6.setTypeface(mTypeface);
            	summary1.setTypeface(mTypeface);
            	summary2.setTypeface(mTypeface);
            	summary3.setTypeface(mTypeface);
            	summary4.setTypeface(mTypeface);
            	summary5.setTypeface(mTypeface);
            	summary6.setTypeface(mTypeface);
    
            	title1.setTextColor(KPlusApp.quickTitle);
            	title2.setTextColor(KPlusApp.quickTitle);
            	title3.setTextColor(KPlusApp.quickTitle);
            	title4.setTextColor(KPlusApp.quickTitle);
            	title5.setTextColor(KPlusApp.quickTitle);
            	title6.setTextColor(KPlusApp.quickTitle);
            	
            	summary1.setTextColor(KPlusApp.quickSummary);
            	summary2.setTextColor(KPlusApp.quickSummary);
            	summary3.setTextColor(KPlusApp.quickSummary);
            	summary4.setTextColor(KPlusApp.quickSummary);
            	summary5.setTextColor(KPlusApp.quickSummary);
            	summary6.setTextColor(KPlusApp.quickSummary);
          
            	seekBar = (SeekBar)v.findViewById(R.id.seekbar5);
            	// Three stops, 0 to 2, one for each size button.
            	seekBar.setMax(2);
      
    
            	isChecked1 = sp.getBoolean(context.getString(R.string.settings_key_use_big_text_size),context.getResources().getBoolean(R.bool.settings_default_use_big_text_size));
            	// The hint default comes from the current keyboard theme rather than from a
            	// resource, so an unset key follows the theme.
            	isChecked2 = sp.getBoolean(context.getString(R.string.settings_key_show_hint_text_key),KeyboardThemeFactory.getCurrentKeyboardTheme(mContext.getApplicationContext()).getShowHint());
            	isChecked3 = sp.getBoolean(context.getString(R.string.settings_key_sound_on),context.getResources().getBoolean(R.bool.settings_default_sound_on));
            	isChecked4 = sp.getBoolean(context.getString(R.string.settings_key_vibrate_on),context.getResources().getBoolean(R.bool.settings_default_vibrate_on));
            	// The default is a string resource parsed as an int; Integer.parseInt throws
            	// NumberFormatException if it is not a whole number.
            	seekValue = sp.getInt(context.getString(R.string.settings_key_zoom_factor_keys), Integer.parseInt(context.getResources().getString(R.string.settings_default_keyboard_height_factor)));

                // Only 0, 1 and 2 select a button; any other stored value leaves all three
                // unselected.
                switch(seekValue)
                {
                   case 0:btnS.setSelected(true);btnM.setSelected(false);btnB.setSelected(false);break;
                   case 1:btnS.setSelected(false);btnM.setSelected(true);btnB.setSelected(false);break;
                   case 2:btnS.setSelected(false);btnM.setSelected(false);btnB.setSelected(true);break;
                }
                // The thumb starts at the stored size; newSeekValue too, so a touch without a move
                // stores nothing.
                seekBar.setProgress(seekValue);
                newSeekValue = seekValue;

            	// Only the first two summaries get on or off text. The sound and vibrate summaries
            	// are shown only while checked.
            	setSummary(summary1, isChecked1);
            	setSummary(summary2, isChecked2);
            	setSummary(summary3, isChecked3);
            	setSummary(summary4, isChecked4);
            	
            	checkBox1.setChecked(isChecked1); 
            	checkBox2.setChecked(isChecked2); 
            	checkBox3.setChecked(isChecked3); 
            	checkBox4.setChecked(isChecked4); 
            	
            	// The rows handle taps themselves, so the system click sound is turned off for
            	// them.
            	button1.setSoundEffectsEnabled(false);
            	button2.setSoundEffectsEnabled(false);
            	button3.setSoundEffectsEnabled(false);
            	button4.setSoundEffectsEnabled(false);
            	button6.setSoundEffectsEnabled(false);
            	
            	button1.setOnClickListener(this);
            	button2.setOnClickListener(this); 
            	button3.setOnClickListener(this); 
            	button4.setOnClickListener(this); 
            	button6.setOnClickListener(this);
            	
            	
            	btnS.setOnClickListener(this); 
            	btnM.setOnClickListener(this); 
            	btnB.setOnClickListener(this); 
            	seekBar.setOnSeekBarChangeListener(this); 
                setContentView(v);
        }
    /**
     * Sets the text or the visibility of one summary, chosen by its view id. Views whose ids match
     * none of the four cases are left as they are.
     */
    private void setSummary(TextView  mTextView,boolean isChecked) {
        switch(mTextView.getId()) {
        case R.id.summary:
            if (isChecked) {
                mTextView.setText(mContext.getText(
                        R.string.use_big_text_size_on_summary));
              
            } else {
                mTextView.setText(mContext.getText(
                        R.string.use_big_text_size_off_summary));
            }
            break;
        case R.id.summary2:
            if (isChecked) {
                mTextView.setText(mContext.getText(
                        R.string.show_hint_text_on_summary));
            } else {
                mTextView.setText(mContext.getText(
                        R.string.show_hint_text_off_summary));
            }
            break;
        case R.id.summary3:
            if (isChecked) {
                mTextView.setVisibility(View.VISIBLE);
            } else {
                mTextView.setVisibility(View.GONE);
            }
            break;
        case R.id.summary4:
            if (isChecked) {
                mTextView.setVisibility(View.VISIBLE);
            } else {
                mTextView.setVisibility(View.GONE);
            }
            break;
          
      }
  }

    /**
     * Returns the ScrollView found in the inflated layout.
     */
    public ScrollView getScrollView() {
    	return mSrollView;
    }

	@Override
	public void onClick(View v) {

		// Each settings case commits before notifying KPlusApp.app. Commit writes synchronously,
		// so sp already holds the new value when the app is given the key.
		switch (v.getId()) {
        

		case R.id.btnSmall:
	       editor.putInt(mContext.getString(R.string.settings_key_zoom_factor_keys), 0);
		   editor.commit();
	       btnS.setSelected(true);
    	   btnM.setSelected(false);
    	   btnB.setSelected(false);
    	   // The seek bar follows, and seekValue stays the stored size it compares with.
    	   seekValue = 0;
    	   // setProgress calls onProgressChanged when the position moves, so newSeekValue also
    	   // becomes 0, and a later tap on the bar without a move stores nothing.
    	   seekBar.setProgress(seekValue);
    	   KPlusApp.app.onSharedPreferenceChanged(sp, mContext.getString(R.string.settings_key_zoom_factor_keys));

			break;
			
		case R.id.btnMedium:
		       editor.putInt(mContext.getString(R.string.settings_key_zoom_factor_keys), 1);
			   editor.commit();
		       btnS.setSelected(false);
	    	   btnM.setSelected(true);
	    	   btnB.setSelected(false);
	    	   seekValue = 1;
	    	   seekBar.setProgress(seekValue);
	    	   KPlusApp.app.onSharedPreferenceChanged(sp, mContext.getString(R.string.settings_key_zoom_factor_keys));
	    	   
			break;
			
		case R.id.btnBig:
		       editor.putInt(mContext.getString(R.string.settings_key_zoom_factor_keys), 2);
			   editor.commit();
		       btnS.setSelected(false);
	    	   btnM.setSelected(false);
	    	   btnB.setSelected(true);
	    	   seekValue = 2;
	    	   seekBar.setProgress(seekValue);
	    	   KPlusApp.app.onSharedPreferenceChanged(sp, mContext.getString(R.string.settings_key_zoom_factor_keys));
			break;
			
        case R.id.button1:
        	// Flips the flag, so true becomes false and false becomes true. The checkbox, the
        	// summary and the store then follow the new value before the app is told the key.
        	isChecked1 = (isChecked1) ? false : true;
        	checkBox1.setChecked(isChecked1);
        	setSummary(summary1, isChecked1);
            editor.putBoolean(mContext.getString(R.string.settings_key_use_big_text_size), isChecked1);
			editor.commit();
			 KPlusApp.app.onSharedPreferenceChanged(sp,mContext.getString(R.string.settings_key_use_big_text_size));
			break;

        case R.id.button2:
           	isChecked2 = (isChecked2) ? false : true;
        	checkBox2.setChecked(isChecked2);
        	setSummary(summary2, isChecked2);
            editor.putBoolean(mContext.getString(R.string.settings_key_show_hint_text_key), isChecked2);
			editor.commit();
			 KPlusApp.app.onSharedPreferenceChanged(sp,mContext.getString(R.string.settings_key_show_hint_text_key));
            
			break;

        case R.id.button3:
           	isChecked3 = (isChecked3) ? false : true;
        	checkBox3.setChecked(isChecked3);
        	// For sound, the summary is hidden when the flag is off instead of changing its text.
        	setSummary(summary3, isChecked3);
            editor.putBoolean(mContext.getString(R.string.settings_key_sound_on), isChecked3);
			editor.commit();
			 KPlusApp.app.onSharedPreferenceChanged(sp,mContext.getString(R.string.settings_key_sound_on));
 			break;

        case R.id.button4:
           	isChecked4 = (isChecked4) ? false : true;
        	checkBox4.setChecked(isChecked4);
        	setSummary(summary4, isChecked4);
            editor.putBoolean(mContext.getString(R.string.settings_key_vibrate_on), isChecked4);
			editor.commit();
			 KPlusApp.app.onSharedPreferenceChanged(sp,mContext.getString(R.string.settings_key_vibrate_on));
 			break;

			
        // Opens the full settings screen. FLAG_ACTIVITY_NEW_TASK is required when the context
        // starting an activity is not itself an activity. The popup is not dismissed here.
        case R.id.button6:
			  Intent i = new Intent();
			  i.setClass(mContext, GeneralSettingsActivity.class);
			  i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
			  mContext.startActivity(i);

 			break;		
			

		}
 
		
	}
	
	 private void tryCommit(SharedPreferences.Editor editor) {
	        try {
	        	editor.apply();
	        } catch (AbstractMethodError unused) {
	            editor.commit();
	        }
	    }

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		   // Records every position, including ones set through setProgress; nothing is stored
		   // until the touch ends.
		   newSeekValue = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	/**
	 * Stores the size only when a drag ends at a new stop. Example: stored 1, user drags to 2, so
	 * newSeekValue is 2. Because 2 differs from 1, seekValue becomes 2, only btnB is selected, 2
	 * is committed and the app is told. Dragging to 2 and back to 1 before release stores nothing.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if(newSeekValue!=seekValue){
			   seekValue=newSeekValue;
			   btnS.setSelected(seekValue == 0);
			   btnM.setSelected(seekValue == 1);
			   btnB.setSelected(seekValue == 2);
			   editor.putInt(mContext.getString(R.string.settings_key_zoom_factor_keys), seekValue);
				 editor.commit();
			    KPlusApp.app.onSharedPreferenceChanged(sp, mContext.getString(R.string.settings_key_zoom_factor_keys));
			}
	}

		
	

}
