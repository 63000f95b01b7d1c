/*
 * Holds the app's custom message permission name as a compile-time string constant.
 */
package com.garmelor.customer;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.garmelor.customer.permission.JPUSH_MESSAGE";
	}
}
