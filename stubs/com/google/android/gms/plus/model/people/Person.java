/**
 * Stand-in for Google+ sign-in's Person: the signed-in person's display name and id.
 */
package com.google.android.gms.plus.model.people;

public class Person {

	String mDisplayName;
	String mId;

	public Person(String displayName, String id) {
		mDisplayName = displayName;
		mId = id;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public String getId() {
		return mId;
	}
}
