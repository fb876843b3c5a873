package com.dorrovio.keyboardsms.thememanager.addsManager;

/**
 * Notas:
 * - the event is handled when an add is loaded
 * */

public interface AddsManagerListener
{

    /**
     * Registered through AddsManager.setListener.
     */
    public void addLoaded(int source);

}
