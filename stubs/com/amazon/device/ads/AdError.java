/** Stand-in for Amazon's AdError: handed to onAdFailedToLoad when an ad did not load. */
package com.amazon.device.ads;

public class AdError {
}
