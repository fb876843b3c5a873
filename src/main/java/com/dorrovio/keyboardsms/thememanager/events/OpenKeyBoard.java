/*
 * Immutable event value carrying one status string, set once in the constructor.
 */
package com.dorrovio.keyboardsms.thememanager.events;

public class OpenKeyBoard {

    public final String status;


    public OpenKeyBoard(String status) {
        this.status = status;
    }
}
