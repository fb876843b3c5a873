/*
 * Shows a popup holding one image, sized to fit over the current keyboard's first key in the top
 * row. Tapping the image dismisses the popup, finishes the given activity and opens ThemeActivity
 * in a new task.
 */
package com.talnerix.keyboardplus.keyboards.views;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.talnerix.keyboardplus.KPlusInputMethodService;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.keyboards.Keyboard;
import com.talnerix.keyboardplus.keyboards.KeyboardSwitcher;
import com.talnerix.keyboardplus.ui.ThemeActivity;

public class ThemeSuggestPopup extends PopupWindow implements View.OnClickListener{


	private ImageView cadran;
	private InputConnection mInputConnection;
	private Context mContext;
	private KeyboardSwitcher mKeyboardSwitcher;  
	private KPlusInputMethodService mKPlusInputMethodService;
	private ActionBarActivity activ;

	public ThemeSuggestPopup(Context context,InputConnection ic,KPlusInputMethodService kplusInputMethodService,KeyboardSwitcher keyboardSwitcher,ActionBarActivity activ){
		super(context);
		setBackgroundDrawable(null);
	    this.activ=activ;
		mInputConnection = ic;
		mContext = context;
		mKeyboardSwitcher = keyboardSwitcher;
		mKPlusInputMethodService = kplusInputMethodService;
		LayoutInflater inflater = LayoutInflater.from(context);
		final View v = inflater.inflate(R.layout.popup_suggest_theme, null);
		cadran=(ImageView)v.findViewById(R.id.cadran);
		// Height is the top row height of the keyboard shown by the input method service, and
		// width is the first key's width plus 6. getKeys().get(0) throws if the keyboard has no
		// keys.
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)cadran.getLayoutParams();
		params.height=mKPlusInputMethodService.getCurrentKeyboard().getTopRowHeight();
		params.width=((Keyboard.Key)mKPlusInputMethodService.getCurrentKeyboard().getKeys().get(0)).width+6;
		cadran.setLayoutParams(params);
		
		cadran.setOnClickListener(this);
		setContentView(v);
	}

    @Override
    public void onClick(View v) {
    	
         switch(v.getId())
         {
          case R.id.cadran:
               // Dismisses the popup and finishes the passed activity before starting
               // ThemeActivity; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
               dismiss();
               activ.finish();
               
			   Intent intent=new Intent(mContext,ThemeActivity.class);
		       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		  	   mContext.startActivity(intent);
			
        	  break;
          }
      
    }


}
