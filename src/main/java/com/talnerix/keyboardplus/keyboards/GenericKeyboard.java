/*
 * Keyboard built on ExternalKPlusKeyboard, passing the same Context for both context arguments and
 * clearing the extension layout.
 */
package com.talnerix.keyboardplus.keyboards;

import android.content.Context;

public class GenericKeyboard extends ExternalKPlusKeyboard {

    private final boolean mDisableKeyPreviews;

    public GenericKeyboard(Context kplusContext, int portraitResId, String name, String preferenceId, int mode, boolean disableKeyPreviews) {
        // The portrait layout is passed for both orientations, so landscape uses it as well.
        super(kplusContext, kplusContext, portraitResId, portraitResId, preferenceId, name, 0, 0, null,null, "", mode);

        setExtensionLayout(null);
        mDisableKeyPreviews = disableKeyPreviews;
    }

    public GenericKeyboard(Context kplusContext, int portraitResId, int landscapeResId, String name, String preferenceId, int mode) {
        super(kplusContext, kplusContext, portraitResId, landscapeResId, preferenceId, name, 0, 0, null,null, "", mode);

        setExtensionLayout(null);
        mDisableKeyPreviews = false;
    }

    /**
     * Only the first constructor can set this; the two-layout constructor always leaves it false.
     */
    public boolean disableKeyPreviews() {
        return mDisableKeyPreviews;
    }

}
