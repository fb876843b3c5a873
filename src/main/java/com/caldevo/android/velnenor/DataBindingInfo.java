/*
 * An empty class with no fields, methods or behaviour of its own.
 */
package com.caldevo.android.velnenor;

public class DataBindingInfo {}
