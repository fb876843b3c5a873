/*
 * Carries a status string that is set once in the constructor.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity;

public class ResetVipEvent {

    public final String status;

    public ResetVipEvent(String status) {
        this.status =  status;
    }
}
