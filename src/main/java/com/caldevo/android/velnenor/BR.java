/*
 * Integer identifiers, numbered from zero, for the data-binding variable names adapter, activity,
 * moreItem, wallpapersItem and viewModel.
 */
package com.caldevo.android.velnenor;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int activity = 2;

  public static final int moreItem = 3;

  public static final int wallpapersItem = 4;

  public static final int viewModel = 5;
}
