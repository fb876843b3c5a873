/*
 * Forwards java.util.Observable updates to a ListenerIsUserVip: once added as an observer of the
 * ObservableStatus passed in, each notification from it reaches infoIsUserVip with no value
 * attached, so the listener must read any state it needs itself.
 */
package com.dorrovio.keyboardsms.thememanager.observables;

import java.util.Observable;
import java.util.Observer;

public class ObservableIsUserVip implements Observer {
    private ObservableStatus observableStatus;
    private boolean isUserVip;
    private ListenerIsUserVip listener;

    public ObservableIsUserVip(ObservableStatus observableStatus, ListenerIsUserVip listener) {
        this.observableStatus = observableStatus;
        this.listener=listener;
    }

    @Override
    public void update(Observable observable, Object o) {
        // Reference comparison ignores updates from any other Observable this object may also be
        // registered with.
        if (observableStatus == observable) {
            listener.infoIsUserVip();
        }
    }
}
