/**
 * Stand-in for Google+ sharing's PlusShare: its Builder makes an ACTION_SEND intent for the
 * Google+ app from what was set.
 */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {

	public static class Builder {

		Intent mIntent = new Intent(Intent.ACTION_SEND).setPackage("com.google.android.apps.plus").setType("text/plain");

		public Builder(Activity activity) {
		}

		public Builder(Activity activity, PlusClient plusClient) {
		}

		public Builder setType(String type) {
			mIntent.setType(type);
			return this;
		}

		public Builder setText(CharSequence text) {
			mIntent.putExtra(Intent.EXTRA_TEXT, text);
			return this;
		}

		public Builder setContentUrl(Uri uri) {
			mIntent.putExtra("com.google.android.apps.plus.CONTENT_URL", uri.toString());
			return this;
		}

		/**
		 * Unlike Google Play services, this stub drops deepLinkId and joins label and URL into one
		 * string.
		 */
		public Builder addCallToAction(String label, Uri uri, String deepLinkId) {
			mIntent.putExtra("com.google.android.apps.plus.CALL_TO_ACTION", label + " " + uri);
			return this;
		}

		public Intent getIntent() {
			return mIntent;
		}
	}
}
