/*
 * Sizes an image view to keep its drawable's aspect ratio when one measure dimension is zero,
 * scaling the other side by the drawable's intrinsic ratio. With no drawable it measures 0 by 0,
 * and any exception during measuring falls back to ImageView's own measuring.
 */
package com.dorrovio.keyboardsms.thememanager.customViews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {
    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            final Drawable drawable = getDrawable();
            if (drawable == null)
                setMeasuredDimension(0, 0);
            else {
                // getSize ignores the spec mode, so a zero here is taken as a free side whatever
                // the mode.
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = MeasureSpec.getSize(heightMeasureSpec);

                if (height == 0 && width ==0)
                    setMeasuredDimension(width, height);

                else if (height == 0)
                    setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
                else if (width == 0)
                    setMeasuredDimension(height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight(), height);
                else
                    setMeasuredDimension(width, height);

            }
        }
        catch (Exception e){
            // Catches, for example, the ArithmeticException from integer division when an
            // intrinsic size is 0.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
