/*
 * A PopupWindow subclass whose constructor inflates the quicksettings layout for the given
 * context.
 */
package com.dorrovio.keyboardsms.thememanager.screens;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

import com.talnerix.keyboardplus.R;

public class TestPop extends PopupWindow
{
    public TestPop(final Context context)
    {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // A null root means the inflated view is not attached to any parent view.
        inflater.inflate(R.layout.quicksettings, null);

    }

}
