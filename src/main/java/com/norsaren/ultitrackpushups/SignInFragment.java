/*
 * Shows the sign-in layout and forwards a tap on its button to the host's beginSignIn. The
 * fragment does no sign-in work itself. It takes the host as SignInFragmentCallbacks in onAttach
 * and clears that reference in onDetach, so clicks are forwarded only while it is attached.
 */
package com.norsaren.ultitrackpushups;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sign-in screen shown until the first successful sign-in. Its button hands the sign-in to the
 * host activity, which must implement SignInFragmentCallbacks.
 */
public class SignInFragment extends Fragment implements View.OnClickListener {

	/**
	 * Package-private and non-null only between onAttach and onDetach.
	 */
	SignInFragmentCallbacks mCallbacks;

	public interface SignInFragmentCallbacks {
		public void beginSignIn();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mSignInView = inflater.inflate(R.layout.fragment_signin, container, false);
		// The fragment is its own listener, so onClick serves only this button.
		mSignInView.findViewById(R.id.sign_in_button).setOnClickListener(this);
		return mSignInView;
	}

	@Override
	public void onClick(View v) {
		mCallbacks.beginSignIn();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallbacks = (SignInFragmentCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement SignInCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}
}
