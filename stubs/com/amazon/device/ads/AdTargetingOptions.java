/** Stand-in for Amazon's AdTargetingOptions: takes the options and ignores them (no ad network here). */
package com.amazon.device.ads;

public class AdTargetingOptions {
	public enum Gender { MALE, FEMALE }

	public AdTargetingOptions setGender(Gender gender) {
		return this;
	}

	public AdTargetingOptions enableGeoLocation(boolean enable) {
		return this;
	}
}
