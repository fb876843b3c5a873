/*
 * Holds one page of Best2017 results with its count; nothing in the class assigns either field, so
 * they read 0 and null unless filled from outside.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit.model;

import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Best2017;

import java.util.List;

public class GetBest2017 {

    private int count;
    private List<Best2017> results;

    public int getCount() {
        return count;
    }

    public List<Best2017> getResults() {
        return results;
    }
}
