package com.talnerix.emoji.addons;

import android.content.Context;

/**
 * One add-on declared in an XML list, either built into this app or published by an installed
 * add-on package. Its resources are read through that package's context.
 */
public abstract class AddOnImplEmoji {

    private final transient Context mPackageContext;
    private final String mId;
    private String mName;

    protected AddOnImplEmoji(Context askContext, Context packageContext, String prefId, int creationOrder) {
        mPackageContext = packageContext;
        mId = prefId;
        mName = prefId;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    void setName(String name) {
        if (name != null)
            mName = name;
    }

    public String getPackageName() {
        return mPackageContext.getPackageName();
    }

    public Context getPackageContext() {
        return mPackageContext;
    }
}
