/*
 * Holds one page of LiveWall results with its count; nothing in the class assigns either field, so
 * they read 0 and null unless filled from outside.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit.model;

import com.dorrovio.keyboardsms.thememanager.retrofit.mock.LiveWall;

import java.util.List;

public class GetLiveWall {

    private int count;
    private List<LiveWall> results;

    public int getCount() {
        return count;
    }

    public List<LiveWall> getResults() {
        return results;
    }
}
