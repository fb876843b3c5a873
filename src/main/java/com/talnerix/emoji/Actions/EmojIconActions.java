package com.talnerix.emoji.Actions;

import android.content.Context;

/**
 * Holds the context that the emoji screens share (read by RatingActivity and FontsSoundsFragment).
 */
public class EmojIconActions {
    public static Context context;
}
