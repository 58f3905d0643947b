/**
 * Stand-in for Google+ sign-in's PlusClient: there is no Google+ server here. It connects when the
 * device has an account of type "com.google", and the current person comes from that account.
 */
package com.google.android.gms.plus;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.gms.plus.model.people.Person;

public class PlusClient {

	Context mContext;
	Person mPerson;

	public PlusClient(Context context) {
		mContext = context;
	}

	public void connect() {
		Account[] accounts = AccountManager.get(mContext).getAccountsByType("com.google");
		// The account name is the person's id; the part before '@' is the display name.
		mPerson = accounts.length > 0 ? new Person(accounts[0].name.split("@")[0], accounts[0].name) : null;
	}

	public boolean isConnected() {
		return mPerson != null;
	}

	public Person getCurrentPerson() {
		return mPerson;
	}
}
