/*
 * Holds a VIP flag and notifies every registered observer on each setValues call, even when the
 * value does not change.
 */
package com.dorrovio.keyboardsms.thememanager.observables;

import java.util.Observable;

public class ObservableStatus extends Observable {
    private boolean isUserVip = false;

    public void setValues(boolean check) {
        this.isUserVip = check;
        notice();
    }

    private void notice() {
        // notifyObservers does nothing unless the changed flag is set first.
        setChanged();
        notifyObservers();
    }
}
