/** Stand-in for Amazon's AdRegistration: only keeps the app key. */
package com.amazon.device.ads;

public class AdRegistration {
	private static String sAppKey;

	public static void setAppKey(String appKey) {
		sAppKey = appKey;
	}
}
