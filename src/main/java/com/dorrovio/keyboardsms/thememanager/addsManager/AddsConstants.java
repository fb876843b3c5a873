/*
 * Source names that the ad managers' flow lists store and switch on.
 */
package com.dorrovio.keyboardsms.thememanager.addsManager;

public class AddsConstants
{

    public static final String addFacebook  = "facebook";
    public static final String addAdmob     = "admob";

}
