/*
 * Declares one accessor through which an implementing class supplies its KeyboardSwitcher.
 */
package com.talnerix.keyboardplus;

import com.talnerix.keyboardplus.keyboards.KeyboardSwitcher;

public interface KPlusContextProvider {

	public KeyboardSwitcher getKeyboardSwitcher();

}
