package com.talnerix.keyboardplus.iap.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Styles parts of a text: each call marks the first occurrence of a substring; a substring that
 * does not occur is left as it is.
 */
public class SpannableBuilder {

    private final String text;
    private final SpannableString spannable;

    private SpannableBuilder(String text) {
        this.text = text;
        this.spannable = new SpannableString(text);
    }

    public static SpannableBuilder init(String text) {
        return new SpannableBuilder(text);
    }

    public SpannableBuilder makeBold(String part) {
        return span(part, new StyleSpan(Typeface.BOLD));
    }

    public SpannableBuilder setColor(String part, int color) {
        return span(part, new ForegroundColorSpan(color));
    }

    public CharSequence create() {
        return spannable;
    }

    private SpannableBuilder span(String part, Object what) {
        int start = text.indexOf(part);
        if (start >= 0) {
            spannable.setSpan(what, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
