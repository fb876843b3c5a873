/*
 * Stand-in for the Keyboard Plus engine's input method service
 * (com.talnerix.keyboardplus.KPlusInputMethodService), which is not in this code. An
 * InputMethodService with just the members the app sets: the "rate us" prompt's key count
 * (countKeysForSwipe turns counting on, keyCountSwipe is the count so far).
 */
package com.talnerix.keyboardplus;

import android.inputmethodservice.InputMethodService;

public class KPlusInputMethodService extends InputMethodService {

    public static boolean countKeysForSwipe;
    public static int keyCountSwipe;
}
