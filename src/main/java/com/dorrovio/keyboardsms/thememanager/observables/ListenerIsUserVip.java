/*
 * Callback that ObservableIsUserVip calls whenever the ObservableStatus it watches notifies its
 * observers.
 */
package com.dorrovio.keyboardsms.thememanager.observables;

public interface ListenerIsUserVip {
    void infoIsUserVip();
}
