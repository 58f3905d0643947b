/** Stand-in for Amazon's AdRegistration: there is no ad network here, so the app key is not used. */
package com.amazon.device.ads;

public class AdRegistration {

	public static void setAppKey(String appKey) {
	}
}
