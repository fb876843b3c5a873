/*
 * A TextView that loads the font named in a custom XML attribute and spreads its text out. setText
 * keeps the caller's text in originalText and shows a copy with a non-breaking space after every
 * character but the last, each space scaled horizontally by spacing. getText returns the unspaced
 * text, and setSpacing re-renders the stored text at once.
 */
package com.talnerix.keyboardplus.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.caldevo.android.velnenor.R;

public class TextViewKPlus extends TextView {
    private static final String TAG = "TextView";
    private float spacing = Spacing.NORMAL;
    // Set by the parent constructor's setText, so an initializer here would reset it.
    private CharSequence originalText;

    public TextViewKPlus(Context context) {
        super(context);
    }

    public TextViewKPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public TextViewKPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        // Index 0 of the CustomKPlus styleable is read as the font asset path.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomKPlus);
        String customFont = a.getString(0);
        setCustomFont(context, customFont);
        a.recycle();
    }

    /**
     * Returns false and keeps the current typeface when the asset cannot be loaded for any reason.
     */
    public boolean setCustomFont(Context ctx, String asset) {
        Typeface tf;
        try {
            tf = Typeface.createFromAsset(ctx.getAssets(), asset);
        } catch (Exception e) {
            return false;
        }

        setTypeface(tf);
        return true;
    }

    public float getSpacing() {
        return this.spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null clears the view, as it does for a plain TextView.
        originalText = text == null ? "" : text;
        applySpacing();
    }

    @Override
    public CharSequence getText() {
        return originalText;
    }

    private void applySpacing() {
        if (this.originalText == null) return;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < originalText.length(); i++) {
            builder.append(originalText.charAt(i));
            if (i + 1 < originalText.length()) {
                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            for (int i = 1; i < builder.toString().length(); i += 2) {
                // Each space is drawn at (spacing + 1) / 10 of its width: 0.1 at Spacing.NORMAL,
                // full width at spacing 9.
                finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Calls the parent directly, bypassing this class's override, so originalText keeps the
        // unspaced text.
        super.setText(finalText, BufferType.SPANNABLE);
    }

    public class Spacing {
        public static final float NORMAL = 0f;
    }
}
