/*
 * Measures an image view as a square whose side is the width produced by the normal measure pass.
 */
package com.dorrovio.keyboardsms.thememanager.customViews;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }
    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // The parent's height constraint is overridden; a view measured 240 wide ends up 240
            // by 240.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth()); //Snap to width
    }
}
