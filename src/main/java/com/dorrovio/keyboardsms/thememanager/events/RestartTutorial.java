/*
 * Immutable event value holding a single status string fixed at construction.
 */
package com.dorrovio.keyboardsms.thememanager.events;

public class RestartTutorial {

    public final String status;

    public RestartTutorial(String status) {
        this.status = status;
    }
}
