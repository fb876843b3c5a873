/*
 * Holds the C2D_MESSAGE permission name as a constant nested under Manifest.permission.
 */
package com.talnerix.keyboardplus;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.talnerix.keyboardplus.permission.C2D_MESSAGE";
	}
}
