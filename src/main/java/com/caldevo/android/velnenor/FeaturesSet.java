package com.caldevo.android.velnenor;

public class FeaturesSet {
    /**
     * Being a static final constant, checks against it are resolved at compile time.
     */
    public static final boolean CUTTING_EDGE = false;
    // ENABLE THIS TO GET NEW IN-DEVELOPMENT FEATURES


}
