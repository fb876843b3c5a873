/*
 * Holds one page of Launchers results with its count; nothing in the class assigns either field,
 * so they read 0 and null unless filled from outside.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit.model;

import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Launchers;

import java.util.List;

public class GetLaunchers {

    private int count;
    private List<Launchers> results;

    public int getCount() {
        return count;
    }

    public List<Launchers> getResults() {
        return results;
    }
}
