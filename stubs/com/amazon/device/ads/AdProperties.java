/** Stand-in for Amazon's AdProperties: no ad ever loads, so it holds nothing. */
package com.amazon.device.ads;

public class AdProperties {
}
