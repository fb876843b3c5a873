/*
 * Plain holder pairing a tab name with an integer order; both fields are public and mutable.
 */
package com.dorrovio.keyboardsms.thememanager.utils.mainTabs;

public class MainTabs {
    public String tabName;
    public int tabOrder;

    public MainTabs(String tabName, int tabOrder) {
        this.tabName = tabName;
        this.tabOrder = tabOrder;
    }
}
